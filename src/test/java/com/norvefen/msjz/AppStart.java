/*
 * Launches the app under Robolectric against a local BackendServer and writes the visible view
 * tree to standard output as indented text, along with any dialog fragments that are showing. It
 * asserts nothing, so it passes whenever startup and printing don't throw.
 */
package com.norvefen.msjz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvefen.backend.BackendServer;
import com.norvefen.msjz.Net.WebHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the server replacement on a free loopback port, points the app at it, launches
 * the manifest's launcher activity and prints what the screen shows. Run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The server url is in place before the launcher activity is created.
        System.setProperty(WebHandler.SERVER_PROPERTY, server.getUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the manifest's launch intent, so the test follows whichever
        // activity is declared as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper's clock by 500 ms and runs whatever falls due: a task delayed
        // by 300 ms runs, while one delayed by 1000 ms stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StringBuilder out = new StringBuilder("screen " + activity.getClass().getName() + " (backend " + server.getUrl() + ")\n");
        print(activity.getWindow().getDecorView(), 1, out);
        // Dialog fragments draw in their own windows, outside the activity's decor view, so their
        // trees are printed separately.
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    out.append("dialog ").append(fragment.getClass().getSimpleName()).append('\n');
                    print(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), 1, out);
                }
            }
        }
        System.out.print(out);
        server.stop();
    }

    /**
     * Hidden and gone views are skipped along with their whole subtree. Each level indents two
     * spaces, so a visible TextView with id title at depth 2 prints as four spaces, TextView
     * #title and its quoted text.
     */
    private static void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        // Ids of 0 or below are never looked up.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // a framework id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1, out);
        }
    }
}
