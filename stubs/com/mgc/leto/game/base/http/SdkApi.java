/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the offer-wall page run. */
package com.mgc.leto.game.base.http;

public class SdkApi {
    /** The platform's test servers are not used. */
    public static boolean isTestServer = false;
}
