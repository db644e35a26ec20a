/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.mgc.leto.game.base.mgc.thirdparty;

import android.content.Context;

public interface IMintage {
    void requestMintage(Context context, MintageRequest mintageRequest);
}
