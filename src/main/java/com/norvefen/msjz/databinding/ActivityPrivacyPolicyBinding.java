/*
 * Binds the privacy policy layout, R.layout.activity_privacy_policy, to two typed ImageView
 * references under a ConstraintLayout root. The inflate overloads build the tree and pass its root
 * to bind; bind finds both ids, or throws naming the first one that is missing, and then calls the
 * private constructor.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

/**
 * 该类自动生成，用于代替findViewById方法
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
    /**
     * 与xml文件对应的根布局的名称rootView
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 与xml文件一样的id名称
     */
    @NonNull
    public final ImageView privacyPolicyReturn;

    /**
     * Set only by the constructor, with a value bind has already checked for null.
     */
    @NonNull
    public final ImageView userAgreementHeadline;

    private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView privacyPolicyReturn,
                                         @NonNull ImageView userAgreementHeadline) {
        this.rootView = rootView;
        this.privacyPolicyReturn = privacyPolicyReturn;
        this.userAgreementHeadline = userAgreementHeadline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies LayoutParams here; the view is attached below and only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup so that, after a break out of this block, it names the
        // absent view; privacy_policy_return is checked first.
        missingId:
        {
            id = R.id.privacy_policy_return;
            ImageView privacyPolicyReturn = rootView.findViewById(id);
            if (privacyPolicyReturn == null) {
                break missingId;
            }

            id = R.id.user_agreement_headline;
            ImageView userAgreementHeadline = rootView.findViewById(id);
            if (userAgreementHeadline == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; any other root class
            // throws ClassCastException after both child lookups have succeeded.
            return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, privacyPolicyReturn,
                    userAgreementHeadline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
