/*
 * Loads the lines that stop at the station named by the "stationName" extra and opens a line's
 * detail when its row is tapped. onCreate sets up an empty adapter and starts a single
 * asynchronous request to the travel API. The callback closes the loading dialog, fills the
 * adapter and switches between the list and the empty view by the adapter's count. Taps read the
 * line from the adapter, which holds the loaded list.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.adapter.StationPassLinesAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.net.BusApiCallBack;
import com.le.xuanyuantong.net.Retrofit;

import java.util.List;

/**
 * The lines that stop at one station, named by the "stationName" extra, from the travel API.
 * A row opens that line's detail.
 */
public class StationPassLinesListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvLines;
    private View llEmpty;
    private StationPassLinesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_pass_lines);
        String stationName = getIntent().getStringExtra("stationName");
        ((TextView) findViewById(R.id.tv_title)).setText(stationName);
        lvLines = (ListView) findViewById(R.id.lv_station_lines);
        llEmpty = findViewById(R.id.ll_empty);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter exists before the request is sent, so the list view has an adapter while the
        // result is still pending.
        adapter = new StationPassLinesAdapter(this);
        lvLines.setAdapter(adapter);
        lvLines.setOnItemClickListener(this);
        getStationPassLines(stationName);
    }

    private void getStationPassLines(String stationName) {
        // The callback closes this dialog first, on success and on failure alike.
        showLodingDialog();
        Retrofit.getApi(Contects.IP_MAIN).getStationPassLines(stationName)
                .enqueue(new BusApiCallBack<BaseBusEntity<List<LineModel>>>() {
                    @Override
                    public String onResult(boolean success, BaseBusEntity<List<LineModel>> entity, String msg) {
                        closeLodingDialog();
                        // A failed request or a null entity passes null to the adapter; the empty
                        // check below then goes by whatever count the adapter reports.
                        List<LineModel> list = success && entity != null ? entity.getResult() : null;
                        if (!success) {
                            // Only failures toast; a successful empty result just shows the empty
                            // view.
                            showShortToast(msg);
                        }
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        boolean empty = adapter.getCount() == 0;
                        lvLines.setVisibility(empty ? View.GONE : View.VISIBLE);
                        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        return msg;
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the same adapter the rows were built from, so the tapped row's line
        // is read back directly.
        LineModel model = adapter.getItem(position);
        Intent intent = new Intent(this, LineDetailsActivity.class);
        intent.putExtra("lineNo", model.getLineNo());
        intent.putExtra("lineName", model.getLineName());
        startActivity(intent);
    }
}
