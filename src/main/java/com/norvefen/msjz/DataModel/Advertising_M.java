/*
 * Holds two page entries, each an image and a url. The bitmap is transient, so Gson skips it.
 */
package com.norvefen.msjz.DataModel;

import android.graphics.Bitmap;

public class Advertising_M {
    public PageBean home_page;
    public PageBean start_page;

    public static class PageBean {
        public String image;
        public String url;
        public transient Bitmap imageBitmap;
    }
}
