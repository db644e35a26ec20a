/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.widget;

import android.os.SystemClock;
import android.view.View;

public class ClickGuard {
    /** Ignores a second click within half a second of the first. */
    public abstract static class GuardedOnClickListener implements View.OnClickListener {
        private long last;

        public abstract boolean onClicked();

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (last != 0 && now - last < 500) return;
            last = now;
            onClicked();
        }
    }
}
