/*
 * Binds the pop_isdelete layout: a RelativeLayout root, two Buttons and a background ImageView.
 * inflate produces the tree and passes it to bind, which requires all three children and throws a
 * NullPointerException naming the first id it cannot find. The binding holds only final view
 * references.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class PopIsdeleteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button isDeleteNo;

    @NonNull
    public final Button isDeleteYes;

    @NonNull
    public final ImageView warmPromptBg;

    private PopIsdeleteBinding(@NonNull RelativeLayout rootView, @NonNull Button isDeleteNo,
                               @NonNull Button isDeleteYes, @NonNull ImageView warmPromptBg) {
        this.rootView = rootView;
        this.isDeleteNo = isDeleteNo;
        this.isDeleteYes = isDeleteYes;
        this.warmPromptBg = warmPromptBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopIsdeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached tree; its layout parameters are not computed against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopIsdeleteBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false means the inflater returns the inflated root, which is the
        // view bind must search and cast.
        View root = inflater.inflate(R.layout.pop_isdelete, parent, false);
        if (attachToParent) {
            // Adds the root manually only on request. A true flag needs a non-null parent or this
            // line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopIsdeleteBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.is_delete_no;
            Button isDeleteNo = rootView.findViewById(id);
            if (isDeleteNo == null) {
                break missingId;
            }

            id = R.id.is_delete_yes;
            Button isDeleteYes = rootView.findViewById(id);
            if (isDeleteYes == null) {
                break missingId;
            }

            // The warm_prompt_bg id also appears in other layouts in this package. The lookup is
            // confined to this rootView's tree, so no other layout's view can be returned.
            id = R.id.warm_prompt_bg;
            ImageView warmPromptBg = rootView.findViewById(id);
            if (warmPromptBg == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a RelativeLayout.
            return new PopIsdeleteBinding((RelativeLayout) rootView, isDeleteNo, isDeleteYes,
                    warmPromptBg);
        }
        // Turns the id left by the break into its resource name. If only the yes button is absent,
        // the message ends with is_delete_yes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
