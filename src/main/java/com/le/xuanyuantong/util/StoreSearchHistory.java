package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.RouteHistoryBean;

import java.io.File;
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
        // The file is replaced, so the list passed in becomes the entire history.
        StoreFile.save(context, FILE_NAME, list);
    }

    /**
     * 获取全部搜索记录
     *
     * @param context
     * @return
     */
    public List<RouteHistoryBean> getSearchHistoryList(Context context) {
        return StoreFile.load(context, FILE_NAME);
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
