/*
 * Lets the user pick a place and hands it back to the caller under the extra "model" with result
 * code 99. Typing sends an AMap input-tip query limited to one city, and onGetInputtips turns each
 * tip that has a point into a model for the search list. An emptied box swaps back to the history
 * list read from StoreAddressSearchHistory. A search pick, or a place returned by the map screen
 * for request 10, is moved to the front of the stored history first; a history pick or the current
 * location is returned without saving. When the caller passes type 5, each returned model takes
 * the addressId of the passed "old_model".
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.adapter.SelectAddressSerachRecyclerAdapter;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.util.StoreAddressSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */

public class SelectAddressActivity extends BaseActivity implements Inputtips.InputtipsListener {

    /**
     * These view fields are assigned by the view binder in onCreate and set to null in onDestroy.
     */
    TextView tvTitle;
    EditText editText_place;
    ProgressBar progressBar;
    LinearLayout btn_locaiton;
    LinearLayout btn_map;
    LinearLayout history_main_layout;
    TextView delete_history_btn;
    RecyclerView history_list_view;
    TextView no_history_data_view;
    LinearLayout search_main_layout;
    RecyclerView search_list_view;
    TextView no_search_data_view;


    private SelectAddressSerachRecyclerAdapter historyAdapter;
    private LinearLayoutManager mHistoryLayoutManager;

    /**
     * refrushHistoryListViewData replaces this list with the one read from storage rather than
     * filling it, and passes the new list to historyAdapter.
     */
    List<SelectAddressSearchModel> historyList = new ArrayList<>();


    private SelectAddressSerachRecyclerAdapter searchAdapter;
    private LinearLayoutManager mSearchLayoutManager;
    /**
     * The same instance is cleared and refilled by onGetInputtips, and searchAdapter is given it
     * again after each fill.
     */
    List<SelectAddressSearchModel> searchList = new ArrayList<>();

