/*
 * Gives typed access to the fifteen child views of the activity_monthly_detail layout, whose root
 * is a LinearLayout. Twelve are TextViews, two are ImageViews and one is a ListView. Both inflate
 * overloads create the view tree and pass it to bind, which resolves every id in alphabetical
 * order and builds the object only if all fifteen are present. On the first absent id it throws a
 * NullPointerException carrying that id's resource name. Callers then read the public final fields
 * directly and use getRoot for the top-level view.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class ActivityMonthlyDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, whose type is narrowed to LinearLayout so callers can
   * use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthlyDetailByByjy;

  @NonNull
  public final TextView monthlyDetailBySg;

  @NonNull
  public final TextView monthlyDetailBySr;

  @NonNull
  public final TextView monthlyDetailByZc;

  @NonNull
  public final TextView monthlyDetailJv;

  @NonNull
  public final ListView monthlyDetailList;

  @NonNull
  public final TextView monthlyDetailMaxClassify;

  @NonNull
  public final ImageView monthlyDetailMaxClassifyIcon;

  @NonNull
  public final TextView monthlyDetailMaxType;

  @NonNull
  public final TextView monthlyDetailMaxTypeDetail;

  @NonNull
  public final TextView monthlyDetailMaxTypeZc;

  @NonNull
  public final TextView monthlyDetailMonth;

  @NonNull
  public final ImageView monthlyDetailReturn;

  @NonNull
  public final TextView monthlyDetailSr;

  @NonNull
  public final TextView monthlyDetailZc;

  /**
   * Reached only through bind. Most of the fifteen parameters are TextViews, so a wrong argument
   * order would compile and quietly wire one field to another view.
   */
  private ActivityMonthlyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView monthlyDetailByByjy, @NonNull TextView monthlyDetailBySg,
      @NonNull TextView monthlyDetailBySr, @NonNull TextView monthlyDetailByZc,
      @NonNull TextView monthlyDetailJv, @NonNull ListView monthlyDetailList,
      @NonNull TextView monthlyDetailMaxClassify, @NonNull ImageView monthlyDetailMaxClassifyIcon,
      @NonNull TextView monthlyDetailMaxType, @NonNull TextView monthlyDetailMaxTypeDetail,
      @NonNull TextView monthlyDetailMaxTypeZc, @NonNull TextView monthlyDetailMonth,
      @NonNull ImageView monthlyDetailReturn, @NonNull TextView monthlyDetailSr,
      @NonNull TextView monthlyDetailZc) {
    this.rootView = rootView;
    this.monthlyDetailByByjy = monthlyDetailByByjy;
    this.monthlyDetailBySg = monthlyDetailBySg;
    this.monthlyDetailBySr = monthlyDetailBySr;
    this.monthlyDetailByZc = monthlyDetailByZc;
    this.monthlyDetailJv = monthlyDetailJv;
    this.monthlyDetailList = monthlyDetailList;
    this.monthlyDetailMaxClassify = monthlyDetailMaxClassify;
    this.monthlyDetailMaxClassifyIcon = monthlyDetailMaxClassifyIcon;
    this.monthlyDetailMaxType = monthlyDetailMaxType;
    this.monthlyDetailMaxTypeDetail = monthlyDetailMaxTypeDetail;
    this.monthlyDetailMaxTypeZc = monthlyDetailMaxTypeZc;
    this.monthlyDetailMonth = monthlyDetailMonth;
    this.monthlyDetailReturn = monthlyDetailReturn;
    this.monthlyDetailSr = monthlyDetailSr;
    this.monthlyDetailZc = monthlyDetailZc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthlyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a root that is not attached anywhere and whose XML
    // layout parameters have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthlyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching is done with addView only when
    // attachToParent is true, and a null parent in that case fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_monthly_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthlyDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each step stores the id before searching, so when a break leaves the block, id names the
      // view that was not found. Lookups stop at the first null. For example, with
      // monthly_detail_jv and monthly_detail_zc both absent, only monthly_detail_jv is reported.
      id = R.id.monthly_detail_by_byjy;
      TextView monthlyDetailByByjy = rootView.findViewById(id);
      if (monthlyDetailByByjy == null) {
        break missingId;
      }

      id = R.id.monthly_detail_by_sg;
      TextView monthlyDetailBySg = rootView.findViewById(id);
      if (monthlyDetailBySg == null) {
        break missingId;
      }

      id = R.id.monthly_detail_by_sr;
      TextView monthlyDetailBySr = rootView.findViewById(id);
      if (monthlyDetailBySr == null) {
        break missingId;
      }

      id = R.id.monthly_detail_by_zc;
      TextView monthlyDetailByZc = rootView.findViewById(id);
      if (monthlyDetailByZc == null) {
        break missingId;
      }

      id = R.id.monthly_detail_jv;
      TextView monthlyDetailJv = rootView.findViewById(id);
      if (monthlyDetailJv == null) {
        break missingId;
      }

      id = R.id.monthly_detail_list;
      // A view under this id that is not a ListView throws ClassCastException on assignment rather
      // than being treated as missing.
      ListView monthlyDetailList = rootView.findViewById(id);
      if (monthlyDetailList == null) {
        break missingId;
      }

      id = R.id.monthly_detail_max_classify;
      TextView monthlyDetailMaxClassify = rootView.findViewById(id);
      if (monthlyDetailMaxClassify == null) {
        break missingId;
      }

      id = R.id.monthly_detail_max_classify_icon;
      // The same type rule holds here: the view under monthly_detail_max_classify_icon must be an
      // ImageView.
      ImageView monthlyDetailMaxClassifyIcon = rootView.findViewById(id);
      if (monthlyDetailMaxClassifyIcon == null) {
        break missingId;
      }

      id = R.id.monthly_detail_max_type;
      TextView monthlyDetailMaxType = rootView.findViewById(id);
      if (monthlyDetailMaxType == null) {
        break missingId;
      }

      id = R.id.monthly_detail_max_type_detail;
      TextView monthlyDetailMaxTypeDetail = rootView.findViewById(id);
      if (monthlyDetailMaxTypeDetail == null) {
        break missingId;
      }

      id = R.id.monthly_detail_max_type_zc;
      TextView monthlyDetailMaxTypeZc = rootView.findViewById(id);
      if (monthlyDetailMaxTypeZc == null) {
        break missingId;
      }

      id = R.id.monthly_detail_month;
      TextView monthlyDetailMonth = rootView.findViewById(id);
      if (monthlyDetailMonth == null) {
        break missingId;
      }

      id = R.id.monthly_detail_return;
      ImageView monthlyDetailReturn = rootView.findViewById(id);
      if (monthlyDetailReturn == null) {
        break missingId;
      }

      id = R.id.monthly_detail_sr;
      TextView monthlyDetailSr = rootView.findViewById(id);
      if (monthlyDetailSr == null) {
        break missingId;
      }

      id = R.id.monthly_detail_zc;
      TextView monthlyDetailZc = rootView.findViewById(id);
      if (monthlyDetailZc == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast to LinearLayout throws ClassCastException
      // if bind was given a root of another class.
      return new ActivityMonthlyDetailBinding((LinearLayout) rootView, monthlyDetailByByjy,
          monthlyDetailBySg, monthlyDetailBySr, monthlyDetailByZc, monthlyDetailJv,
          monthlyDetailList, monthlyDetailMaxClassify, monthlyDetailMaxClassifyIcon,
          monthlyDetailMaxType, monthlyDetailMaxTypeDetail, monthlyDetailMaxTypeZc,
          monthlyDetailMonth, monthlyDetailReturn, monthlyDetailSr, monthlyDetailZc);
    }
    // The message carries the full resource name of the one id that failed, in package:type/entry
    // form, so the missing view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
