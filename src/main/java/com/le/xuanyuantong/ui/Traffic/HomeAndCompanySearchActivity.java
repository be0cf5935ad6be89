/*
 * Plans a bus route from the current location to the saved home or company address. initData reads
 * the destination name and coordinates from intent extras chosen by "type", builds the start point
 * from LocationService.mapLocation, and starts an asynchronous bus route query. onBusRouteSearched
 * receives the result and fills the list through BusResultListAdapter. The progress dialog is
 * shown before the query and dismissed first thing in the callback. The map, marker, info-window
 * and other route-mode callbacks either return null or false, or do nothing.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.BusResultListAdapter;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.ToastUtil;

public class HomeAndCompanySearchActivity extends AppCompatActivity implements
        AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        RouteSearch.OnRouteSearchListener {
    //ListView 空View
    LinearLayout llEmpty;
    //我的位置 EditText
    EditText etMyLocation;
    //公交车搜索结果 ListView
    ListView mBusResultList;
    //搜索框的返回按钮与搜索按钮
    ImageView ivBack;
    TextView tvSearch;
    //上个界面传回的目的地
    EditText etDestination;

    //布局相关属性
    private ProgressDialog progDialog = null;
    private Context mContext;

    //路线规划所需属性
    private RouteSearch mRouteSearch;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private BusRouteResult mBusRouteResult;
    private String currentCity;
    private Double latitude;
    private Double longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_and_company_search);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sets mContext before anything else, because the toasts in this method and in
     * searchRouteResult use it.
     */
    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        String address = intent.getStringExtra("address");
        etDestination.setText(address);
        String type = intent.getStringExtra("type");
        // The "type" extra picks which coordinate extras to read. getDoubleExtra returns 0 when an
        // extra is absent, so a missing coordinate becomes 0.
        if(TrafficMainFragment.HOME.equals(type)){
            latitude = intent.getDoubleExtra("latitudeHome",0);
            longitude = intent.getDoubleExtra("longitudeHome",0);
        }
        if(TrafficMainFragment.COMPANY.equals(type)){
            latitude = intent.getDoubleExtra("latitudeCompany",0);
            longitude = intent.getDoubleExtra("longitudeCompany",0);
        }
       // Without a location fix, the destination text is already filled but no route query is
       // made.
       if(LocationService.mapLocation == null) {
           ToastUtil.show(mContext,"请先进行定位");
           return;
       }
        etMyLocation.setText("我的位置(" + LocationService.mapLocation.getAoiName() + ")");
        startPoint = new LatLonPoint(LocationService.mapLocation.getLatitude(),LocationService.mapLocation.getLongitude());
        endPoint =new LatLonPoint(latitude,longitude);
        // Like the address screen, this falls back to a fixed county name while HomeFragment.city
        // still holds the "locating" text.
        currentCity = HomeFragment.city;
        if("正在定位".equals(currentCity)){
            currentCity = "泗阳县";
        }
        // The listener must be registered before the query so that the result reaches
        // onBusRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        searchRouteResult(startPoint,endPoint,currentCity);
    }

    /**
     * 实现路线搜索
     * @param startPoint 起点
     * @param endPoint 终点
     * @param currentCityName 城市
     */

    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint,String currentCityName) {
        // Only a null start point stops the search here. The checks that follow only show a toast.
        if (startPoint == null) {
            ToastUtil.show(mContext,"定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            ToastUtil.show(mContext,"终点未设置");
        }
        if (startPoint == endPoint) {
            ToastUtil.show(mContext,"起点不能为终点");
        }
        // The dialog opened here is closed in onBusRouteSearched.
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0,
                    currentCityName, 1);// 第一个参数表示路径规划的起点和终点，第三个参数表示城市
            // The call returns at once, and the result arrives later through onBusRouteSearched.
            mRouteSearch.calculateBusRouteAsyn(query);


    }

    /**
     * 公交车路线搜索的结果回调
     * @param result 结果集
     * @param errorCode 错误码
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // Dismissing before checking the result closes the dialog on every outcome, including
        // errors.
        dissmissProgressDialog();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // There are three outcomes. One or more paths fill the list and hide the empty view.
            // An empty path list suggests walking. A null result or null path list shows the
            // no-result message.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    mBusResultList.setVisibility(View.VISIBLE);
                    mBusRouteResult = result;
                    // A new adapter is built for each result, with no reuse of an earlier one.
                    BusResultListAdapter mBusResultListAdapter = new BusResultListAdapter(this, mBusRouteResult);
                    mBusResultList.setAdapter(mBusResultListAdapter);
                } else {
                    Toast.makeText(mContext,"起点和终点位置相近，请采用步行方式",Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latng) {

    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // One dialog is created lazily and reused for later searches. Cancelable means the back
        // key can close it before the callback does.
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        // Guards the case where the callback arrives without showProgressDialog having created the
        // dialog.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

}
