package com.le.xuanyuantong.ui.Subway;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.MyAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.SubwayStationBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地铁线路: the subway lines, each expandable to its stations in order. Type "1" of
 * GetTrafficInfomation answers a map from line name to stations (Type "2" is one station's
 * entrances, read by SubwayEntranceActivity). A station row opens SubwayEntranceActivity through
 * MyAdapter; a line row calls back OnFlagClickListener to open or close the line.
 */
public class SubwayActivity extends BaseActivity {

    private ExpandableListView elvSubway;
    private List<String> subwayNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway);
        ((TextView) findViewById(R.id.tv_title)).setText("地铁线路");
        elvSubway = (ExpandableListView) findViewById(R.id.elv_subway);
        // MyAdapter draws its own group indicator (the station count).
        elvSubway.setGroupIndicator(null);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSubwayStations();
    }

    private void getSubwayStations() {
        showLodingDialog();
        Retrofit.getApi().GetTrafficInfomation("", "1").enqueue(new ApiCallBack<BaseEntity<Map<String, List<SubwayStationBean>>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<Map<String, List<SubwayStationBean>>> entity, String msg) {
                closeLodingDialog();
                if (isSuccess) {
                    if (entity == null || entity.getMsg() == null || entity.getMsg().isEmpty()) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    Map<String, List<SubwayStationBean>> listMap = entity.getMsg();
                    // Lines keep the server's order; a line without stations is left out, since
                    // MyAdapter needs a list for every name.
                    subwayNameList.clear();
                    for (Map.Entry<String, List<SubwayStationBean>> entry : listMap.entrySet()) {
                        if (entry.getValue() != null) {
                            subwayNameList.add(entry.getKey());
                        }
                    }
                    // MyAdapter keeps no observers, so a new adapter is set for new data.
                    elvSubway.setAdapter(new MyAdapter(SubwayActivity.this, subwayNameList, listMap));
                } else {
                    showShortToast(context.getString(R.string.net_error));
                }
                return msg;
            }
        });
    }

    /**
     * Called by MyAdapter when a line row is tapped: opens the line, or closes it when open.
     */
    public void OnFlagClickListener(int groupPosition) {
        if (elvSubway.isGroupExpanded(groupPosition)) {
            elvSubway.collapseGroup(groupPosition);
        } else {
            elvSubway.expandGroup(groupPosition);
        }
    }
}
