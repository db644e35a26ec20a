/*
 * Binds a phone number to the logged-in account in two steps. The code button posts send_sms and
 * locks itself for 30 seconds under MyCountDownTimer, and the bind button shows a full-screen
 * loading popup and posts bind_phone. On success callBackFun records the phone, posts
 * bind_act_type with the welfare type from the launching intent, hands the number back to the
 * caller and finishes. Both result paths dismiss the popup through uiHandler.
 */
package com.norvefen.msjz.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class BindingPhonenumb extends AppCompatActivity implements CallBackClass.ICallBack,CallBackClass.ICallBackError {
    private Button getCodeBtn;
    private EditText codeText;
    private EditText phoneText;
    private ImageView bindingBtn;
    private ImageView returnBtn;
    private PopupWindow popupWindowLoading;
    private MyCountDownTimer myCountDownTimer;
    /**
     * callBack and callBackError are separate CallBackClass holders, and the lambdas set in
     * onCreate route them to callBackFun and callBackError of this activity.
     */
    private CallBackClass callBack = new CallBackClass();
    private CallBackClass callBackError = new CallBackClass();

    private WelfareType welfareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phonenumb);
        SetStatusBar.setStatusBarTransparent(this,true);
        // The extra is an ordinal into WelfareType.values(): a missing extra gives 0, the first
        // constant, and a value outside the range throws ArrayIndexOutOfBoundsException here.
        welfareType = WelfareType.values()[getIntent().getIntExtra("welfareType", 0)];
        
        bindingBtn=findViewById(R.id.binding_phone_binding_btn);
        getCodeBtn=findViewById(R.id.binding_phone_get_code);
        codeText=findViewById(R.id.binding_phone_code_numb);
        phoneText=findViewById(R.id.binding_phone_phone_numb);
        returnBtn=findViewById(R.id.binding_phone_return);
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_loading, null);
        // Sized to the full display so the loading overlay covers the screen, and being focusable
        // it takes touches and keys while shown.
        popupWindowLoading = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
        popupWindowLoading.setFocusable(true);

        returnBtn.setOnClickListener(v -> finish());
        callBack.setCallBack((Object obj)->{callBackFun(obj);});
        callBackError.setCallBackError((Object obj,Context context)->{callBackError(obj,context);});
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the character count is checked, so a 10-character entry shows the toast and
                // any 11 characters pass.
                if (phoneText.getText().length()==11){
                    Map<String,Object>datas = new HashMap<>();
                    //验证码的参数
                    datas.put("code",1);
                    datas.put("type",1);
                    datas.put("phone",String.valueOf(phoneText.getText()));
                    try {
                        // Disabled before posting so repeated taps cannot send more requests; only
                        // onFinish of the timer makes it clickable again.
                        getCodeBtn.setClickable(false);
                        // The success callback is null, so only callBackError is handed over for
                        // this request.
                        WebHandler.post(BindingPhonenumb.this,"https://n1.backend.example/api/","send_sms",datas,HttpType.GetCode,null, callBackError, DataBase_M.class);
                        myCountDownTimer=new MyCountDownTimer(30000,1000);
                        //开始
                        myCountDownTimer.start();
                    }catch (MalformedURLException e){
                        Toast.makeText(BindingPhonenumb.this,e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(BindingPhonenumb.this,"手机号输入错误",Toast.LENGTH_SHORT).show();
                }
            }
        });

        bindingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires 11 characters of phone and exactly 4 of code before posting; anything
                // else only shows a toast.
                if (phoneText.getText().length()==11&&codeText.getText().length()==4){
                    Map<String,Object>datas = new HashMap<>();
                    //绑定手机号的参数
                    datas.put("code",String.valueOf(codeText.getText()));
                    datas.put("phone",String.valueOf(phoneText.getText()));
                    popupWindowLoading.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
                    try {
                        WebHandler.post(BindingPhonenumb.this,"https://n1.backend.example/api/","bind_phone",datas,HttpType.BindingPhone, callBack, callBackError, DataBase_M.class);
                    }catch (MalformedURLException e){
                        Toast.makeText(BindingPhonenumb.this,e.toString(),Toast.LENGTH_SHORT).show();
                        // Without this the full-screen focusable popup would stay up and block the
                        // screen after the toast.
                        if (popupWindowLoading.isShowing())popupWindowLoading.dismiss();
                    }
                }else {
                    Toast.makeText(BindingPhonenumb.this,"手机号或验证码输入错误",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The phone is stored in the Login_M cached by DataInteraction under HttpType.Login, and
     * bind_act_type is posted with no callbacks, so its outcome is not awaited. The caller gets
     * result code 1 with obj.toString() under bindingPhoneNumb.
     */
    @Override
    public void callBackFun(Object obj) {
        ((Login_M)DataInteraction.getInstance().getDataModel(HttpType.Login).data).isphone=phoneText.getText().toString();
        Map<String,Object>datas = new HashMap<>();
        datas.put("act_type", welfareType.name());
        try {
            WebHandler.post(this, "https://n1.backend.example/api/", "bind_act_type", datas, HttpType.Activity_, null, null, DataBase_M.class);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("bindingPhoneNumb", obj.toString());
        setResult(1, intent);
        uiHandler.sendEmptyMessage(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops onTick and onFinish from touching getCodeBtn after the screen closes; the timer is
        // null if no code was requested.
        if (myCountDownTimer != null) myCountDownTimer.cancel();
    }

    @Override
    public void callBackError(Object obj, Context context) {
        // Arrives on the request's worker thread, so the Toast and the popup go to the main thread.
        new CallBackClass.CallBackError().callBackError(obj, context);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Created on the main thread, so handleMessage runs there whichever thread sends, and the
     * message number is not read.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (popupWindowLoading.isShowing())popupWindowLoading.dismiss();
            return false;
        }
    });

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //结束
        @Override
        public void onFinish() {
            getCodeBtn.setClickable(true);
            getCodeBtn.setText("获取验证码");
        }
        //进行中
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 29500 ms left shows 29s.
            getCodeBtn.setText(millisUntilFinished/1000 + "s");
        }
    }
}
