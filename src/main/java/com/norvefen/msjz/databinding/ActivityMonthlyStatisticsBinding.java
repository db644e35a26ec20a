/*
 * Holds typed references to the views of the monthly statistics layout, so callers reach them
 * without their own lookups. An instance is obtained either through one of the inflate overloads,
 * which build the view tree from R.layout.activity_monthly_statistics and hand its root to bind,
 * or by passing an already inflated root straight to bind. bind looks up each of the 27 required
 * ids in turn, and only when every one is found does it call the private constructor, which stores
 * each reference in a final field. getRoot returns the RelativeLayout at the top of the tree, and
 * the object keeps no other state.
 */
package com.norvefen.msjz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.norvefen.msjz.R;

/**
 * 该类自动生成，用于代替findViewById方法
 */
public final class ActivityMonthlyStatisticsBinding implements ViewBinding {
    /**
     * 与xml文件对应的根布局的名称rootView
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 与xml文件一样的id名称
     */
    @NonNull
    public final TextView accountBookByByjy;

    /**
     * Like every field below, this is assigned once in the constructor from a lookup that bind has
     * already checked for null, so it can be read without a null check for the life of the
     * binding.
     */
    @NonNull
    public final TextView accountBookBySg;

    @NonNull
    public final TextView accountBookBySr;

    @NonNull
    public final TextView monthlyStatisticsDetail;

    @NonNull
    public final TextView monthlyStatisticsHead;

    @NonNull
    public final TextView monthlyStatisticsJy;

    /**
     * LineChart and PieChart come from the MPAndroidChart library, so the layout must declare
     * those exact classes, or subclasses of them, under these ids for bind's typed lookups to
     * succeed.
     */
    @NonNull
    public final LineChart monthlyStatisticsLineChart;

    @NonNull
    public final TextView monthlyStatisticsMaxDay;

    @NonNull
    public final TextView monthlyStatisticsMaxDayDetail;

    /**
     * Icons are typed as ImageView, so a layout that uses an ImageView subclass under these ids
     * still binds, but any other view class fails when bind assigns the lookup result.
     */
    @NonNull
    public final ImageView monthlyStatisticsMaxDayIcon;

    @NonNull
    public final TextView monthlyStatisticsMaxDayMonth;

    @NonNull
    public final ImageView monthlyStatisticsMaxTypeIcon;

    @NonNull
    public final TextView monthlyStatisticsMaxTypeMonth;

    @NonNull
    public final TextView monthlyStatisticsMaxTypeZc;

    @NonNull
    public final TextView monthlyStatisticsMaxZc;

    @NonNull
    public final TextView monthlyStatisticsMaxZcType;

    @NonNull
    public final PieChart monthlyStatisticsPie;

    /**
     * Unlike its neighbours, this field is a ListView, so the view under
     * monthly_statistics_pie_classify must be a ListView or a subclass of it.
     */
    @NonNull
    public final ListView monthlyStatisticsPieClassify;

    @NonNull
    public final TextView monthlyStatisticsQs;

    @NonNull
    public final TextView monthlyStatisticsQx;

    @NonNull
    public final ImageView monthlyStatisticsReturn;

    @NonNull
    public final TextView monthlyStatisticsSrClassify;

    @NonNull
    public final TextView monthlyStatisticsSrNumb;

    @NonNull
    public final TextView monthlyStatisticsZc;

    @NonNull
    public final TextView monthlyStatisticsZcClassify;

    @NonNull
    public final TextView monthlyStatisticsZcNumb;

    @NonNull
    public final TextView monthlyStatisticsZongzhichu;

