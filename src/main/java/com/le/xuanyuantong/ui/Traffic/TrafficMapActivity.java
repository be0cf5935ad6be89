/*
 * Centres an AMap 2D map on the last fix held in LocationService.mapLocation and marks it. From
 * that fix it starts an asynchronous POI search for bus stops in HomeFragment.city within
 * NEAR_RADIUS metres. The answer comes back through onPoiSearched, which adds one marker per stop
 * and stores the stop's PoiItem on that marker. The info-window listener reads the PoiItem to open
 * BusListActivity. The MapView's lifecycle calls are forwarded from the activity's own.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.ToastUtil;

/**
 * 交通地图: the map around the current position with the bus stops within a kilometre. A stop's
 * marker shows its name; tapping that window opens the lines through the stop.
 */
public class TrafficMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Radius of the circular search bound, in metres.
     */
    private static final int NEAR_RADIUS = 1000;

    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_map);
        ((TextView) findViewById(R.id.tv_title)).setText("交通地图");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before getMap is used. The other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Only stop markers carry a PoiItem. The own-position marker has no object, so
                // tapping its window does nothing.
                if (marker.getObject() instanceof PoiItem) {
                    Intent intent = new Intent(TrafficMapActivity.this, BusListActivity.class);
                    intent.putExtra("PoiItem", (PoiItem) marker.getObject());
                    startActivity(intent);
                }
            }
        });

        // Without a fix there is no centre, so the map stays empty and no search runs, but the
        // screen stays open.
        if (LocationService.mapLocation == null) {
            ToastUtil.show(this, "请先进行定位");
            return;
        }
        LatLng my = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        aMap.addMarker(new MarkerOptions().position(my).title(TrafficFragment.MY_LOCATION));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(my, 15));
        searchNearStations(my);
    }

    private void searchNearStations(LatLng center) {
        // An empty keyword with the type 公交站 selects stops by category within the city. The bound
        // set below narrows the result to the circle around the centre.
        PoiSearch.Query query = new PoiSearch.Query("", "公交站", HomeFragment.city);
        // Only page 0 is requested with a page size of 50, so at most 50 stops are shown even when
        // more lie inside the circle.
        query.setPageSize(50);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), NEAR_RADIUS));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtil.showerror(getApplicationContext(), rCode);
            return;
        }
        // A successful search can still come back with no POIs, for example where no stop is
        // within 1000 m. That case gets its own toast instead of the error one.
        if (result == null || result.getPois() == null || result.getPois().isEmpty()) {
            ToastUtil.show(this, "附近没有公交站");
            return;
        }
        for (PoiItem item : result.getPois()) {
            LatLonPoint point = item.getLatLonPoint();
            // A POI without coordinates cannot be placed, so it is skipped rather than crashing
            // the loop.
            if (point == null) {
                continue;
            }
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title(item.getTitle()));
            marker.setObject(item);
        }
    }

    /**
     * Required by the listener interface; only the area search is used here, so single-item
     * results are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
