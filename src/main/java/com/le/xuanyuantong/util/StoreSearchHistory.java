package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.RouteHistoryBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File-backed store for route search history; the whole list is serialized into one private
 * file.
 */
public class StoreSearchHistory {

    public static final String FILE_NAME = "store_route_searchhistory";

    public static StoreSearchHistory mStore;

    private StoreSearchHistory() {
    }

    public static StoreSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreSearchHistory();
        }
        return mStore;
    }

    /**
     * 保存搜索记录
     *
     * @param context
     * @param list
     */
    public void saveSearchHistoryList(Context context, List<RouteHistoryBean> list) {
        // MODE_PRIVATE replaces the file, so the list passed in becomes the entire history.
        try {
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(list);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部搜索记录
     *
     * @param context
     * @return
     */
    public List<RouteHistoryBean> getSearchHistoryList(Context context) {
        // Any read failure, like an absent file, bad data or a class mismatch, gives an empty
        // list, never null.
        List<RouteHistoryBean> list = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<RouteHistoryBean>) ois.readObject();
                fis.close();
                ois.close();
            }
        } catch (Exception e) {

        } finally {
            if (list == null)
                list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 清空所有数据
     *
     * @param context
     * @return
     */
    public boolean clearSearchHistoryList(Context context) {
        // Returns true even when delete() reports the file was not removed.
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
