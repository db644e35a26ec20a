/*
 * Wraps the inflated activity_account_management layout, exposing its fourteen child views as
 * typed final fields on one object. The two inflate overloads inflate the layout and pass its root
 * to bind; bind can also be called on a tree that is already inflated. bind finds every id before
 * it calls the private constructor, so an instance is either fully populated or never created. The
 * root is a ConstraintLayout, which getRoot returns.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

/**
 * The ViewBinding interface only requires getRoot, which this class satisfies with the
 * ConstraintLayout root.
 */
public final class ActivityAccountManagementBinding implements ViewBinding {

    /**
     * Holds the same view that was passed to bind; getRoot hands it back unchanged.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field below refers to the child under the id of matching name, for example
     * R.id.account_management_binding for this one, and never changes after construction.
     */
    public final TextView accountManagementBinding;

    public final RelativeLayout accountManagementBindingPhone;

    public final Button accountManagementCancel;

    public final TextView accountManagementHeadBinding;

    public final TextView accountManagementHeadName;

    public final Button accountManagementLogout;

    public final TextView accountManagementName;

    public final TextView accountManagementNickname;

    public final TextView accountManagementPhone;

    public final ImageView accountManagementReturn;

    public final RelativeLayout head;

    public final ImageView headIcon;

    public final RelativeLayout headLine;

    public final LinearLayout userData;

    /**
     * Only bind calls this constructor, after confirming that none of the fifteen views it passes
     * is null.
     */
    private ActivityAccountManagementBinding(ConstraintLayout rootView,
            TextView accountManagementBinding, RelativeLayout accountManagementBindingPhone,
            Button accountManagementCancel, TextView accountManagementHeadBinding,
            TextView accountManagementHeadName, Button accountManagementLogout,
            TextView accountManagementName, TextView accountManagementNickname,
            TextView accountManagementPhone, ImageView accountManagementReturn,
            RelativeLayout head, ImageView headIcon, RelativeLayout headLine,
            LinearLayout userData) {
        this.rootView = rootView;
        this.accountManagementBinding = accountManagementBinding;
        this.accountManagementBindingPhone = accountManagementBindingPhone;
        this.accountManagementCancel = accountManagementCancel;
        this.accountManagementHeadBinding = accountManagementHeadBinding;
        this.accountManagementHeadName = accountManagementHeadName;
        this.accountManagementLogout = accountManagementLogout;
        this.accountManagementName = accountManagementName;
        this.accountManagementNickname = accountManagementNickname;
        this.accountManagementPhone = accountManagementPhone;
        this.accountManagementReturn = accountManagementReturn;
        this.head = head;
        this.headIcon = headIcon;
        this.headLine = headLine;
        this.userData = userData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the caller is responsible for adding
     * getRoot() to a window or container.
     */
    @NonNull
    public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's root, which
        // bind needs; a non-null parent still provides layout parameters for that root.
        View root = inflater.inflate(R.layout.activity_account_management, parent, false);
        // A true flag needs a non-null parent, because addView is invoked on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works for any tree containing all fourteen ids, but the cast in the final return requires
     * the root view itself to be a ConstraintLayout.
     */
    @NonNull
    public static ActivityAccountManagementBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one ends the block
        // and its id is reported in the exception below.
        int id;
        missingId: {
            // Lookups run in a fixed order and only the first failure is reported. Example: if
            // head_icon is missing, eleven checks pass and the twelfth breaks with id set to
            // R.id.head_icon; if both head and user_data are missing, only head is named.
            id = R.id.account_management_binding;
            TextView accountManagementBinding = rootView.findViewById(id);
            if (accountManagementBinding == null) {
                break missingId;
            }

            id = R.id.account_management_binding_phone;
            RelativeLayout accountManagementBindingPhone = rootView.findViewById(id);
            if (accountManagementBindingPhone == null) {
                break missingId;
            }

            id = R.id.account_management_cancel;
            Button accountManagementCancel = rootView.findViewById(id);
            if (accountManagementCancel == null) {
                break missingId;
            }

            id = R.id.account_management_head_binding;
            TextView accountManagementHeadBinding = rootView.findViewById(id);
            if (accountManagementHeadBinding == null) {
                break missingId;
            }

            id = R.id.account_management_head_name;
            TextView accountManagementHeadName = rootView.findViewById(id);
            if (accountManagementHeadName == null) {
                break missingId;
            }

            id = R.id.account_management_logout;
            Button accountManagementLogout = rootView.findViewById(id);
            if (accountManagementLogout == null) {
                break missingId;
            }

            id = R.id.account_management_name;
            TextView accountManagementName = rootView.findViewById(id);
            if (accountManagementName == null) {
                break missingId;
            }

            id = R.id.account_management_nickname;
            TextView accountManagementNickname = rootView.findViewById(id);
            if (accountManagementNickname == null) {
                break missingId;
            }

            id = R.id.account_management_phone;
            TextView accountManagementPhone = rootView.findViewById(id);
            if (accountManagementPhone == null) {
                break missingId;
            }

            id = R.id.account_management_return;
            ImageView accountManagementReturn = rootView.findViewById(id);
            if (accountManagementReturn == null) {
                break missingId;
            }

            id = R.id.head;
            RelativeLayout head = rootView.findViewById(id);
            if (head == null) {
                break missingId;
            }

            id = R.id.head_icon;
            ImageView headIcon = rootView.findViewById(id);
            if (headIcon == null) {
                break missingId;
            }

            id = R.id.head_line;
            RelativeLayout headLine = rootView.findViewById(id);
            if (headLine == null) {
                break missingId;
            }

            id = R.id.user_data;
            LinearLayout userData = rootView.findViewById(id);
            if (userData == null) {
                break missingId;
            }

            // Only reachable after all fourteen checks pass; a root of any other type makes this
            // cast throw ClassCastException.
            return new ActivityAccountManagementBinding((ConstraintLayout) rootView,
                    accountManagementBinding, accountManagementBindingPhone, accountManagementCancel,
                    accountManagementHeadBinding, accountManagementHeadName, accountManagementLogout,
                    accountManagementName, accountManagementNickname, accountManagementPhone,
                    accountManagementReturn, head, headIcon, headLine, userData);
        }
        // getResourceName converts the failing id into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
