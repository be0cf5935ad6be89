package com.le.xuanyuantong.ui.Traffic;

import android.os.Bundle;

import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

/**
 * 公交地图, the tile of the home screens: the older traffic tab (TrafficMainFragment: weather, ads,
 * home and work, the line/station/place search) above the route planning (TrafficFragment: from
 * and to, my addresses, route history). The points of the places picked for it are kept in the
 * static fields below: the place screens (SearchRouteActivity, MapActivity,
 * HomeAndCompanyAddressActivity) write them before they post the place's name, TrafficFragment
 * reads them.
 */
public class RoutePlanActivity extends BaseActivity {

    public static LatLng fromLatLng;
    public static LatLng toLatLng;
    public static LatLng myAddressLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        if (savedInstanceState == null) {
            // a new screen's route fields are empty, so are their points
            fromLatLng = null;
            toLatLng = null;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.traffic_main_container, new TrafficMainFragment())
                    .add(R.id.traffic_route_container, new TrafficFragment())
                    .commit();
        }
    }
}
