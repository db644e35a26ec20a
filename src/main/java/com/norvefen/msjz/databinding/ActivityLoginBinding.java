/*
 * Binds the activity_login layout, a ConstraintLayout, to eight typed child views: five TextViews
 * and three ImageViews. A caller obtains an instance either by inflating through inflate,
 * optionally attaching the result to a parent, or by passing an existing tree to bind. bind checks
 * each id in turn and fails fast with an exception naming the first absent view, so every public
 * field is non-null in any instance that exists. getRoot returns the layout's top view.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loginHe;

  @NonNull
  public final ImageView loginIcon;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView loginTourists;

  @NonNull
  public final ImageView loginWechatIcon;

  @NonNull
  public final ImageView loginWechatYuanjiaobg;

  @NonNull
  public final TextView loginYhxy;

  @NonNull
  public final TextView loginYszc;

  /**
   * Private, so construction goes through bind. The eight views must be passed in the order bind
   * collects them, because several neighbours share a type and a swap would still compile.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loginHe,
      @NonNull ImageView loginIcon, @NonNull TextView loginText, @NonNull TextView loginTourists,
      @NonNull ImageView loginWechatIcon, @NonNull ImageView loginWechatYuanjiaobg,
      @NonNull TextView loginYhxy, @NonNull TextView loginYszc) {
    this.rootView = rootView;
    this.loginHe = loginHe;
    this.loginIcon = loginIcon;
    this.loginText = loginText;
    this.loginTourists = loginTourists;
    this.loginWechatIcon = loginWechatIcon;
    this.loginWechatYuanjiaobg = loginWechatYuanjiaobg;
    this.loginYhxy = loginYhxy;
    this.loginYszc = loginYszc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent, as used when the whole layout becomes an
    // activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater returns the layout's own root.
    // Attaching, when asked for, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order by id and stop at the first null. So if login_text and
      // login_yszc were both absent, the exception would name login_text.
      id = R.id.login_he;
      TextView loginHe = rootView.findViewById(id);
      if (loginHe == null) {
        break missingId;
      }

      id = R.id.login_icon;
      ImageView loginIcon = rootView.findViewById(id);
      if (loginIcon == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.login_tourists;
      TextView loginTourists = rootView.findViewById(id);
      if (loginTourists == null) {
        break missingId;
      }

      id = R.id.login_wechat_icon;
      // A view found under this id that is not an ImageView throws ClassCastException on
      // assignment rather than counting as missing.
      ImageView loginWechatIcon = rootView.findViewById(id);
      if (loginWechatIcon == null) {
        break missingId;
      }

      id = R.id.login_wechat_yuanjiaobg;
      ImageView loginWechatYuanjiaobg = rootView.findViewById(id);
      if (loginWechatYuanjiaobg == null) {
        break missingId;
      }

      id = R.id.login_yhxy;
      TextView loginYhxy = rootView.findViewById(id);
      if (loginYhxy == null) {
        break missingId;
      }

      id = R.id.login_yszc;
      TextView loginYszc = rootView.findViewById(id);
      if (loginYszc == null) {
        break missingId;
      }

      // Only reached when all eight views were found. The cast to ConstraintLayout throws if bind
      // was handed a root of another class.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginHe, loginIcon, loginText,
          loginTourists, loginWechatIcon, loginWechatYuanjiaobg, loginYhxy, loginYszc);
    }
    // The int id is converted to its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
