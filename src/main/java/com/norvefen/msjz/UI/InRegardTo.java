/*
 * Displays the activity_in_regard_to layout with a transparent status bar; its return icon
 * finishes the activity, and it holds no other state or behavior.
 */
package com.norvefen.msjz.UI;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.R;

public class InRegardTo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_regard_to);
        SetStatusBar.setStatusBarTransparent(this,true);
        ImageView return_iv=findViewById(R.id.in_regard_to_return);
        return_iv.setOnClickListener(view -> finish());
    }
}
