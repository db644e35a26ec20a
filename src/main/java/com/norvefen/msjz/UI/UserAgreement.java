/*
 * Shows the user agreement page; its return button closes it, returning to Login or the agreement
 * dialog that opened it.
 */
package com.norvefen.msjz.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.R;

public class UserAgreement extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        SetStatusBar.setStatusBarTransparent(this, true);
        findViewById(R.id.user_agreement_return).setOnClickListener(view -> finish());
    }
}
