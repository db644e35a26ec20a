/*
 * End-to-end tests of WebHandler.post against the BackendServer that ServerTestBase starts fresh
 * for each test. Each test logs in as a tourist, posts as the app would and runs the main looper
 * until a callback fires. It then checks what the callback got, or what DataInteraction cached
 * under the request's HttpType.
 */
package com.norvefen.msjz.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.DataModel.HomePageList;
import com.norvefen.msjz.DataModel.Login_M;
import com.norvefen.msjz.DataModel.Statistics_M;
import com.norvefen.msjz.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebHandlerTest extends ServerTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Posts and waits; returns what the ok callback got, or "error: <message>". */
    private Object call(String base, String api, Map<String, ?> params, HttpType type, Class<?> model) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        CallBackClass ok = new CallBackClass();
        ok.setCallBack(result::set);
        CallBackClass error = new CallBackClass();
        error.setCallBackError((message, ctx) -> result.set("error: " + message));
        WebHandler.post(context, base, api, params, type, ok, error, model);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * ServerTestBase clears WebHandler's static session before each test, so every test logs in
     * first.
     */
    private void login() throws Exception {
        Map<String, Object> device = new HashMap<>();
        device.put("device", "test-device");
        call("https://n1.server.example/api/", "tourist_login", device, HttpType.Login, Login_M.class);
    }

    @Test
    public void savedBillComesBackInItsMonthAndDayWithTotals() throws Exception {
        login();
        addBill(1, 1, "12.50", "2026-03-09 12:30", "");
        addBill(2, 1, "100", "2026-03-09 09:00", "");
        addBill(1, 2, "3", "2026-03-02 08:00", "");
        // This bill falls in the month before, so it stays out of both the list and the totals.
        addBill(1, 3, "40", "2026-02-27 08:00", "");
        Map<String, Object> month = new HashMap<>();
        month.put("y", 2026);
        month.put("m", 3);
        call("https://n1.server.example/api/", "get_list", month, HttpType.HomePageList, HomePageList.class);

        HomePageList list = (HomePageList) DataInteraction.getInstance().getDataModel(HttpType.HomePageList).data;
        // Two days come back, with day 9 first.
        assertEquals(2, list.arr.size());
        assertEquals(9, list.arr.get(0).day);
        assertEquals("一", list.arr.get(0).week);
        assertEquals(12.5, list.arr.get(0).list.get(0).money, 0.001);
        assertEquals(1, list.arr.get(0).list.get(0).codeX);
        assertEquals(2, list.arr.get(1).day);
        // res.shouru holds the kind 2 bill's 100, res.zhichu the kind 1 bills' 12.5 + 3 = 15.5,
        // and res.jieyu their difference, 84.5.
        assertEquals(100.0, list.res.shouru, 0.001);
        assertEquals(15.5, list.res.zhichu, 0.001);
        assertEquals(84.5, list.res.jieyu, 0.001);
    }

    @Test
    public void refusedRequestReachesTheErrorCallbackWithTheServersMessage() throws Exception {
        login();
        Map<String, Object> sms = new HashMap<>();
        sms.put("phone", "13800000000");
        call("https://n1.backend.example/api/", "send_sms", sms, HttpType.GetCode, DataBase_M.class);
        Map<String, Object> bind = new HashMap<>();
        bind.put("phone", "13800000000");
        bind.put("code", "abcd");
        // A wrong code reaches the error callback with the server's own message, and the failed
        // result is not cached under BindingPhone.
        assertEquals("error: 验证码错误", call("https://n1.backend.example/api/", "bind_phone", bind, HttpType.BindingPhone, DataBase_M.class));
        assertNull(DataInteraction.getInstance().getDataModel(HttpType.BindingPhone));
    }

    @Test
    public void yearEndSharesOfAMonthAddUpToHundred() throws Exception {
        login();
        addBill(1, 1, "10", "2026-05-01 08:00", "");
        addBill(1, 2, "10", "2026-05-02 08:00", "");
        addBill(1, 3, "10", "2026-05-03 08:00", "");
        addBill(2, 1, "500", "2026-05-03 09:00", "");
        Map<String, Object> year = new HashMap<>();
        year.put("year", 2026);
        call("https://api.example/api/", "year_end", year, HttpType.SummaryPie, Statistics_M.class);

        // The cache holds the data as Object, hence the unchecked cast.
        @SuppressWarnings("unchecked")
        List<Statistics_M> months = (List<Statistics_M>) DataInteraction.getInstance().getDataModel(HttpType.SummaryPie).data;
        // All four bills fall in month 5, so one month comes back, with three shares.
        assertEquals(1, months.size());
        assertEquals(5, months.get(0).m);
        assertEquals(3, months.get(0).list.size());
        double sum = 0;
        for (Statistics_M.ListBean share : months.get(0).list) sum += share.num;
        // Shares are rounded, so a tolerance of 0.02 is allowed: three shares of 33.33 sum to
        // 99.99.
        assertEquals(100.0, sum, 0.02);
    }
}
