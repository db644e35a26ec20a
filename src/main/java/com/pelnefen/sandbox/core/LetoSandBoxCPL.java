package com.pelnefen.sandbox.core;

/**
 * The offer wall's entry for the host app.
 */
public class LetoSandBoxCPL {
    public static void setMediaUserId(String mediaUserId) {
        SdkConfig.refreshMediaUserId(mediaUserId);
    }
}
