/*
 * Lets the user delete their account: the button opens a confirmation dialog, and confirming posts
 * user_destory with an empty parameter map and cbc as the success callback. No error callback is
 * passed, and cancelling just dismisses the dialog.
 */
package com.norvefen.msjz.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.net.MalformedURLException;
import java.util.HashMap;

public class CloseAccount extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_account);
        SetStatusBar.setStatusBarTransparent(this,true);
        ImageView return_iv=findViewById(R.id.close_account_return);
        Button closeAccount=findViewById(R.id.close_account_yes);

        CallBackClass cbc = new CallBackClass();
        // Runs after user_destory succeeds: local data is cleared and Login replaces this screen.
        cbc.setCallBack((Object obj)->{
            // commit writes synchronously, so the cleared data is on disk before Login starts.
            CloseAccount.this.getSharedPreferences("userData", Context.MODE_PRIVATE).edit().clear().commit();
            startActivity(new Intent(CloseAccount.this,Login.class));
            // finish removes this screen, so back from Login does not return here.
            finish();
        });

        return_iv.setOnClickListener(view -> finish());
        closeAccount.setOnClickListener(view -> {
            AlertDialog.Builder dialog= new AlertDialog.Builder(CloseAccount.this);
            //设置内容
            dialog.setMessage("注销后所有数据将全部被清空且无法恢复，确认要注销吗？");
            //设置确定按钮
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // A MalformedURLException is only printed; the dialog has already closed
                        // and the user gets no message.
                        WebHandler.post(CloseAccount.this,"https://n1.backend.example/api/","user_destory",new HashMap<>(),HttpType.Logout,cbc,null,DataBase_M.class);
                    }catch (MalformedURLException e){
                        e.printStackTrace();
                    }
                }
            });
            //设置取消按钮
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        });
    }
}
