/*
 * Shows one section of search results, decoded from the JSON "list" extra and titled by the "type"
 * extra, and handles taps on it. The adapter is built over the same list object this activity
 * keeps, so a tapped position indexes straight into it. Each tap first rewrites the search
 * history, then branches on the item's own model_type, not on the screen's type: a line opens its
 * detail, a station opens its passing lines, and a place starts a transit route from
 * LocationService's static location fix.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.LineStationPoiMoreAdapter;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.StoreLineStationPoiSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole section behind a search's "查看更多" row: the "list" extra holds the section as JSON,
 * "type" says which (0 lines, 1 stations, 2 places; every item already carries it as model_type).
 * A tap is stored in the search history and opens what the search screen opens for it.
 */
public class MoreLineStationPoiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String MY_LOCATION = "我的位置";
    /**
     * Starts empty so that a missing, empty or null-decoding "list" extra still gives the adapter
     * a list and shows no rows.
     */
    private List<LineStationPoiModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_line_station_poi);
        int type = getIntent().getIntExtra("type", 0);
        String json = getIntent().getStringExtra("list");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // LineStationPoiModel items rather than plain maps.
            List<LineStationPoiModel> fromJson = new Gson().fromJson(json, new TypeToken<List<LineStationPoiModel>>() {
            }.getType());
            if (fromJson != null) {
                list = fromJson;
            }
        }
        // Any type other than 0 or 1 falls through to the places title; for example, type 5 is
        // titled "更多地点".
        String title = type == 0 ? "更多线路" : type == 1 ? "更多站点" : "更多地点";
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_more_line_station_poi);
        // The adapter gets this same list reference, so position p in onItemClick is list.get(p).
        listView.setAdapter(new LineStationPoiMoreAdapter(this, list));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LineStationPoiModel bean = list.get(position);
        // History is written before the branch, so a place tapped while no location fix exists is
        // still recorded.
        saveLineStationPoiModel(bean);
        if (bean.getModel_type() == 0) {
            Intent intent = new Intent(this, LineDetailsActivity.class);
            intent.putExtra("lineNo", bean.getLineNo());
            intent.putExtra("lineName", bean.getLineName());
            // Only this path passes the direction; the station screen opens the same detail page
            // without it.
            intent.putExtra("isUpDown", bean.getIsUpDown());
            startActivity(intent);
        } else if (bean.getModel_type() == 1) {
            Intent intent = new Intent(this, StationPassLinesListActivity.class);
            intent.putExtra("stationName", bean.getStationName());
            startActivity(intent);
        } else if (bean.getModel_type() == 2) {
            // Places are routed from the current fix, written "longitude,latitude".
            if (LocationService.mapLocation != null) {
                // The start location is text with longitude first; for example, a fix at longitude
                // 120.1 and latitude 30.2 gives "120.1,30.2", which AMapUtil splits back, reading
                // index 1 as the latitude.
                LineStationPoiModel startPoi = new LineStationPoiModel(MY_LOCATION,
                        LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                AMapUtil.jumpToAMapTransferPage(this, startPoi, bean);
            } else {
                Log.i("MSG", "获取定位信息失败");
                showShortToast("正在定位，请稍后");
            }
        }
    }

    /**
     * Moves the tapped entry to the top of the search history, as the search screen does.
     */
    private void saveLineStationPoiModel(LineStationPoiModel modelPoi) {
        // The delete runs before the history is read, so the list read on the next line already
        // lacks the entry, and the entry is then put at index 0 and the whole list stored again.
        StoreLineStationPoiSearchHistory.getInstance().deleteBean(this, modelPoi);
        List<LineStationPoiModel> history = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(this);
        history.add(0, modelPoi);
        StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(this, history);
    }
}
