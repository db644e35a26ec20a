/*
 * Wraps the user agreement layout, whose ConstraintLayout root holds two required ImageView
 * children, and gives typed access to both. inflate creates the layout and passes its root to
 * bind, which looks up both ids and either builds the binding or throws naming the missing id.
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

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userAgreementHeadline;

  @NonNull
  public final ImageView userAgreementReturn;

  /**
   * Private, so it is reached only from bind after both lookups have returned non-null views.
   */
  private ActivityUserAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userAgreementHeadline, @NonNull ImageView userAgreementReturn) {
    this.rootView = rootView;
    this.userAgreementHeadline = userAgreementHeadline;
    this.userAgreementReturn = userAgreementReturn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The headline is checked before the return image, so if both are missing, only
    // user_agreement_headline appears in the message.
    missingId: {
      id = R.id.user_agreement_headline;
      ImageView userAgreementHeadline = rootView.findViewById(id);
      if (userAgreementHeadline == null) {
        break missingId;
      }

      id = R.id.user_agreement_return;
      ImageView userAgreementReturn = rootView.findViewById(id);
      if (userAgreementReturn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both images
      // were found.
      return new ActivityUserAgreementBinding((ConstraintLayout) rootView, userAgreementHeadline,
          userAgreementReturn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
