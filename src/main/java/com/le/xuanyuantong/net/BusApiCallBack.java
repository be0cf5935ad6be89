/*
 * Same handling as the generic API callback, but for BaseBusEntity bodies. Success needs an HTTP
 * success status, a non-null body and the body's isSuccess(); otherwise the body's message, or the
 * parse-error text when there is no body, goes to onResult.
 */
package com.le.xuanyuantong.net;

import com.le.xuanyuantong.base.BaseBusEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 返回JSON -
 * <p>
 * 服务器网络接口调取回调
 */
public abstract class BusApiCallBack<T extends BaseBusEntity> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The body message is read in both branches, so subclasses get the server text on logical
        // failures as well.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess())
            //回调给具体实现类
            onResult(true, response.body(), response.body().getMessage());
        else
            onResult(false, response.body(), response.body() == null ? "解析错误" : response.body().getMessage());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResult(false, null, "请求网络失败" + t.getMessage());
    }

    /**
     * @param isSuccess 是否请求接口成功
     * @param entity    返回实体
     * @param msg       提示信息
     */
    public abstract String onResult(boolean isSuccess, T entity, String msg);
}
