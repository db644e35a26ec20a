/*
 * Holds typed references to the views of the statistics layout, so callers reach them without
 * doing their own lookups. Both inflate overloads create the layout and hand the new root to bind.
 * bind can also be called directly on a root that was inflated elsewhere. bind looks up every
 * required id under the root in a fixed order and passes the views it finds to the private
 * constructor, which stores them in final fields. If any id is absent, bind throws instead of
 * returning a partly filled object, and the only other state kept is the root that getRoot
 * returns.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.norvefen.msjz.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Once construction
 * succeeds, every public field is final and non-null, so callers need no null checks before using
 * a view.
 */
public final class ActivityStatisticsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, where it is typed as RelativeLayout, so bind
   * accepts only a root of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountBookByByjy;

  @NonNull
  public final TextView accountBookBySg;

  @NonNull
  public final TextView accountBookBySr;

  @NonNull
  public final TextView accountBookByZc;

  /**
   * One of three LinearLayout fields whose names end in Menu, along with indexMenu and
   * statisticsMenu; the binding only stores them and attaches no listeners.
   */
  @NonNull
  public final LinearLayout accountBookMenu;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final LinearLayout indexMenu;

  /**
   * statistics1 to statistics12 form twelve groups, each made of a LinearLayout container, a
   * Button and a PieChart, with fields named statisticsN, statisticsNBtn and statisticsNPie.
   */
  @NonNull
  public final LinearLayout statistics1;

  /**
   * Comes right after statistics1 because names are sorted by character, so 10, 11 and 12 sort
   * before 2; the constructor parameters and the lookups in bind use this same order.
   */
  @NonNull
  public final LinearLayout statistics10;

  @NonNull
  public final Button statistics10Btn;

  /**
   * PieChart is the MPAndroidChart view; the binding only holds the reference and leaves data,
   * styling and refresh of every chart to callers.
   */
  @NonNull
  public final PieChart statistics10Pie;

  @NonNull
  public final LinearLayout statistics11;

  @NonNull
  public final Button statistics11Btn;

  @NonNull
  public final PieChart statistics11Pie;

  @NonNull
  public final LinearLayout statistics12;

  @NonNull
  public final Button statistics12Btn;

  @NonNull
  public final PieChart statistics12Pie;

  /**
   * Sits after the whole statistics12 group rather than beside statistics1, because statistics1Btn
   * sorts after statistics12Pie in character order.
   */
  @NonNull
  public final Button statistics1Btn;

  @NonNull
  public final PieChart statistics1Pie;

  @NonNull
  public final LinearLayout statistics2;

  @NonNull
  public final Button statistics2Btn;

  @NonNull
  public final PieChart statistics2Pie;

  @NonNull
  public final LinearLayout statistics3;

  @NonNull
  public final Button statistics3Btn;

  @NonNull
  public final PieChart statistics3Pie;

  @NonNull
  public final LinearLayout statistics4;

  @NonNull
  public final Button statistics4Btn;

  @NonNull
  public final PieChart statistics4Pie;

  @NonNull
  public final LinearLayout statistics5;

  @NonNull
  public final Button statistics5Btn;

  @NonNull
  public final PieChart statistics5Pie;

  @NonNull
  public final LinearLayout statistics6;

  @NonNull
  public final Button statistics6Btn;

  @NonNull
  public final PieChart statistics6Pie;

  @NonNull
  public final LinearLayout statistics7;

  @NonNull
  public final Button statistics7Btn;

  @NonNull
  public final PieChart statistics7Pie;

  @NonNull
  public final LinearLayout statistics8;

  @NonNull
  public final Button statistics8Btn;

  @NonNull
  public final PieChart statistics8Pie;

  @NonNull
  public final LinearLayout statistics9;

  @NonNull
  public final Button statistics9Btn;

  @NonNull
  public final PieChart statistics9Pie;

  /**
   * From here the fields are single text views plus one menu layout, not numbered groups; the
   * three statisticsMaxSr fields and the three statisticsMaxZc fields follow the same pattern of
   * base, Details and Month.
   */
  @NonNull
  public final TextView statisticsHead;

  @NonNull
  public final TextView statisticsMaxSr;

  @NonNull
  public final TextView statisticsMaxSrDetails;

  @NonNull
  public final TextView statisticsMaxSrMonth;

  @NonNull
  public final TextView statisticsMaxZc;

  @NonNull
  public final TextView statisticsMaxZcDetails;

  @NonNull
  public final TextView statisticsMaxZcMonth;

  @NonNull
  public final LinearLayout statisticsMenu;

  @NonNull
  public final TextView statisticsMoney;

  @NonNull
  public final TextView statisticsSr;

  @NonNull
  public final TextView statisticsSync;

  @NonNull
  public final TextView statisticsZc;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so swapping two same-typed arguments at the call in bind would
   * still compile but would wire a field to the wrong view.
   */
  private ActivityStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountBookByByjy, @NonNull TextView accountBookBySg,
      @NonNull TextView accountBookBySr, @NonNull TextView accountBookByZc,
      @NonNull LinearLayout accountBookMenu, @NonNull ImageButton button3,
      @NonNull LinearLayout indexMenu, @NonNull LinearLayout statistics1,
      @NonNull LinearLayout statistics10, @NonNull Button statistics10Btn,
      @NonNull PieChart statistics10Pie, @NonNull LinearLayout statistics11,
      @NonNull Button statistics11Btn, @NonNull PieChart statistics11Pie,
      @NonNull LinearLayout statistics12, @NonNull Button statistics12Btn,
      @NonNull PieChart statistics12Pie, @NonNull Button statistics1Btn,
      @NonNull PieChart statistics1Pie, @NonNull LinearLayout statistics2,
      @NonNull Button statistics2Btn, @NonNull PieChart statistics2Pie,
      @NonNull LinearLayout statistics3, @NonNull Button statistics3Btn,
      @NonNull PieChart statistics3Pie, @NonNull LinearLayout statistics4,
      @NonNull Button statistics4Btn, @NonNull PieChart statistics4Pie,
      @NonNull LinearLayout statistics5, @NonNull Button statistics5Btn,
      @NonNull PieChart statistics5Pie, @NonNull LinearLayout statistics6,
      @NonNull Button statistics6Btn, @NonNull PieChart statistics6Pie,
      @NonNull LinearLayout statistics7, @NonNull Button statistics7Btn,
      @NonNull PieChart statistics7Pie, @NonNull LinearLayout statistics8,
      @NonNull Button statistics8Btn, @NonNull PieChart statistics8Pie,
      @NonNull LinearLayout statistics9, @NonNull Button statistics9Btn,
      @NonNull PieChart statistics9Pie, @NonNull TextView statisticsHead,
      @NonNull TextView statisticsMaxSr, @NonNull TextView statisticsMaxSrDetails,
      @NonNull TextView statisticsMaxSrMonth, @NonNull TextView statisticsMaxZc,
      @NonNull TextView statisticsMaxZcDetails, @NonNull TextView statisticsMaxZcMonth,
      @NonNull LinearLayout statisticsMenu, @NonNull TextView statisticsMoney,
      @NonNull TextView statisticsSr, @NonNull TextView statisticsSync,
      @NonNull TextView statisticsZc) {
    // Only stores references; no view is changed or configured here, so building a binding has no
    // visible effect on the screen.
    this.rootView = rootView;
    this.accountBookByByjy = accountBookByByjy;
    this.accountBookBySg = accountBookBySg;
    this.accountBookBySr = accountBookBySr;
    this.accountBookByZc = accountBookByZc;
    this.accountBookMenu = accountBookMenu;
    this.button3 = button3;
    this.indexMenu = indexMenu;
    this.statistics1 = statistics1;
    this.statistics10 = statistics10;
    this.statistics10Btn = statistics10Btn;
    this.statistics10Pie = statistics10Pie;
    this.statistics11 = statistics11;
    this.statistics11Btn = statistics11Btn;
    this.statistics11Pie = statistics11Pie;
    this.statistics12 = statistics12;
    this.statistics12Btn = statistics12Btn;
    this.statistics12Pie = statistics12Pie;
    this.statistics1Btn = statistics1Btn;
    this.statistics1Pie = statistics1Pie;
    this.statistics2 = statistics2;
    this.statistics2Btn = statistics2Btn;
    this.statistics2Pie = statistics2Pie;
    this.statistics3 = statistics3;
    this.statistics3Btn = statistics3Btn;
    this.statistics3Pie = statistics3Pie;
    this.statistics4 = statistics4;
    this.statistics4Btn = statistics4Btn;
    this.statistics4Pie = statistics4Pie;
    this.statistics5 = statistics5;
    this.statistics5Btn = statistics5Btn;
    this.statistics5Pie = statistics5Pie;
    this.statistics6 = statistics6;
    this.statistics6Btn = statistics6Btn;
    this.statistics6Pie = statistics6Pie;
    this.statistics7 = statistics7;
    this.statistics7Btn = statistics7Btn;
    this.statistics7Pie = statistics7Pie;
    this.statistics8 = statistics8;
    this.statistics8Btn = statistics8Btn;
    this.statistics8Pie = statistics8Pie;
    this.statistics9 = statistics9;
    this.statistics9Btn = statistics9Btn;
    this.statistics9Pie = statistics9Pie;
    this.statisticsHead = statisticsHead;
    this.statisticsMaxSr = statisticsMaxSr;
    this.statisticsMaxSrDetails = statisticsMaxSrDetails;
    this.statisticsMaxSrMonth = statisticsMaxSrMonth;
    this.statisticsMaxZc = statisticsMaxZc;
    this.statisticsMaxZcDetails = statisticsMaxZcDetails;
    this.statisticsMaxZcMonth = statisticsMaxZcMonth;
    this.statisticsMenu = statisticsMenu;
    this.statisticsMoney = statisticsMoney;
    this.statisticsSr = statisticsSr;
    this.statisticsSync = statisticsSync;
    this.statisticsZc = statisticsZc;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get the
   * root without casting; the same instance is returned on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching, so the inflater has no parent from
   * which to build LayoutParams for the root, and the caller must add the returned root to the
   * hierarchy itself.
   */
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand only when asked. Passing
   * parent still lets the inflater build LayoutParams for the root that suit the parent's class.
   */
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    // The root is added before bind runs, so if bind then throws, the view remains attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind propagates from here unchanged to the caller of inflate.
    return bind(root);
  }

  /**
   * Works on any root whose tree holds all the ids below; findViewById checks the root itself and
   * then its descendants. Success needs every id to be present with a view of the declared class,
   * and the root itself to be a RelativeLayout.
   */
  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the last lookup. When a lookup returns null, the code breaks out
    // of this labeled block, and the code after it knows which id was missing. A successful run
    // returns from inside the block and never reaches the throw.
    missingId: {
      // Lookups stop at the first missing view, so only one missing id is ever reported; any later
      // missing ids stay hidden until that one is restored.
      id = R.id.account_book_by_byjy;
      TextView accountBookByByjy = rootView.findViewById(id);
      if (accountBookByByjy == null) {
        break missingId;
      }

      id = R.id.account_book_by_sg;
      TextView accountBookBySg = rootView.findViewById(id);
      if (accountBookBySg == null) {
        break missingId;
      }

      id = R.id.account_book_by_sr;
      TextView accountBookBySr = rootView.findViewById(id);
      if (accountBookBySr == null) {
        break missingId;
      }

      id = R.id.account_book_by_zc;
      TextView accountBookByZc = rootView.findViewById(id);
      if (accountBookByZc == null) {
        break missingId;
      }

      id = R.id.account_book_menu;
      LinearLayout accountBookMenu = rootView.findViewById(id);
      if (accountBookMenu == null) {
        break missingId;
      }

      // A wrong view class is not caught by the null check: the result of findViewById is cast to
      // the variable's type, so a non-ImageButton under this id throws ClassCastException instead
      // of the missing-view error.
      id = R.id.button3;
      ImageButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.index_menu;
      LinearLayout indexMenu = rootView.findViewById(id);
      if (indexMenu == null) {
        break missingId;
      }

      id = R.id.statistics_1;
      LinearLayout statistics1 = rootView.findViewById(id);
      if (statistics1 == null) {
        break missingId;
      }

      id = R.id.statistics_10;
      LinearLayout statistics10 = rootView.findViewById(id);
      if (statistics10 == null) {
        break missingId;
      }

      id = R.id.statistics_10_btn;
      Button statistics10Btn = rootView.findViewById(id);
      if (statistics10Btn == null) {
        break missingId;
      }

      id = R.id.statistics_10_pie;
      PieChart statistics10Pie = rootView.findViewById(id);
      if (statistics10Pie == null) {
        break missingId;
      }

      id = R.id.statistics_11;
      LinearLayout statistics11 = rootView.findViewById(id);
      if (statistics11 == null) {
        break missingId;
      }

      id = R.id.statistics_11_btn;
      Button statistics11Btn = rootView.findViewById(id);
      if (statistics11Btn == null) {
        break missingId;
      }

      id = R.id.statistics_11_pie;
      PieChart statistics11Pie = rootView.findViewById(id);
      if (statistics11Pie == null) {
        break missingId;
      }

      id = R.id.statistics_12;
      LinearLayout statistics12 = rootView.findViewById(id);
      if (statistics12 == null) {
        break missingId;
      }

      id = R.id.statistics_12_btn;
      Button statistics12Btn = rootView.findViewById(id);
      if (statistics12Btn == null) {
        break missingId;
      }

      id = R.id.statistics_12_pie;
      PieChart statistics12Pie = rootView.findViewById(id);
      if (statistics12Pie == null) {
        break missingId;
      }

      // Example of the order: if both statistics_1_btn and statistics_10_btn are missing,
      // statistics_10_btn is looked up first, so it is the one named in the exception.
      id = R.id.statistics_1_btn;
      Button statistics1Btn = rootView.findViewById(id);
      if (statistics1Btn == null) {
        break missingId;
      }

      id = R.id.statistics_1_pie;
      PieChart statistics1Pie = rootView.findViewById(id);
      if (statistics1Pie == null) {
        break missingId;
      }

      id = R.id.statistics_2;
      LinearLayout statistics2 = rootView.findViewById(id);
      if (statistics2 == null) {
        break missingId;
      }

      id = R.id.statistics_2_btn;
      Button statistics2Btn = rootView.findViewById(id);
      if (statistics2Btn == null) {
        break missingId;
      }

      id = R.id.statistics_2_pie;
      PieChart statistics2Pie = rootView.findViewById(id);
      if (statistics2Pie == null) {
        break missingId;
      }

      id = R.id.statistics_3;
      LinearLayout statistics3 = rootView.findViewById(id);
      if (statistics3 == null) {
        break missingId;
      }

      id = R.id.statistics_3_btn;
      Button statistics3Btn = rootView.findViewById(id);
      if (statistics3Btn == null) {
        break missingId;
      }

      id = R.id.statistics_3_pie;
      PieChart statistics3Pie = rootView.findViewById(id);
      if (statistics3Pie == null) {
        break missingId;
      }

      id = R.id.statistics_4;
      LinearLayout statistics4 = rootView.findViewById(id);
      if (statistics4 == null) {
        break missingId;
      }

      id = R.id.statistics_4_btn;
      Button statistics4Btn = rootView.findViewById(id);
      if (statistics4Btn == null) {
        break missingId;
      }

      id = R.id.statistics_4_pie;
      PieChart statistics4Pie = rootView.findViewById(id);
      if (statistics4Pie == null) {
        break missingId;
      }

      id = R.id.statistics_5;
      LinearLayout statistics5 = rootView.findViewById(id);
      if (statistics5 == null) {
        break missingId;
      }

      id = R.id.statistics_5_btn;
      Button statistics5Btn = rootView.findViewById(id);
      if (statistics5Btn == null) {
        break missingId;
      }

      id = R.id.statistics_5_pie;
      PieChart statistics5Pie = rootView.findViewById(id);
      if (statistics5Pie == null) {
        break missingId;
      }

      id = R.id.statistics_6;
      LinearLayout statistics6 = rootView.findViewById(id);
      if (statistics6 == null) {
        break missingId;
      }

      id = R.id.statistics_6_btn;
      Button statistics6Btn = rootView.findViewById(id);
      if (statistics6Btn == null) {
        break missingId;
      }

      id = R.id.statistics_6_pie;
      PieChart statistics6Pie = rootView.findViewById(id);
      if (statistics6Pie == null) {
        break missingId;
      }

      id = R.id.statistics_7;
      LinearLayout statistics7 = rootView.findViewById(id);
      if (statistics7 == null) {
        break missingId;
      }

      id = R.id.statistics_7_btn;
      Button statistics7Btn = rootView.findViewById(id);
      if (statistics7Btn == null) {
        break missingId;
      }

      id = R.id.statistics_7_pie;
      PieChart statistics7Pie = rootView.findViewById(id);
      if (statistics7Pie == null) {
        break missingId;
      }

      id = R.id.statistics_8;
      LinearLayout statistics8 = rootView.findViewById(id);
      if (statistics8 == null) {
        break missingId;
      }

      id = R.id.statistics_8_btn;
      Button statistics8Btn = rootView.findViewById(id);
      if (statistics8Btn == null) {
        break missingId;
      }

      id = R.id.statistics_8_pie;
      PieChart statistics8Pie = rootView.findViewById(id);
      if (statistics8Pie == null) {
        break missingId;
      }

      id = R.id.statistics_9;
      LinearLayout statistics9 = rootView.findViewById(id);
      if (statistics9 == null) {
        break missingId;
      }

      id = R.id.statistics_9_btn;
      Button statistics9Btn = rootView.findViewById(id);
      if (statistics9Btn == null) {
        break missingId;
      }

      id = R.id.statistics_9_pie;
      PieChart statistics9Pie = rootView.findViewById(id);
      if (statistics9Pie == null) {
        break missingId;
      }

      // These lookups no longer follow the numbered groups, but each one is still required, so
      // removing any of these views from the layout makes bind throw.
      id = R.id.statistics_head;
      TextView statisticsHead = rootView.findViewById(id);
      if (statisticsHead == null) {
        break missingId;
      }

      id = R.id.statistics_max_sr;
      TextView statisticsMaxSr = rootView.findViewById(id);
      if (statisticsMaxSr == null) {
        break missingId;
      }

      id = R.id.statistics_max_sr_details;
      TextView statisticsMaxSrDetails = rootView.findViewById(id);
      if (statisticsMaxSrDetails == null) {
        break missingId;
      }

      id = R.id.statistics_max_sr_month;
      TextView statisticsMaxSrMonth = rootView.findViewById(id);
      if (statisticsMaxSrMonth == null) {
        break missingId;
      }

      id = R.id.statistics_max_zc;
      TextView statisticsMaxZc = rootView.findViewById(id);
      if (statisticsMaxZc == null) {
        break missingId;
      }

      id = R.id.statistics_max_zc_details;
      TextView statisticsMaxZcDetails = rootView.findViewById(id);
      if (statisticsMaxZcDetails == null) {
        break missingId;
      }

      id = R.id.statistics_max_zc_month;
      TextView statisticsMaxZcMonth = rootView.findViewById(id);
      if (statisticsMaxZcMonth == null) {
        break missingId;
      }

      id = R.id.statistics_menu;
      LinearLayout statisticsMenu = rootView.findViewById(id);
      if (statisticsMenu == null) {
        break missingId;
      }

      id = R.id.statistics_money;
      TextView statisticsMoney = rootView.findViewById(id);
      if (statisticsMoney == null) {
        break missingId;
      }

      id = R.id.statistics_sr;
      TextView statisticsSr = rootView.findViewById(id);
      if (statisticsSr == null) {
        break missingId;
      }

      id = R.id.statistics_sync;
      TextView statisticsSync = rootView.findViewById(id);
      if (statisticsSync == null) {
        break missingId;
      }

      id = R.id.statistics_zc;
      TextView statisticsZc = rootView.findViewById(id);
      if (statisticsZc == null) {
        break missingId;
      }

      // The null checks above do not cover the root's own class: a root that is not a
      // RelativeLayout throws ClassCastException here, after all lookups have succeeded. The
      // arguments must match the constructor's parameter order one for one.
      return new ActivityStatisticsBinding((RelativeLayout) rootView, accountBookByByjy,
          accountBookBySg, accountBookBySr, accountBookByZc, accountBookMenu, button3, indexMenu,
          statistics1, statistics10, statistics10Btn, statistics10Pie, statistics11, statistics11Btn,
          statistics11Pie, statistics12, statistics12Btn, statistics12Pie, statistics1Btn,
          statistics1Pie, statistics2, statistics2Btn, statistics2Pie, statistics3, statistics3Btn,
          statistics3Pie, statistics4, statistics4Btn, statistics4Pie, statistics5, statistics5Btn,
          statistics5Pie, statistics6, statistics6Btn, statistics6Pie, statistics7, statistics7Btn,
          statistics7Pie, statistics8, statistics8Btn, statistics8Pie, statistics9, statistics9Btn,
          statistics9Pie, statisticsHead, statisticsMaxSr, statisticsMaxSrDetails,
          statisticsMaxSrMonth, statisticsMaxZc, statisticsMaxZcDetails, statisticsMaxZcMonth,
          statisticsMenu, statisticsMoney, statisticsSr, statisticsSync, statisticsZc);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The local String called missingId does not clash with the label of the same name, because
    // Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to recover from a mismatched layout
    // must catch that type; the message names only the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
