/*
 * Binds a small layout holding yes and no buttons and a return icon under a RelativeLayout root.
 * inflate creates the view tree and then calls bind. bind looks up the three ids in order and
 * either builds the binding or throws a NullPointerException naming the first missing id.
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

public final class ActivityCloseAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeAccountNo;

  @NonNull
  public final ImageView closeAccountReturn;

  @NonNull
  public final Button closeAccountYes;

  /**
   * The two Button arguments come first and last, with the ImageView between them, so swapping the
   * yes and no buttons would still compile.
   */
  private ActivityCloseAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeAccountNo, @NonNull ImageView closeAccountReturn,
      @NonNull Button closeAccountYes) {
    this.rootView = rootView;
    this.closeAccountNo = closeAccountNo;
    this.closeAccountReturn = closeAccountReturn;
    this.closeAccountYes = closeAccountYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater here; it is added to parent afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order no, return, yes, so when several views are missing, the one named
   * in the exception is the earliest in that order.
   */
  @NonNull
  public static ActivityCloseAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_account_no;
      Button closeAccountNo = rootView.findViewById(id);
      if (closeAccountNo == null) {
        break missingId;
      }

      id = R.id.close_account_return;
      ImageView closeAccountReturn = rootView.findViewById(id);
      if (closeAccountReturn == null) {
        break missingId;
      }

      id = R.id.close_account_yes;
      Button closeAccountYes = rootView.findViewById(id);
      if (closeAccountYes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCloseAccountBinding((RelativeLayout) rootView, closeAccountNo,
          closeAccountReturn, closeAccountYes);
    }
    // E.g. "com.norvefen.msjz:id/close_account_yes" if that button is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
