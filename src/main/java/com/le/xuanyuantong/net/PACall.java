package com.le.xuanyuantong.net;

/**
 * Result callback that PACallBack hands each reply to.
 *
 * @param <T> the decoded body type
 */
public interface PACall<T> {
    /**
     * @param isSuccess whether the HTTP call succeeded
     * @param entity    the decoded body, possibly null
     * @param msg       a short description of the outcome
     */
    void onResult(boolean isSuccess, T entity, String msg);
}
