/*
 * Drives the month account book against the test server. Bills are seeded through addBill,
 * AccountBook is built, and the assertions read its header totals, its nested day and bill rows,
 * its ad rows and its month picker. The static helpers timer, week, text, billRow and findText are
 * also called from the other screen tests in this package, so their output must keep matching what
 * the screens render. Each check waits through waitFor because the book fills its views only after
 * its data arrives.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvefen.msjz.DataModel.HomePageList;
import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonthBookTest extends ServerTestBase {
    /**
     * Writes the year, the zero-padded month and the unpadded day, then the hour and a fixed
     * minute of 5, so day 3 of month 4 at hour 8 ends in "-04-3 8:5". SingleDetailTest asserts
     * that the detail screen shows exactly this text, so the format has to stay in step with the
     * app.
     */
    static String timer(LocalDate day, int hour) {
        return day.getYear() + "-" + String.format("%02d", day.getMonthValue()) + "-" + day.getDayOfMonth() + " " + hour + ":5";
    }

    static String week(LocalDate day) {
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting 1 gives an index
        // from 0 to 6 into the seven weekday characters.
        return "星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1);
    }

    static String text(AccountBook book, int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    /** The bill row j of day row i of the month list. */
    static View billRow(AccountBook book, int i, int j) {
        // Asks each adapter for its row view with no view to recycle, so the row is built from the
        // adapter's data whether or not it is laid out on screen; the outer row's inner list then
        // gives bill j.
        ListView list = book.findViewById(R.id.account_book_ListView);
        ListView inner = list.getAdapter().getView(i, null, list).findViewById(R.id.dailybills_ListView);
        return inner.getAdapter().getView(j, null, inner);
    }

    @Test
    public void monthBookShowsDaysBillsTotalsAndSwitchesMonth() throws Exception {
        Intent start = startAsTourist();
        // The current month's first and second days carry the shown bills; day 5 of the previous
        // month must stay out of this month's list and totals.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        LocalDate second = first.plusDays(1);
        LocalDate lastMonth = first.minusMonths(1).withDayOfMonth(5);
        // Going by the totals asserted below, the bill with first argument 2 counts as income and
        // those with 1 count as expense.
        addBill(1, 1, "12.5", timer(first, 12), "午饭");
        addBill(2, 1, "100", timer(second, 9), "");
        addBill(1, 2, "3", timer(second, 8), "地铁");
        addBill(1, 3, "40", timer(lastMonth, 8), "衣服");

        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        ListView list = book.findViewById(R.id.account_book_ListView);
        // Waits for the adapter and for the ad row, because the ad arrives separately from the
        // bills.
        waitFor(() -> list.getAdapter() != null && texts(list).contains("广告"));
        // Income is 100, expense is 12.50 + 3 = 15.50 and the balance is 100 − 15.50 = 84.50; the
        // 40 from last month appears in none of them.
        assertEquals("¥100.00", text(book, R.id.account_book_by_sr_sr));
        assertEquals("¥15.50", text(book, R.id.account_book_by_zc_zc));
        assertEquals("84.50", text(book, R.id.account_book_by_byjy_jy));
        List<String> shown = texts(list);
        // The newest day comes first: the second day's row, its summary, its two bills, then the
        // ad row with its close mark, then the first day. The income bill has an empty remark, so
        // no remark text appears for it.
        assertEquals(List.of(second.getDayOfMonth() + "日", week(second), "支出 3.00  收入 100.00",
                "工资", "+100.00", "交通出行", "地铁", "-3.00", "广告", "×",
                first.getDayOfMonth() + "日", week(first), "支出 12.50  收入 0.00", "餐饮买菜", "午饭", "-12.50"), shown);
        View income = billRow(book, 0, 0);
        // The income amount must take this colour while an expense amount takes the one checked
        // for bill 1, and an empty remark hides the name view.
        assertEquals(0xFF43A047, ((TextView) income.findViewById(R.id.dailybills_date_money)).getCurrentTextColor());
        assertEquals(View.GONE, income.findViewById(R.id.dailybills_date_name).getVisibility());
        assertEquals(0xFF222222, ((TextView) billRow(book, 0, 1).findViewById(R.id.dailybills_date_money)).getCurrentTextColor());

        // A dislike choice of 0 empties the list's ad row; 2 hides the banner.
        View listAd = billRow(book, 0, 2);
        // The close mark opens a dislike dialog; which item is picked decides what happens to the
        // ad.
        findText(listAd, "×").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, ((ViewGroup) listAd).getChildCount());
        // The top banner holds exactly one ad view before it is dismissed.
        ViewGroup banner = book.findViewById(R.id.account_book_gg);
        assertEquals(1, banner.getChildCount());
        findText(banner, "×").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(View.GONE, banner.getVisibility());

        // Tapping a bill opens its detail.
        billRow(book, 0, 1).performClick();
        // Bill row 1 of the newest day is the fare bill, and its detail receives the whole bean,
        // serialized under "singleDetail" inside the "bundle" extra.
        Intent detail = nextScreen(book, SingleDetail.class);
        HomePageList.ArrBean.ListBean bean = (HomePageList.ArrBean.ListBean) detail.getBundleExtra("bundle").getSerializable("singleDetail");
        assertEquals("地铁", bean.remarks);

        // The month picker switches to last month.
        book.findViewById(R.id.account_book_spinner).performClick();
        // The month chooser is a PopupWindow, so it is fetched from the application's shadow
        // rather than from the activity.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ((NumberPicker) picker.getContentView().findViewById(R.id.date_picker_year)).setValue(lastMonth.getYear());
        ((NumberPicker) picker.getContentView().findViewById(R.id.date_picker_month)).setValue(lastMonth.getMonthValue());
        // Confirming reloads the book for the chosen year and month.
        picker.getContentView().findViewById(R.id.data_picker_yes).performClick();
        // Last month's only bill appears, and the current month's bills must be gone.
        waitFor(() -> texts(list).contains("衣服"));
        assertFalse(texts(list).contains("午饭"));
        assertEquals(lastMonth.getMonthValue() + "月收支", text(book, R.id.account_head));
        assertEquals("¥40.00", text(book, R.id.account_book_by_zc_zc));
        // The new month's list gets its own ad row, with one ad in it.
        waitFor(() -> texts(list).contains("广告"));
        // Last month has one bill, so in its single day row the ad sits at index 1, just after
        // that bill.
        assertEquals(1, ((ViewGroup) billRow(book, 0, 1)).getChildCount());
    }

    static View findText(View view, String text) {
        // Searches depth first and returns the first TextView whose text matches exactly; null
        // when none matches, so a caller's performClick would then throw.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homePageImageOfTheConfigShowsAndOpensItsLinkAndSyncOpensLogin() {
        // The home-page configuration gives an image and a target address, and the image view
        // turns visible only once the configured image has been handled.
        server.homePage.put("image", "https://images.example/get_img?name=start.png");
        server.homePage.put("url", "https://ads.example/landing");
        AccountBook book = Robolectric.buildActivity(AccountBook.class, startAsTourist()).setup().get();
        View image = book.findViewById(R.id.account_book_hd);
        waitFor(() -> image.getVisibility() == View.VISIBLE);
        image.performClick();
        // Clicking the image starts an ACTION_VIEW intent for the configured address.
        Intent link = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ads.example/landing", link.getDataString());
        // With the home image configured, the banner container is asserted to hold no ad.
        assertEquals(0, ((ViewGroup) book.findViewById(R.id.account_book_gg)).getChildCount());
        // Sync on a tourist book leads to the Login screen.
        book.findViewById(R.id.account_book_sync).performClick();
        nextScreen(book, Login.class);
    }
}
