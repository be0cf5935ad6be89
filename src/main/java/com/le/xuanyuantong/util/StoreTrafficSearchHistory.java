package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File-backed store for the traffic search history (lines, stations, places) and the route
 * search history; each whole list is serialized into its own private file.
 */
public class StoreTrafficSearchHistory {

    public static final String FILE_NAME = "store_traffic_searchhistory";
    public static final String ROUTE_FILE_NAME = "store_traffic_route_searchhistory";

    public static StoreTrafficSearchHistory mStore;

    private StoreTrafficSearchHistory() {
    }

    public static StoreTrafficSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreTrafficSearchHistory();
        }
        return mStore;
    }

    /**
     * 保存搜索记录
     *
     * @param context
     * @param list
     */
    public void saveSearchHistoryList(Context context, List<TrafficSearchHistoryBean> list) {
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
    public List<TrafficSearchHistoryBean> getSearchHistoryList(Context context) {
        // Any read failure, like an absent file, bad data or a class mismatch, gives an empty
        // list, never null.
        List<TrafficSearchHistoryBean> list = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<TrafficSearchHistoryBean>) ois.readObject();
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
     * 保存路线搜索记录
     *
     * @param context
     * @param list
     */
    public void saveRouteHistoryList(Context context, List<RouteSearchHistoryBean> list) {
        // MODE_PRIVATE replaces the file, so the list passed in becomes the entire route history.
        try {
            FileOutputStream outStream = context.openFileOutput(ROUTE_FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(list);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部路线搜索记录
     *
     * @param context
     * @return
     */
    public List<RouteSearchHistoryBean> getRouteHistoryList(Context context) {
        // Any read failure, like an absent file, bad data or a class mismatch, gives an empty
        // list, never null.
        List<RouteSearchHistoryBean> list = null;
        try {
            File file = new File(context.getFilesDir(), ROUTE_FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(ROUTE_FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<RouteSearchHistoryBean>) ois.readObject();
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
