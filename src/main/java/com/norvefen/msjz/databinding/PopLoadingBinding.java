/*
 * Binds the pop_loading layout, which exposes only its RelativeLayout root and no child views.
 * inflate creates the tree and passes it to bind, which just checks for null and casts.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class PopLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private PopLoadingBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is off so the inflater returns the layout root itself; the parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.pop_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopLoadingBinding bind(@NonNull View rootView) {
        // With no child lookups to perform, this null check is the only validation; its message is
        // just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the layout's root element is not a RelativeLayout.
        return new PopLoadingBinding((RelativeLayout) rootView);
    }
}
