/*
 * Streams the input through an MD5 digest and renders the 16-byte result as 32 lowercase hex
 * characters.
 */
package com.pingan.bank.apps.chenge.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Util {

    /**
     * 读完并关闭输入流，返回其内容的 MD5（小写十六进制）
     */
    public static String getMd5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 becomes "ff", and %02x pads
                // 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // The stream is closed even when reading fails; a failure to close is ignored.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
