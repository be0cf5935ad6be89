package com.le.xuanyuantong.ui.Traffic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.SearchRouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bus route planning between two places. Each field opens SearchRouteActivity; the picked place
 * comes back as its name over EventBus, and its point through the static fields below, which the
 * search screens write before posting. "我的位置" entries use the current fix instead.
 */
public class RoutePlanActivity extends BaseActivity implements View.OnClickListener {

    public static LatLng fromLatLng;
    public static LatLng toLatLng;
    public static LatLng myAddressLatLng;

    private TextView tvFrom;
    private TextView tvTo;
    /**
     * The field whose search screen is open; the next place name goes into it.
     */
    private TextView currentField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ((TextView) findViewById(R.id.tv_title)).setText("公交线路规划");
        tvFrom = (TextView) findViewById(R.id.tv_route_from);
        tvTo = (TextView) findViewById(R.id.tv_route_to);
        tvFrom.setOnClickListener(this);
        tvTo.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_route_switch).setOnClickListener(this);
        findViewById(R.id.btn_route_search).setOnClickListener(this);
        fromLatLng = null;
        toLatLng = null;
        if (LocationService.mapLocation != null) {
            tvFrom.setText(TrafficFragment.MY_LOCATION);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_route_from:
                currentField = tvFrom;
                startSearch(TrafficFragment.REQUEST_FROM_LOCATION_CODE, tvFrom, fromLatLng);
                break;
            case R.id.tv_route_to:
                currentField = tvTo;
                startSearch(TrafficFragment.REQUEST_TO_LOCATION_CODE, tvTo, toLatLng);
                break;
            case R.id.btn_route_switch:
                // Names and points swap together.
                CharSequence from = tvFrom.getText();
                tvFrom.setText(tvTo.getText());
                tvTo.setText(from);
                LatLng fromPoint = fromLatLng;
                fromLatLng = toLatLng;
                toLatLng = fromPoint;
                break;
            case R.id.btn_route_search:
                searchRoute();
                break;
            default:
                break;
        }
    }

    private void startSearch(int code, TextView field, LatLng latLng) {
        Intent intent = new Intent(this, SearchRouteActivity.class);
        intent.putExtra(TrafficFragment.FROM_KEY, code);
        intent.putExtra(TrafficFragment.LOCATION_NAME_KEY, field.getText().toString().trim());
        intent.putExtra(TrafficFragment.LOCATION_LATLNG_KEY, latLng);
        startActivity(intent);
    }

    @Subscribe
    public void receiveSelectLocation(String location) {
        // Retrofit posts "token failure" on the same bus; it is no place.
        if (TextUtils.isEmpty(location) || "token failure".equals(location) || currentField == null) {
            return;
        }
        currentField.setText(location);
        currentField = null;
    }

    private void searchRoute() {
        String from = tvFrom.getText().toString().trim();
        String to = tvTo.getText().toString().trim();
        if (TextUtils.isEmpty(from)) {
            showShortToast("起点不能为空！");
            return;
        }
        if (TextUtils.isEmpty(to)) {
            showShortToast("终点不能为空！");
            return;
        }
        if (from.startsWith(TrafficFragment.MY_LOCATION) && LocationService.mapLocation != null) {
            fromLatLng = myLocation();
        }
        if (to.startsWith(TrafficFragment.MY_LOCATION) && LocationService.mapLocation != null) {
            toLatLng = myLocation();
        }
        if (fromLatLng == null) {
            showShortToast("请重新选择起点");
            return;
        }
        if (toLatLng == null) {
            showShortToast("请重新选择终点");
            return;
        }
        Intent intent = new Intent(this, BusRouteActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("fromLatLng", fromLatLng);
        intent.putExtra("toLatLng", toLatLng);
        intent.putExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The device fix converted from GPS to the map's coordinates, as the traffic tab does.
     */
    private LatLng myLocation() {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()));
        return converter.convert();
    }
}
