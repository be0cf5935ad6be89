/*
 * Every camera movement drags the marker with the map's centre and clears the shown name. When a
 * movement stops, pick records the centre and starts an asynchronous reverse geocode, and
 * onRegeocodeSearched stores the name it returns. confirm accepts only a point that has a name,
 * writes it to RoutePlanActivity's static field for fromCode and returns both the name and the
 * point. The MapView is told of each lifecycle event, as the AMap MapView requires.
 */
package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Traffic.RoutePlanActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选点 for a place of the route planning. SearchRouteActivity passes the code of the place being
 * picked under "from" (TrafficFragment's request codes: 1000 the start, 2000 the end, any other an
 * address of mine) and, for the start or end, its current point in sourceLatLng. The point under the
 * map's centre is picked, named by reverse geocoding and, on confirm, handed back the way
 * SearchRouteActivity hands back a place: the point into RoutePlanActivity's field for that code,
 * then the name over EventBus.
 */
public class MapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The point of the start or end being edited, or null when it has none.
     */
    public static LatLng sourceLatLng;

    /**
     * Gets each lifecycle call of this activity passed on, starting in onCreate.
     */
    private MapView mapView;
    private TextView tvName;
    private AMap aMap;
    private Marker centerMarker;
    private GeocodeSearch geocodeSearch;
    /**
     * Read from the intent; REQUEST_FROM_LOCATION_CODE is the default when the extra is missing.
     */
    private int fromCode;
    private LatLng picked;
    /**
     * Set to null on each new pick, so confirm refuses until the geocode for that point has
     * answered.
     */
    private String pickedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.tv_title)).setText("地图选点");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_map_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        tvName = (TextView) findViewById(R.id.tv_map_location_name);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its own onCreate, given the saved state, before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // centerMarker is created only at the end of onCreate, after this listener is set,
                // and before the first camera move there.
                centerMarker.setPosition(position.target);
                tvName.setText("定位中...");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                pick(position.target);
            }
        });
        // A tap moves the picked point there.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Keeps the current zoom; when the move stops, onCameraChangeFinish picks the new
                // centre.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom));
            }
        });

        fromCode = getIntent().getIntExtra(TrafficFragment.FROM_KEY, TrafficFragment.REQUEST_FROM_LOCATION_CODE);
        // Only a start or end may begin at the given sourceLatLng; other codes start at the last
        // located position or, failing that, the camera's current target.
        boolean endpoint = fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE || fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE;
        LatLng start = endpoint ? sourceLatLng : null;
        if (start == null && LocationService.mapLocation != null) {
            start = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        }
        if (start == null) {
            start = aMap.getCameraPosition().target;
        }
        centerMarker = aMap.addMarker(new MarkerOptions().position(start).title("选中位置"));
        // Centres the map on the start point at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 15));
    }

    private void pick(LatLng latLng) {
        picked = latLng;
        pickedName = null;
        centerMarker.setPosition(latLng);
        // 200 is the search radius; the answer arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, "autonavi"));
    }

    private void confirm() {
        if (picked == null || TextUtils.isEmpty(pickedName)) {
            ToastUtil.show(this, "未知地点，请重新选择！");
            return;
        }
        // A fresh copy of the picked point goes to every receiver.
        LatLng point = new LatLng(picked.latitude, picked.longitude);
        // 1000 sets the start and 2000 the end; any other code sets myAddressLatLng.
        if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
            RoutePlanActivity.fromLatLng = point;
        } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
            RoutePlanActivity.toLatLng = point;
        } else {
            RoutePlanActivity.myAddressLatLng = point;
        }
        // Cleared so the next opening does not start from this point.
        sourceLatLng = null;
        // The name is posted as a plain String over EventBus and also returned in the result
        // intent together with the point.
        EventBus.getDefault().post(pickedName);

        Intent data = new Intent();
        data.putExtra(TrafficFragment.LOCATION_NAME_KEY, pickedName);
        data.putExtra(TrafficFragment.LOCATION_LATLNG_KEY, point);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // pickedName stays null after an error or an empty address, so confirm refuses the point.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            tvName.setText("出错");
            return;
        }
        if (result == null || result.getRegeocodeAddress() == null
                || TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            tvName.setText("未知");
            return;
        }
        pickedName = result.getRegeocodeAddress().getFormatAddress();
        tvName.setText(pickedName);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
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
