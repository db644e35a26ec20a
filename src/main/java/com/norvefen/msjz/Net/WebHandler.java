/*
 * Builds POST requests, either form-encoded or raw JPEG, and runs each one on its own daemon
 * thread. send writes the body and reads the reply, and parse turns the JSON into a DataBase_M.
 * request then stores each answer with code 1 in DataInteraction and calls the success callback,
 * or passes the error text on. The session field keeps the last cookie the server set and sends it
 * back on every later request. Callbacks run on the request thread, not the main thread.
 */
package com.norvefen.msjz.Net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.DataModel.DataBase_M;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's requests, one thread a request, and stores each answer in DataInteraction.
 * The logged-in user's session cookie travels with every request.
 */
public class WebHandler {
    /** Points every host the code names at another server, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "msjz.server";
    /**
     * A single Gson instance is shared by every request thread. Gson is thread-safe.
     */
    private static final Gson gson = new Gson();
    /**
     * The field is volatile, so a cookie saved by one request thread is seen by the next request's
     * thread.
     */
    private static volatile String session;

    /** The code's URL, or the same path on the server the setting names. */
    public static URL resolve(String url) throws MalformedURLException {
        // The url is parsed first, so a malformed url throws even when a server override is set.
        URL given = new URL(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return given;
        }
        // getFile keeps both the path and the query. A path /api/list?p=1 becomes the server
        // prefix followed by /api/list?p=1.
        return new URL(server + given.getFile());
    }

    public static void post(Context context, String baseUrl, String api, Map<String, ?> params, HttpType type,
                            CallBackClass ok, CallBackClass error, Class<?> model) throws MalformedURLException {
        // The result is discarded. The call makes a malformed address throw on the caller's
        // thread, before any thread starts.
        resolve(baseUrl + api);
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            // Keys and values are UTF-8 URL-encoded, in the map's iteration order. For example, a
            // = "x y" and b = 2 become a=x+y&b=2, and a null value becomes the text null.
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        request(context, baseUrl + api, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8),
                type, ok, error, model, false);
    }

    /** Uploads a JPEG; the value handed on is the stored image's reference. */
    public static void upImage(Context context, String url, byte[] jpeg, HttpType type, CallBackClass ok,
                               CallBackClass error, Class<?> model) {
        // Passing true hands answer.data to ok. A bad url shows up only through the error
        // callback.
        request(context, url, "image/jpeg", jpeg, type, ok, error, model, true);
    }

    /** Sends on its own thread; ok gets the server's message, or the answer's data if asked. */
    private static void request(Context context, String url, String contentType, byte[] body, HttpType type,
                                CallBackClass ok, CallBackClass error, Class<?> model, boolean handOnData) {
        // The count is read before the thread starts, so it reflects the state at sending.
        // putDataModel uses it to stop an answer that raced a login or a bill change from
        // replacing a newer one.
        long billChanges = DataInteraction.getInstance().getBillChanges();
        start(() -> {
            DataBase_M answer;
            try {
                // Any exception lands here, whether from connecting, I/O, invalid JSON or a
                // missing code, and the error callback gets the prefix plus the exception's
                // message.
                answer = parse(send(resolve(url), contentType, body), type, model);
            } catch (Exception e) {
                failed(context, error, "网络连接失败: " + e.getMessage());
                return;
            }
            // Any code other than 1 counts as a failure. The answer is not stored, and the error
            // callback gets the server's msg.
            if (answer.code != 1) {
                failed(context, error, answer.msg);
                return;
            }
            DataInteraction.getInstance().putDataModel(type, answer, billChanges);
            // ok runs on this background thread, so it has to post any UI work itself.
            if (ok != null) ok.callBackFun(handOnData ? answer.data : answer.msg);
        });
    }

    /** Downloads an image and sends it to the handler as message 1. */
    public static void getImage(String url, Handler handler) {
        start(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) resolve(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    byte[] bytes = readAll(in);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // bitmap is null when the download or the decoding fails. The message is still sent,
            // so the handler must accept a null obj.
            handler.sendMessage(Message.obtain(handler, 1, bitmap));
        });
    }

    private static void start(Runnable request) {
        Thread thread = new Thread(request, "WebHandler");
        thread.setDaemon(true);
        thread.start();
    }

    private static void failed(Context context, CallBackClass error, String message) {
        if (error != null) error.callBackError(message, context);
    }

    private static String send(URL url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connecting times out after 10 s and reading after 20 s.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        if (session != null) connection.setRequestProperty("Cookie", session);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // Reading a response header makes the connection finish the request. Only the part before
        // the first ';' is kept, so "sid=abc; Path=/" is stored as "sid=abc". When there is no
        // header, the previous session stays.
        String cookie = connection.getHeaderField("Set-Cookie");
        if (cookie != null) session = cookie.split(";", 2)[0];
        // For statuses of 400 and above, the error stream is read so that the server's JSON body
        // still reaches parse.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static DataBase_M parse(String text, HttpType type, Class<?> model) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        DataBase_M answer = new DataBase_M();
        // A reply without code throws here, and request reports that as a connection failure.
        answer.code = json.get("code").getAsInt();
        answer.msg = json.has("msg") ? json.get("msg").getAsString() : "";
        JsonElement data = json.get("data");
        if (data != null && !data.isJsonNull()) {
            // SummaryPie data is read as a JSON array of model.
            if (type == HttpType.SummaryPie) {
                answer.data = gson.fromJson(data, TypeToken.getParameterized(List.class, model).getType());
            } else if (model == DataBase_M.class) {
                // A primitive is kept as its string. Anything else becomes Gson's generic maps and
                // lists.
                answer.data = data.isJsonPrimitive() ? data.getAsString() : gson.fromJson(data, Object.class);
            } else {
                answer.data = gson.fromJson(data, model);
            }
        }
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
