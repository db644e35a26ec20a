/*
 * start packs the url into an intent, and onCreate builds a JavaScript-enabled WebView as the
 * whole content and loads that url. The download listener ends the flow: the download's url goes
 * out in a Bundle under "url", and the activity finishes.
 */
package com.pelnefen.sandbox.cpl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnefen.sandbox.cpl.event.YwSDK_EventBusEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens a download page and catches the real download link it leads to; the offer-wall page
 * gets it as "h5_download_h5", and this screen closes.
 */
public class H5DownloadHelpActivity extends AppCompatActivity {
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5DownloadHelpActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets start be called from a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps redirects and link clicks inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Only the url is passed on; the user agent, disposition, mime type and length are
        // dropped.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            Bundle data = new Bundle();
            data.putString("url", url);
            EventBus.getDefault().post(new YwSDK_EventBusEntity("h5_download_h5", data));
            finish();
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
