/*
 * Binds the activity_in_regard_to layout to three typed fields: one TextView and two ImageViews.
 * Callers inflate the layout or pass an existing root to bind. bind finds each child by id and
 * either returns the filled object or throws on the first absent view. getRoot returns the
 * ConstraintLayout holding them all.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class ActivityInRegardToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView inRegardToDetail;

  @NonNull
  public final ImageView inRegardToIcon;

  @NonNull
  public final ImageView inRegardToReturn;

  /**
   * Only bind calls this, after it has checked each view, so the public fields are never null once
   * an instance exists.
   */
  private ActivityInRegardToBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inRegardToDetail, @NonNull ImageView inRegardToIcon,
      @NonNull ImageView inRegardToReturn) {
    this.rootView = rootView;
    this.inRegardToDetail = inRegardToDetail;
    this.inRegardToIcon = inRegardToIcon;
    this.inRegardToReturn = inRegardToReturn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInRegardToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInRegardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. The root is added to it
    // below only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_in_regard_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInRegardToBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. If both the icon and the return view were absent, only
      // in_regard_to_icon would be reported.
      id = R.id.in_regard_to_detail;
      TextView inRegardToDetail = rootView.findViewById(id);
      if (inRegardToDetail == null) {
        break missingId;
      }

      id = R.id.in_regard_to_icon;
      ImageView inRegardToIcon = rootView.findViewById(id);
      if (inRegardToIcon == null) {
        break missingId;
      }

      id = R.id.in_regard_to_return;
      ImageView inRegardToReturn = rootView.findViewById(id);
      if (inRegardToReturn == null) {
        break missingId;
      }

      // The cast runs after every child is found, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once all three ids exist.
      return new ActivityInRegardToBinding((ConstraintLayout) rootView, inRegardToDetail,
          inRegardToIcon, inRegardToReturn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
