package com.pelnefen.sandbox.core;

/**
 * The offer wall's entry for the host app.
 */
public class LetoSandBoxCPL {
    static String mediaUserId;

    public static void setMediiaUserId(String mediaUserId) {
        LetoSandBoxCPL.mediaUserId = mediaUserId;
    }
}
