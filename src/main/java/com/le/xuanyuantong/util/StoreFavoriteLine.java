package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.FavouriteLineBean;

import java.util.List;

/**
 * File-backed store for the favourite bus lines; the whole list is serialized into one private
 * file.
 */
public class StoreFavoriteLine {

    public static final String FILE_NAME = "store_favorite_line";

    public static StoreFavoriteLine mStore;

    private StoreFavoriteLine() {
    }

    public static StoreFavoriteLine getInstance() {
        if (mStore == null) {
            mStore = new StoreFavoriteLine();
        }
        return mStore;
    }

    /**
     * 保存收藏线路
     *
     * @param context
     * @param list
     */
    public void saveFavouriteLineList(Context context, List<FavouriteLineBean> list) {
        // The file is replaced, so the list passed in becomes the entire favourite list.
        StoreFile.save(context, FILE_NAME, list);
    }

    /**
     * 获取全部收藏线路
     *
     * @param context
     * @return
     */
    public List<FavouriteLineBean> getFavouriteLineList(Context context) {
        return StoreFile.load(context, FILE_NAME);
    }
}
