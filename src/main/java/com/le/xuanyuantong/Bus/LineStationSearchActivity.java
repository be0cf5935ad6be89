/*
 * Search screen for bus lines, stations and places. Each edit of the key box sends a search to the
 * server, and the reply is flattened into one list of header, item and view-more rows told apart
 * by model_type, with replies for stale keys dropped. Tapping a line, station or place saves it to
 * the front of the stored history and opens line details, the lines through a station, or a map
 * transfer page from the current location. With an empty box the screen shows the stored history,
 * with a header and a clear-all footer, or an initial panel when history is empty.
 */
package com.le.xuanyuantong.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.LineStationSearchAdapter;
import com.le.xuanyuantong.Bus.adapter.LineStationSearchHistoryAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.StoreLineStationPoiSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 综合搜索
 */

public class LineStationSearchActivity extends BaseActivity {

    /**
     * Label of the start point handed to the map transfer page when a route starts from the
     * device's current location.
     */
    private static final String MY_LOCATION = "我的位置";
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate and set to null in
     * onDestroy, so they can only be used between those two calls.
     */
    ImageView imgBack;
    EditText edtKey;
    ImageView imgClear;
    LinearLayout layoutTitle;
    RelativeLayout layoutInit;
    ListView listResult;
    LinearLayout layoutResult;
    ListView listHistory;
    LinearLayout layoutHistory;

    /**
     * Adapter for the flattened search results; its list is replaced wholesale on each reply or
     * reset rather than edited in place.
     */
    private LineStationSearchAdapter trafficSearchAdapter;
    private LineStationSearchHistoryAdapter trafficSearchHistoryAdapter;
    private ProgressDialog progDialog = null;// 搜索时进度条

    private String searchKey;

    private Context mContext;

    /**
     * Taken from the last location fix when one exists, otherwise the fixed fallback set in
     * initData.
     */
    private String cityCode;

    /**
     * Stored search history as last read from StoreLineStationPoiSearchHistory; the history click
     * handler indexes into this list, so it must be the same list the history adapter shows.
     */
    private List<LineStationPoiModel> searchHistoryBeanList = new ArrayList<LineStationPoiModel>();

