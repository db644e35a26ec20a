/*
 * Checks the year statistics screen, the month analysis and the month detail against bills seeded
 * in January, March and April of the current year. openStatistics reaches Statistics through
 * AccountBook's menu and waits until the last data-driven views are filled, so later assertions
 * see loaded figures. Refreshes are driven by delivering an activity result or by pausing and
 * resuming a screen, after which it fetches its data again and the assertions wait for the new
 * figures.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends ServerTestBase {
    /**
     * The bills are dated in the current year so they fall in the year the screen shows.
     */
    private final int year = LocalDate.now().getYear();

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Bills in January (two expense categories) and March (expense and income); returns the year statistics. */
    private ActivityController<Statistics> openStatistics() throws Exception {
        // January has expense bills of 30 and 10 in types 1 and 2; March has an expense of 60 and
        // an income of 500; the loop adds April expenses of 10 on days 1 to 3 in types 1 to 3.
        Intent start = startAsTourist();
        addBill(1, 1, "30", year + "-01-05 12:00", "午饭");
        addBill(1, 2, "10", year + "-01-06 08:00", "地铁");
        addBill(1, 1, "60", year + "-03-02 19:00", "聚餐");
        addBill(2, 1, "500", year + "-03-10 09:00", "工资");
        for (int type = 1; type <= 3; type++) addBill(1, type, "10", year + "-04-0" + type + " 10:00", "");
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        book.findViewById(R.id.statistics_menu).performClick();
        ActivityController<Statistics> controller = Robolectric.buildActivity(Statistics.class, nextScreen(book, Statistics.class)).setup();
        // Waits for the largest income text and for the March pie, both filled only after the year
        // data arrives.
        waitFor(() -> text(controller.get(), R.id.statistics_max_sr).length() > 0
                && ((PieChart) controller.get().findViewById(R.id.statistics_3_pie)).getData() != null);
        return controller;
    }

    @Test
    public void yearStatisticsShowsTotalsMaximaAndMonthPies() throws Exception {
        ActivityController<Statistics> controller = openStatistics();
        Statistics statistics = controller.get();
        // Expense is 30 + 10 + 60 + 30 = 130 and income is 500, so the balance is 370. March's 60
        // beats January's 40 and April's 30, so March is the top expense month.
        assertEquals("370.00", text(statistics, R.id.statistics_money));
        assertEquals("¥130.00", text(statistics, R.id.statistics_zc));
        assertEquals("¥500.00", text(statistics, R.id.statistics_sr));
        assertEquals("3月", text(statistics, R.id.statistics_max_zc_month));
        assertEquals("-60.00", text(statistics, R.id.statistics_max_zc));
        assertEquals("+500.00", text(statistics, R.id.statistics_max_sr));

        PieChart january = statistics.findViewById(R.id.statistics_1_pie);
        List<PieEntry> shares = january.getData().getDataSet().getEntries();
        // January's shares are 30/40 = 75 and 10/40 = 25, each slice coloured by its expense type
        // in order.
        assertEquals(75f, shares.get(0).getValue(), 0.01);
        assertEquals(25f, shares.get(1).getValue(), 0.01);
        assertEquals(List.of(FindTypeConversion.expTypeToColor(1), FindTypeConversion.expTypeToColor(2)), january.getData().getDataSet().getColors());
        // Shares of 33.33 each: the last slice takes the rest up to 100.
        List<PieEntry> thirds = ((PieChart) statistics.findViewById(R.id.statistics_4_pie)).getData().getDataSet().getEntries();
        // Each April share is 10/30, which rounds to 33.33 twice, and the last slice gets 100 −
        // 66.66 = 33.34 so the slices sum to exactly 100.
        assertEquals(33.34f, thirds.get(2).getValue(), 0.001);
        assertEquals(100f, thirds.get(0).getValue() + thirds.get(1).getValue() + thirds.get(2).getValue(), 0.001);
        PieChart february = statistics.findViewById(R.id.statistics_2_pie);
        // February has no bills, so its pie is a single full grey slice.
        assertEquals(100f, february.getData().getDataSet().getEntries().get(0).getValue(), 0.01);
        assertEquals(List.of(Color.LTGRAY), february.getData().getDataSet().getColors());

        statistics.findViewById(R.id.statistics_1_btn).performClick();
        Intent analysis = nextScreen(statistics, MonthlyStatistics.class);
        // A month button passes only the month, while the largest-income link passes month 3 and
        // code 2 for income.
        assertEquals(1, analysis.getIntExtra("month", 0));
        statistics.findViewById(R.id.statistics_max_sr_details).performClick();
        analysis = nextScreen(statistics, MonthlyStatistics.class);
        assertEquals(3, analysis.getIntExtra("month", 0));
        assertEquals(2, analysis.getIntExtra("code", 0));

        // A bill added from this tab updates the figures.
        statistics.findViewById(R.id.statistics_btn_add_single).performClick();
        Intent add = nextScreen(statistics, AddSingle.class);
        // The new bill goes straight to the server; the result delivered by hand, followed by
        // pause and resume, is what makes the screen fetch again.
        addBill(1, 3, "100", year + "-03-03 10:00", "外套");
        shadowOf(statistics).receiveResult(add, 2, new Intent().putExtra("addSingle", "记账成功"));
        controller.pause().resume();
        // Expense becomes 130 + 100 = 230, and March's expense of 60 + 100 = 160 stays the
        // largest.
        waitFor(() -> text(statistics, R.id.statistics_zc).equals("¥230.00"));
        assertEquals("-160.00", text(statistics, R.id.statistics_max_zc));
    }

    @Test
    public void monthAnalysisAndDetailShowTheMonthAndFollowAnEdit() throws Exception {
        openStatistics();
        // The analysis is opened directly for March with code 1, the expense view, as its centre
        // text shows.
        Intent intent = new Intent().putExtra("month", 3).putExtra("code", 1);
        ActivityController<MonthlyStatistics> controller = Robolectric.buildActivity(MonthlyStatistics.class, intent).setup();
        MonthlyStatistics analysis = controller.get();
        waitFor(() -> text(analysis, R.id.monthly_statistics_max_day).length() > 0);
        // March's balance is 500 − 60 = 440, and the only expense is 60 in the type-1 category,
        // which is both the top category and the top day.
        assertEquals("440.00", text(analysis, R.id.monthly_statistics_jy));
        assertEquals("¥60.00", text(analysis, R.id.monthly_statistics_zc_numb));
        assertEquals("餐饮买菜 · ", text(analysis, R.id.monthly_statistics_max_zc_type));
        assertEquals("-60.00", text(analysis, R.id.monthly_statistics_max_type_zc));
        // This field shows one decimal, while the category amount above shows two.
        assertEquals("-60.0", text(analysis, R.id.monthly_statistics_max_zc));
        assertEquals("2日 · ", text(analysis, R.id.monthly_statistics_max_day));
        PieChart pie = analysis.findViewById(R.id.monthly_statistics_pie);
        assertEquals("\n¥60.00", pie.getCenterText().toString());
        assertEquals(100f, pie.getData().getDataSet().getEntries().get(0).getValue(), 0.01);
        assertEquals(List.of("餐饮买菜", "100.00%", "共1笔  ¥60.00"), texts(analysis.findViewById(R.id.monthly_statistics_pie_classify)));
        List<Entry> days = ((LineChart) analysis.findViewById(R.id.monthly_statistics_lineChart)).getData().getDataSets().get(0).getEntries();
        // The line entries are indexed by day from day 1, so index 1 holds day 2's 60 and index 0
        // holds day 1's 0.
        assertEquals(60f, days.get(1).getY(), 0.01);
        assertEquals(0f, days.get(0).getY(), 0.01);

        // The toggle redraws for income.
        analysis.findViewById(R.id.monthly_statistics_sr_classify).performClick();
        assertEquals("\n¥500.00", pie.getCenterText().toString());
        assertEquals("总收入", text(analysis, R.id.monthly_statistics_zongzhichu));

        // The month detail lists the month's bills by day.
        analysis.findViewById(R.id.monthly_statistics_detail).performClick();
        MonthlyDetail detail = Robolectric.buildActivity(MonthlyDetail.class, nextScreen(analysis, MonthlyDetail.class)).setup().get();
        ListView detailList = detail.findViewById(R.id.monthly_detail_list);
        // Days come newest first, so the 10th leads with its income; "工资" appears twice, once as
        // the category and once as the remark.
        assertEquals(List.of("10日", "星期" + "一二三四五六日".charAt(LocalDate.of(year, 3, 10).getDayOfWeek().getValue() - 1),
                        "支出 0.00  收入 500.00", "工资", "工资", "+500.00"),
                texts(detailList).subList(0, 6));
        assertEquals("-60.0", text(detail, R.id.monthly_detail_max_type_zc));

        // The largest bill edited in its detail: the analysis fetches the month again.
        analysis.findViewById(R.id.monthly_statistics_max_day_detail).performClick();
        SingleDetail single = Robolectric.buildActivity(SingleDetail.class, nextScreen(analysis, SingleDetail.class)).setup().get();
        ((android.widget.EditText) single.findViewById(R.id.single_detail_money)).setText("80");
        single.findViewById(R.id.single_detail_save_btn).performClick();
        waitFor(single::isFinishing);
        controller.pause().resume();
        // The edited bill shows as -80.0 and the month's expense becomes 80.
        waitFor(() -> text(analysis, R.id.monthly_statistics_max_zc).equals("-80.0"));
        assertEquals("¥80.00", text(analysis, R.id.monthly_statistics_zc_numb));
    }

    @Test
    public void missingMonthClosesTheAnalysisAndTheDetail() {
        // Without a month extra, the analysis finishes during setup and leaves its header empty;
        // the month detail also finishes.
        MonthlyStatistics analysis = Robolectric.buildActivity(MonthlyStatistics.class, new Intent()).setup().get();
        assertTrue(analysis.isFinishing());
        assertEquals("", text(analysis, R.id.monthly_statistics_head));
        assertTrue(Robolectric.buildActivity(MonthlyDetail.class, new Intent()).setup().get().isFinishing());
    }
}
