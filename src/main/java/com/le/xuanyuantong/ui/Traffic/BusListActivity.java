/*
 * Lists the bus lines that stop at one station and opens the detail screen for a tapped line. The
 * lines come one of two ways. A PoiItem extra starts an asynchronous station search whose listener
 * fills busListItems, and a BusStationItem extra fills it at once. busListItems backs the
 * adapter's rows and is also indexed by row position on tap. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy, so favourite-list changes reach the adapter only while
 * the screen exists.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.BusListAdapter;
import com.le.xuanyuantong.bean.FavouriteLineListBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusListActivity extends AppCompatActivity {
    TextView tvBack;
    TextView tvRight;
    TextView tvTitle;
    LinearLayout mBusResultLayout;
    ListView mBusResultList;

    private PoiItem poiItem; //经过该pio 点的公交列表

    /**
     * In the search path this is set in the same loop step that fills busListItems, so any row
     * that can be tapped comes with a station to pass on.
     */
    private BusStationItem busStationItem;

    private Context mContext;

    private ProgressDialog progDialog = null;// 搜索时进度条

    private BusListAdapter busListAdapter;

    private List<BusLineItem> busListItems = new ArrayList<>();

    private String stationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);
        ButterKnife.bind(this);
        // This registration is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mContext = this.getApplicationContext();
        mBusResultLayout.setVisibility(View.VISIBLE);
        busListAdapter = new BusListAdapter(this,busListItems);
        mBusResultList.setAdapter(busListAdapter);
        mBusResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusListActivity.this,BusDetailActivity.class);
                // position indexes busListItems directly, so the list must stay in step with the
                // adapter's rows. The cast picks the Parcelable overload of putExtra.
                intent.putExtra("BusLineItem",(Parcelable) busListItems.get(position));
                intent.putExtra("BusStationItem",busStationItem);
                startActivity(intent);
            }
        });

        Intent intent = getIntent();
        if(intent != null) {
            // PoiItem is checked first. If both extras are present, BusStationItem is ignored, and
            // a null PoiItem leaves the title unset and starts no search.
            if (intent.hasExtra("PoiItem")) {
                poiItem = intent.getParcelableExtra("PoiItem");
                if(poiItem != null){
                    stationName = poiItem.getTitle();
                    initView();
                    searchPoiBusList();
                }
            }else if(intent.hasExtra("BusStationItem")){
                busStationItem = intent.getParcelableExtra("BusStationItem");
                busListItems.addAll(busStationItem.getBusLineItems());
                stationName = busStationItem.getBusStationName();
                // The station's lines are already in busListItems before the adapter is told which
                // station they belong to.
                busListAdapter.notifyDataChanged(busStationItem);
                initView();
            }
        }
    }

    private void initView(){
        tvTitle.setText(stationName);
    }



    /**
     * 达到一个公交站的路线信息
     */
    private void searchPoiBusList(){
        showProgressDialog();
        // The listener captures this same poiItem, so the reply is filtered against the title that
        // was searched.
        LocationService.poiBus(this,LocationService.mapLocation,poiItem.getTitle(),getListener(poiItem));
    }

    private BusStationSearch.OnBusStationSearchListener getListener(final PoiItem poiItem) {
        return new BusStationSearch.OnBusStationSearchListener() {
            @Override
            public void onBusStationSearched(BusStationResult busStationResult, int rCode) {
                // The screen may be closed before the reply comes: then there is nothing to show.
                if (isDestroyed()) {
                    return;
                }
                // The dialog is dismissed whatever rCode is. A failed search brings no result.
                dismissProgressDialog();
                // The list becomes visible even when the search fails.
                mBusResultList.setVisibility(View.VISIBLE);
                if (rCode != AMapException.CODE_AMAP_SUCCESS) {
                    ToastUtil.showerror(mContext, rCode);
                    return;
                }
                List<BusStationItem> busItems = busStationResult.getBusStations();
                // Names must match exactly, unlike the contains test on the detail screen. If
                // several stations match, each one replaces the list, so the last one wins.
                for (BusStationItem busItem : busItems) {
                    if (busItem.getBusStationName().equals(poiItem.getTitle()) && busItem.getBusLineItems() != null) {
                        busListItems.clear();
                        busListItems.addAll(busItem.getBusLineItems());
                        busListAdapter.notifyDataChanged(busItem);
                        busStationItem = busItem;
                    }
                }

            }
        };
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // The dialog is created once and reused by later searches.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields before the activity goes away.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * This is reached only from the back text's click listener.
     */
    public void onClick(){
        finish();
    }

    @Subscribe
    public void onFavouriteLineListChanged(FavouriteLineListBean favouriteLineListBean){
        Log.d("test","favourite onFavouriteLineListChanged activity:  listsize: "+favouriteLineListBean.getFavouriteLineList().size());
        busListAdapter.notifyFavouriteDataChanged(favouriteLineListBean.getFavouriteLineList());
    }
}
