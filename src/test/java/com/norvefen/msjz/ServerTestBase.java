package com.norvefen.msjz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvefen.backend.BackendServer;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.WebHandler;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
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
