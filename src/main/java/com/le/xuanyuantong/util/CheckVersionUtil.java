/*
 * Asks the server for version codes with checkVersions, and on a newer release shows
 * UpVersionDialog, whose confirm button starts downloadApk. The download runs on its own thread,
 * writes the package to a fixed file, then posts back to the main thread, which closes the
 * progress dialog and calls installApk. progressDialog is shared by downloadApk, the progress
 * listener and that posted runnable, so all three null-check it. The installer is only reached
 * after the whole body has been written, and only when a file was produced.
 */
package com.le.xuanyuantong.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.le.xuanyuantong.bean.CheckVersionBean;
import com.le.xuanyuantong.net.ProgressListener;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.view.UpVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Update check: asks the server for the latest and minimum version codes, shows UpVersionDialog
 * when this build is older (forced when it is below the minimum or the server says so), then
 * downloads the package with a progress dialog and hands it to the installer.
 */
public class CheckVersionUtil {

    /** appType sent to the update check: 1 is the Android app. */
    public static final String APP_TYPE = "1";
    /** The app's FileProvider authority (the one SelfInfoActivity uses too). */
    public static final String FILE_PROVIDER = "com.velveza.buscode.fileprovider";
    /**
     * A fixed name, so each download replaces the previous package in the same folder.
     */
    private static final String APK_NAME = "xuanyuantong.apk";

    private final Context context;
    /**
     * Bound to the main looper, so results posted from the download thread can touch dialogs and
     * toasts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;

    public CheckVersionUtil(Context context) {
        this.context = context;
    }

    /**
     * @param versionCode this build's versionCode
     */
    public void checkVersions(final int versionCode) {
        Retrofit.getApi().checkVersionCode(APP_TYPE).enqueue(new Callback<CheckVersionBean>() {
            @Override
            public void onResponse(Call<CheckVersionBean> call, Response<CheckVersionBean> response) {
                CheckVersionBean bean = response.body();
                // A non-2xx reply or an empty body ends the check silently, with no dialog.
                if (!response.isSuccessful() || bean == null) {
                    return;
                }
                // Example: build 12 with latest "13" goes on; latest "abc" parses as 0, so 12 >= 0
                // stops here.
                if (versionCode >= parseVersion(bean.getLastestVersion())) {
                    return;
                }
                // Example: build 12 with minimum "14" is forced; with minimum "10" it is forced
                // only when constraint is "1".
                boolean force = versionCode < parseVersion(bean.getMinVersion()) || "1".equals(bean.getConstraint());
                showUpdateDialog(bean, force);
            }

            @Override
            public void onFailure(Call<CheckVersionBean> call, Throwable t) {
                // A failed check is only logged; the user sees nothing.
                t.printStackTrace();
            }
        });
    }

    /**
     * A version text that is not a whole number reads as 0, which never asks for an update.
     */
    private static int parseVersion(String version) {
        try {
            // A null version throws in trim and is caught below, so it also reads as 0.
            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(final CheckVersionBean bean, boolean force) {
        // A finishing activity cannot host a new dialog, so none is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        UpVersionDialog dialog = new UpVersionDialog(context);
        dialog.setContent(bean.getContent() == null ? "" : bean.getContent(), force, 0);
        dialog.setConfimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApk(bean.getDownLoadUrl());
            }
        });
        // Only a forced update calls this: leaving without updating closes the app's screen.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.show();
    }

    private void downloadApk(final String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "下载地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // Progress is shown as a percentage, hence the maximum of 100.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载新版本");
        // The dialog cannot be dismissed, so the user waits until the download ends or fails.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        Retrofit.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                if (progressDialog != null && total > 0) {
                    // Example: 3,000,000 of 12,000,000 bytes gives 25; the product stays in long
                    // before dividing, and an unknown total (-1) leaves the bar as it is.
                    progressDialog.setProgress((int) (progress * 100 / total));
                }
            }
        });
        // The body is written to the file off the main thread; the result comes back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = null;
                try {
                    // execute() is synchronous, which is why this runs on its own thread.
                    Response<ResponseBody> response = Retrofit.getApi().downloadFile(url).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        apk = new File(FileTool.getRootFilePath("XuanYuanTong") + APK_NAME);
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(apk);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a failed write, ends as null, which the main thread
                    // reports as a failed download.
                    apk = null;
                }
                // An anonymous runnable can only capture a final variable, so the result is copied
                // into one.
                final File result = apk;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (result == null) {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            installApk(result);
                        }
                    }
                });
            }
        }).start();
    }

    private void installApk(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the intent start even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // For example, no installer to handle the intent; the user gets a toast instead of a
            // crash.
            e.printStackTrace();
            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
        }
    }
}
