/*
 * Builds its whole layout in code at construction: a white vertical column holding the title, the
 * message and a right-aligned row with the negative button before the positive one. Both buttons
 * start with no text and only dismiss the dialog, so callers give them texts and listeners through
 * the setters.
 */
package com.pelnefen.sandbox.download.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message, a positive and a negative button.
 */
public class GeneralDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public GeneralDialog(Context context) {
        // The short form starts with an empty title and message, and the dialog can be cancelled.
        this(context, "", "", true);
    }

    public GeneralDialog(Context context, String title, String message, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding values are plain pixels, while the title size of 18 is in sp, the unit
        // setTextSize uses by default.
        root.setPadding(48, 48, 48, 24);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        messageView = new TextView(context);
        messageView.setPadding(0, 24, 0, 24);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setText(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        negativeButton.setOnClickListener(v -> dismiss());
        positiveButton = new Button(context);
        positiveButton.setOnClickListener(v -> dismiss());
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * String arguments pick this overload over Dialog's setTitle(CharSequence), and it writes into
     * the title view rather than the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOkButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    /**
     * A new listener replaces the built-in dismiss, so it must call dismiss itself if the dialog
     * should close; the same holds for the negative button.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
