package com.pelnefen.sandbox.download;

/**
 * The download screen's look; no style is set anywhere, so the screen keeps its own.
 */
public class LetoDownloader {
    public static Object getStyle() {
        return null;
    }
}
