/*
 * Tests the "me" tab for a WeChat user: profile, totals, the rows that open other screens,
 * feedback, and the update prompt, against the test server. openMe adds two bills, one today and
 * one a month earlier, opens the tab through the tab bar, and waits until the background loads
 * have filled the day count and avatar. The update test sets the server's version data first, so
 * the month book finds a newer version as soon as it starts.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends ServerTestBase {
    static String text(android.app.Activity activity, int id) {
        return StatisticsTest.text(activity, id);
    }

    /** The "me" tab of a WeChat user, reached through the tab bar. */
    private ActivityController<Index> openMe() throws Exception {
        // The expense bill is dated today and the 300 bill a month earlier; the tab's totals below
        // count both.
        Intent start = startWithWeChat("wx-me-1");
        LocalDate today = LocalDate.now();
        addBill(1, 1, "20.5", MonthBookTest.timer(today, 8), "");
        addBill(2, 1, "300", MonthBookTest.timer(today.minusMonths(1), 8), "");
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        book.findViewById(R.id.index_menu).performClick();
        ActivityController<Index> controller = Robolectric.buildActivity(Index.class, nextScreen(book, Index.class)).setup();
        // The day count and avatar arrive in the background, so the tab is returned only after
        // both are filled in.
        waitFor(() -> text(controller.get(), R.id.index_head_numb).length() > 0
                && ((ImageView) controller.get().findViewById(R.id.index_head)).getDrawable() instanceof BitmapDrawable);
        return controller;
    }

    @Test
    public void meTabShowsProfileAndCapitalAndOpensItsRows() throws Exception {
        ActivityController<Index> controller = openMe();
        Index me = controller.get();
        // The name shown ends with "wx-m", the first four characters of the WeChat id used to
        // start.
        assertEquals("微信用户wx-m", text(me, R.id.index_head_name));
        assertEquals("已坚持记账2天", text(me, R.id.index_head_numb));
        // The capital is income minus expense: 300.00 - 20.50 = 279.50.
        assertEquals("279.50", text(me, R.id.index_money));
        assertEquals("20.50", text(me, R.id.index_zc));
        assertEquals("300.00", text(me, R.id.index_sr));
        Bitmap avatar = ((BitmapDrawable) ((ImageView) me.findViewById(R.id.index_head)).getDrawable()).getBitmap();
        // The avatar is loaded as a 64-pixel-wide bitmap.
        assertEquals(64, avatar.getWidth());

        me.findViewById(R.id.index_agreement).performClick();
        nextScreen(me, PrivacyPolicy.class);
        me.findViewById(R.id.index_user_agreement).performClick();
        nextScreen(me, UserAgreement.class);
        me.findViewById(R.id.index_with_me).performClick();
        nextScreen(me, InRegardTo.class);
        me.findViewById(R.id.index_user_management).performClick();
        nextScreen(me, AccountManagement.class);
        me.findViewById(R.id.index_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // A bill added from this tab: the figures are fetched again.
        me.findViewById(R.id.index_btn_add_single).performClick();
        Intent add = nextScreen(me, AddSingle.class);
        // The new 9.5 expense is added on the server before the result comes back, so the refetch
        // raises the expense total to 20.50 + 9.50 = 30.00.
        addBill(1, 2, "9.5", MonthBookTest.timer(LocalDate.now(), 9), "");
        shadowOf(me).receiveResult(add, 2, new Intent().putExtra("addSingle", "记账成功"));
        waitFor(() -> text(me, R.id.index_zc).equals("30.00"));
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());

        // Back on a tab sends the app to the background.
        assertTrue(me.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(me).isTaskMovedToBack());
    }

    @Test
    public void feedbackCountsSendsAndTheMeTabShowsTheAnswer() throws Exception {
        Index me = openMe().get();
        me.findViewById(R.id.index_idea).performClick();
        Intent intent = nextScreen(me, Feedback.class);
        Feedback feedback = Robolectric.buildActivity(Feedback.class, intent).setup().get();
        feedback.findViewById(R.id.feedback_push).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("图表很好用");
        // The counter shows the typed length against a limit of 200; the five-character text gives
        // "5/200".
        assertEquals("5/200", text(feedback, R.id.feedback_numb));
        feedback.findViewById(R.id.feedback_push).performClick();
        waitFor(feedback::isFinishing);
        // The server must have received exactly the one feedback text.
        assertEquals(java.util.List.of("图表很好用"), server.feedback);
        shadowOf(me).receiveResult(intent, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatePromptShowsOnceOnTheMonthBookAndFromTheMeTab() throws Exception {
        server.latestVersion = "2.0";
        // With a newer version and these update settings, the month book shows the update popup as
        // it starts.
        server.update.put("is_pop", 2);
        Intent start = startWithWeChat("wx-up-1");
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本", ((android.widget.TextView) prompt.getContentView().findViewById(R.id.tv_update_title)).getText().toString());
        prompt.getContentView().findViewById(R.id.btn_update_cancel).performClick();
        assertFalse(prompt.isShowing());
        // A second month book on the same session shows no new popup, because the latest popup is
        // still the cancelled one, so the prompt appears only once.
        Robolectric.buildActivity(AccountBook.class, start).setup();
        waitFor(() -> true);
        assertTrue(prompt == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        book.findViewById(R.id.index_menu).performClick();
        Index me = Robolectric.buildActivity(Index.class, nextScreen(book, Index.class)).setup().get();
        assertEquals("有可用更新", text(me, R.id.index_update_hint));
        me.findViewById(R.id.index_update).performClick();
        // The update row on the "me" tab shows the prompt again even after it was dismissed on the
        // month book.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != prompt);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the update starts an ACTION_VIEW intent for the download address the server
        // gave.
        again.getContentView().findViewById(R.id.btn_update_sure).performClick();
        Intent download = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertNotNull(download.getData());
        assertEquals("https://api.example/download/app.apk", download.getData().toString());
    }
}
