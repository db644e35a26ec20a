/*
 * Offers two ways in: a WeChat button that sends a SendAuth request for the snsapi_userinfo scope
 * through the static IWXAPI, and a tourist button that sends this device's Android id. Both end in
 * login(), which posts to the chosen endpoint. On success it stores the WeChat token in the
 * "userData" preferences that MainActivity later logs in with, sets Constants.Tourist, and
 * replaces this screen with AccountBook. Errors from both paths go to one shared CallBackError.
 */
package com.norvefen.msjz.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;
import com.norvefen.msjz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Login with WeChat or as a tourist. WeChat answers through WXEntryActivity, which leaves the
 * authorisation code in WXEntryActivity.code for onResume here.
 */
public class Login extends AppCompatActivity {
    /**
     * Must be set before the WeChat button is pressed, since its click calls sendReq on it.
     */
    public static IWXAPI api;
    private final CallBackClass errorCallBack = new CallBackClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SetStatusBar.setStatusBarTransparent(this, true);
        errorCallBack.setCallBackError(new CallBackClass.CallBackError());
        findViewById(R.id.login_wechat_yuanjiaobg).setOnClickListener(view -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "msjz_login";
            api.sendReq(req);
        });
        findViewById(R.id.login_tourists).setOnClickListener(view -> {
            Map<String, Object> map = new HashMap<>();
            map.put("device", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            login("tourist_login", map, true);
        });
        findViewById(R.id.login_yhxy).setOnClickListener(view -> startActivity(new Intent(this, UserAgreement.class)));
        findViewById(R.id.login_yszc).setOnClickListener(view -> startActivity(new Intent(this, PrivacyPolicy.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String code = WXEntryActivity.code;
        if (code != null) {
            // Cleared before the request, so the same code is sent only once even if the screen
            // resumes again before the answer arrives.
            WXEntryActivity.code = null;
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            login("wx_login", map, false);
        }
    }

    /**
     * The api parameter is the endpoint name, not the static IWXAPI field. The tourist flag
     * decides whether a token is saved and what Constants.Tourist becomes.
     */
    private void login(String api, Map<String, Object> params, boolean tourist) {
        CallBackClass callBack = new CallBackClass();
        callBack.setCallBack(obj -> {
            if (!tourist) {
                // The parsed answer is read from the shared DataInteraction store under
                // HttpType.Login, not from obj. A tourist login saves nothing here.
                Login_M user = (Login_M) DataInteraction.getInstance().getDataModel(HttpType.Login).data;
                getSharedPreferences("userData", Context.MODE_PRIVATE).edit().putString("token", user.token).commit();
            }
            Constants.Tourist = tourist;
            // The screen change is posted to the UI thread, so it works whatever thread delivers
            // the callback.
            runOnUiThread(() -> {
                startActivity(new Intent(this, AccountBook.class));
                finish();
            });
        });
        try {
            WebHandler.post(this, "https://n1.server.example/api/", api, params, HttpType.Login, callBack, errorCallBack, Login_M.class);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
