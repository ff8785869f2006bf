package com.garmevan.network;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of every service call, run on the main thread. A parsed body goes to onSuccess, where the
 * callers check the code themselves; an HTTP error, an empty body or a failed request goes to onFail.
 */
public abstract class ApiCallBack<T> implements Callback<T> {
    private static final String TAG = "ApiCallBack";

    public abstract void onSuccess(T t);

    /**
     * Only logs: callers that show the message toast it themselves.
     */
    public void onFail(int code, String msg) {
        Log.e(TAG, "onFail: " + code + " " + msg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            onSuccess(body);
        } else {
            onFail(response.code(), "服务器异常：" + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(-1, "网络请求失败：" + t.getMessage());
    }
}
