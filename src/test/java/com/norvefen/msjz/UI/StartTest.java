/*
 * Follows the launch path from the splash screen through the agreement dialog and Login to the
 * month book, for tourist entry, for WeChat login with a later automatic login, and for refusal.
 * State passes between screens through the "agreement" and "userData" SharedPreferences and the
 * static Constants.Tourist flag, so each later step depends on what an earlier step in the same
 * test wrote.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;
import com.norvefen.msjz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private AgreementDialog agreement(MainActivity splash) {
        // The agreement dialog is a fragment found by its tag; the result is null when the splash
        // did not show it.
        return (AgreementDialog) splash.getSupportFragmentManager().findFragmentByTag("agreement");
    }

    @Test
    public void firstStartAsksAgreementThenLoginThenTouristMonthBook() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreementDialog dialog = agreement(splash);
        assertTrue(dialog.getDialog().isShowing());
        // Agreeing makes the splash start Login and finish itself.
        dialog.getView().findViewById(R.id.warm_prompt_yes).performClick();

        Login login = Robolectric.buildActivity(Login.class, nextScreen(splash, Login.class)).setup().get();
        assertTrue(splash.isFinishing());
        login.findViewById(R.id.login_tourists).performClick();
        Intent book = nextScreen(login, AccountBook.class);
        // Tourist entry sets the static Tourist flag, which the book reads.
        assertTrue(Constants.Tourist);

        AccountBook accountBook = Robolectric.buildActivity(AccountBook.class, book).setup().get();
        waitFor(() -> ((ListView) accountBook.findViewById(R.id.account_book_ListView)).getAdapter() != null);
        assertEquals("¥0.00", ((TextView) accountBook.findViewById(R.id.account_book_by_zc_zc)).getText().toString());
        // Calendar.MONTH counts from 0, so adding 1 gives the header's month number, turning 0 for
        // January into 1.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals(month + "月收支", ((TextView) accountBook.findViewById(R.id.account_head)).getText().toString());
        // A tourist's book shows the sync button.
        assertTrue(accountBook.findViewById(R.id.account_book_sync).isShown());
        // Consent is remembered: the next start asks no more.
        assertTrue(agreement(Robolectric.buildActivity(MainActivity.class).setup().get()) == null);
    }

    @Test
    public void weChatLoginOpensMonthBookAndTheNextStartLogsInWithSavedData() {
        // commit writes the consent at once, so the splash built next finds it and shows no
        // dialog.
        app.getSharedPreferences("agreement", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.findViewById(R.id.main_skip).performClick();
        Login login = Robolectric.buildActivity(Login.class, nextScreen(splash, Login.class)).setup().get();
        login.findViewById(R.id.login_wechat_yuanjiaobg).performClick();

        // WeChat answers through WXEntryActivity, and the user comes back to Login.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // Login goes on to the book only when it resumes after the answer has arrived.
        login.onResume();
        nextScreen(login, AccountBook.class);
        assertFalse(Constants.Tourist);
        // The login leaves the user's data in "userData", which the next start relies on.
        assertFalse(app.getSharedPreferences("userData", Context.MODE_PRIVATE).getAll().isEmpty());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With that data stored, skipping the splash goes straight to the book instead of Login.
        next.findViewById(R.id.main_skip).performClick();
        nextScreen(next, AccountBook.class);
    }

    @Test
    public void disagreeClosesTheApp() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing the agreement finishes the splash without starting any other screen.
        agreement(splash).getView().findViewById(R.id.warm_prompt_no).performClick();
        assertTrue(splash.isFinishing());
    }
}
