/*
 * Posts JSON text to the offer-wall server with one shared OkHttp client and reports the outcome
 * through BaseCallback.
 */
package com.pelnefen.sandbox.cpl.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The offer wall's requests, sent asynchronously with OkHttp.
 */
public class MyOkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /** Posts the signed body; an answer with HTTP success is handed on as its text. */
    public static void requestCode(String url, String sign, BaseCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(sign == null ? "" : sign, MediaType.get("application/json; charset=utf-8")))
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report code -1; a null exception message arrives as the text
                // "null".
                callback.getDataFail(String.valueOf(e.getMessage()), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.getDataSuccess(body);
                } else {
                    // A non-2xx answer passes its body text and HTTP status, e.g. 404.
                    callback.getDataFail(body, response.code());
                }
            }
        });
    }
}
