/*
 * Runs once per process before any activity starts. It creates the shared WXAPI object, registers
 * the app id with it, and then sets up FileDownloader and SdkConfig from string resources.
 */
package com.norvefen.msjz;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.norvefen.msjz.UI.Login;
import com.pelnefen.sandbox.core.SdkConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sets up what every screen may use before the first one starts.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String wxAppId = getString(R.string.wx_app_id);
        // Login.api is static, so any screen can use it after this point; it has to exist before
        // registerApp is called on it.
        Login.api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        Login.api.registerApp(wxAppId);
        FileDownloader.setupOnApplicationOnCreate(this);
        SdkConfig.init(this, getString(R.string.cpl_app_secret), getString(R.string.cpl_app_id), "", "");
    }
}
