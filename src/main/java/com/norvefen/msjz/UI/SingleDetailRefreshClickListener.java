/*
 * Click listener that hands a view click to the SingleDetail it was built with. It passes along
 * the money, site and remark fields, the time view and the callback it captured.
 */
package com.norvefen.msjz.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.msjz.Control.CallBackClass;

final class SingleDetailRefreshClickListener implements View.OnClickListener{
    private EditText money;
    private CallBackClass callBack;
    private TextView time;
    private EditText site;
    private EditText remark;
    private SingleDetail detail;
    public SingleDetailRefreshClickListener(SingleDetail detail, EditText money, CallBackClass callBack, TextView time, EditText site, EditText remark){
        this.detail=detail;
        this.money=money;
        this.callBack=callBack;
        this.time=time;
        this.site=site;
        this.remark=remark;
    }
    @Override
    public void onClick(android.view.View v)
    {
        // Passes each captured value unchanged, plus the clicked view v, so SingleDetail's
        // onRefreshClick does all the work.
        detail.onRefreshClick(money,callBack,time,site,remark,v);
    }
}
