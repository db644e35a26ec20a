/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the offer-wall page run. */
package com.mgc.leto.game.base.view;

/** The platform's floating download button; this stand-in shows none. */
public class BaseDownloadFloat {
    public void onPause() { }
    public void onResume() { }
    public void destroy() { }
}
