package com.pelnefen.sandbox.cpl.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The real download link recorded for each package, once a web page gave it.
 */
public class DownloadRecordUtils {
    private static final Map<String, String> urls = new HashMap<>();

    public static synchronized void saveDownloadUrl(String packageName, String url) {
        urls.put(packageName, url);
    }

    public static synchronized String getDownloadUrl(String packageName, String defaultUrl) {
        String url = urls.get(packageName);
        return url == null ? defaultUrl : url;
    }
}
