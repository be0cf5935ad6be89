package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.FavouriteLineBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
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
        // MODE_PRIVATE replaces the file, so the list passed in becomes the entire favourite list.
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
     * 获取全部收藏线路
     *
     * @param context
     * @return
     */
    public List<FavouriteLineBean> getFavouriteLineList(Context context) {
        // Any read failure, like an absent file, bad data or a class mismatch, gives an empty
        // list, never null.
        List<FavouriteLineBean> list = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<FavouriteLineBean>) ois.readObject();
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
}
