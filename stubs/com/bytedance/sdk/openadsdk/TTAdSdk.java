/* Stand-in for the ad service SDK (com.bytedance.sdk.openadsdk), which is not rebuilt: a load answers with one plain placeholder express ad view so the app's own ad code (render, show, dislike) runs. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
