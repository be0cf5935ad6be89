/*
 * Looks up an installed package's signing certificates and returns the MD5 of the first one's
 * bytes.
 */
package com.pingan.bank.apps.chenge.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;

/**
 * 应用签名
 */
public class SignUtil {

    /**
     * @return 该包签名证书的 MD5（小写十六进制）；包未安装或无签名时为空串
     */
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed; any further ones are ignored.
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return MD5Util.getMd5(new ByteArrayInputStream(info.signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
