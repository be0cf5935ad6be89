/*
 * Passes a Retrofit result to a PACall. Success depends only on the HTTP status, not on any field
 * in the body, so a 2xx reply with a null body still counts as a success. If apiCall is null,
 * every result is dropped.
 */
package com.le.xuanyuantong.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 服务器网络接口调取回调
 */
public class PACallBack<T > implements Callback<T>{

    private PACall<T> apiCall;

    public PACallBack(PACall<T> apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (apiCall != null) {
            if (response.isSuccessful()) {
                //回调给具体实现类
                apiCall.onResult(true, response.body(), "调用成功");
            } else {
                // A failed reply reports the parse-error text when there is no body and a generic
                // failure text otherwise.
                apiCall.onResult(false, response.body(), response.body() == null ? "解析错误" : "失败");
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (apiCall != null) {
            apiCall.onResult(false, null, "请求网络失败" + t.getMessage());
        }
    }

}
