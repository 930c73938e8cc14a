package com.eldetec.netutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldetec.interfaces.apiresponselistener;
import com.eldetec.utils.taskresult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * A GET of a URL that answers with a JSON object. execute() sends it on a thread of its own; the
 * listener then runs on the main thread. Any failure, a reply outside 2xx or a body that is not a
 * JSON object included, gives a result whose isSuccess() is false and whose data is null.
 */
public class xapi {

    private static final int timeoutmillis = 10000;

    private final Handler mainhandler;
    private final String url;
    private final JSONObject body;
    private final apiresponselistener listener;

    public xapi(Context context, String url, apiresponselistener listener) {
        this(context, url, null, listener);
    }

    /**
     * With a body the request is a POST of that JSON instead of a GET. The context is not needed:
     * the listener always runs on the main thread.
     */
    protected xapi(Context context, String url, JSONObject body, apiresponselistener listener) {
        this.mainhandler = new Handler(Looper.getMainLooper());
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final taskresult result = request();
                mainhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result);
                    }
                });
            }
        }).start();
    }

    private taskresult request() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutmillis);
            connection.setReadTimeout(timeoutmillis);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] content = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(content.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(content);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return new taskresult(false, null);
            }
            try (InputStream in = connection.getInputStream()) {
                return new taskresult(true, new JSONObject(readall(in)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new taskresult(false, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readall(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
