package com.norvefen.msjz.DataModel;

public class Update_M {
    /** 1 when the server has a newer version than the one the app sent. */
    public int is_update;
    /** 2 shows the prompt once on the month book. */
    public int is_pop;
    /** 2 leaves the prompt without a cancel button. */
    public int is_strong;
    public String title;
    public String content;
    public String url;
}
