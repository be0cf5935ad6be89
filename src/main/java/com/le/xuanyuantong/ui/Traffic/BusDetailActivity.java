/*
 * Shows one bus line's stations in a horizontal list and marks the stop the user came from.
 * onCreate binds the views and then runs initData, which picks a city code, builds the adapter and
 * reads the BusLineItem and BusStationItem extras. initView then fills the title and the start and
 * end text, and starts an asynchronous line search through LocationService. The search callback
 * rebuilds busStationBeanList from the matching line. The exchange click reverses that same list
 * in place and rewrites the start and end text. initData must run before initView, because
 * initView uses the adapter and the line item that initData sets.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.BusStationAdapter;
import com.le.xuanyuantong.bean.BusStationBean;
import com.le.xuanyuantong.mapservice.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交详情
 */
public class BusDetailActivity extends AppCompatActivity {

    TextView tvBack;
    TextView tvRight;
    TextView tvTitle;
    TextView txtStartEndStation;
    TextView txtSameStationRoute;
    TextView txtTimeTable;
    RecyclerView lvStation;

    /**
     * This is the line the caller passed in. Without it, initView returns early and no search
     * runs.
     */
    private BusLineItem busLineItem;

    /**
     * This is the optional station the user came from. When it is null, no stop is marked as
     * current.
     */
    private BusStationItem busStationItem;

    private ProgressDialog progDialog; // 搜索时进度条

    private Context mContext;

    private String cityCode;

    private BusStationAdapter busStationAdapter;

    /**
     * The list is only ever cleared and refilled, never reassigned, so the adapter built on it in
     * initData keeps seeing the current stations.
     */
    private List<BusStationBean> busStationBeanList = new ArrayList<BusStationBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        // Binding has to come after setContentView, so that the views it looks up exist.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        mContext = getApplicationContext();
        // Without a located position, the search falls back to a fixed default city code.
        if (LocationService.mapLocation != null){
            cityCode  = LocationService.mapLocation.getCityCode();
        }else{
            cityCode = "010";
        }
        busStationAdapter = new BusStationAdapter(this, busStationBeanList);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("BusLineItem")) {
            busLineItem = intent.getParcelableExtra("BusLineItem");
        }
        if(intent != null && intent.hasExtra("BusStationItem")) {
            busStationItem = intent.getParcelableExtra("BusStationItem");
        }
    }


    private void initView() {
        // With no line passed in, the title and list keep their layout defaults and nothing is
        // searched.
        if (busLineItem == null) {
            return;
        }

        tvTitle.setText(busLineItem.getBusLineName());
        txtStartEndStation.setText(busLineItem.getOriginatingStation() + "->" + busLineItem.getTerminalStation());

        lvStation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        lvStation.setAdapter(busStationAdapter);

        searchBusLineList();
    }

    private void searchBusLineList() {
        Log.d("test","BusDetail entry busLineId: " + busLineItem.getBusLineId());
        // The reply comes later through the listener. Until then the list is empty, and on a
        // non-success code it stays that way.
        LocationService.searchLine(this, busLineItem.getBusLineId(), cityCode,
                new BusLineSearch.OnBusLineSearchListener() {
                    @Override
                    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            Log.d("test","BusDetail success");
                            List<BusLineItem> LineItems = busLineResult.getBusLines();
                            Log.d("test","BusDetail LineItems size: "+ LineItems.size());
                            for (BusLineItem lineItem : LineItems) {
                                Log.d("test","BusDetail for: "+ lineItem.getBusLineId());
                                // Only the first result whose id equals the passed line's id is
                                // used; the break stops the loop after it.
                                if (lineItem.getBusLineId().equals(busLineItem.getBusLineId())) {
                                    Log.d("test","BusDetail break: ");
                                    List<BusStationItem> busStationItemList = lineItem.getBusStations();
                                    busStationBeanList.clear();
                                    // Each ID is the station's position in the search order as
                                    // text, for example "0", "1" and "2" for three stops.
                                    for(int i = 0;i<busStationItemList.size();i++){
                                        BusStationItem busStationItem = busStationItemList.get(i);
                                        BusStationBean busStationBean = new BusStationBean();
                                        busStationBean.setID(""+i);
                                        busStationBean.setName(busStationItem.getBusStationName());
                                        // The local busStationItem shadows the field, so the
                                        // selected station is reached through
                                        // BusDetailActivity.this. A stop counts as current when
                                        // either name contains the other, for example "Park"
                                        // against "Park North". More than one stop can be marked
                                        // this way.
                                        if (BusDetailActivity.this.busStationItem != null) {
                                            if (busStationItem.getBusStationName().contains(BusDetailActivity.this.busStationItem.getBusStationName())) {
                                                busStationBean.setCurrentStation(true);
                                            }else if(BusDetailActivity.this.busStationItem.getBusStationName().contains(busStationItem.getBusStationName())){
                                                busStationBean.setCurrentStation(true);
                                            }else{
                                                busStationBean.setCurrentStation(false);
                                            }
                                        }else {
                                            busStationBean.setCurrentStation(false);
                                        }
                                        busStationBeanList.add(busStationBean);
                                    }
                                    busStationAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    }
                });
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Both ids here are bound to this method by the view binder. The exchange case notifies the
     * adapter only after the list has been reversed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutExchange:
                chanceDataOrder();
                busStationAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * This copies the list backwards and refills the same instance. For example, [A, B, C] becomes
     * [C, B, A] and the text becomes "C->A". The IDs and current flags travel with their beans,
     * and a second call restores the first order.
     */
    private void chanceDataOrder() {
        List<BusStationBean> data = new ArrayList<BusStationBean>();
        for (int i=busStationBeanList.size()-1;i>=0;i--){
            data.add(busStationBeanList.get(i));
        }
        busStationBeanList.clear();
        busStationBeanList.addAll(data);
        // 站点列表尚未加载时不更新起终点
        if (!data.isEmpty()) {
            txtStartEndStation.setText(data.get(0).getName() + "->" + data.get(data.size()-1).getName());
        }
    }
}
