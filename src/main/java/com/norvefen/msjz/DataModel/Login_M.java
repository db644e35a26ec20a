package com.norvefen.msjz.DataModel;

import android.graphics.Bitmap;

public class Login_M {
    public String id;
    public String nickname;
    public String header_img;
    public String isphone;
    /** Long-lived login key; saved in "userData" and replayed to userlogin on the next start. */
    public String token;
    public transient Bitmap headerBitmap;
}
