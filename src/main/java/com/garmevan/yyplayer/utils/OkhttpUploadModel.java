/*
 * Sends a multipart POST through one lazily created OkHttpClient and reports the parsed reply or a
 * failure through NewUploadCallback. newUploadFile builds the body from file paths and params,
 * rewrites the URL with toBaseUrl and enqueues the call. OkHttp's callback thread then posts each
 * outcome to the main looper, so the callback may touch views. A non-2xx status, a read error and
 * malformed JSON all reach onFailure as an IOException.
 */
package com.garmevan.yyplayer.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garmevan.network.bean.UploadImageMo;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.YuyuApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart upload of files with form params; the answer is parsed into UploadImageMo.
 */
public class OkhttpUploadModel {
    /**
     * Created on the first getClient call and reused by every later upload.
     */
    private static OkHttpClient client;

    public interface NewUploadCallback {
        void onFailure(IOException e);

        void onResponse(UploadImageMo mo);
    }

    /**
     * Posts each file as a "file" part and each non-null param as a form part. The request goes to
     * the configured api_base_url: the URL's host and leading "api/" are replaced by it, its path
     * and query are kept. Both callbacks come on the main thread.
     */
    public static void newUploadFile(String url, List<String> files, final NewUploadCallback callback, Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (String path : files) {
                File file = new File(path);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values go through toString; null values are dropped rather than sent as "null".
                if (entry.getValue() != null) builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }
        Request request = new Request.Builder().url(toBaseUrl(url)).post(builder.build()).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException carrying the code, e.g. 500
                        // gives 服务器异常：500.
                        postFailure(callback, new IOException("服务器异常：" + response.code()));
                        return;
                    }
                    // Gson returns null for an empty body, so onResponse can receive null;
                    // malformed JSON goes to the JsonParseException branch instead.
                    final UploadImageMo mo = new Gson().fromJson(response.body().string(), UploadImageMo.class);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(mo);
                        }
                    });
                } catch (IOException e) {
                    postFailure(callback, e);
                } catch (JsonParseException e) {
                    postFailure(callback, new IOException("服务器异常", e));
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return for a failed status.
                    response.close();
                }
            }
        });
    }

    private static void postFailure(final NewUploadCallback callback, final IOException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Only the path and query of url are kept: a path /api/film/up with query id=1 becomes
     * film/up?id=1, which is resolved against api_base_url, so a trailing slash on the base keeps
     * the base's own path.
     */
    private static String toBaseUrl(String url) {
        HttpUrl base = HttpUrl.get(YuyuApplication.yuyuApplication.getString(R.string.api_base_url));
        HttpUrl given = HttpUrl.get(url);
        String path = given.encodedPath().substring(1);
        if (path.startsWith("api/")) path = path.substring("api/".length());
        String query = given.encodedQuery();
        return base.resolve(query == null ? path : path + "?" + query).toString();
    }

    /**
     * synchronized so two uploads started at once on different threads can't each create a client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