    /**
     * Private, so every instance comes from bind, which rejects any missing view first. The
     * parameters arrive in the order bind passes them, sorted by id name. Two arguments of the
     * same type could be swapped there and still compile, wiring the wrong view to a field, so
     * bind's argument list and this list must change together.
     */
    private ActivityMonthlyStatisticsBinding(@NonNull RelativeLayout rootView,
                                             @NonNull TextView accountBookByByjy, @NonNull TextView accountBookBySg,
                                             @NonNull TextView accountBookBySr, @NonNull TextView monthlyStatisticsDetail,
                                             @NonNull TextView monthlyStatisticsHead, @NonNull TextView monthlyStatisticsJy,
                                             @NonNull LineChart monthlyStatisticsLineChart, @NonNull TextView monthlyStatisticsMaxDay,
                                             @NonNull TextView monthlyStatisticsMaxDayDetail,
                                             @NonNull ImageView monthlyStatisticsMaxDayIcon,
                                             @NonNull TextView monthlyStatisticsMaxDayMonth,
                                             @NonNull ImageView monthlyStatisticsMaxTypeIcon,
                                             @NonNull TextView monthlyStatisticsMaxTypeMonth,
                                             @NonNull TextView monthlyStatisticsMaxTypeZc, @NonNull TextView monthlyStatisticsMaxZc,
                                             @NonNull TextView monthlyStatisticsMaxZcType,
                                             @NonNull PieChart monthlyStatisticsPie,
                                             @NonNull ListView monthlyStatisticsPieClassify,
                                             @NonNull TextView monthlyStatisticsQs,
                                             @NonNull TextView monthlyStatisticsQx,
                                             @NonNull ImageView monthlyStatisticsReturn,
                                             @NonNull TextView monthlyStatisticsSrClassify,
                                             @NonNull TextView monthlyStatisticsSrNumb,
                                             @NonNull TextView monthlyStatisticsZc,
                                             @NonNull TextView monthlyStatisticsZcClassify,
                                             @NonNull TextView monthlyStatisticsZcNumb,
                                             @NonNull TextView monthlyStatisticsZongzhichu) {
        // The binding only holds references; the views themselves remain part of the tree under
        // rootView and are shared with whatever displays that tree.
        this.rootView = rootView;
        this.accountBookByByjy = accountBookByByjy;
        this.accountBookBySg = accountBookBySg;
        this.accountBookBySr = accountBookBySr;
        this.monthlyStatisticsDetail = monthlyStatisticsDetail;
        this.monthlyStatisticsHead = monthlyStatisticsHead;
        this.monthlyStatisticsJy = monthlyStatisticsJy;
        this.monthlyStatisticsLineChart = monthlyStatisticsLineChart;
        this.monthlyStatisticsMaxDay = monthlyStatisticsMaxDay;
        this.monthlyStatisticsMaxDayDetail = monthlyStatisticsMaxDayDetail;
        this.monthlyStatisticsMaxDayIcon = monthlyStatisticsMaxDayIcon;
        this.monthlyStatisticsMaxDayMonth = monthlyStatisticsMaxDayMonth;
        this.monthlyStatisticsMaxTypeIcon = monthlyStatisticsMaxTypeIcon;
        this.monthlyStatisticsMaxTypeMonth = monthlyStatisticsMaxTypeMonth;
        this.monthlyStatisticsMaxTypeZc = monthlyStatisticsMaxTypeZc;
        this.monthlyStatisticsMaxZc = monthlyStatisticsMaxZc;
        this.monthlyStatisticsMaxZcType = monthlyStatisticsMaxZcType;
        this.monthlyStatisticsPie = monthlyStatisticsPie;
        this.monthlyStatisticsPieClassify = monthlyStatisticsPieClassify;
        this.monthlyStatisticsQs = monthlyStatisticsQs;
        this.monthlyStatisticsQx = monthlyStatisticsQx;
        this.monthlyStatisticsReturn = monthlyStatisticsReturn;
        this.monthlyStatisticsSrClassify = monthlyStatisticsSrClassify;
        this.monthlyStatisticsSrNumb = monthlyStatisticsSrNumb;
        this.monthlyStatisticsZc = monthlyStatisticsZc;
        this.monthlyStatisticsZcClassify = monthlyStatisticsZcClassify;
        this.monthlyStatisticsZcNumb = monthlyStatisticsZcNumb;
        this.monthlyStatisticsZongzhichu = monthlyStatisticsZongzhichu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The return type narrows the View declared by ViewBinding to RelativeLayout, so callers
        // get the concrete root type without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityMonthlyStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. Layout attributes on the XML root therefore
        // have no container to be resolved against, and the returned tree is detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMonthlyStatisticsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps attachment as a separate step: a non-null parent is used only
        // to build the root's LayoutParams, and the view is added to it below only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.activity_monthly_statistics, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it directly
        // with no null check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so an inflated tree that lacks a required id fails in
        // bind before any binding is returned.
        return bind(root);
    }

