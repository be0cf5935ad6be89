/*
 * Entry point that checks the host app's integrity when constructed and then forwards a request to
 * a remote agent. The constructor validates its arguments, derives the package's signing signature
 * and initialises PAVolley. It then compares the CRC32 of files inside the installed APK, and the
 * MD5 of selected resources, against a Base64-encoded JSON manifest in the asset named file; any
 * mismatch throws out of the constructor. start requires six non-blank request fields and copies
 * them, with the app identity, into a SerializableData. It then posts the identity to
 * Common.URL_AppServerAgent and hands the response and that data to the PaBack callback. The debug
 * flag is static and shared by all instances.
 */
package com.pingan.bank.apps.chenge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pingan.bank.apps.chenge.model.FileCRC;
import com.pingan.bank.apps.chenge.model.FileEntry;
import com.pingan.bank.apps.chenge.model.SerializableData;
import com.pingan.bank.apps.chenge.util.Base64;
import com.pingan.bank.apps.chenge.util.MD5Util;
import com.pingan.bank.apps.chenge.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.Request;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 金融客户端入口
 *
 */
public class ChengE {
    Activity mContext = null;
    /**
     * Identity values set once by the constructor and sent as form parameters by every start
     * request.
     */
    String source;
    String appKey;
    String appSign;
    /**
     * Static, so constructing another ChengE changes the debug flag for every instance, including
     * the response logging in start.
     */
    private static boolean debug = false;
    private final static String USER_AGENT = "Sample_Lender_ANDROID ChengE/4/1.3";

    static boolean isDebug() {
        return debug;
    }

    static void setDebug(boolean debug) {
        ChengE.debug = debug;
    }

