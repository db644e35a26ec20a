/*
 * Binds the dailybills_ratio layout: a RelativeLayout root holding a ProgressBar, an ImageView and
 * three TextViews. Callers either inflate a fresh tree or hand an existing one to bind. Either
 * way, bind resolves the five children in a fixed order and builds the object only if all are
 * found. Otherwise it throws a NullPointerException naming the first absent id. The fields are
 * final and assigned once, so a binding always points at one tree.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class DailybillsRatioBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public field here, this is assigned once in the constructor and is never null,
     * because bind refuses to build the object when any lookup fails.
     */
    @NonNull
    public final ProgressBar dailybillsRatioBar;

    @NonNull
    public final TextView dailybillsRatioData;

    @NonNull
    public final ImageView dailybillsRatioIcon;

    @NonNull
    public final TextView dailybillsRatioTypeName;

    @NonNull
    public final TextView dailybillsRatioValue;

    private DailybillsRatioBinding(@NonNull RelativeLayout rootView,
                                   @NonNull ProgressBar dailybillsRatioBar,
                                   @NonNull TextView dailybillsRatioData, @NonNull ImageView dailybillsRatioIcon,
                                   @NonNull TextView dailybillsRatioTypeName,
                                   @NonNull TextView dailybillsRatioValue) {
        this.rootView = rootView;
        this.dailybillsRatioBar = dailybillsRatioBar;
        this.dailybillsRatioData = dailybillsRatioData;
        this.dailybillsRatioIcon = dailybillsRatioIcon;
        this.dailybillsRatioTypeName = dailybillsRatioTypeName;
        this.dailybillsRatioValue = dailybillsRatioValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DailybillsRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and no attachment, so the caller
        // must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailybillsRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attachment stays off during inflation so that the returned View is the layout's own root
        // and not the parent. The parent only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.dailybills_ratio, parent, false);
        if (attachToParent) {
            // Runs only after inflation has succeeded. A null parent combined with a true flag
            // throws here before bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailybillsRatioBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.dailybills_ratio_bar;
            // The declared type drives an implicit cast of findViewById's result. A view that has
            // this id but is not a ProgressBar throws ClassCastException instead of taking the
            // missing-view path.
            ProgressBar dailybillsRatioBar = rootView.findViewById(id);
            if (dailybillsRatioBar == null) {
                break missingId;
            }

            id = R.id.dailybills_ratio_data;
            TextView dailybillsRatioData = rootView.findViewById(id);
            if (dailybillsRatioData == null) {
                break missingId;
            }

            id = R.id.dailybills_ratio_icon;
            ImageView dailybillsRatioIcon = rootView.findViewById(id);
            if (dailybillsRatioIcon == null) {
                break missingId;
            }

            id = R.id.dailybills_ratio_type_name;
            TextView dailybillsRatioTypeName = rootView.findViewById(id);
            if (dailybillsRatioTypeName == null) {
                break missingId;
            }

            id = R.id.dailybills_ratio_value;
            TextView dailybillsRatioValue = rootView.findViewById(id);
            if (dailybillsRatioValue == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views. The root cast assumes the
            // layout's top element is a RelativeLayout.
            return new DailybillsRatioBinding((RelativeLayout) rootView, dailybillsRatioBar,
                    dailybillsRatioData, dailybillsRatioIcon, dailybillsRatioTypeName,
                    dailybillsRatioValue);
        }
        // The id still holds the value set just before the failing lookup. If only the value text
        // is absent, the message names dailybills_ratio_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
