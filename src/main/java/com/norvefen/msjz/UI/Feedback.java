/*
 * Collects feedback text, shows its length as the user types, and posts the trimmed text as
 * "content" through WebHandler. Two callbacks split the outcome: callBack closes the screen with
 * the answer, callBackError takes failures. Text that is empty or only whitespace never reaches
 * the server.
 */
package com.norvefen.msjz.UI;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback; the server's message goes back to the "me" tab as result 1.
 */
public class Feedback extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SetStatusBar.setStatusBarTransparent(this, true);
        EditText edit = findViewById(R.id.feedback_edit);
        TextView numb = findViewById(R.id.feedback_numb);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter always shows the current length; 37
                // characters gives "37/200". It only displays the count.
                numb.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.feedback_return).setOnClickListener(view -> finish());
        CallBackClass callBack = new CallBackClass();
        callBack.setCallBack(obj -> {
            Intent intent = new Intent();
            intent.putExtra("feedback", obj.toString());
            setResult(1, intent);
            finish();
        });
        CallBackClass callBackError = new CallBackClass();
        callBackError.setCallBackError(new CallBackClass.CallBackError());
        findViewById(R.id.feedback_push).setOnClickListener(view -> {
            // Trimming first means text made only of spaces or line breaks counts as empty and is
            // rejected below.
            String content = edit.getText().toString().trim();
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("content", content);
            try {
                // The answer is parsed as DataBase_M under HttpType.Feedback; success runs
                // callBack, anything else goes to callBackError.
                WebHandler.post(this, "https://n1.backend.example/api/", "feedback", map, HttpType.Feedback, callBack, callBackError, DataBase_M.class);
            } catch (MalformedURLException e) {
                // A malformed address is shown on screen instead of being thrown, and no request
                // is sent.
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
