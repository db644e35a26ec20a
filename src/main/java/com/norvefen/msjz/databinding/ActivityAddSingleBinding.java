/*
 * Wraps the inflated add-single layout so callers get every required child view as a typed,
 * non-null field instead of calling findViewById repeatedly. A caller either calls inflate, which
 * inflates the layout and then hands the new root to bind, or calls bind directly on a root it
 * already has. bind looks up each id in a fixed order and stops at the first one it cannot find,
 * reporting that id in a NullPointerException. When every lookup succeeds, the private constructor
 * stores the views, and getRoot returns the LinearLayout they all hang from.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field has passed a
 * null check and none needs testing again before use.
 */
public final class ActivityAddSingleBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to LinearLayout. It stays private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sixteen sibling LinearLayout fields, addSingle0 through addSingle15, each come from its own
   * id. Nothing here ties them together except the shared name prefix.
   */
  @NonNull
  public final LinearLayout addSingle0;

  @NonNull
  public final LinearLayout addSingle1;

  @NonNull
  public final LinearLayout addSingle10;

  @NonNull
  public final LinearLayout addSingle11;

  @NonNull
  public final LinearLayout addSingle12;

  @NonNull
  public final LinearLayout addSingle13;

  @NonNull
  public final LinearLayout addSingle14;

  @NonNull
  public final LinearLayout addSingle15;

  @NonNull
  public final LinearLayout addSingle2;

  @NonNull
  public final LinearLayout addSingle3;

  @NonNull
  public final LinearLayout addSingle4;

  @NonNull
  public final LinearLayout addSingle5;

  @NonNull
  public final LinearLayout addSingle6;

  @NonNull
  public final LinearLayout addSingle7;

  @NonNull
  public final LinearLayout addSingle8;

  @NonNull
  public final LinearLayout addSingle9;

  @NonNull
  public final TextView addSingleExp;

  @NonNull
  public final ImageView addSingleExpIcon;

  @NonNull
  public final TextView addSingleInc;

  @NonNull
  public final ImageView addSingleIncIcon;

  /**
   * Declared as plain View, so any widget type carrying this id passes the lookup; only View
   * methods are available without a cast.
   */
  @NonNull
  public final View addSingleLine;

  @NonNull
  public final EditText addSingleMoney;

  @NonNull
  public final ImageButton addSinglePictureBtn;

  @NonNull
  public final ImageView addSinglePictureIcon;

  @NonNull
  public final ImageView addSinglePictureImage;

  @NonNull
  public final TextView addSinglePictureText;

  @NonNull
  public final ImageView addSingleRemarkIcon;

  @NonNull
  public final EditText addSingleRemarkText;

  @NonNull
  public final ImageView addSingleReturn;

  @NonNull
  public final Button addSingleSaveBtn;

  @NonNull
  public final ImageView addSingleSiteBtn;

  @NonNull
  public final ImageView addSingleSiteIcon;

  @NonNull
  public final EditText addSingleSiteText;

  /**
   * Eight LinearLayout fields, addSingleSr0 through addSingleSr7, are looked up from ids
   * add_single_sr_0 to add_single_sr_7.
   */
  @NonNull
  public final LinearLayout addSingleSr0;

  @NonNull
  public final LinearLayout addSingleSr1;

  @NonNull
  public final LinearLayout addSingleSr2;

  @NonNull
  public final LinearLayout addSingleSr3;

  @NonNull
  public final LinearLayout addSingleSr4;

  @NonNull
  public final LinearLayout addSingleSr5;

  @NonNull
  public final LinearLayout addSingleSr6;

  @NonNull
  public final LinearLayout addSingleSr7;

  /**
   * One of two LinearLayout fields whose names end in TypeList; the other is addSingleZcTypeList
   * at the end of the field list.
   */
  @NonNull
  public final LinearLayout addSingleSrTypeList;

  @NonNull
  public final ImageView addSingleTimeIcon;

  @NonNull
  public final TextView addSingleTimeText;

  @NonNull
  public final TextView addSingleType;

  @NonNull
  public final ImageView addSingleTypeIcon;

  @NonNull
  public final LinearLayout addSingleZcTypeList;

  /**
   * Takes its arguments by position, and many of them share a type: 26 LinearLayouts, several
   * ImageViews and EditTexts. Swapping two same-typed arguments here or at the call in bind would
   * still compile but would bind the wrong views to the fields, so keep both lists in the same
   * order.
   */
  private ActivityAddSingleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addSingle0,
      @NonNull LinearLayout addSingle1, @NonNull LinearLayout addSingle10,
      @NonNull LinearLayout addSingle11, @NonNull LinearLayout addSingle12,
      @NonNull LinearLayout addSingle13, @NonNull LinearLayout addSingle14,
      @NonNull LinearLayout addSingle15, @NonNull LinearLayout addSingle2,
      @NonNull LinearLayout addSingle3, @NonNull LinearLayout addSingle4,
      @NonNull LinearLayout addSingle5, @NonNull LinearLayout addSingle6,
      @NonNull LinearLayout addSingle7, @NonNull LinearLayout addSingle8,
      @NonNull LinearLayout addSingle9, @NonNull TextView addSingleExp,
      @NonNull ImageView addSingleExpIcon, @NonNull TextView addSingleInc,
      @NonNull ImageView addSingleIncIcon, @NonNull View addSingleLine,
      @NonNull EditText addSingleMoney, @NonNull ImageButton addSinglePictureBtn,
      @NonNull ImageView addSinglePictureIcon, @NonNull ImageView addSinglePictureImage,
      @NonNull TextView addSinglePictureText, @NonNull ImageView addSingleRemarkIcon,
      @NonNull EditText addSingleRemarkText, @NonNull ImageView addSingleReturn,
      @NonNull Button addSingleSaveBtn, @NonNull ImageView addSingleSiteBtn,
      @NonNull ImageView addSingleSiteIcon, @NonNull EditText addSingleSiteText,
      @NonNull LinearLayout addSingleSr0, @NonNull LinearLayout addSingleSr1,
      @NonNull LinearLayout addSingleSr2, @NonNull LinearLayout addSingleSr3,
      @NonNull LinearLayout addSingleSr4, @NonNull LinearLayout addSingleSr5,
      @NonNull LinearLayout addSingleSr6, @NonNull LinearLayout addSingleSr7,
      @NonNull LinearLayout addSingleSrTypeList, @NonNull ImageView addSingleTimeIcon,
      @NonNull TextView addSingleTimeText, @NonNull TextView addSingleType,
      @NonNull ImageView addSingleTypeIcon, @NonNull LinearLayout addSingleZcTypeList) {
    // Plain field assignments; the non-null guarantee comes from the checks in bind, not from
    // anything done here.
    this.rootView = rootView;
    this.addSingle0 = addSingle0;
    this.addSingle1 = addSingle1;
    this.addSingle10 = addSingle10;
    this.addSingle11 = addSingle11;
    this.addSingle12 = addSingle12;
    this.addSingle13 = addSingle13;
    this.addSingle14 = addSingle14;
    this.addSingle15 = addSingle15;
    this.addSingle2 = addSingle2;
    this.addSingle3 = addSingle3;
    this.addSingle4 = addSingle4;
    this.addSingle5 = addSingle5;
    this.addSingle6 = addSingle6;
    this.addSingle7 = addSingle7;
    this.addSingle8 = addSingle8;
    this.addSingle9 = addSingle9;
    this.addSingleExp = addSingleExp;
    this.addSingleExpIcon = addSingleExpIcon;
    this.addSingleInc = addSingleInc;
    this.addSingleIncIcon = addSingleIncIcon;
    this.addSingleLine = addSingleLine;
    this.addSingleMoney = addSingleMoney;
    this.addSinglePictureBtn = addSinglePictureBtn;
    this.addSinglePictureIcon = addSinglePictureIcon;
    this.addSinglePictureImage = addSinglePictureImage;
    this.addSinglePictureText = addSinglePictureText;
    this.addSingleRemarkIcon = addSingleRemarkIcon;
    this.addSingleRemarkText = addSingleRemarkText;
    this.addSingleReturn = addSingleReturn;
    this.addSingleSaveBtn = addSingleSaveBtn;
    this.addSingleSiteBtn = addSingleSiteBtn;
    this.addSingleSiteIcon = addSingleSiteIcon;
    this.addSingleSiteText = addSingleSiteText;
    this.addSingleSr0 = addSingleSr0;
    this.addSingleSr1 = addSingleSr1;
    this.addSingleSr2 = addSingleSr2;
    this.addSingleSr3 = addSingleSr3;
    this.addSingleSr4 = addSingleSr4;
    this.addSingleSr5 = addSingleSr5;
    this.addSingleSr6 = addSingleSr6;
    this.addSingleSr7 = addSingleSr7;
    this.addSingleSrTypeList = addSingleSrTypeList;
    this.addSingleTimeIcon = addSingleTimeIcon;
    this.addSingleTimeText = addSingleTimeText;
    this.addSingleType = addSingleType;
    this.addSingleTypeIcon = addSingleTypeIcon;
    this.addSingleZcTypeList = addSingleZcTypeList;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers can use layout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the inflated root gets no layout params
    // from a container and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from that parent without adding it. Attaching is left to the next step so that bind
    // always receives the inflated layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_add_single, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run only after inflation and any attaching are done, so a failure in bind
    // happens after the view may already have been added to the parent.
    return bind(root);
  }

  /**
   * Checks each required id in order and returns a binding only if all are found. findViewById
   * also searches inside rootView's children, so the views may sit at any depth under it. A view
   * found under an id but of a different class fails with ClassCastException when it is assigned
   * to its typed local, not with the NullPointerException below.
   */
  @NonNull
  public static ActivityAddSingleBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup now being made, so when control leaves the block early it
    // names the view that was missing.
    int id;
    // Any break jumps straight past the return to the error path below the block; the return only
    // runs if all 48 lookups succeed.
    missingId: {
      // Each step sets id before the lookup, never after, so the error message matches the failed
      // lookup.
      id = R.id.add_single_0;
      LinearLayout addSingle0 = rootView.findViewById(id);
      if (addSingle0 == null) {
        break missingId;
      }

      id = R.id.add_single_1;
      LinearLayout addSingle1 = rootView.findViewById(id);
      if (addSingle1 == null) {
        break missingId;
      }

      // Ids are checked in name order, so add_single_10 comes before add_single_2. If both were
      // missing, the exception would name add_single_10, because that check runs first and breaks
      // out.
      id = R.id.add_single_10;
      LinearLayout addSingle10 = rootView.findViewById(id);
      if (addSingle10 == null) {
        break missingId;
      }

      id = R.id.add_single_11;
      LinearLayout addSingle11 = rootView.findViewById(id);
      if (addSingle11 == null) {
        break missingId;
      }

      id = R.id.add_single_12;
      LinearLayout addSingle12 = rootView.findViewById(id);
      if (addSingle12 == null) {
        break missingId;
      }

      id = R.id.add_single_13;
      LinearLayout addSingle13 = rootView.findViewById(id);
      if (addSingle13 == null) {
        break missingId;
      }

      id = R.id.add_single_14;
      LinearLayout addSingle14 = rootView.findViewById(id);
      if (addSingle14 == null) {
        break missingId;
      }

      id = R.id.add_single_15;
      LinearLayout addSingle15 = rootView.findViewById(id);
      if (addSingle15 == null) {
        break missingId;
      }

      id = R.id.add_single_2;
      LinearLayout addSingle2 = rootView.findViewById(id);
      if (addSingle2 == null) {
        break missingId;
      }

      id = R.id.add_single_3;
      LinearLayout addSingle3 = rootView.findViewById(id);
      if (addSingle3 == null) {
        break missingId;
      }

      id = R.id.add_single_4;
      LinearLayout addSingle4 = rootView.findViewById(id);
      if (addSingle4 == null) {
        break missingId;
      }

      id = R.id.add_single_5;
      LinearLayout addSingle5 = rootView.findViewById(id);
      if (addSingle5 == null) {
        break missingId;
      }

      id = R.id.add_single_6;
      LinearLayout addSingle6 = rootView.findViewById(id);
      if (addSingle6 == null) {
        break missingId;
      }

      id = R.id.add_single_7;
      LinearLayout addSingle7 = rootView.findViewById(id);
      if (addSingle7 == null) {
        break missingId;
      }

      id = R.id.add_single_8;
      LinearLayout addSingle8 = rootView.findViewById(id);
      if (addSingle8 == null) {
        break missingId;
      }

      id = R.id.add_single_9;
      LinearLayout addSingle9 = rootView.findViewById(id);
      if (addSingle9 == null) {
        break missingId;
      }

      // The remaining lookups follow the same pattern: assign id, look up, break on null.
      id = R.id.add_single_exp;
      TextView addSingleExp = rootView.findViewById(id);
      if (addSingleExp == null) {
        break missingId;
      }

      id = R.id.add_single_exp_icon;
      ImageView addSingleExpIcon = rootView.findViewById(id);
      if (addSingleExpIcon == null) {
        break missingId;
      }

      id = R.id.add_single_inc;
      TextView addSingleInc = rootView.findViewById(id);
      if (addSingleInc == null) {
        break missingId;
      }

      id = R.id.add_single_inc_icon;
      ImageView addSingleIncIcon = rootView.findViewById(id);
      if (addSingleIncIcon == null) {
        break missingId;
      }

      // The local type View accepts a widget of any class with this id.
      id = R.id.add_single_line;
      View addSingleLine = rootView.findViewById(id);
      if (addSingleLine == null) {
        break missingId;
      }

      id = R.id.add_single_money;
      EditText addSingleMoney = rootView.findViewById(id);
      if (addSingleMoney == null) {
        break missingId;
      }

      id = R.id.add_single_picture_btn;
      ImageButton addSinglePictureBtn = rootView.findViewById(id);
      if (addSinglePictureBtn == null) {
        break missingId;
      }

      id = R.id.add_single_picture_icon;
      ImageView addSinglePictureIcon = rootView.findViewById(id);
      if (addSinglePictureIcon == null) {
        break missingId;
      }

      id = R.id.add_single_picture_image;
      ImageView addSinglePictureImage = rootView.findViewById(id);
      if (addSinglePictureImage == null) {
        break missingId;
      }

      id = R.id.add_single_picture_text;
      TextView addSinglePictureText = rootView.findViewById(id);
      if (addSinglePictureText == null) {
        break missingId;
      }

      id = R.id.add_single_remark_icon;
      ImageView addSingleRemarkIcon = rootView.findViewById(id);
      if (addSingleRemarkIcon == null) {
        break missingId;
      }

      id = R.id.add_single_remark_text;
      EditText addSingleRemarkText = rootView.findViewById(id);
      if (addSingleRemarkText == null) {
        break missingId;
      }

      id = R.id.add_single_return;
      ImageView addSingleReturn = rootView.findViewById(id);
      if (addSingleReturn == null) {
        break missingId;
      }

      id = R.id.add_single_save_btn;
      Button addSingleSaveBtn = rootView.findViewById(id);
      if (addSingleSaveBtn == null) {
        break missingId;
      }

      id = R.id.add_single_site_btn;
      ImageView addSingleSiteBtn = rootView.findViewById(id);
      if (addSingleSiteBtn == null) {
        break missingId;
      }

      id = R.id.add_single_site_icon;
      ImageView addSingleSiteIcon = rootView.findViewById(id);
      if (addSingleSiteIcon == null) {
        break missingId;
      }

      id = R.id.add_single_site_text;
      EditText addSingleSiteText = rootView.findViewById(id);
      if (addSingleSiteText == null) {
        break missingId;
      }

      id = R.id.add_single_sr_0;
      LinearLayout addSingleSr0 = rootView.findViewById(id);
      if (addSingleSr0 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_1;
      LinearLayout addSingleSr1 = rootView.findViewById(id);
      if (addSingleSr1 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_2;
      LinearLayout addSingleSr2 = rootView.findViewById(id);
      if (addSingleSr2 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_3;
      LinearLayout addSingleSr3 = rootView.findViewById(id);
      if (addSingleSr3 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_4;
      LinearLayout addSingleSr4 = rootView.findViewById(id);
      if (addSingleSr4 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_5;
      LinearLayout addSingleSr5 = rootView.findViewById(id);
      if (addSingleSr5 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_6;
      LinearLayout addSingleSr6 = rootView.findViewById(id);
      if (addSingleSr6 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_7;
      LinearLayout addSingleSr7 = rootView.findViewById(id);
      if (addSingleSr7 == null) {
        break missingId;
      }

      id = R.id.add_single_sr_type_list;
      LinearLayout addSingleSrTypeList = rootView.findViewById(id);
      if (addSingleSrTypeList == null) {
        break missingId;
      }

      id = R.id.add_single_time_icon;
      ImageView addSingleTimeIcon = rootView.findViewById(id);
      if (addSingleTimeIcon == null) {
        break missingId;
      }

      id = R.id.add_single_time_text;
      TextView addSingleTimeText = rootView.findViewById(id);
      if (addSingleTimeText == null) {
        break missingId;
      }

      id = R.id.add_single_type;
      TextView addSingleType = rootView.findViewById(id);
      if (addSingleType == null) {
        break missingId;
      }

      id = R.id.add_single_type_icon;
      ImageView addSingleTypeIcon = rootView.findViewById(id);
      if (addSingleTypeIcon == null) {
        break missingId;
      }

      id = R.id.add_single_zc_type_list;
      LinearLayout addSingleZcTypeList = rootView.findViewById(id);
      if (addSingleZcTypeList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout, even when
      // every child id was found.
      return new ActivityAddSingleBinding((LinearLayout) rootView, addSingle0, addSingle1,
          addSingle10, addSingle11, addSingle12, addSingle13, addSingle14, addSingle15, addSingle2,
          addSingle3, addSingle4, addSingle5, addSingle6, addSingle7, addSingle8, addSingle9,
          addSingleExp, addSingleExpIcon, addSingleInc, addSingleIncIcon, addSingleLine,
          addSingleMoney, addSinglePictureBtn, addSinglePictureIcon, addSinglePictureImage,
          addSinglePictureText, addSingleRemarkIcon, addSingleRemarkText, addSingleReturn,
          addSingleSaveBtn, addSingleSiteBtn, addSingleSiteIcon, addSingleSiteText, addSingleSr0,
          addSingleSr1, addSingleSr2, addSingleSr3, addSingleSr4, addSingleSr5, addSingleSr6,
          addSingleSr7, addSingleSrTypeList, addSingleTimeIcon, addSingleTimeText, addSingleType,
          addSingleTypeIcon, addSingleZcTypeList);
    }
    // The local String shares its name with the label, but labels live in a separate namespace, so
    // this compiles and refers to the string. getResourceName yields "package:type/entry", e.g.
    // "com.norvefen.msjz:id/add_single_money".
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means one lookup returned null. The message carries the resource name of that
    // id, so only the first missing view is reported, never the full set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
