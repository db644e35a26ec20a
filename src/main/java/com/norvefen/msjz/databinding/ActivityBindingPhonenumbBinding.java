/*
 * Binds the layout with a phone number field, a code field, a get-code button, a bind button and a
 * return icon. A caller reaches its five typed fields through inflate or bind. bind checks the ids
 * one at a time, builds the binding only when all five are present, and otherwise throws a
 * NullPointerException naming the first id it did not find.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

/**
 * The root is a ConstraintLayout, and getRoot returns it with that type.
 */
public final class ActivityBindingPhonenumbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bindingPhoneBindingBtn;

  @NonNull
  public final EditText bindingPhoneCodeNumb;

  @NonNull
  public final Button bindingPhoneGetCode;

  @NonNull
  public final EditText bindingPhonePhoneNumb;

  @NonNull
  public final ImageView bindingPhoneReturn;

  /**
   * Private, so bind is the only way in. Two arguments are EditTexts, and passing them in swapped
   * order would bind the code field and the phone field to each other's names.
   */
  private ActivityBindingPhonenumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bindingPhoneBindingBtn, @NonNull EditText bindingPhoneCodeNumb,
      @NonNull Button bindingPhoneGetCode, @NonNull EditText bindingPhonePhoneNumb,
      @NonNull ImageView bindingPhoneReturn) {
    this.rootView = rootView;
    this.bindingPhoneBindingBtn = bindingPhoneBindingBtn;
    this.bindingPhoneCodeNumb = bindingPhoneCodeNumb;
    this.bindingPhoneGetCode = bindingPhoneGetCode;
    this.bindingPhonePhoneNumb = bindingPhonePhoneNumb;
    this.bindingPhoneReturn = bindingPhoneReturn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindingPhonenumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindingPhonenumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand when attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_binding_phonenumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingPhonenumbBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can report which of the five was missing.
    int id;
    missingId: {
      id = R.id.binding_phone_binding_btn;
      ImageButton bindingPhoneBindingBtn = rootView.findViewById(id);
      if (bindingPhoneBindingBtn == null) {
        break missingId;
      }

      id = R.id.binding_phone_code_numb;
      EditText bindingPhoneCodeNumb = rootView.findViewById(id);
      if (bindingPhoneCodeNumb == null) {
        break missingId;
      }

      id = R.id.binding_phone_get_code;
      Button bindingPhoneGetCode = rootView.findViewById(id);
      if (bindingPhoneGetCode == null) {
        break missingId;
      }

      id = R.id.binding_phone_phone_numb;
      EditText bindingPhonePhoneNumb = rootView.findViewById(id);
      if (bindingPhonePhoneNumb == null) {
        break missingId;
      }

      id = R.id.binding_phone_return;
      ImageView bindingPhoneReturn = rootView.findViewById(id);
      if (bindingPhoneReturn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // five lookups have passed.
      return new ActivityBindingPhonenumbBinding((ConstraintLayout) rootView,
          bindingPhoneBindingBtn, bindingPhoneCodeNumb, bindingPhoneGetCode, bindingPhonePhoneNumb,
          bindingPhoneReturn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the code field were absent, the message would end with that id's resource
    // name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
