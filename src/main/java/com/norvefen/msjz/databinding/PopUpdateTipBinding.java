/*
 * Binds the pop_update_tip layout: a RelativeLayout root with an ImageButton, a Button, two
 * TextViews and a background ImageView. Both inflate forms end in bind. bind looks up the five
 * children in a fixed order and constructs the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id. Each binding keeps final references
 * into a single tree.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class PopUpdateTipBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnUpdateCancel;

    @NonNull
    public final Button btnUpdateSure;

    @NonNull
    public final TextView tvUpdateContent;

    @NonNull
    public final TextView tvUpdateTitle;

    @NonNull
    public final ImageView warmPromptBg;

    private PopUpdateTipBinding(@NonNull RelativeLayout rootView,
                                @NonNull ImageButton btnUpdateCancel,
                                @NonNull Button btnUpdateSure, @NonNull TextView tvUpdateContent,
                                @NonNull TextView tvUpdateTitle, @NonNull ImageView warmPromptBg) {
        this.rootView = rootView;
        this.btnUpdateCancel = btnUpdateCancel;
        this.btnUpdateSure = btnUpdateSure;
        this.tvUpdateContent = tvUpdateContent;
        this.tvUpdateTitle = tvUpdateTitle;
        this.warmPromptBg = warmPromptBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopUpdateTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached tree; the caller must attach getRoot to a container before it can be
        // shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopUpdateTipBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so the returned View is the layout root; with attachment on, the
        // inflater would return the parent instead.
        View root = inflater.inflate(R.layout.pop_update_tip, parent, false);
        if (attachToParent) {
            // Manual attachment only when asked. A true flag with a null parent throws on this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopUpdateTipBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.btn_update_cancel;
            // findViewById's result is cast to the declared type on assignment. A view with this
            // id that is not an ImageButton throws ClassCastException rather than reaching the
            // missing-view error.
            ImageButton btnUpdateCancel = rootView.findViewById(id);
            if (btnUpdateCancel == null) {
                break missingId;
            }

            id = R.id.btn_update_sure;
            Button btnUpdateSure = rootView.findViewById(id);
            if (btnUpdateSure == null) {
                break missingId;
            }

            id = R.id.tv_update_content;
            TextView tvUpdateContent = rootView.findViewById(id);
            if (tvUpdateContent == null) {
                break missingId;
            }

            id = R.id.tv_update_title;
            TextView tvUpdateTitle = rootView.findViewById(id);
            if (tvUpdateTitle == null) {
                break missingId;
            }

            // The warm_prompt_bg id is shared with other layouts here, but the lookup only
            // searches this rootView's subtree.
            id = R.id.warm_prompt_bg;
            ImageView warmPromptBg = rootView.findViewById(id);
            if (warmPromptBg == null) {
                break missingId;
            }

            // Reached once all five views are found. The root must be a RelativeLayout or the cast
            // throws.
            return new PopUpdateTipBinding((RelativeLayout) rootView, btnUpdateCancel, btnUpdateSure,
                    tvUpdateContent, tvUpdateTitle, warmPromptBg);
        }
        // Builds the error from the last id assigned. If the title and the background are both
        // absent, the title's lookup runs first, so the message names tv_update_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
