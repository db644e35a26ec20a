package com.norvefen.msjz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.backend.BackendServer;
import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.UI.AccountBook;
import com.norvefen.msjz.UI.Login;
import com.norvefen.msjz.UI.MainActivity;
import com.norvefen.msjz.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh server replacement on a free loopback port, with the app's
 * process-wide state as a new start has it.
 */
public abstract class ServerTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(WebHandler.SERVER_PROPERTY, server.getUrl());
        Object cache = DataInteraction.getInstance();
        ((Map<?, ?>) field(DataInteraction.class, "models").get(cache)).clear();
        ((Collection<?>) field(DataInteraction.class, "stale").get(cache)).clear();
        field(WebHandler.class, "session").set(null, null);
        Constants.Tourist = false;
        Constants.welfareType = WelfareType.None;
        // The device's storage has room, as a phone's would.
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(WebHandler.SERVER_PROPERTY);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the app as a user would, agreed, up to the Login screen. */
    private static ActivityController<Login> startToLogin() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("agreement", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.findViewById(R.id.main_skip).performClick();
        return Robolectric.buildActivity(Login.class, nextScreen(splash, Login.class)).setup();
    }

    /** Logs in as a tourist; returns the month book's intent. */
    public static Intent startAsTourist() {
        Login login = startToLogin().get();
        login.findViewById(R.id.login_tourists).performClick();
        return nextScreen(login, AccountBook.class);
    }

    /** Logs in with WeChat, as WXEntryActivity leaves the code; returns the month book's intent. */
    public static Intent startWithWeChat(String code) {
        ActivityController<Login> login = startToLogin();
        WXEntryActivity.code = code;
        login.pause().resume();
        return nextScreen(login.get(), AccountBook.class);
    }

    /** Waits until the activity starts another screen, and returns its intent. */
    public static Intent nextScreen(Activity activity, Class<?> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Saves a bill for the logged-in user as the add screen does. */
    public static void addBill(int code, int type, String money, String timer, String remarks) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("money", money);
        map.put("type", type);
        map.put("code", code);
        map.put("timer", timer);
        map.put("place", "");
        map.put("remarks", remarks);
        map.put("image", "");
        boolean[] done = new boolean[1];
        CallBackClass ok = new CallBackClass();
        ok.setCallBack(msg -> done[0] = true);
        WebHandler.post(RuntimeEnvironment.getApplication(), "https://api.example/api/", "edit", map, HttpType.AddOrSetSingle, ok, null, DataBase_M.class);
        waitFor(() -> done[0]);
    }

    /** The texts a view tree shows, rows of lists included, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Runs the main looper until the condition holds; the requests answer on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
