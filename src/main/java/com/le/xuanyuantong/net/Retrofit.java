/*
 * Builds the RetrofitApi proxies on OkHttp. Each request goes through the log, header and progress
 * interceptors, in that order. getApi() lazily builds and caches one proxy for Constant.Base_Url;
 * getApi(String) builds a new client and proxy on every call. The log interceptor posts the string
 * "token failure" on EventBus when a text reply contains a login-failure marker. Progress goes
 * through the static mProgressHandler, so setProgressListener must run before a request for that
 * request to report progress.
 */
package com.le.xuanyuantong.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.le.xuanyuantong.application.Constant;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit
 * 请求服务器的接口
 */

public class Retrofit {
    private static RetrofitApi retrofitInterface;
    /**
     * Shared by every client built here; the latest setProgressListener call replaces it.
     */
    private static Handler mProgressHandler;

    public Retrofit() {

    }

    /**
     * Logs the request URL and body, then the text of JSON or text replies. The response it gets
     * has already been wrapped by the progress interceptor further down the chain.
     */
    private static Interceptor getLogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Used to read the request body, and for the reply when its content type names no
                // charset.
                final Charset charset = Charset.forName("UTF-8");
                final Buffer buffer = new Buffer();
                //执行请求
                Request request = chain.request();
                RequestBody body = request.body();
                if (body != null) {
                    // The body is copied into a local buffer only for logging; the request itself
                    // goes on unchanged.
                    body.writeTo(buffer);
                    Logger.e(String.format("请求地址 %s %n参数 %s", request.url(), buffer.readString(charset)));
                } else {
                    Logger.e(String.format("请求地址 %s", request.url()));
                }

                Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();
                BufferedSource source = responseBody.source();
                MediaType contentType = responseBody.contentType();
                if (source == null) {
                    Logger.d(String.format("访问错误码 %s", response.code()));
                } else if (contentType != null && ("text".equals(contentType.type())
                        || contentType.subtype().contains("json"))) {
                    // Only a text reply is pulled into memory here; a file download (or an untyped
                    // body) is left for the caller to stream.
                    try {
                        // Buffers the whole reply before it is read.
                        source.request(Long.MAX_VALUE); // 请求所有内容
                        final Buffer bufferS = source.buffer();
                        // The buffer is cloned so the converter still reads the full body.
                        String json = bufferS.clone().readString(contentType.charset(charset));
                        Logger.json(json);
                        // Either marker in the reply text is reported to subscribers as the single
                        // event string "token failure".
                        if (!TextUtils.isEmpty(json) && (json.contains("token failure")
                                || json.contains("账户登录状态验证失败"))) {
                            //验证token
                            EventBus.getDefault().post("token failure");
                        }
                    } catch (Exception e) {
                        // Errors while logging are printed and swallowed so the response is still
                        // returned.
                        e.printStackTrace();
                        Logger.e(String.format("异常 %s", e.getMessage()));
                    }
                }
                return response;
            }
        };
    }

    /**
     * header() replaces any CustomerType value already on the request, so every call sends exactly
     * "1".
     */
    private static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request mRequest = chain.request()
                        .newBuilder()
                        //添加CustomerType请求头
                        .header("CustomerType", "1")
                        .build();
                return chain.proceed(mRequest);
            }
        };
    }

    /**
     * Wraps every response body so that reading it reports bytes read, total length and a done
     * flag.
     */
    private static Interceptor getProgressInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response orginalResponse = chain.proceed(chain.request());
                return orginalResponse
                        .newBuilder()
                        .body(new ProgressResponseBody(orginalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                // With no listener set, progress is discarded.
                                if (mProgressHandler == null) {
                                    return;
                                }
                                // The message is queued on the handler's thread, so the listener
                                // does not run on the network thread.
                                Message message = Message.obtain();
                                ProgressBean progressBean = ProgressBean.getInstance();
                                progressBean.setBytesRead(progress);
                                progressBean.setContentLength(total);
                                progressBean.setDone(done);
                                message.what = ProgressBean.PROGRESS;
                                message.obj = progressBean;
                                mProgressHandler.sendMessage(message);
                            }
                        }))
                        .build();
            }
        };

    }

    /**
     * 设置进度监听
     *
     * @param listener 进度回调
     */
    public static void setProgressListener(final ProgressListener listener) {
        //创建handler确保在UI线程中调用接口
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // Only PROGRESS messages are handled; any other what value is ignored.
                super.handleMessage(msg);
                if (msg.what == ProgressBean.PROGRESS) {
                    ProgressBean progressBean = (ProgressBean) msg.obj;
                    listener.onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                }
            }
        };
        // Static, so the listener applies to all clients built here, including ones already
        // created.
        mProgressHandler = mHandler;
    }

    public static RetrofitApi getApi() {
        if (retrofitInterface == null) {
            // Connects time out after 60 s, while reads and writes allow 60 minutes, room for long
            // transfers. Callers get the same cached proxy once it has been built.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(getLogInterceptor()) //加入拦截器
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getProgressInterceptor())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.MINUTES)
                    .writeTimeout(60, TimeUnit.MINUTES)
                    .build();
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder() //实现对象
                    .baseUrl(Constant.Base_Url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            retrofitInterface = retrofit.create(RetrofitApi.class);
        }
        return retrofitInterface;
    }

    /**
     * Nothing is cached, so each call creates a new OkHttpClient with the same interceptors and
     * timeouts.
     */
    public static RetrofitApi getApi(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(getLogInterceptor()) //加入日志拦截器
                .addInterceptor(getHeaderInterceptor())
                .addInterceptor(getProgressInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.MINUTES)
                .writeTimeout(60, TimeUnit.MINUTES)
                .build();
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder() //实现对象
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        Logger.e(String.format("地址2 %s", baseUrl));
        return retrofit.create(RetrofitApi.class);
    }
}
