/*
 * Runs GET and POST requests on a shared cached thread pool against a base address read through
 * EnvUtils under the key env_server, parses the body with Gson into the given type, and delivers
 * the outcome on the main thread. A parsed result reaches onResult only if the callback accepts
 * the URL, while an exception, a non-200 status or a parse failure reaches onFailure without that
 * check.
 */
package com.dorbelia.mobile.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorbelia.mobile.bean.HttpResult;
import com.dorbelia.mobile.utility.EnvUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHelper {
    /**
     * Static, so every HttpHelper shares it; the pool adds threads as needed and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so both callbacks run on the UI thread whatever thread did the
     * request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpHelper(Context context) {
        this.context = context;
    }

    public void get(String url, Type type, HttpCallback callback) {
        request("GET", url, null, type, callback);
    }

    public void post(String url, String json, Type type, HttpCallback callback) {
        request("POST", url, json, type, callback);
    }

    private void request(String method, String url, String json, Type type, HttpCallback callback) {
        // Built on the calling thread before the task is queued, so the context is read there and
        // not on the worker.
        String address = EnvUtils.getString(context, "env_server") + url;
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setRequestMethod(method);
                // Only POST passes a body; GET sends null and never opens the output stream.
                if (json != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Any status other than 200, including other 2xx codes, is turned into a failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // The type must describe an HttpResult, such as a Gson TypeToken type; a body that
                // does not fit makes Gson throw into the catch, and an empty body yields a null
                // result.
                HttpResult<?> result = gson.fromJson(body, type);
                mainHandler.post(() -> {
                    // The URL check runs on the main thread at delivery time, so a callback can
                    // ignore a reply it no longer wants.
                    if (callback.isRelevantUrl(url)) {
                        callback.onResult(result);
                    }
                });
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text null.
                mainHandler.post(() -> callback.onFailure(url, String.valueOf(e.getMessage())));
            }
        });
    }
}