    //调用方传入的类型，为 5 时需把原地点的 addressId 带回去
    private int type = 0;
    //type 为 5 时传过来的原地点
    SelectAddressSearchModel oldModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_layout);
        // Binding must follow setContentView, since it finds views in the layout just inflated,
        // and precede initView, which uses them.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {


        tvTitle.setText("选择地点");
        // A missing "type" extra yields -1, so only an explicit 5 turns on copying the addressId.
        type = getIntent().getIntExtra("type", -1);
        if (type == 5) {
            // oldModel is read only for type 5. Each return path copies its addressId into the
            // chosen model in that case.
            oldModel = (SelectAddressSearchModel) getIntent().getSerializableExtra("old_model");
        }

        // The screen starts with the history panel and its empty-state text showing. The call to
        // refrushHistoryListViewData at the end of this method switches to the list if stored
        // entries exist.
        search_main_layout.setVisibility(View.GONE);
        no_search_data_view.setVisibility(View.VISIBLE);
        search_list_view.setVisibility(View.GONE);
        history_main_layout.setVisibility(View.VISIBLE);
        no_history_data_view.setVisibility(View.VISIBLE);
        history_list_view.setVisibility(View.GONE);

        editText_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Trimming makes whitespace-only input count as empty,
                // which shows history instead of querying.
                String newText = s.toString().trim();
                if (!TextUtils.isEmpty(newText)) {
                    // 第一个参数表示提示关键字，第二个参数为限定的城市
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "宿迁市");
                    // With the city limit on, tips come only from the named city instead of merely
                    // favouring it.
                    inputquery.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(SelectAddressActivity.this, inputquery);
                    inputTips.setInputtipsListener(SelectAddressActivity.this);
                    inputTips.requestInputtipsAsyn();

                    search_main_layout.setVisibility(View.VISIBLE);
                    history_main_layout.setVisibility(View.GONE);
                } else {
                    search_main_layout.setVisibility(View.GONE);
                    history_main_layout.setVisibility(View.VISIBLE);
                    // History is re-read from storage each time the box is cleared.
                    refrushHistoryListViewData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mSearchLayoutManager = new LinearLayoutManager(this);
        search_list_view.setLayoutManager(mSearchLayoutManager);
        mSearchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_list_view.setHasFixedSize(false);
        search_list_view.setNestedScrollingEnabled(true);
        searchAdapter = new SelectAddressSerachRecyclerAdapter(this, searchList);
        search_list_view.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SelectAddressSerachRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                // Position indexes the adapter's current list, which is searchList.
                SelectAddressSearchModel baseBean = searchAdapter.getList().get(Position);
                // Only search picks are moved into history here; the history click handler below
                // returns its entry without saving.
                saveSelectAddressModel(baseBean);
                Intent intent = new Intent();
                if (type == 5)
                    baseBean.setAddressId(oldModel.getAddressId());
                intent.putExtra("model", baseBean);
                // Every selection on this screen returns code 99 with the chosen model under
                // "model".
                setResult(99, intent);
                finish();

            }
        });

        mHistoryLayoutManager = new LinearLayoutManager(this);
        history_list_view.setLayoutManager(mHistoryLayoutManager);
        mHistoryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        history_list_view.setHasFixedSize(false);
        history_list_view.setNestedScrollingEnabled(true);
        historyAdapter = new SelectAddressSerachRecyclerAdapter(this, historyList);
        history_list_view.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new SelectAddressSerachRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                SelectAddressSearchModel baseBean = historyAdapter.getList().get(Position);
                Intent intent = new Intent();
                if (type == 5)
                    baseBean.setAddressId(oldModel.getAddressId());
                intent.putExtra("model", baseBean);
                setResult(99, intent);
                finish();
            }
        });

        refrushHistoryListViewData();
    }

    /**
     * deleteBean runs before the list is read, so the list that gets the new head no longer holds
     * what it removed. For example, with history [B, A], picking A again gives [B] if deleteBean
     * matches the stored A, then [A, B] after the insert at index 0. The refresh then shows the
     * new order.
     */
    private void saveSelectAddressModel(SelectAddressSearchModel baseBean) {
        StoreAddressSearchHistory.getInstance().deleteBean(this, baseBean);

        List<SelectAddressSearchModel> list = StoreAddressSearchHistory.getInstance().getSearchHistoryList(this);
        list.add(0, baseBean);
        StoreAddressSearchHistory.getInstance().saveSearchHistoryList(this, list);
        refrushHistoryListViewData();
    }

    private void refrushHistoryListViewData() {
        historyList = StoreAddressSearchHistory.getInstance().getSearchHistoryList(this);
        // A null or empty result shows the empty-state text. The adapter is handed the list either
        // way.
        if (historyList != null && historyList.size() > 0) {
            no_history_data_view.setVisibility(View.GONE);
            history_list_view.setVisibility(View.VISIBLE);
        } else {
            no_history_data_view.setVisibility(View.VISIBLE);
            history_list_view.setVisibility(View.GONE);
        }
        historyAdapter.setList(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_locaiton:
                // isSuccess and mapLocation are static state kept by LocationService. The last fix
                // is used as it is, without asking for a new one.
                if (!LocationService.isSuccess) {
                    ToastUtil.show(this, "定位异常，请检查定位服务是否开启");
                    return;
                }

                SelectAddressSearchModel locationModel = new SelectAddressSearchModel();
                // Appending "" turns a null POI name into the text "null" rather than a null name.
                locationModel.setName(LocationService.mapLocation.getPoiName() + "");
                // Locations are stored as "longitude,latitude", the same order used for search
                // tips and map picks. For example, longitude 118.3 and latitude 33.9 give
                // "118.3,33.9".
                locationModel.setLocation(LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude());
                //type 为 5 时需要带回去 addressId
                if (type == 5)
                    locationModel.setAddressId(oldModel.getAddressId());
                intent.putExtra("model", locationModel);
                setResult(99, intent);
                finish();


                break;
            case R.id.btn_map:
                intent.setClass(this, SelectAddressOnMapActivity.class);
                // Request code 10 is matched in onActivityResult together with the map screen's
                // result code 10.
                startActivityForResult(intent, 10);

                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.delete_history_btn:
                // This clears the stored history, and the refresh that follows shows the
                // empty-state text.
                StoreAddressSearchHistory.getInstance().clearSearchHistoryList(this);
                refrushHistoryListViewData();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        // Unbinding clears the view fields. A tip reply that arrives afterwards is dropped by the
        // isDestroyed check in onGetInputtips.
        ButterKnife.unbind(this);
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (isDestroyed()) return;    //页面已关闭，视图已解绑
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // searchList is cleared only on success. On failure the previous results stay on
            // screen and the raw code is toasted.
            searchList.clear();
            if (tipList != null) {
                int size = tipList.size();
                for (int i = 0; i < size; i++) {
                    Tip tip = tipList.get(i);
                    if (tip == null) continue;
                    // Tips without a point are skipped, since each model needs a location string
                    // built from that point.
                    if (tip.getPoint() == null) continue;
                    SelectAddressSearchModel model = new SelectAddressSearchModel();
                    model.setName(tip.getName());
                    model.setAddress(tip.getAddress());
                    model.setLocation(tip.getPoint().getLongitude() + "," + tip.getPoint().getLatitude());
                    searchList.add(model);
                }
                // A reply whose tips all lack a point shows the no-results text rather than an
                // empty list.
                if (searchList.size() == 0) {
                    no_search_data_view.setVisibility(View.VISIBLE);
                    search_list_view.setVisibility(View.GONE);
                } else {
                    no_search_data_view.setVisibility(View.GONE);
                    search_list_view.setVisibility(View.VISIBLE);
                }
                searchAdapter.setList(searchList);
                searchAdapter.notifyDataSetChanged();

                Log.i("MSG", "" + new Gson().toJson(tipList));
            }

        } else {
            ToastUtil.showShortToast(this, "" + rCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10. Backing out of the map screen returns the cancelled result code,
        // so nothing is saved or returned.
        if (requestCode == 10 && resultCode == 10) {
            SelectAddressSearchModel model = (SelectAddressSearchModel) data.getSerializableExtra("model");
            // Map picks are saved to history the same way search picks are.
            saveSelectAddressModel(model);
            if (type == 5)
                model.setAddressId(oldModel.getAddressId());

            Intent intent = new Intent();
            intent.putExtra("model", model);
            setResult(99, intent);
            finish();

        }
    }
}
