package com.le.xuanyuantong.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders for the app's files.
 */
public class FileTool {

    private FileTool() {
    }

    /**
     * The folder dirName on external storage (or under the data folder when no external storage
     * is mounted), created if missing, as a path ending in "/".
     */
    public static String getRootFilePath(String dirName) {
        File root;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = Environment.getDataDirectory();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
