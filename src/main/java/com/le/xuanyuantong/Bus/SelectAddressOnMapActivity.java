/*
 * Lets the user pick a place by panning a map. Each time the camera stops, the centre point
 * becomes the pending model's location and is sent for reverse geocoding, and the reply supplies
 * the name that is shown and stored. The confirm button returns the model with result code 10 only
 * when both its name and location are set, which is what the list screen checks for request 10.
 * The activity forwards its lifecycle calls to the map view, and mapView.onCreate must run after
 * binding and before initView calls getMap.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.ToastUtil;

public class SelectAddressOnMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {

    TextView tv_back;
    MapView mapView;
    TextView tvTitle;
    TextView nameView;
    TextView sureBtn;


    private AMap aMap;
    private GeocodeSearch geocoderSearch;

    /**
     * A single model is reused for every camera stop. Its name and location are overwritten each
     * time, so confirming returns the latest centre.
     */
    private SelectAddressSearchModel model = new SelectAddressSearchModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_on_map_layout);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText("地图选点");

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // This callback runs repeatedly while the camera moves. The placeholder text is
                // replaced only when the lookup reply arrives.
                nameView.setText("定位中...");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.i("MSG", new Gson().toJson(cameraPosition));
                // LatLonPoint takes latitude first, in the same order as the LatLng built in
                // initView.
                getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));

            }
        });

        geocoderSearch = new GeocodeSearch(this);
        // The listener is set before the opening camera animation, whose finish triggers the first
        // lookup.
        geocoderSearch.setOnGeocodeSearchListener(this);

        // The camera centres on LocationService's last fix at zoom level 15, so the screen opens
        // with the user's position pending lookup.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()), 15));
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.sure_btn:
                // The name is null while a lookup is pending or after it fails, so confirming
                // during that gap is refused.
                if (TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getLocation())) {
                    ToastUtil.show(this, "未知地点，请重新选择！");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("model", model);
                // Result code 10 matches the check in the list screen's onActivityResult.
                setResult(10, intent);
                finish();
                break;
        }

    }

    public void getAddress(final LatLonPoint latLonPoint) {
        // The location is recorded before the lookup, so it follows the camera even when the name
        // lookup fails. The old place's name is dropped until the lookup names the new spot.
        model.setLocation(latLonPoint.getLongitude() + "," + latLonPoint.getLatitude());
        model.setName(null);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // The reply arrives in onRegeocodeSearched, which is the only place the model's name is
        // set again.
        geocoderSearch.getFromLocationAsyn(query);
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

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On any failure the model's name stays null, so confirm keeps refusing until a later
        // lookup succeeds.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            nameView.setText("出错");
            return;
        }
        if (regeocodeResult == null) {
            nameView.setText("未知");
            return;
        }
        if (regeocodeResult.getRegeocodeAddress() == null) {
            nameView.setText("未知");
            return;
        }
        String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        regeocodeResult.getRegeocodeAddress().getDistrict();
        if (TextUtils.isEmpty(addressName)) {
            nameView.setText("未知");
            return;
        }
        // Only here does the model get a name, which makes it returnable by the confirm button.
        nameView.setText(addressName + "");
        model.setName(addressName);
    }
}
