/*
 * Wraps the dailybills_project layout in an object that holds typed references to its root
 * RelativeLayout and four child views: three TextViews and an ImageView. Both inflate overloads
 * end in bind, which looks up each required child by id and passes the found views to the private
 * constructor. As a result, every public field is non-null once an instance exists. Each instance
 * holds only the views of the tree it was built from and keeps no other state.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class DailybillsProjectBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the
     * root to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dailybillsDateMoney;

    @NonNull
    public final TextView dailybillsDateName;

    @NonNull
    public final ImageView dailybillsDateTexture;

    @NonNull
    public final TextView dailybillsDateType;

    private DailybillsProjectBinding(@NonNull RelativeLayout rootView,
                                     @NonNull TextView dailybillsDateMoney, @NonNull TextView dailybillsDateName,
                                     @NonNull ImageView dailybillsDateTexture, @NonNull TextView dailybillsDateType
    ) {
        this.rootView = rootView;
        this.dailybillsDateMoney = dailybillsDateMoney;
        this.dailybillsDateName = dailybillsDateName;
        this.dailybillsDateTexture = dailybillsDateTexture;
        this.dailybillsDateType = dailybillsDateType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DailybillsProjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached row: with no parent, the root's own layout parameters
        // from the XML are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailybillsProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because with attachment on the inflater would return the
        // parent and bind would search the wrong tree. The parent, if any, only supplies layout
        // parameters for the root.
        View root = inflater.inflate(R.layout.dailybills_project, parent, false);
        if (attachToParent) {
            // A true flag with a null parent fails on this call, so callers that attach must also
            // pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailybillsProjectBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.dailybills_date_money;
            // findViewById checks the root itself and then its whole subtree. Lookups run in this
            // fixed order, so if both money and name are absent, the error reports money.
            TextView dailybillsDateMoney = rootView.findViewById(id);
            if (dailybillsDateMoney == null) {
                break missingId;
            }

            id = R.id.dailybills_date_name;
            TextView dailybillsDateName = rootView.findViewById(id);
            if (dailybillsDateName == null) {
                break missingId;
            }

            id = R.id.dailybills_date_texture;
            ImageView dailybillsDateTexture = rootView.findViewById(id);
            if (dailybillsDateTexture == null) {
                break missingId;
            }

            id = R.id.dailybills_date_type;
            TextView dailybillsDateType = rootView.findViewById(id);
            if (dailybillsDateType == null) {
                break missingId;
            }

            // This cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new DailybillsProjectBinding((RelativeLayout) rootView, dailybillsDateMoney,
                    dailybillsDateName, dailybillsDateTexture, dailybillsDateType
            );
        }
        // Turns the id recorded at the break into its full package:type/entry resource name. For
        // example, if only the texture view is absent, the message ends with the name of
        // dailybills_date_texture.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
