/*
 * Sends GET requests through a single static OkHttpClient and hands each outcome to a
 * ResultCallback on the main thread, so either callback method may touch views. OkHttp runs the
 * call and its Callback on its own threads, and each branch reposts to the main looper through the
 * shared Handler.
 */
package com.drarilia.tzyy.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Asynchronous GET requests over one shared OkHttpClient. Callbacks arrive on the main thread.
 */
public class OkHttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void getAsyn(String url, final ResultCallback<String> callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because reading it is blocking I/O;
                // only the finished string crosses to the main thread. Any HTTP status lands in
                // this branch, so an error page's body also reaches onResponse.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
