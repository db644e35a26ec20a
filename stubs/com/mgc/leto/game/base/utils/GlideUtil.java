/* Stand-in for the game platform SDK (com.mgc.leto.game.base), which is not rebuilt: it lets the game screens run. */
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class GlideUtil {
    /** Loads the image at the url into the view, off the main thread. */
    public static void loadRoundedCorner(Context context, String url, ImageView view, int radius) {
        if (url == null || url.isEmpty()) return;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) main.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
