/*
 * Shows a subway station's entrances on a map and in a list. onCreate binds the views and creates
 * the map view. It then reads the station name and coordinates from the launching intent, requests
 * the entrance list and centres the map on the station. The map view must receive the activity's
 * lifecycle calls, so onResume, onPause, onSaveInstanceState and onDestroy each forward to it.
 */
package com.le.xuanyuantong.ui.Subway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.EntranceInfoAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.SubwayEntranceBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;

import java.util.List;

public class SubwayEntranceActivity extends BaseActivity {

    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.lv_bus_info)
    ListView lvInfo;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private AMap aMap;
    private String stationName;
    private String langitude;
    private String latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_station);
        ButterKnife.bind(this);
        // The MapView gets onCreate with the saved state before initData calls getMap and moves
        // the camera.
        mapView.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        tvTitle.setText("地铁线路图");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        Intent intent = getIntent();
        // Without an intent the three fields stay null. The coordinates are then passed to
        // Double.valueOf, which throws on null or non-numeric text, so both the LATITUDE and
        // LANGITUDE extras are required.
        if (intent != null){
            stationName = intent.getStringExtra("stationName");
            langitude = intent.getStringExtra("LANGITUDE");
            latitude = intent.getStringExtra("LATITUDE");
        }
        getEntranceInfo(stationName);
        // The camera targets the station at zoom level 18, tilted 30 degrees and rotated 30
        // degrees.
        changeCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(latitude),
                                Double.valueOf(langitude)), 18, 30, 30)));
        // clear removes markers and other overlays from the map. The camera position set above is
        // kept.
        aMap.clear();
    }

    private void getEntranceInfo(String stationName) {
        showLodingDialog();
        // Requests entrance data for the station with the fixed argument "2". The entries come
        // back in the response's msg field, not in data.
        Retrofit.getApi().GetTrafficInfomation1(stationName, "2")
                .enqueue(
                        new ApiCallBack<BaseEntity<List<SubwayEntranceBean>>>() {
                            @Override
                            public String onResult(boolean isSuccess,
                                                   BaseEntity<List<SubwayEntranceBean>> listBaseEntity, String error) {
                                closeLodingDialog();
                                if (isSuccess) {
                                    if (listBaseEntity == null){
                                        showShortToast(context.getString(R.string.no_data));
                                        return error;
                                    }
                                    List<SubwayEntranceBean> list = listBaseEntity.getMsg();
                                    // An empty list leaves the list view without an adapter, so
                                    // nothing is shown and no toast appears.
                                    if (list.size() > 0) {
                                        EntranceInfoAdapter adapter = new EntranceInfoAdapter(context,list);
                                        lvInfo.setAdapter(adapter);
                                    }
                                }else {
                                    showShortToast(context.getString(R.string.net_error));
                                }
                                return error;
                            }
                        });
    }


    /**
     * Bound only to the back view by the view binder.
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }

    /**
     * 修改自定义位置
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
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