    /**
     * Checks that every required view exists below rootView and then returns a binding whose
     * fields are all non-null. It can also be called on a tree inflated elsewhere, as long as that
     * tree follows the same layout.
     */
    @NonNull
    public static ActivityMonthlyStatisticsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump to the error path with a single break. id
        // is assigned before each lookup so that, after the break, it still names the view that
        // was missing. For example, if monthly_statistics_head is absent, the first five lookups
        // succeed, id holds R.id.monthly_statistics_head, and that id is the one reported.
        missingId:
        {
            id = R.id.account_book_by_byjy;
            // findViewById checks rootView itself and then its descendants, and returns null when
            // no view carries the id. The result is cast implicitly to the local's type, so a view
            // of another class under this id throws ClassCastException here instead of reaching
            // the missing-id error.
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

            id = R.id.monthly_statistics_detail;
            TextView monthlyStatisticsDetail = rootView.findViewById(id);
            if (monthlyStatisticsDetail == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_head;
            TextView monthlyStatisticsHead = rootView.findViewById(id);
            if (monthlyStatisticsHead == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_jy;
            TextView monthlyStatisticsJy = rootView.findViewById(id);
            if (monthlyStatisticsJy == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_lineChart;
            // Only the id and the declared class matter for this chart lookup; the view's position
            // in the tree does not, since the whole subtree is searched.
            LineChart monthlyStatisticsLineChart = rootView.findViewById(id);
            if (monthlyStatisticsLineChart == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_day;
            TextView monthlyStatisticsMaxDay = rootView.findViewById(id);
            if (monthlyStatisticsMaxDay == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_day_detail;
            TextView monthlyStatisticsMaxDayDetail = rootView.findViewById(id);
            if (monthlyStatisticsMaxDayDetail == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_day_icon;
            ImageView monthlyStatisticsMaxDayIcon = rootView.findViewById(id);
            if (monthlyStatisticsMaxDayIcon == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_day_month;
            TextView monthlyStatisticsMaxDayMonth = rootView.findViewById(id);
            if (monthlyStatisticsMaxDayMonth == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_type_icon;
            ImageView monthlyStatisticsMaxTypeIcon = rootView.findViewById(id);
            if (monthlyStatisticsMaxTypeIcon == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_type_month;
            TextView monthlyStatisticsMaxTypeMonth = rootView.findViewById(id);
            if (monthlyStatisticsMaxTypeMonth == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_type_zc;
            TextView monthlyStatisticsMaxTypeZc = rootView.findViewById(id);
            if (monthlyStatisticsMaxTypeZc == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_zc;
            TextView monthlyStatisticsMaxZc = rootView.findViewById(id);
            if (monthlyStatisticsMaxZc == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_max_zc_type;
            TextView monthlyStatisticsMaxZcType = rootView.findViewById(id);
            if (monthlyStatisticsMaxZcType == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_pie;
            PieChart monthlyStatisticsPie = rootView.findViewById(id);
            if (monthlyStatisticsPie == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_pie_classify;
            // Must be a ListView or a subclass of it, otherwise the implicit cast in this
            // assignment fails.
            ListView monthlyStatisticsPieClassify = rootView.findViewById(id);
            if (monthlyStatisticsPieClassify == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_qs;
            TextView monthlyStatisticsQs = rootView.findViewById(id);
            if (monthlyStatisticsQs == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_qx;
            TextView monthlyStatisticsQx = rootView.findViewById(id);
            if (monthlyStatisticsQx == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_return;
            // This lookup has the same fail-fast rule as the others: the views listed after it are
            // not searched once it breaks, so only the first absent id in this order is ever
            // reported.
            ImageView monthlyStatisticsReturn = rootView.findViewById(id);
            if (monthlyStatisticsReturn == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_sr_classify;
            TextView monthlyStatisticsSrClassify = rootView.findViewById(id);
            if (monthlyStatisticsSrClassify == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_sr_numb;
            TextView monthlyStatisticsSrNumb = rootView.findViewById(id);
            if (monthlyStatisticsSrNumb == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_zc;
            TextView monthlyStatisticsZc = rootView.findViewById(id);
            if (monthlyStatisticsZc == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_zc_classify;
            TextView monthlyStatisticsZcClassify = rootView.findViewById(id);
            if (monthlyStatisticsZcClassify == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_zc_numb;
            TextView monthlyStatisticsZcNumb = rootView.findViewById(id);
            if (monthlyStatisticsZcNumb == null) {
                break missingId;
            }

            id = R.id.monthly_statistics_zongzhichu;
            TextView monthlyStatisticsZongzhichu = rootView.findViewById(id);
            if (monthlyStatisticsZongzhichu == null) {
                break missingId;
            }

            // Reached only when all 27 lookups returned non-null. The cast requires rootView
            // itself to be a RelativeLayout, so a root of any other class throws
            // ClassCastException even when every child id is present.
            return new ActivityMonthlyStatisticsBinding((RelativeLayout) rootView,
                    accountBookByByjy, accountBookBySg, accountBookBySr, monthlyStatisticsDetail,
                    monthlyStatisticsHead, monthlyStatisticsJy, monthlyStatisticsLineChart,
                    monthlyStatisticsMaxDay, monthlyStatisticsMaxDayDetail,
                    monthlyStatisticsMaxDayIcon, monthlyStatisticsMaxDayMonth,
                    monthlyStatisticsMaxTypeIcon, monthlyStatisticsMaxTypeMonth,
                    monthlyStatisticsMaxTypeZc, monthlyStatisticsMaxZc, monthlyStatisticsMaxZcType,
                    monthlyStatisticsPie, monthlyStatisticsPieClassify, monthlyStatisticsQs,
                    monthlyStatisticsQx, monthlyStatisticsReturn, monthlyStatisticsSrClassify,
                    monthlyStatisticsSrNumb, monthlyStatisticsZc, monthlyStatisticsZcClassify,
                    monthlyStatisticsZcNumb, monthlyStatisticsZongzhichu);
        }
        // Only reached through a break. getResourceName turns the numeric id into its full
        // resource name, so the message shows a readable id instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception surfaces a layout that does not match this binding at bind time, rather
        // than later when a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
