package com.garmevan.network;

import android.os.Handler;
import android.os.Looper;

import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.YuyuApplication;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once, on first use. The base URL is the string resource api_base_url.
 */
public class HttpHelper {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(YuyuApplication.yuyuApplication.getString(R.string.api_base_url))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit on a plain JVM would call back on OkHttp's thread; the callers touch views.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