    /**
     * @param mContext 上下文对像
     * @param appKey   appKey
     */
    public ChengE(Activity mContext, String appKey, boolean debug) {
        // The flag is set before the argument checks, so it changes even when the constructor then
        // throws.
        setDebug(debug);
        Log.i("ChengE", "Sample Lender ChengE -> Version: 4/1.3");
        if (mContext == null) {
            throw new IllegalArgumentException("ChengE: Context is Null!");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("ChengE: appKey is Null!");
        }
        Common.isDebug = isDebug();
        this.mContext = mContext;
        this.appKey = appKey;
        // 应用签名
        source = mContext.getPackageName();
        // Signature of this app's own package, upper-cased; it is sent with every request and
        // compared with a fixed value to decide debug logging.
        appSign = SignUtil.getSignature(mContext, source).toUpperCase();
        // 初始化volley
        PAVolley.init(mContext, USER_AGENT, Common.isDebug);
        // 关闭volley打印
        VolleyLog.DEBUG = false;
        VolleyLog.setTag("PA_VOLLEY");
        // 校验CRC32
        final String path = mContext.getApplicationInfo().sourceDir;
        List<FileEntry> localCRC = new ArrayList<FileEntry>();
        try {
            ZipFile z = new ZipFile(new File(path));
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipentry = entries.nextElement();
                if (zipentry.isDirectory()) {
                    continue;
                }
                if (debug
                        && "d3514f6981ae99de5f14d2c9ba2fb4b9"
                        .equalsIgnoreCase(appSign)) {
                    Log.d("Zip", "--1-->crc" + zipentry.getCrc() + " name->"
                            + zipentry.getName());
                }
                FileEntry entry = new FileEntry();
                entry.setCrc(zipentry.getCrc());
                entry.setName(zipentry.getName());
                localCRC.add(entry);
            }
        } catch (IOException e1) {
        }
        // If the APK could not be read, the map stays empty and the first manifest entry fails the
        // missing-file check below. A repeated entry name keeps the entry read last.
        HashMap<String, FileEntry> files = new HashMap<>();
        for (FileEntry et : localCRC) {
            files.put(et.getName(), et);
        }
        // crc信息经过base64编码
        try {
            // 访问assets文件夹下的crc
            InputStream is = mContext.getResources().getAssets().open("file");

            byte[] buffer = new byte[1024];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] bs = bos.toByteArray();
            bos.close();
            is.close();
            // The asset bytes become text in the platform default charset, are decoded with the
            // project's Base64 util and are parsed by Gson into FileCRC.
            String temp = new String(bs);
            String origin = new String(Base64.decode(temp));
            Gson gson = new Gson();
            // 转换成data。
            FileCRC crc = gson.fromJson(origin, FileCRC.class);
            // An unparsed or file-less manifest is reported as a NullPointerException, which, like
            // every failure here, propagates out of the constructor.
            if (crc == null || crc.getFiles() == null) {
                throw new NullPointerException("!!!CRC校验失败--未识别信息!!!");
            }
            // Each manifest entry must name a file present in the APK. Entries without an id are
            // checked by CRC32 against that APK entry; entries with an id are checked by the MD5
            // of the resource found by that id and type.
            for (FileEntry current : crc.getFiles()) {
                if (TextUtils.isEmpty(current.getName())
                        || !files.containsKey(current.getName())) {
                    throw new RuntimeException("!!!CRC校验失败--缺失文件 " + current.getName()
                            + "!!!");
                }
                FileEntry remote = files.get(current.getName());
                if (TextUtils.isEmpty(current.getId())) {
                    // Example: a manifest crc of 12345 against an APK entry crc of 12345 passes,
                    // and any other value throws.
                    if (remote == null || current.getCrc() != remote.getCrc()) {
                        throw new RuntimeException("!!!CRC校验失败--文件校验失败 "
                                + current.getName() + "!!!");
                    }
                } else {
                    boolean match = false;
                    // 校验md5
                    int movieId = mContext.getResources().getIdentifier(
                            current.getId(), current.getType(),
                            mContext.getPackageName());
                    InputStream inputStream = mContext.getResources()
                            .openRawResource(movieId);
                    // The expected value only has to contain the computed lower-case digest, so a
                    // manifest string holding several digests accepts any of them; an empty
                    // expected MD5 always throws.
                    String curMd5 = MD5Util.getMd5(inputStream).toLowerCase();
                    if (!TextUtils.isEmpty(current.getMd5())
                            && current.getMd5().toLowerCase().contains(curMd5)) {
                        match = true;
                    }
                    if (!match) {
                        throw new RuntimeException("!!!MD5校验失败--文件校验失败 "
                                + current.getName() + "!!!");
                    }
                }
            }
        } catch (IOException e) {
            // An IOException while reading the manifest asset is rethrown as a
            // NullPointerException, so a missing asset also aborts construction.
            throw new NullPointerException("!!!CRC校验失败--未读取信息!!!");
        }
    }

    /**
     * 启动金融客户端
     *
     * @param back 回调接口
     * @param map  请求参数
     */
    public void start(final PaBack back, final HashMap<String, String> map) {
        // 创建序列化数据类
        final SerializableData mapData = new SerializableData();
        // 遍历Map,组装对象
        Iterator<Map.Entry<String, String>> mapEntries = map.entrySet().iterator();
        // Working copy of the caller's map; changes the caller makes to its own map after this
        // point do not reach the callback.
        HashMap<String, String> postMap = new HashMap<String, String>();
        while (mapEntries.hasNext()) {
            Map.Entry<String, String> entry = mapEntries.next();
            postMap.put(entry.getKey(), entry.getValue());
        }
        // 校验传入参数
        if (postMap.containsKey("sign")) {
            // Values are trimmed before the empty test, so a value of only spaces counts as blank.
            String sign = postMap.get("sign").toString().trim();
            if (TextUtils.isEmpty(sign)) {
                if (back != null) {
                    back.failedCheck("签名为空，不能处理该请求");
                }
                return;
            }
        } else {
            if (back != null) {
                back.failedCheck("未包含签名，不能处理该请求");
            }
            return;
        }
        if (postMap.containsKey("orgvalue")) {
            String orgValue = postMap.get("orgvalue").toString().trim();
            if (TextUtils.isEmpty(orgValue)) {
                if (back != null) {
                    back.failedCheck("签名原字符串为空，不能处理该请求");
                }
                return;
            }
        } else {
            if (back != null) {
                back.failedCheck("未包含签名原字符串，不能处理该请求");
            }
            return;
        }
        if (postMap.containsKey("mobile")) {
            String mobile = postMap.get("mobile").toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                if (back != null) {
                    back.failedCheck("手机号为空，不能处理该请求");
                }
                return;
            }
        } else {
            if (back != null) {
                back.failedCheck("未包含手机号，不能处理该请求");
            }
            return;
        }
        if (postMap.containsKey("cstid")) {
            String cstid = postMap.get("cstid").toString().trim();
            if (TextUtils.isEmpty(cstid)) {
                if (back != null) {
                    back.failedCheck("合作方id为空，不能处理该请求");
                }
                return;
            }
        } else {
            if (back != null) {
                back.failedCheck("未包含合作方id，不能处理该请求");
            }
            return;
        }
        if (postMap.containsKey("cstno")) {
            String cstno = postMap.get("cstno").toString().trim();
            if (TextUtils.isEmpty(cstno)) {
                if (back != null) {
                    back.failedCheck("合作方系统编码为空，不能处理该请求");
                }
                return;
            }
        } else {
            if (back != null) {
                back.failedCheck("未包含合作方系统编码，不能处理该请求");
            }
            return;
        }
        // 远程服务回调地址
        if (postMap.containsKey("notifyurl")) {
            String notifyurl = postMap.get("notifyurl").toString().trim();
            if (TextUtils.isEmpty(notifyurl)) {
                if (back != null) {
                    back.failedCheck("回调地址为空，不能处理该请求");
                }
                return;
            }
        } else {
            if (back != null) {
                back.failedCheck("未包含回调地址，不能处理该请求");
            }
            return;
        }
        // All checks passed; the data object now carries the request fields plus this instance's
        // identity and is passed to callback with the response.
        mapData.setMapData(postMap);
        mapData.setSource(source);
        mapData.setAppSign(appSign);
        mapData.setAppKey(appKey);

        // Only appKey, source and appSign are posted, through getParams; the validated fields are
        // not part of this request and reach the caller only through mapData.
        PAVolley.addToRequestQueue(new StringRequest(Request.Method.POST,
                Common.URL_AppServerAgent, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Response bodies are logged only in debug mode.
                if (isDebug()) {
                    Log.i("Web", response);
                }
                if (back != null) {
                    back.callback(response, mapData);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (back != null) {
                    back.errorCallback(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appKey", appKey);
                params.put("source", source);
                params.put("appSign", appSign);
                return params;
            }
        });
        // startCheck runs as soon as the request is queued, without waiting for its response or
        // error.
        if (back != null) {
            back.startCheck();
        }
    }
}
