/*
 * Makes the status bar transparent, lets the activity's content draw under it, and can switch its
 * icons to dark.
 */
package com.norvefen.msjz.Control;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the screen under a transparent status bar; dark icons suit the white screens.
 */
public class SetStatusBar {
    public static void setStatusBarTransparent(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect once the translucent flag is cleared and the window
        // draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN places content under the status bar. LAYOUT_STABLE keeps the insets
        // steady when the bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists from API 23. Below that level, darkIcons has no effect
        // and the icons stay light.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces any system UI flags set earlier rather than adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
