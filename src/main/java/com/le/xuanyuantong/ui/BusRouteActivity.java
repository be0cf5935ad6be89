/*
 * Looks up AMap bus routes between the two points given in the intent and lists them. onCreate
 * fills the header, stops with a message when a point is missing, posts a history row for a typed
 * search, then starts an asynchronous bus query. onBusRouteSearched closes the loading dialog and
 * either fills the list with BusResultListAdapter or shows a message through showEmpty, which
 * swaps the list for the text view.
 */
package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.BusResultListAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.RouteHistoryBean;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 公交换乘方案: the bus routes between two places. The callers pass the names under "from" and "to",
 * the map points under "fromLatLng" and "toLatLng", and under TrafficFragment.SEARCH_ROUTE_TYPE where
 * the search came from; only a search typed into the two fields is posted as a new history row.
 */
public class BusRouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private ListView lvBusRoute;
    private TextView tvEmpty;
    private RouteSearch routeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route);
        ((TextView) findViewById(R.id.tv_title)).setText("公交换乘");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvBusRoute = (ListView) findViewById(R.id.lv_bus_route);
        tvEmpty = (TextView) findViewById(R.id.tv_bus_route_empty);

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        String to = intent.getStringExtra("to");
        LatLng fromLatLng = intent.getParcelableExtra("fromLatLng");
        LatLng toLatLng = intent.getParcelableExtra("toLatLng");
        ((TextView) findViewById(R.id.tv_bus_route_from)).setText("起点：" + from);
        ((TextView) findViewById(R.id.tv_bus_route_to)).setText("终点：" + to);

        // A missing point ends onCreate before any query or history post, so no loading dialog
        // opens and no search callback comes.
        if (fromLatLng == null) {
            showEmpty("请重新选择起点");
            return;
        }
        if (toLatLng == null) {
            showEmpty("请重新选择终点");
            return;
        }
        // The type extra defaults to the normal type, so a caller that leaves it out still records
        // history.
        if (intent.getIntExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE)
                == TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE) {
            saveRouteHistory(from, fromLatLng, to, toLatLng);
        }

        String city = HomeFragment.city;
        // While the static city still holds the locating placeholder, the query uses a fixed
        // county name instead.
        if ("正在定位".equals(city)) {
            city = "泗阳县";
        }
        routeSearch = new RouteSearch(this);
        // The listener is set before the query starts, so the reply reaches onBusRouteSearched.
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(fromLatLng.latitude, fromLatLng.longitude),
                new LatLonPoint(toLatLng.latitude, toLatLng.longitude));
        // The dialog opened here is closed at the top of onBusRouteSearched, before any branch, so
        // every outcome closes it.
        showLodingDialog();
        routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, 0, city, 0));
    }

    /**
     * The traffic tab keeps the route history; it stores the posted row (type 15) itself.
     */
    private void saveRouteHistory(String from, LatLng fromLatLng, String to, LatLng toLatLng) {
        RouteHistoryBean bean = new RouteHistoryBean();
        bean.setType(15);
        bean.setStartName(from);
        // Points are stored as "lat,lng" text; for example, 30.5 and 120.25 become "30.5,120.25".
        bean.setStartLatLng(fromLatLng.latitude + "," + fromLatLng.longitude);
        bean.setEndName(to);
        bean.setEndLatLng(toLatLng.latitude + "," + toLatLng.longitude);
        EventBus.getDefault().post(bean);
    }

    private void showEmpty(String text) {
        lvBusRoute.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(text);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        closeLodingDialog();
        // A failed search shows the error for its code as a toast and puts the no-result text in
        // place of the list.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS) {
            ToastUtil.showerror(getApplicationContext(), errorCode);
            showEmpty(getString(R.string.no_result));
            return;
        }
        // A search that succeeds but finds no paths is kept apart from a failure; its message
        // suggests walking when the two points are close.
        if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
            showEmpty("没有合适的公交换乘方案，起点和终点相近时请步行前往");
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        lvBusRoute.setVisibility(View.VISIBLE);
        lvBusRoute.setAdapter(new BusResultListAdapter(this, result));
    }

    /**
     * Only a bus query is started, so the drive, walk and ride callbacks stay empty; the listener
     * interface requires them.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }
}
