/*
 * Drives the account screens end to end against the test server: binding a phone number, a
 * clipboard welfare code that leads to binding, logout, the tourist view and closing the account.
 * Each test starts a session, walks the real activities by clicking views, and hands each started
 * screen's intent to the next activity it builds. Results from the binding screen are fed back to
 * the account screen by hand, as Robolectric does not deliver them. Server-side effects are
 * checked through serverUser, which reads the server's first stored user by reflection, so each
 * test expects only one user on the server.
 */
package com.norvefen.msjz.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.R;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A field of the one user the server knows. */
    private Object serverUser(String name) throws Exception {
        // Reads the private "users" list by reflection and then the named private field of its
        // first element, so it sees only the first user the server stored; with no user yet it
        // returns null instead of failing.
        Field users = server.getClass().getDeclaredField("users");
        users.setAccessible(true);
        List<?> list = (List<?>) users.get(server);
        if (list.isEmpty()) return null;
        Field field = list.get(0).getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(list.get(0));
    }

    private AccountManagement openAccount(Intent start) {
        // Reaches the account screen the way a user would: the month book's "me" tab opens Index,
        // whose user-management row opens AccountManagement, and each step is built from the
        // intent the previous screen started.
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        book.findViewById(R.id.index_menu).performClick();
        Index me = Robolectric.buildActivity(Index.class, nextScreen(book, Index.class)).setup().get();
        me.findViewById(R.id.index_user_management).performClick();
        return Robolectric.buildActivity(AccountManagement.class, nextScreen(me, AccountManagement.class)).setup().get();
    }

    /** Binds the phone on the bind screen as the user would; returns the screen. */
    private BindingPhonenumb bind(Intent intent) throws Exception {
        BindingPhonenumb binding = Robolectric.buildActivity(BindingPhonenumb.class, intent).setup().get();
        EditText phone = binding.findViewById(R.id.binding_phone_phone_numb);
        EditText code = binding.findViewById(R.id.binding_phone_code_numb);
        // A ten-digit number is rejected on the device before any request goes out, which the
        // toast check proves.
        phone.setText("1380000000");
        binding.findViewById(R.id.binding_phone_get_code).performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        binding.findViewById(R.id.binding_phone_get_code).performClick();
        // The code is sent in the background, so this polls until the server's first user holds an
        // SMS code under the eleven-digit number; reflection failures become assertion errors so
        // waitFor does not swallow them.
        waitFor(() -> {
            try {
                return ((Map<?, ?>) serverUser("smsCodes")).containsKey("13800000000");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Once the code is sent, the button turns into a countdown whose text ends in "s".
        assertTrue(((TextView) binding.findViewById(R.id.binding_phone_get_code)).getText().toString().endsWith("s"));
        String sent = (String) ((Map<?, ?>) serverUser("smsCodes")).get("13800000000");
        // A three-digit code fails the local check and gives the input-error toast without
        // contacting the server.
        code.setText("123");
        binding.findViewById(R.id.binding_phone_binding_btn).performClick();
        assertEquals("手机号或验证码输入错误", ShadowToast.getTextOfLatestToast());
        // Picks a four-digit code that always differs from the one sent: if the server sent "0000"
        // it types "1111", otherwise "0000", so the server's wrong-code answer is certain.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        binding.findViewById(R.id.binding_phone_binding_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request's thread ends once the error is shown.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("WebHandler")));
        code.setText(sent);
        binding.findViewById(R.id.binding_phone_binding_btn).performClick();
        // The correct code finishes the screen with result code 1, which the callers pass back to
        // the account screen.
        waitFor(binding::isFinishing);
        assertEquals(1, shadowOf(binding).getResultCode());
        return binding;
    }

    /**
     * The header starts with the unbound warning; after binding and passing the result back under
     * request code 1, it shows the bound text and the number, and the server user's "isphone"
     * field holds the same number.
     */
    @Test
    public void bindingAPhoneShowsOnTheAccountScreen() throws Exception {
        AccountManagement account = openAccount(startWithWeChat("wx-bind-1"));
        assertEquals("未绑定手机，账号存在安全风险", StatisticsTest.text(account, R.id.account_management_head_binding));
        account.findViewById(R.id.account_management_binding_phone).performClick();
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        BindingPhonenumb binding = bind(intent);
        shadowOf(account).receiveResult(intent, 1, shadowOf(binding).getResultIntent());
        assertEquals("已绑定手机，账号可在多设备登录", StatisticsTest.text(account, R.id.account_management_head_binding));
        assertEquals("13800000000", StatisticsTest.text(account, R.id.account_management_phone));
        assertEquals("13800000000", serverUser("isphone"));
    }

    @Test
    public void welfareCodeOnTheClipboardLeadsToBindingAndRecordsIt() throws Exception {
        // Only the "MSJZ_BindingPhone" clip counts as a welfare code: unrelated text leaves the
        // welfare type None, starts no screen and is left on the clipboard untouched.
        Intent start = startWithWeChat("wx-gift-1");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "你好"));
        book.onWindowFocusChanged(true);
        assertEquals(WelfareType.None, Constants.welfareType);
        assertNull(shadowOf(book).getNextStartedActivity());
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "MSJZ_BindingPhone"));
        // After the welfare code is seen, the month book opens the "me" tab by itself, and the
        // account screen starts the binding screen for result with request code 1 as soon as it is
        // set up.
        book.onWindowFocusChanged(true);
        Index me = Robolectric.buildActivity(Index.class, nextScreen(book, Index.class)).setup().get();
        AccountManagement account = Robolectric.buildActivity(AccountManagement.class, nextScreen(me, AccountManagement.class)).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(BindingPhonenumb.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        BindingPhonenumb binding = bind(intent);
        shadowOf(account).receiveResult(intent, 1, shadowOf(binding).getResultIntent());
        assertEquals("13800000000", StatisticsTest.text(account, R.id.account_management_phone));
        // The server records the welfare act type in the background after binding, so this polls
        // for it instead of checking once.
        waitFor(() -> {
            try {
                return ((List<?>) serverUser("actTypes")).contains("MSJZ_BindingPhone");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Confirming logout with the positive button goes to Login and empties the "userData"
     * preferences; a fresh splash screen then skips straight to Login, so the login is not
     * restored.
     */
    @Test
    public void logoutClearsTheLoginAndTheNextStartOpensLogin() throws Exception {
        AccountManagement account = openAccount(startWithWeChat("wx-out-1"));
        account.findViewById(R.id.account_management_logout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextScreen(account, Login.class);
        assertTrue(app.getSharedPreferences("userData", Context.MODE_PRIVATE).getAll().isEmpty());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash.findViewById(R.id.main_skip).performClick();
        nextScreen(splash, Login.class);
    }

    /**
     * A tourist's account screen offers login in its header. The logout dialog's neutral button
     * keeps the tourist state, and tapping the header opens Login.
     */
    @Test
    public void touristSeesLoginOnTheAccountScreen() {
        Intent start = startAsTourist();
        AccountBook book = Robolectric.buildActivity(AccountBook.class, start).setup().get();
        // A tourist's "me" tab opens Login; the account screen says so too.
        book.findViewById(R.id.index_menu).performClick();
        nextScreen(book, Login.class);
        AccountManagement account = Robolectric.buildActivity(AccountManagement.class).setup().get();
        assertEquals("未登录，点击登录", StatisticsTest.text(account, R.id.account_management_head_binding));
        account.findViewById(R.id.account_management_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(Constants.Tourist);
        account.findViewById(R.id.account_management_head_binding).performClick();
        nextScreen(account, Login.class);
    }

    /**
     * The bill gives the account some data to delete. The neutral button cancels: the screen stays
     * open and the server still has a token. The positive button deletes the account, opens Login
     * and clears the server user's token.
     */
    @Test
    public void closingTheAccountDeletesItAfterConfirming() throws Exception {
        startWithWeChat("wx-close-1");
        addBill(1, 1, "5", "2026-01-01 10:00", "");
        ActivityController<CloseAccount> controller = Robolectric.buildActivity(CloseAccount.class).setup();
        CloseAccount close = controller.get();
        close.findViewById(R.id.close_account_yes).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(!close.isFinishing() && serverUser("token") != null);
        close.findViewById(R.id.close_account_yes).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextScreen(close, Login.class);
        assertNull(serverUser("token"));
    }
}
