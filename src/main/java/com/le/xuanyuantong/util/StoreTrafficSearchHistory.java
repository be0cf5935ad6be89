package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;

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
        // The file is replaced, so the list passed in becomes the entire history.
        StoreFile.save(context, FILE_NAME, list);
    }

    /**
     * 获取全部搜索记录
     *
     * @param context
     * @return
     */
    public List<TrafficSearchHistoryBean> getSearchHistoryList(Context context) {
        return StoreFile.load(context, FILE_NAME);
    }

    /**
     * 保存路线搜索记录
     *
     * @param context
     * @param list
     */
    public void saveRouteHistoryList(Context context, List<RouteSearchHistoryBean> list) {
        // The file is replaced, so the list passed in becomes the entire route history.
        StoreFile.save(context, ROUTE_FILE_NAME, list);
    }

    /**
     * 获取全部路线搜索记录
     *
     * @param context
     * @return
     */
    public List<RouteSearchHistoryBean> getRouteHistoryList(Context context) {
        return StoreFile.load(context, ROUTE_FILE_NAME);
    }
}
