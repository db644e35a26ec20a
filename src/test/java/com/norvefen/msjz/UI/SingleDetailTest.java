/*
 * Covers the bill detail screen opened from the month book. openDetail seeds two bills for today,
 * builds AccountBook and opens the newest bill in SingleDetail. backToBook hands the detail's
 * result back to that same book and cycles it so it reloads. The bookController and list fields
 * carry the book from openDetail into the assertions and backToBook, so openDetail must run first
 * in each test.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SingleDetailTest extends ServerTestBase {
    /**
     * Holds the book's controller so backToBook can deliver the result and pause and resume the
     * very instance whose list is being checked.
     */
    private ActivityController<AccountBook> bookController;
    private ListView list;

    /** The month book with two bills; opens the detail of the newest. */
    private SingleDetail openDetail() throws Exception {
        Intent start = startAsTourist();
        LocalDate today = LocalDate.now();
        // The fare of 8 is at hour 8 and the meal of 30 at hour 19; bills are listed newest first,
        // so bill row 0 of day row 0 is the hour-19 meal.
        addBill(1, 2, "8", MonthBookTest.timer(today, 8), "公交");
        addBill(1, 1, "30", MonthBookTest.timer(today, 19), "晚饭");
        bookController = Robolectric.buildActivity(AccountBook.class, start).setup();
        AccountBook book = bookController.get();
        list = book.findViewById(R.id.account_book_ListView);
        waitFor(() -> texts(list).contains("晚饭"));
        MonthBookTest.billRow(book, 0, 0).performClick();
        // Builds the detail from the intent the book actually started, so it gets the same bundle
        // the book sent.
        return Robolectric.buildActivity(SingleDetail.class, nextScreen(book, SingleDetail.class)).setup().get();
    }

    private void backToBook(SingleDetail detail) {
        // Save and delete end the screen only after the server answers, so the test waits for
        // finishing.
        waitFor(detail::isFinishing);
        assertEquals(1, shadowOf(detail).getResultCode());
        // Results are not routed between activities here, so result code 1 and its intent are
        // delivered by hand; the pause and resume then give the book the chance to fetch the month
        // again.
        shadowOf(bookController.get()).receiveResult(detail.getIntent(), 1, shadowOf(detail).getResultIntent());
        bookController.pause().resume();
    }

    @Test
    public void changedAmountAndRemarkShowInTheMonthBook() throws Exception {
        SingleDetail detail = openDetail();
        assertEquals("餐饮买菜", ((TextView) detail.findViewById(R.id.single_detail_type_text)).getText().toString());
        assertEquals("支出", ((TextView) detail.findViewById(R.id.single_detail_code_text)).getText().toString());
        // The detail shows the amount with one decimal, "30.0", while the list shows two.
        assertEquals("30.0", ((EditText) detail.findViewById(R.id.single_detail_money)).getText().toString());
        assertEquals(MonthBookTest.timer(LocalDate.now(), 19), ((TextView) detail.findViewById(R.id.single_detail_time_text)).getText().toString());
        assertEquals("晚饭", ((EditText) detail.findViewById(R.id.single_detail_remark_text)).getText().toString());

        ((EditText) detail.findViewById(R.id.single_detail_money)).setText("35.5");
        ((EditText) detail.findViewById(R.id.single_detail_remark_text)).setText("聚餐");
        detail.findViewById(R.id.single_detail_save_btn).performClick();
        backToBook(detail);
        // The returned intent carries the success text under "singleDetail".
        assertEquals("修改成功", shadowOf(detail).getResultIntent().getStringExtra("singleDetail"));
        waitFor(() -> texts(list).contains("聚餐"));
        assertTrue(texts(list).contains("-35.50"));
        // The expense total becomes 8 + 35.5 = 43.50.
        assertEquals("¥43.50", ((TextView) bookController.get().findViewById(R.id.account_book_by_zc_zc)).getText().toString());
    }

    @Test
    public void deleteAsksThenTheBillIsGone() throws Exception {
        SingleDetail detail = openDetail();
        detail.findViewById(R.id.single_detail_delete).performClick();
        // The delete confirmation is a PopupWindow, so it is fetched from the application's
        // shadow.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        ask.getContentView().findViewById(R.id.is_delete_yes).performClick();
        backToBook(detail);
        waitFor(() -> !texts(list).contains("晚饭"));
        assertTrue(texts(list).contains("公交"));
        // Only the fare of 8 is left, so expense is ¥8.00; the confirmation popup must be closed
        // as well.
        assertEquals("¥8.00", ((TextView) bookController.get().findViewById(R.id.account_book_by_zc_zc)).getText().toString());
        assertFalse(ask.isShowing());
    }
}