    /**
     * Full lists from the latest search response for the key in the box. The result list shows
     * only the first few of each, and the "view more" rows pass these whole lists on.
     */
    private List<LineStationPoiModel> line_list = new ArrayList<LineStationPoiModel>();
    private List<LineStationPoiModel> station_list = new ArrayList<LineStationPoiModel>();
    private List<LineStationPoiModel> poi_list = new ArrayList<LineStationPoiModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_line_station_search);
        // Must run before initView and initSearchView, which use the bound view fields.
        ButterKnife.bind(this);

        mContext = getApplicationContext();

        // initData creates both adapters and loads history, so it has to come before initView
        // attaches them and initSearchView chooses which panel to show.
        initData();
        initView();
        initSearchView();
    }


    private void initData() {
        // Starts empty; the search callback swaps in each new result list.
        trafficSearchAdapter = new LineStationSearchAdapter(this, LineStationSearchActivity.this, new ArrayList<LineStationPoiModel>());
        searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().
                getSearchHistoryList(LineStationSearchActivity.this);


        trafficSearchHistoryAdapter = new LineStationSearchHistoryAdapter(this, LineStationSearchActivity.this, searchHistoryBeanList);

        // LocationService.mapLocation is a static last-known fix that is still null if no location
        // has arrived yet.
        if (LocationService.mapLocation != null) {
            cityCode = LocationService.mapLocation.getCityCode();
        } else {
            // 城市编码 北京 默认
            cityCode = "010";
        }
    }

    private void initView() {
        // Results stay hidden until the watcher sees a non-blank key.
        layoutResult.setVisibility(View.GONE);
        edtKey.addTextChangedListener(new SearchKeyWatcher());
        listResult.setAdapter(trafficSearchAdapter);

        // 类型：0 线路，1 站点，2 地点，3/5/7 表头，4/6/8 查看更多
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position maps straight into the adapter's list because listResult has no header
                // or footer views.
                LineStationPoiModel baseBean = trafficSearchAdapter.getList().get(position);
                // Header rows do nothing when tapped.
                if (baseBean.getModel_type() == 3 || baseBean.getModel_type() == 5 || baseBean.getModel_type() == 7) {
                    //表头
                } else if (baseBean.getModel_type() == 0) {
                    //线路
                    saveLineStationPoiModel(baseBean);
                    Intent intent = new Intent();
                    intent.putExtra("lineNo", baseBean.getLineNo());
                    intent.putExtra("lineName", baseBean.getLineName());
                    intent.putExtra("isUpDown", baseBean.getIsUpDown());
                    intent.setClass(LineStationSearchActivity.this, LineDetailsActivity.class);
                    startActivity(intent);
                } else if (baseBean.getModel_type() == 4) {
                    // View-more rows open the whole list from the last reply, not only the rows
                    // shown; the second argument becomes the item type of every entry passed on.
                    showMoreLineStationPoiList(line_list, 0);
                } else if (baseBean.getModel_type() == 6) {
                    showMoreLineStationPoiList(station_list, 1);
                } else if (baseBean.getModel_type() == 8) {
                    showMoreLineStationPoiList(poi_list, 2);
                } else if (baseBean.getModel_type() == 1) {
                    //站点
                    saveLineStationPoiModel(baseBean);
                    Intent intent = new Intent();
                    intent.putExtra("stationName", baseBean.getStationName());
                    intent.setClass(LineStationSearchActivity.this, StationPassLinesListActivity.class);
                    startActivity(intent);
                } else if (baseBean.getModel_type() == 2) {
                    //地点
                    saveLineStationPoiModel(baseBean);
                    // Routing starts from the current fix; with no fix the tap is only logged and
                    // nothing opens, although the place has already been saved to history.
                    if (LocationService.mapLocation != null) {
                        LatLng myLatLng = new LatLng(LocationService.mapLocation.getLatitude(),
                                LocationService.mapLocation.getLongitude());
                        // The start point string is longitude then latitude joined by a comma, for
                        // example 116.4,39.9.
                        LineStationPoiModel startPoi = new LineStationPoiModel(MY_LOCATION, LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                        AMapUtil.jumpToAMapTransferPage(LineStationSearchActivity.this, startPoi, baseBean);
                    } else {
                        Log.i("MSG", "获取定位信息失败");
                    }
                }
            }
        });

        View trafficHistoryHeaderView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header,
                null);

        View trafficHistoryFooterView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer,
                null);

        // Because of the header, history entry i sits at list position i + 1 and the footer comes
        // right after the last entry.
        listHistory.addHeaderView(trafficHistoryHeaderView);
        listHistory.addFooterView(trafficHistoryFooterView);


        listHistory.setAdapter(trafficSearchHistoryAdapter);

        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Worked example: with 3 entries, position 0 is the header, positions 1 to 3 are
                // entries 0 to 2, and position 4 is the footer, which clears the history.
                if (position == 0) {
                    //表头
                } else if (position == searchHistoryBeanList.size() + 1) {
                    //清空搜索历史
                    clearSearchHistory();
                } else {
                    // Unlike taps on results, history taps do not save the entry again, so its
                    // place in the history stays the same.
                    LineStationPoiModel baseBean = searchHistoryBeanList.get(position - 1);
                    if (baseBean.getModel_type() == 0) {
                        //线路
                        Intent intent = new Intent();
                        intent.putExtra("lineNo", baseBean.getLineNo());
                        intent.putExtra("lineName", baseBean.getLineName());
                        intent.putExtra("isUpDown", baseBean.getIsUpDown());
                        intent.setClass(LineStationSearchActivity.this, LineDetailsActivity.class);
                        startActivity(intent);
                    } else if (baseBean.getModel_type() == 1) {
                        //站点
                        Intent intent = new Intent();
                        intent.putExtra("stationName", baseBean.getStationName());
                        intent.setClass(LineStationSearchActivity.this, StationPassLinesListActivity.class);
                        startActivity(intent);
                    } else if (baseBean.getModel_type() == 2) {
                        //地点
                        if (LocationService.mapLocation != null) {
                            LatLng myLatLng = new LatLng(LocationService.mapLocation.getLatitude(),
                                    LocationService.mapLocation.getLongitude());

                            LineStationPoiModel startPoi = new LineStationPoiModel(MY_LOCATION, LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                            AMapUtil.jumpToAMapTransferPage(LineStationSearchActivity.this, startPoi, baseBean);
                        } else {
                            Log.i("MSG", "获取定位信息失败");
                        }
                    }
                }
            }
        });
    }

    private void initSearchView() {
        // Empty or missing history shows the initial panel; otherwise the history panel is shown
        // and its list reloaded from storage.
        if (searchHistoryBeanList == null || searchHistoryBeanList.size() == 0) {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            initHistoryView();
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // The dialog is created once and reused; every call sets its style and message again
        // before showing it.
        if (progDialog == null) {
            progDialog = new ProgressDialog(LineStationSearchActivity.this);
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
    private void dismissProgressDialog() {
        // Does nothing if no dialog was ever created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    private void resetSearch() {
        // Clearing the text fires SearchKeyWatcher, which already hides the results; the steps
        // after it repeat that and then pick the history or the initial panel.
        edtKey.setText("");
        layoutResult.setVisibility(View.GONE);
        trafficSearchAdapter.setList(new ArrayList<LineStationPoiModel>());
        trafficSearchAdapter.notifyDataSetChanged();
        initSearchView();
    }

    /**
     * 显示搜索列表
     */
    private void initHistoryView() {
        // Rereads storage so entries saved by taps since the screen opened appear, and points the
        // adapter at the same list object the click handler indexes.
        searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(
                LineStationSearchActivity.this);
        trafficSearchHistoryAdapter.setList(searchHistoryBeanList);
        trafficSearchHistoryAdapter.notifyDataSetChanged();

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 清空搜索历史
     */
    private void clearSearchHistory() {
        // Empties the shared list in place and writes the empty list to storage; initSearchView
        // then finds it empty and shows the initial panel.
        searchHistoryBeanList.clear();
        StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(LineStationSearchActivity.this, searchHistoryBeanList);
        initSearchView();
    }

    /**
     * 查看更多
     */
    private void showMoreLineStationPoiList(List<LineStationPoiModel> more_list, int type) {

        // Tags every item with the plain item type, including those past the rows shown, which the
        // reply loop never tagged; the list goes to the next screen as JSON text under "list",
        // with the type under "type".
        for (LineStationPoiModel modelPoi : more_list) {
            modelPoi.setModel_type(type);
        }
        Intent intent = new Intent(LineStationSearchActivity.this, MoreLineStationPoiListActivity.class);
        intent.putExtra("list", new Gson().toJson(more_list));
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * 保存本次所点击的线路/站点/地点
     *
     * @param modelPoi
     */
    private void saveLineStationPoiModel(LineStationPoiModel modelPoi) {
        // deleteBean runs before the reload, so the list fetched next reflects it; the clicked
        // item is then inserted at index 0 and the whole list written back, making it the newest
        // entry.
        StoreLineStationPoiSearchHistory.getInstance().deleteBean(LineStationSearchActivity.this, modelPoi);
        List<LineStationPoiModel> list = StoreLineStationPoiSearchHistory.getInstance().getSearchHistoryList(
                LineStationSearchActivity.this);
        list.add(0, modelPoi);
        StoreLineStationPoiSearchHistory.getInstance().saveSearchHistoryList(
                LineStationSearchActivity.this, list);
    }

    /**
     * Reacts to every edit of the key box: onTextChanged starts the search, and afterTextChanged,
     * which follows it, refreshes the history list.
     */
    private class SearchKeyWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("MSGG", "onTextChanged()");

            // Trimmed, so a key made only of spaces counts as empty and sends no request.
            searchKey = s.toString().trim();

            // Emptying the box clears the result adapter at once, so old rows do not show again
            // when typing starts over.
            if (TextUtils.isEmpty(searchKey)) {
                layoutResult.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
                trafficSearchAdapter.setList(new ArrayList<LineStationPoiModel>());
                trafficSearchAdapter.notifyDataSetChanged();
            } else {
                layoutResult.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);

                // A request goes out for every change, so several can be in flight at once;
                // onResponse drops replies whose key is no longer in the box. The second argument
                // is passed unchanged as the bustypeid of the request.
                searchByKey(searchKey, "0527");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("MSGG", "beforeTextChanged()");
            //编辑框输入前会发生
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("MSGG", "afterTextChanged()");
            //编辑框改变
            String edt_str = s.toString().trim();//获取编辑框内容
            //如果编辑框内容为空的
            if (TextUtils.isEmpty(edt_str)) {
                //显示历史记录详情

                layoutResult.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
            } else {
                //显示搜索结果

                layoutResult.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);
            }

            // History is reloaded from storage on every edit, keeping searchHistoryBeanList and
            // the adapter on the same list for the history click handler.
            searchHistoryBeanList = StoreLineStationPoiSearchHistory.getInstance().
                    getSearchHistoryList(LineStationSearchActivity.this);
            trafficSearchHistoryAdapter.setList(searchHistoryBeanList);
            trafficSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从Scheme中获取URI并解析
        Uri uri = this.getIntent().getData();
        // Runs on every resume, so the same toast shows again each time the screen comes back
        // while the launching intent still carries data.
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            String content = uri.getQueryParameter("content");

            Log.i("MSG", "===TITLE===:" + title);
            Log.i("MSG", "===CONTENT===:" + content);
            ToastUtil.show(this, "" + title + "===" + content);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; callbacks that arrive later must not touch them, which
        // onResponse guards against with isDestroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Called by the ViewBinder's debounced listeners for the back and clear buttons; any other id
     * falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                hideKeyboard();
                finish();
                break;
            case R.id.img_clear:
                resetSearch();
                break;
        }
    }

    /**
     * 取消软键盘
     */
    @Override
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the window's soft input state is not set to hidden and some view has
        // focus, since the focused view supplies the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 根据搜索关键字，进行查询
     *
     * @param key
     */
    private void searchByKey(final String key, String bustypeid) {
        // The call is asynchronous; onResponse runs later on, by which time the text may have
        // changed or the screen may have closed.
        Retrofit.getApi(Contects.IP_MAIN).
                search(key, bustypeid).
                enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (isDestroyed()) return;    //页面已关闭，视图已解绑
                        List<LineStationPoiModel> result_list = new ArrayList<>();
                        try {
                            Log.i("MSG", "原始数据：" + key + "===" + response.body());
                            // Retrofit gives a null body for a non-success reply; the exception
                            // that follows is caught below and yields an empty result.
                            JSONObject json = new JSONObject(response.body().toString());
                            String state = json.getString("state");
                            // "state" is compared as a string. Any value other than "true" gives
                            // an empty result, and so does a reply for a key no longer in the box,
                            // which leaves the shared lists to the newest key.
                            if ("true".equals(state) && key.equals(edtKey.getText().toString().trim())) {
                                line_list.clear();
                                station_list.clear();
                                poi_list.clear();

                                // Gson replaces the three shared lists with new ones parsed from
                                // the reply's text fields; a missing field makes getString throw,
                                // and a null list makes a later size() throw, both ending in an
                                // empty result.
                                line_list = new Gson().fromJson(json.getString("lineList"), new TypeToken<List<LineStationPoiModel>>() {
                                }.getType());
                                station_list = new Gson().fromJson(json.getString("stationList"), new TypeToken<List<LineStationPoiModel>>() {
                                }.getType());
                                poi_list = new Gson().fromJson(json.getString("poiPlaceList"), new TypeToken<List<LineStationPoiModel>>() {
                                }.getType());
                                if (line_list != null && line_list.size() > 0) {
                                    // Lines are ordered by name length before the first five are
                                    // taken, so the shortest names are the ones shown.
                                    listSort(line_list);
                                }
                                result_list.clear();

                                int result_line_counts;
                                // At most 5 lines, 3 stations and 3 places are shown; each
                                // non-empty group gets a header row first and a view-more row only
                                // when rows were cut. Example: 7 lines give a header, 5 line rows
                                // and a type 4 row; 2 stations give a header and 2 station rows
                                // with no view-more row.
                                if (line_list.size() > 5) {
                                    result_line_counts = 5;
                                } else {
                                    result_line_counts = line_list.size();
                                }
                                if (line_list.size() > 0) {
                                    LineStationPoiModel line_title_model = new LineStationPoiModel();
                                    line_title_model.setModel_type(3);
                                    line_title_model.setTitleName("线路");
                                    result_list.add(line_title_model);
                                }
                                for (int i = 0; i < result_line_counts; i++) {
                                    LineStationPoiModel line_model = line_list.get(i);
                                    // The tag is written on the object shared with line_list, and
                                    // the click handler's type checks read it back from there.
                                    line_model.setModel_type(0);
                                    result_list.add(line_model);
                                }
                                if (result_line_counts < line_list.size()) {
                                    //查看更多线路图标
                                    LineStationPoiModel line_more_model = new LineStationPoiModel();
                                    line_more_model.setModel_type(4);
                                    line_more_model.setMoreName("查看更多线路");
                                    result_list.add(line_more_model);
                                }

                                int result_station_counts;
                                if (station_list.size() > 3) {
                                    result_station_counts = 3;
                                } else {
                                    result_station_counts = station_list.size();
                                }
                                if (station_list.size() > 0) {
                                    LineStationPoiModel station_title_model = new LineStationPoiModel();
                                    station_title_model.setModel_type(5);
                                    station_title_model.setTitleName("站点");
                                    result_list.add(station_title_model);
                                }
                                for (int i = 0; i < result_station_counts; i++) {
                                    LineStationPoiModel station_model = station_list.get(i);
                                    station_model.setModel_type(1);
                                    result_list.add(station_model);
                                }
                                if (result_station_counts < station_list.size()) {
                                    //查看更多站点图标
                                    LineStationPoiModel station_more_model = new LineStationPoiModel();
                                    station_more_model.setModel_type(6);
                                    station_more_model.setMoreName("查看更多站点");
                                    result_list.add(station_more_model);
                                }

                                int result_poi_counts;
                                if (poi_list.size() > 3) {
                                    result_poi_counts = 3;
                                } else {
                                    result_poi_counts = poi_list.size();
                                }
                                if (poi_list.size() > 0) {
                                    LineStationPoiModel poi_title_model = new LineStationPoiModel();
                                    poi_title_model.setModel_type(7);
                                    poi_title_model.setTitleName("地点");
                                    result_list.add(poi_title_model);
                                }
                                for (int i = 0; i < result_poi_counts; i++) {
                                    LineStationPoiModel poi_model = poi_list.get(i);
                                    poi_model.setModel_type(2);
                                    result_list.add(poi_model);
                                }
                                if (result_poi_counts < poi_list.size()) {
                                    //查看更多地点图标
                                    LineStationPoiModel poi_more_model = new LineStationPoiModel();
                                    poi_more_model.setModel_type(8);
                                    poi_more_model.setMoreName("查看更多地点");
                                    result_list.add(poi_more_model);
                                }

                                Log.i("MSG", "计算之后的数据：" + key + "===" + new Gson().toJson(result_list));
                            } else {
                                result_list = new ArrayList<>();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure, or a reply of an unexpected shape, clears the
                            // rows shown for this key rather than leaving an older key's rows in
                            // place.
                            result_list = new ArrayList<>();
                        }
                        // Checked again because the else and catch paths also reach here; a reply
                        // for an older key never replaces what the adapter shows.
                        if (key.equals(edtKey.getText().toString().trim())) {
                            trafficSearchAdapter.setList(result_list);
                            trafficSearchAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failed request only logs, leaving the current results as they are.
                        Log.i("MSG", "" + t.toString());
                    }
                });
    }


    /**
     * 根据线路名称长度排列
     *
     * @param lineList
     */
    private void listSort(List<LineStationPoiModel> lineList) {
        Collections.sort(lineList, new Comparator<LineStationPoiModel>() {
            @Override
            public int compare(LineStationPoiModel model0, LineStationPoiModel model1) {
                String lineName0 = model0.getLineName();
                String lineName1 = model1.getLineName();
                // Shorter names sort first, for example "1" before "10" before "101";
                // Collections.sort is stable, so names of equal length keep the server's order.
                return lineName0.length() - lineName1.length();
            }
        });
    }
}
