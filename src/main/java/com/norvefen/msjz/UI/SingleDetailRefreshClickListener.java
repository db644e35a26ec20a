package com.norvefen.msjz.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.msjz.Control.CallBackClass;

/**
 * Keeps the views and callback given at construction and, on every click, passes them with the
 * clicked view to the detail's onRefreshClick.
 */
final class SingleDetailRefreshClickListener implements View.OnClickListener{
    private EditText text;
    private CallBackClass callBack;
    private TextView view;
    private EditText text1;
    private EditText text2;
    private SingleDetail detail;
    public SingleDetailRefreshClickListener(SingleDetail detail, EditText text, CallBackClass callBack, TextView view, EditText text1, EditText text2){
        this.detail=detail;
        this.text=text;
        this.callBack=callBack;
        this.view=view;
        this.text1=text1;
        this.text2=text2;
    }
    @Override
    public void onClick(android.view.View v)
    {
        detail.onRefreshClick(text,callBack,view,text1,text2,v);
    }
}
