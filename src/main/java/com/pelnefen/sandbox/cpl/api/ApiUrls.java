package com.pelnefen.sandbox.cpl.api;

/**
 * The offer wall's server addresses. The msjz.server setting, which points the app's own
 * servers elsewhere, points these there too.
 */
public class ApiUrls {
    private static final String BASE = "https://cpl-api.example";

    private static String base() {
        String server = System.getProperty("msjz.server");
        return server == null || server.isEmpty() ? BASE : server;
    }

    public static String getAppInfoUrl() {
        return base() + "/api/update_app_info";
    }
}
