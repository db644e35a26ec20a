/*
 * Gives typed access to the daily bills layout: a RelativeLayout root with date, week and
 * incomeAndExpenses text views plus a ListView. inflate builds the layout and passes the root to
 * bind, and bind also accepts a root inflated elsewhere. bind looks up the four ids in a fixed
 * order and returns a binding only when all of them exist; otherwise it throws with the name of
 * the first missing id.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvefen.msjz.R;

public final class DailybillsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dailybillsDate;

  @NonNull
  public final TextView dailybillsIncomeAndExpenses;

  /**
   * The binding gives the ListView no adapter, so it shows no rows until a caller sets one.
   */
  @NonNull
  public final ListView dailybillsListView;

  @NonNull
  public final TextView dailybillsWeek;

  private DailybillsBinding(@NonNull RelativeLayout rootView, @NonNull TextView dailybillsDate,
      @NonNull TextView dailybillsIncomeAndExpenses, @NonNull ListView dailybillsListView,
      @NonNull TextView dailybillsWeek) {
    this.rootView = rootView;
    this.dailybillsDate = dailybillsDate;
    this.dailybillsIncomeAndExpenses = dailybillsIncomeAndExpenses;
    this.dailybillsListView = dailybillsListView;
    this.dailybillsWeek = dailybillsWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailybillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailybillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams suited to parent without
    // adding it yet; adding happens on the next line only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dailybills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailybillsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order date, incomeAndExpenses, ListView, week, and the first missing
    // one ends the lookups. The resource names keep mixed case, as in dailybills_ListView, and
    // must match the layout ids exactly.
    missingId: {
      id = R.id.dailybills_date;
      TextView dailybillsDate = rootView.findViewById(id);
      if (dailybillsDate == null) {
        break missingId;
      }

      id = R.id.dailybills_incomeAndExpenses;
      TextView dailybillsIncomeAndExpenses = rootView.findViewById(id);
      if (dailybillsIncomeAndExpenses == null) {
        break missingId;
      }

      id = R.id.dailybills_ListView;
      ListView dailybillsListView = rootView.findViewById(id);
      if (dailybillsListView == null) {
        break missingId;
      }

      id = R.id.dailybills_week;
      TextView dailybillsWeek = rootView.findViewById(id);
      if (dailybillsWeek == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four views are found, so a root of
      // another class throws ClassCastException here rather than the missing-view error.
      return new DailybillsBinding((RelativeLayout) rootView, dailybillsDate,
          dailybillsIncomeAndExpenses, dailybillsListView, dailybillsWeek);
    }
    // getResourceName gives the full name, ending for example in id/dailybills_week, so the
    // exception message shows which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
