/*
 * Runs the start-up sequence. Without a stored consent flag it first shows a non-cancellable
 * agreement dialog, and only after acceptance fetches the advertising config and the update check.
 * Two things must both happen before the screen leaves: the two-second timer or the skip button,
 * and the arrival of the config. leaveWhenDone checks both, and the left flag stops it from
 * leaving twice. Leaving opens Login when "userData" is empty; otherwise it replays the saved
 * entries to userlogin and opens AccountBook or Login by the answer.
 */
package com.norvefen.msjz.UI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.Advertising_M;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.Update_M;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The splash: asks for consent on the first run, fetches the app config, shows its start-up
 * image, then logs in with the saved "userData" or opens Login.
 */
public class MainActivity extends AppCompatActivity {
    /** Consent is kept apart from "userData", which logout clears. */
    private static final String AGREEMENT = "agreement";
    /**
     * Messages reaching this callback are expected to hold a Bitmap or null in obj. The Runnable
     * posted by postDelayed in fetchConfig runs on its own and never reaches it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.obj != null) {
            ((ImageView) findViewById(R.id.kp_bg)).setImageBitmap((Bitmap) msg.obj);
        }
        return true;
    });
    private boolean waited;
    /**
     * Set on the first real departure, so the two callers of leaveWhenDone cannot both start a
     * login.
     */
    private boolean left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SetStatusBar.setStatusBarTransparent(this, false);
        findViewById(R.id.main_skip).setOnClickListener(view -> wished());
        if (getSharedPreferences(AGREEMENT, Context.MODE_PRIVATE).getBoolean("agreed", false)) {
            fetchConfig();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setCancelable(false);
        // The DialogFragment's view exists only after the fragment manager creates it, so the
        // buttons are wired from these callbacks. Each callback checks for this dialog because
        // they fire for every fragment in the manager.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                if (f != dialog) return;
                v.findViewById(R.id.warm_prompt_yes).setOnClickListener(view -> {
                    // The next launch reads this flag in onCreate and goes straight to
                    // fetchConfig.
                    getSharedPreferences(AGREEMENT, Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
                    dialog.dismiss();
                    fetchConfig();
                });
                v.findViewById(R.id.warm_prompt_no).setOnClickListener(view -> finish());
                v.findViewById(R.id.warm_prompt_yhxy).setOnClickListener(view ->
                        startActivity(new Intent(MainActivity.this, UserAgreement.class)));
                v.findViewById(R.id.warm_prompt_yszc).setOnClickListener(view ->
                        startActivity(new Intent(MainActivity.this, PrivacyPolicy.class)));
            }

            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The Dialog object exists once the fragment has started, so the AgreementDialog
                // is attached here as its key listener.
                if (f == dialog) dialog.getDialog().setOnKeyListener(dialog);
            }
        }, false);
        dialog.show(getSupportFragmentManager(), "agreement");
    }

    private void fetchConfig() {
        CallBackClass config = new CallBackClass();
        config.setCallBack(obj -> {
            Advertising_M advertising = (Advertising_M) DataInteraction.getInstance().getDataModel(HttpType.Advertising).data;
            // The image is fetched only when start_page and a non-empty image address are present;
            // otherwise the layout's own background stays.
            if (advertising.start_page != null && advertising.start_page.image != null && !advertising.start_page.image.equals("")) {
                WebHandler.getImage(advertising.start_page.image, handler);
            }
            runOnUiThread(this::leaveWhenDone);
        });
        CallBackClass error = new CallBackClass();
        error.setCallBackError(new CallBackClass.CallBackError());
        Map<String, Object> version = new HashMap<>();
        try {
            // The app's versionName is sent for the update check; if the lookup throws, "0" is
            // sent instead.
            version.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            version.put("version", "0");
        }
        try {
            WebHandler.post(this, "https://api.example/api/", "get_advertising", new HashMap<>(), HttpType.Advertising, config, error, Advertising_M.class);
            // No callbacks are given, so nothing on this screen reacts to the update answer.
            WebHandler.post(this, "https://api.example/api/", "get_update", version, HttpType.Update, null, null, Update_M.class);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        handler.postDelayed(this::wished, 2000);
    }

    /** The wait is over or skip was pressed: leave once the config is there. */
    private void wished() {
        waited = true;
        leaveWhenDone();
    }

    private void leaveWhenDone() {
        // Both callers come through here. If the config arrives at 0.8 s, this first returns
        // because waited is false, and at 2 s wished finds everything ready. If skip is pressed
        // before the config arrives, the config callback does the leaving.
        if (!waited || left || !DataInteraction.getInstance().isContainsKey(HttpType.Advertising)) {
            return;
        }
        left = true;
        SharedPreferences userData = getSharedPreferences("userData", Context.MODE_PRIVATE);
        if (userData.getAll().isEmpty()) {
            open(Login.class);
            return;
        }
        CallBackClass loggedIn = new CallBackClass();
        loggedIn.setCallBack(obj -> {
            Constants.Tourist = false;
            runOnUiThread(() -> open(AccountBook.class));
        });
        CallBackClass refused = new CallBackClass();
        refused.setCallBackError((obj, context) -> runOnUiThread(() -> open(Login.class)));
        try {
            // Every saved entry, such as the token Login stored, is sent as a request parameter.
            WebHandler.post(this, "https://n1.server.example/api/", "userlogin", userData.getAll(), HttpType.Login, loggedIn, refused, Login_M.class);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
