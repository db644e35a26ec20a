/*
 * Binds the pop_warm_prompt layout, a RelativeLayout root holding seven required children: an
 * ImageView, four TextViews and two Buttons. inflate creates the tree and always delegates to
 * bind. bind resolves the children one by one and returns a binding only when every lookup
 * succeeds. A failure throws a NullPointerException naming the first id not found. Callers reach
 * the views through the public final fields, which never change after construction.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class PopWarmPromptBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView warmPromptBg;

    @NonNull
    public final TextView warmPromptJi;

    @NonNull
    public final Button warmPromptNo;

    @NonNull
    public final TextView warmPromptText;

    @NonNull
    public final Button warmPromptYes;

    @NonNull
    public final TextView warmPromptYhxy;

    @NonNull
    public final TextView warmPromptYszc;

    private PopWarmPromptBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageView warmPromptBg, @NonNull TextView warmPromptJi,
                                 @NonNull Button warmPromptNo, @NonNull TextView warmPromptText,
                                 @NonNull Button warmPromptYes, @NonNull TextView warmPromptYhxy,
                                 @NonNull TextView warmPromptYszc) {
        this.rootView = rootView;
        this.warmPromptBg = warmPromptBg;
        this.warmPromptJi = warmPromptJi;
        this.warmPromptNo = warmPromptNo;
        this.warmPromptText = warmPromptText;
        this.warmPromptYes = warmPromptYes;
        this.warmPromptYhxy = warmPromptYhxy;
        this.warmPromptYszc = warmPromptYszc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopWarmPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the tree unattached and without parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopWarmPromptBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachment off ensures bind searches the layout root and not the parent the
        // caller supplied.
        View root = inflater.inflate(R.layout.pop_warm_prompt, parent, false);
        if (attachToParent) {
            // A true flag requires a non-null parent; with null, this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopWarmPromptBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // Lookups stop at the first failure, so later views are never searched once one is
            // missing.
            id = R.id.warm_prompt_bg;
            ImageView warmPromptBg = rootView.findViewById(id);
            if (warmPromptBg == null) {
                break missingId;
            }

            id = R.id.warm_prompt_ji;
            TextView warmPromptJi = rootView.findViewById(id);
            if (warmPromptJi == null) {
                break missingId;
            }

            id = R.id.warm_prompt_no;
            Button warmPromptNo = rootView.findViewById(id);
            if (warmPromptNo == null) {
                break missingId;
            }

            // Each step overwrites id before searching, so id always holds the value being tried
            // when the break happens.
            id = R.id.warm_prompt_text;
            TextView warmPromptText = rootView.findViewById(id);
            if (warmPromptText == null) {
                break missingId;
            }

            id = R.id.warm_prompt_yes;
            Button warmPromptYes = rootView.findViewById(id);
            if (warmPromptYes == null) {
                break missingId;
            }

            id = R.id.warm_prompt_yhxy;
            TextView warmPromptYhxy = rootView.findViewById(id);
            if (warmPromptYhxy == null) {
                break missingId;
            }

            // The last required child. Only after it is found can control reach the constructor
            // call below.
            id = R.id.warm_prompt_yszc;
            TextView warmPromptYszc = rootView.findViewById(id);
            if (warmPromptYszc == null) {
                break missingId;
            }

            // Every lookup has succeeded here. The root cast still requires a RelativeLayout root
            // element.
            return new PopWarmPromptBinding((RelativeLayout) rootView, warmPromptBg, warmPromptJi,
                    warmPromptNo, warmPromptText, warmPromptYes, warmPromptYhxy, warmPromptYszc);
        }
        // Turns the failing id into its resource name. If only the two final TextViews are absent,
        // the message names warm_prompt_yhxy, because its lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
