/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.utils;

import android.content.Context;

import java.io.File;

public class StorageUtil {
    /** The folder that holds one game's unpacked files. */
    public static File getMiniAppSourceDir(Context context, String gameId) {
        File dir = new File(new File(context.getFilesDir(), "leto/games"), gameId);
        dir.mkdirs();
        return dir;
    }
}
