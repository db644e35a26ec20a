/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the offer-wall page run. */
package com.mgc.leto.game.base.dot;

import android.content.Context;

/** The platform's page analytics; this stand-in sends nothing. */
public class ThirdDotManager {
    public static void sendUMengOnPause(Context context) { }
    public static void sendUMengOnResume(Context context) { }
}
