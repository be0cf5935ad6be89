/*
 * Keeps one static, app-wide position fix from the AMap location SDK and runs three AMap bus
 * searches built on it. startLocation makes a fresh service and requests a single high-accuracy
 * fix with address data. The listener saves the result in the static mapLocation and isSuccess
 * fields and posts it on EventBus. rimBusStation posts a list of bus-stop POIs near a fix on
 * EventBus. poiBus and searchLine send their results to a listener the caller supplies.
 * rimBusStation and poiBus search only when the location is non-null and its error code is 0.
 */
package com.le.xuanyuantong.mapservice;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationService {
    /**
     * Created in the constructor; start and stop both check for null before using it.
     */
    public AMapLocationClient client = null;
    /**
     * Filled once per instance by getDefaultLocationClientOption and reused after that.
     */
    public AMapLocationClientOption mOption = null;

    /**
     * Holds only the instance from the latest startLocation call, so stopLocation can reach no
     * earlier client.
     */
    private static LocationService locationService;
    /**
     * Default city text; nothing in this class overwrites it.
     */
    public static String city = "正在定位";
    /**
     * Last result the listener received, which may carry a non-zero error code; it stays null
     * until the first callback.
     */
    public static AMapLocation mapLocation;

    /**
     * Set true on any listener callback, failed fixes included, and never reset here.
     */
    public static boolean isSuccess = false;

    public LocationService(Context locationContext) {
        if (client == null) {
            client = new AMapLocationClient(locationContext);
            client.setLocationOption(getDefaultLocationClientOption());
        }
    }

    /**
     * A null listener returns false and leaves the client's current listener in place.
     */
    public boolean registerListener(AMapLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.setLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Lazily builds the options: one fix in high-accuracy mode, with an address, and a 5000 ms
     * network timeout.
     */
    public AMapLocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new AMapLocationClientOption();
            // 定位模式：高精度定位模式
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 单次定位
            mOption.setOnceLocation(true);
            mOption.setOnceLocationLatest(true);
            //返回地址信息
            mOption.setNeedAddress(true);
            //网络访问超时时间
            mOption.setHttpTimeOut(5000);
        }
        return mOption;
    }

    /**
     * Does nothing if the client is already running, so a second call does not restart a fix in
     * progress.
     */
    public void start() {
        if (client != null && !client.isStarted()) {
            client.startLocation();
        }
    }

    public void stop() {
        if (client != null && client.isStarted()) {
            client.stopLocation();
        }
    }

    /**
     * Each call builds a new client and overwrites the static reference, then registers the
     * listener before start so the first fix is not missed.
     */
    public static void startLocation(Context context) {
        locationService = new LocationService(context);
        locationService.registerListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Subscribers receive the AMapLocation itself and must check its error code.
                mapLocation = aMapLocation;
                isSuccess = true;
                EventBus.getDefault().post(aMapLocation);
            }
        });
        locationService.start();
    }

    public static void stopLocation(Context context) {
        if (locationService !=  null) {
            locationService.stop();
        }
    }

    /**
     * Posts a List<PoiItem> on EventBus in every case: real results, or an empty list when the
     * location is missing or errored or the search fails. A page holds up to 20 items, taken from
     * a 1000 m radius around the fix.
     */
    public static void rimBusStation(Context context, AMapLocation location, int page) {
        List<PoiItem> poiItems = new ArrayList<>();
        if (location != null && location.getErrorCode() == 0) {
            // 公交站三个字
            PoiSearch.Query query = new PoiSearch.Query("公交站", "", location.getCityCode());
            PoiSearch poiSearch = new PoiSearch(context, query);
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(page);// 设置查询页码

            LatLonPoint lp = new LatLonPoint(location.getLatitude(), location.getLongitude());
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000));// 设置周边搜索的中心点以及区域

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rcode) {
                    // Starts as an empty list so that a failed search still posts a list and not
                    // null.
                    List<PoiItem> poiItems = new ArrayList<>();
                    if (rcode == AMapException.CODE_AMAP_SUCCESS) {
                        poiItems = poiResult.getPois();
                    }
                    EventBus.getDefault().post(poiItems);
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } else {
            // An invalid location still sends an empty list, so subscribers hear back.
            EventBus.getDefault().post(poiItems);
        }
    }

    /**
     * Looks up stations by name in the fix's city. With no valid location it returns without
     * calling the listener at all.
     */
    public static void poiBus(Context context, AMapLocation location, String stationName,
                              BusStationSearch.OnBusStationSearchListener listener) {
        if (location != null && location.getErrorCode() == 0) {
            //第一个参数表示公交站名称，第二个参数表示所在城市
            BusStationQuery Query = new BusStationQuery(stationName, location.getCityCode());
            BusStationSearch search = new BusStationSearch(context,Query);
            search.setOnBusStationSearchListener(listener);
            search.searchBusStationAsyn();
        }
    }

    /**
     * Looks up a line by its ID in the city the caller gives, asking for the first page of at most
     * 50 results; it uses no location.
     */
    public static void searchLine(Context context, String searchId, String cityCode,
                          BusLineSearch.OnBusLineSearchListener listener) {
        // 第一个参数表示公交线路ID，第二个参数表示公交线路查询方式
        // 第三个参数表示所在城市。
        BusLineQuery busLineQuery = new BusLineQuery(searchId, BusLineQuery.SearchType.BY_LINE_ID, cityCode);
        busLineQuery.setPageSize(50);// 设置每页返回多少条数据
        busLineQuery.setPageNumber(0);// 设置查询第几页
        BusLineSearch busLineSearch = new BusLineSearch(context, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(listener);
        busLineSearch.searchBusLineAsyn();
    }
}
