/*
 * Gives typed access to the eighteen child views of the activity_index layout, rooted in a
 * RelativeLayout. Code either inflates the layout through one of the inflate overloads or hands an
 * already inflated tree to bind. bind resolves every id in a fixed alphabetical order and builds
 * the object only when all are present. Otherwise it throws a NullPointerException naming the
 * first id that was missing. The fields are public and final, so callers read them directly, and
 * getRoot gives the root for setContentView or for adding to a container.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class ActivityIndexBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountBookMenu;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final RelativeLayout indexAgreement;

  @NonNull
  public final LinearLayout indexFinancialSituation;

  @NonNull
  public final ImageView indexHead;

  @NonNull
  public final TextView indexHeadName;

  @NonNull
  public final TextView indexHeadNumb;

  @NonNull
  public final RelativeLayout indexIdea;

  @NonNull
  public final LinearLayout indexMenu;

  @NonNull
  public final TextView indexMoney;

  @NonNull
  public final TextView indexSr;

  @NonNull
  public final RelativeLayout indexUpdate;

  @NonNull
  public final TextView indexUpdateHint;

  @NonNull
  public final RelativeLayout indexUserAgreement;

  @NonNull
  public final Button indexUserManagement;

  @NonNull
  public final RelativeLayout indexWithMe;

  @NonNull
  public final TextView indexZc;

  @NonNull
  public final LinearLayout statisticsMenu;

  /**
   * Takes the views in the same order bind finds them. Each argument lands in a field by position,
   * not by type, so two neighbouring parameters of one type, such as indexHeadName and
   * indexHeadNumb, would compile if swapped.
   */
  private ActivityIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountBookMenu, @NonNull ImageButton button3,
      @NonNull RelativeLayout indexAgreement,
      @NonNull LinearLayout indexFinancialSituation, @NonNull ImageView indexHead,
      @NonNull TextView indexHeadName, @NonNull TextView indexHeadNumb,
      @NonNull RelativeLayout indexIdea, @NonNull LinearLayout indexMenu,
      @NonNull TextView indexMoney, @NonNull TextView indexSr, @NonNull RelativeLayout indexUpdate,
      @NonNull TextView indexUpdateHint, @NonNull RelativeLayout indexUserAgreement,
      @NonNull Button indexUserManagement, @NonNull RelativeLayout indexWithMe,
      @NonNull TextView indexZc, @NonNull LinearLayout statisticsMenu) {
    this.rootView = rootView;
    this.accountBookMenu = accountBookMenu;
    this.button3 = button3;
    this.indexAgreement = indexAgreement;
    this.indexFinancialSituation = indexFinancialSituation;
    this.indexHead = indexHead;
    this.indexHeadName = indexHeadName;
    this.indexHeadNumb = indexHeadNumb;
    this.indexIdea = indexIdea;
    this.indexMenu = indexMenu;
    this.indexMoney = indexMoney;
    this.indexSr = indexSr;
    this.indexUpdate = indexUpdate;
    this.indexUpdateHint = indexUpdateHint;
    this.indexUserAgreement = indexUserAgreement;
    this.indexUserManagement = indexUserManagement;
    this.indexWithMe = indexWithMe;
    this.indexZc = indexZc;
    this.statisticsMenu = statisticsMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters written on the root element have no container to
    // be turned into, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // with addView afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so after a break, id still holds the one that
      // failed. Lookups stop at the first null. For example, with index_head and index_zc both
      // absent, the message names index_head and index_zc is never checked.
      id = R.id.account_book_menu;
      LinearLayout accountBookMenu = rootView.findViewById(id);
      if (accountBookMenu == null) {
        break missingId;
      }

      // findViewById casts its result to the local's declared type, so a view with this id that is
      // not an ImageButton throws ClassCastException here rather than producing null.
      id = R.id.button3;
      ImageButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.index_agreement;
      RelativeLayout indexAgreement = rootView.findViewById(id);
      if (indexAgreement == null) {
        break missingId;
      }

      id = R.id.index_financial_situation;
      LinearLayout indexFinancialSituation = rootView.findViewById(id);
      if (indexFinancialSituation == null) {
        break missingId;
      }

      id = R.id.index_head;
      ImageView indexHead = rootView.findViewById(id);
      if (indexHead == null) {
        break missingId;
      }

      id = R.id.index_head_name;
      TextView indexHeadName = rootView.findViewById(id);
      if (indexHeadName == null) {
        break missingId;
      }

      id = R.id.index_head_numb;
      TextView indexHeadNumb = rootView.findViewById(id);
      if (indexHeadNumb == null) {
        break missingId;
      }

      id = R.id.index_idea;
      RelativeLayout indexIdea = rootView.findViewById(id);
      if (indexIdea == null) {
        break missingId;
      }

      id = R.id.index_menu;
      LinearLayout indexMenu = rootView.findViewById(id);
      if (indexMenu == null) {
        break missingId;
      }

      id = R.id.index_money;
      TextView indexMoney = rootView.findViewById(id);
      if (indexMoney == null) {
        break missingId;
      }

      id = R.id.index_sr;
      TextView indexSr = rootView.findViewById(id);
      if (indexSr == null) {
        break missingId;
      }

      id = R.id.index_update;
      RelativeLayout indexUpdate = rootView.findViewById(id);
      if (indexUpdate == null) {
        break missingId;
      }

      id = R.id.index_update_hint;
      TextView indexUpdateHint = rootView.findViewById(id);
      if (indexUpdateHint == null) {
        break missingId;
      }

      id = R.id.index_user_agreement;
      RelativeLayout indexUserAgreement = rootView.findViewById(id);
      if (indexUserAgreement == null) {
        break missingId;
      }

      // The same rule applies to Button: a view of another class under index_user_management fails
      // on assignment instead of being reported as missing.
      id = R.id.index_user_management;
      Button indexUserManagement = rootView.findViewById(id);
      if (indexUserManagement == null) {
        break missingId;
      }

      id = R.id.index_with_me;
      RelativeLayout indexWithMe = rootView.findViewById(id);
      if (indexWithMe == null) {
        break missingId;
      }

      id = R.id.index_zc;
      TextView indexZc = rootView.findViewById(id);
      if (indexZc == null) {
        break missingId;
      }

      id = R.id.statistics_menu;
      LinearLayout statisticsMenu = rootView.findViewById(id);
      if (statisticsMenu == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null. The argument order must match
      // the constructor's parameter list exactly.
      return new ActivityIndexBinding((RelativeLayout) rootView, accountBookMenu, button3,
          indexAgreement, indexFinancialSituation, indexHead, indexHeadName, indexHeadNumb,
          indexIdea, indexMenu, indexMoney, indexSr, indexUpdate, indexUpdateHint,
          indexUserAgreement, indexUserManagement, indexWithMe, indexZc, statisticsMenu);
    }
    // getResourceName gives the id's name in package:type/entry form. It throws
    // Resources.NotFoundException only if the id itself is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
