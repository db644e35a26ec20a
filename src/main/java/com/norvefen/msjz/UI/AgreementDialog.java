/*
 * Shows the pop_warm_prompt layout as a dialog fragment, and as a key listener it answers the back
 * key by finishing the host activity.
 */
package com.norvefen.msjz.UI;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.norvefen.msjz.R;

public class AgreementDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pop_warm_prompt, null);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes back so the dialog itself does not handle it, while other keys
        // fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            getActivity().finish();
            return true;
        }
        return false;
    }
}
