package com.pingan.bank.apps.chenge;

import com.pingan.bank.apps.chenge.model.SerializableData;
import com.pingan.bank.libs.volley.VolleyError;

/**
 * ChengE.start 的回调
 */
public interface PaBack {
    /** 参数校验通过，请求已发往代理服务器 */
    void startCheck();

    /** 参数校验失败 */
    void failedCheck(String msg);

    /** 代理服务器应答 */
    void callback(String response, SerializableData data);

    /** 请求代理服务器失败 */
    void errorCallback(VolleyError error);
}
