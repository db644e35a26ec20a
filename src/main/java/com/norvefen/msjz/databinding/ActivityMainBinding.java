/*
 * Binds the activity_main layout, rooted in a RelativeLayout, to two ImageViews and a Button.
 * inflate creates the view tree and passes it to bind. bind looks up the three ids and either
 * returns the filled object or throws naming the first one missing.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView kpBg;

  @NonNull
  public final ImageView kpPinpai;

  @NonNull
  public final Button mainSkip;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView kpBg,
      @NonNull ImageView kpPinpai, @NonNull Button mainSkip) {
    this.rootView = rootView;
    this.kpBg = kpBg;
    this.kpPinpai = kpPinpai;
    this.mainSkip = mainSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned. It is added to parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null. If kp_bg were missing, kp_pinpai and main_skip would not
      // be checked at all.
      id = R.id.kp_bg;
      ImageView kpBg = rootView.findViewById(id);
      if (kpBg == null) {
        break missingId;
      }

      id = R.id.kp_pinpai;
      ImageView kpPinpai = rootView.findViewById(id);
      if (kpPinpai == null) {
        break missingId;
      }

      id = R.id.main_skip;
      Button mainSkip = rootView.findViewById(id);
      if (mainSkip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, kpBg, kpPinpai, mainSkip);
    }
    // The failed id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
