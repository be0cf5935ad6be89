/*
 * Lists the boarding and alighting reminders read back from SharedPreferences, each under its own
 * key set (the ON keys for type 0, the OFF keys for type 1). Storage is the only source: onResume,
 * deleteNaoLing and AMapUtil's counts sheet all end in refreshNaoLingList, which rebuilds the rows
 * from the keys. The adapter only mirrors that result, and the empty view and the list trade
 * visibility on whether any reminder is set.
 */
package com.le.xuanyuantong.Bus;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.NaoLingRecyclerAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.NaoLingBean;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.util.SharedPreferencesUtils;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的闹铃: the boarding reminder and the alighting reminder set on a line's detail page, as the
 * OffLineUpload service reads them from the NAOLING_* keys. A row's counts button changes how many
 * stops ahead it fires (AMapUtil's sheet), its delete button clears the reminder.
 */
public class NaoLingActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private View llEmpty;
    private NaoLingRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naoling);
        ((TextView) findViewById(R.id.tv_title)).setText("我的闹铃");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llEmpty = findViewById(R.id.ll_naoling_empty);
        recyclerView = (RecyclerView) findViewById(R.id.naoling_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; onResume runs after onCreate and fills the adapter from storage.
        adapter = new NaoLingRecyclerAdapter(this, new ArrayList<NaoLingBean>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service clears a reminder once it has fired.
        refreshNaoLingList();
    }

    /**
     * Reads both reminders again from the stored keys and shows them.
     */
    public void refreshNaoLingList() {
        // A new list on each refresh, boarding first, so when both reminders are set the boarding
        // one is row 0.
        List<NaoLingBean> list = new ArrayList<>();
        NaoLingBean on = readNaoLing(0, Contects.NAOLING_ON_KEY_CURRENT_STATION, Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO,
                Contects.NAOLING_ON_KEY_LINE_NO, Contects.NAOLING_ON_KEY_STATION_LIST);
        if (on != null) {
            list.add(on);
        }
        NaoLingBean off = readNaoLing(1, Contects.NAOLING_OFF_KEY_CURRENT_STATION, Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO,
                Contects.NAOLING_OFF_KEY_LINE_NO, Contects.NAOLING_OFF_KEY_STATION_LIST);
        if (off != null) {
            list.add(off);
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Exactly one of the list and the empty view is visible; with neither reminder set, only
        // the empty view shows.
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One reminder from its keys, or null when none is set (the station key is empty).
     */
    private NaoLingBean readNaoLing(int type, String stationKey, String countsKey, String lineKey, String listKey) {
        Gson gson = new Gson();
        // Gson decodes both an empty and a null string to null, so the "" that deleteNaoLing
        // stores marks the reminder as unset.
        Station station = gson.fromJson(SharedPreferencesUtils.getStringValue(stationKey), Station.class);
        if (station == null) {
            return null;
        }
        NaoLingBean bean = new NaoLingBean();
        bean.setType(type);
        bean.setTitle(type == 0 ? "上车闹铃" : "下车闹铃");
        bean.setCurrStation(station);
        bean.setLineNo(SharedPreferencesUtils.getStringValue(lineKey));
        // deleteNaoLing stores -1 here; the clamp shows any negative value as 0, the at-the-stop
        // choice, and a missing key reads as 0 through the default.
        bean.setCounts(Math.max(0, SharedPreferencesUtils.getIntValue(countsKey, 0)));
        // Only the last station is used, for the line's end name; a missing or empty list leaves
        // endStationName null.
        List<Station> stations = gson.fromJson(SharedPreferencesUtils.getStringValue(listKey),
                new TypeToken<List<Station>>() {}.getType());
        if (stations != null && !stations.isEmpty()) {
            bean.setEndStationName(stations.get(stations.size() - 1).getStationName());
        }
        return bean;
    }

    /**
     * Clears the reminder's keys the way the line detail page cancels it, then shows the rest.
     */
    public void deleteNaoLing(NaoLingBean model) {
        // Type 0 clears the boarding keys; any other type clears the alighting keys.
        if (model.getType() == 0) {
            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION, "");
            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, -1);
            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO, "");
            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, -1);
            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, "");
            showShortToast("取消上车闹铃");
        } else {
            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION, "");
            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, -1);
            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO, "");
            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, -1);
            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, "");
            showShortToast("取消下车闹铃");
        }
        // Re-reading storage drops the cleared reminder from the rows and switches to the empty
        // view if none is left.
        refreshNaoLingList();
    }
}
