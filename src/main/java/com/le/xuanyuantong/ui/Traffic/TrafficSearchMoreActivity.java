/*
 * Runs one kind of transit search for a typed keyword and lists the hits, and each hit row opens a
 * further screen. onCreate binds the views, initData reads the city code and the intent's keyword
 * and kind, and initView attaches a text watcher before filling the box, so a passed-in keyword
 * searches at once. Each non-empty edit empties the shared list, and startSearch sends a bus-line,
 * bus-station or place query. The matching callback appends a title row and one row per hit, and
 * the adapter shows them. A tapped row's type code picks the screen to open.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.TrafficSearchAdapter;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.bean.TrafficSearchLineBean;
import com.le.xuanyuantong.bean.TrafficSearchPoiBean;
import com.le.xuanyuantong.bean.TrafficSearchStationBean;
import com.le.xuanyuantong.bean.TrafficSearchTitleBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchMoreActivity extends AppCompatActivity implements
        BusLineSearch.OnBusLineSearchListener,
        BusStationSearch.OnBusStationSearchListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Start label sent to the route screen, paired with the device's stored coordinates in
     * showRouteList.
     */
    private static final String MY_LOCATION = "我的位置";
    /**
     * Decides the query in startSearch: 42 runs a station search, 52 a place search, and any other
     * value, including the default 32, a bus-line search.
     */
    private int searchType;

    ImageView imgBack;
    EditText edtKey;
    ImageView imgClear;
    LinearLayout layoutTitle;
    ListView listResult;
    LinearLayout layoutEmpty;
    LinearLayout layoutResult;

    private ProgressDialog progDialog;
    /**
     * Shared with the adapter and assigned only once, then only cleared and appended to, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private List<TrafficSearchBaseBean> searchResultList;
    private TrafficSearchAdapter trafficSearchAdapter;
    private BusLineSearch busLineSearch;
    private BusLineQuery busLineQuery;

    private BusStationSearch busStationSearch;
    private BusStationQuery busStationQuery;

    private PoiSearch.Query poiSearchQuery;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果

    private PoiSearch poiSearch;
    private Context mContext;

    private String city;

    /**
     * City given to every query; taken from the stored location, else a fixed code.
     */
    private String cityCode;

    /**
     * Set from the intent and then by each non-empty edit; all three query builders read it.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_search_more);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        initData();
        initView();
    }

    private void initData() {
        // Kept when the intent has no Type extra.
        searchType = 32;
        searchResultList = new ArrayList<>();
        trafficSearchAdapter = new TrafficSearchAdapter(
                TrafficSearchMoreActivity.this, searchResultList);

        // Without a stored location a fixed code is used, so the queries always get a city.
        if (LocationService.mapLocation != null) {
            cityCode = LocationService.mapLocation.getCityCode();
        } else {
            cityCode = "010";
        }
        if (getIntent() != null && getIntent().hasExtra("SearchKey")) {
            searchKey = getIntent().getStringExtra("SearchKey");
        }
        if (getIntent() != null && getIntent().hasExtra("Type")) {
            searchType = getIntent().getIntExtra("Type", 32);
        }
    }

    private void initView() {
        // The watcher must be attached before setText so that filling in the passed keyword starts
        // the first search; a null keyword leaves the box empty, and length 0 starts nothing.
        edtKey.addTextChangedListener(new SearchKeyWatcher());
        edtKey.setText(searchKey);
        // Moves the cursor past the keyword; the null check gives position 0 when no keyword came
        // in.
        edtKey.setSelection(searchKey != null ? searchKey.length() : 0);

        listResult.setAdapter(trafficSearchAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrafficSearchBaseBean bean = searchResultList.get(position);
                // The codes come from the add*List methods: 41 is a station row, 51 a place row,
                // 31 a line row; title rows (30, 40, 50) match none and the tap does nothing.
                if (bean.getType() == 41) {
                    showBusList(bean);
                } else if (bean.getType() == 51) {
                    showRouteList(bean);
                } else if (bean.getType() == 31) {
                    showBusDetail(bean);
                }
            }
        });
        hideSoftKeyBoard(edtKey);
    }

    private class SearchKeyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("test", "Traffic search onTextChanged: " + s.toString());
            // Length 0, as after resetSearch, starts no query. Otherwise the list is emptied
            // first, so typing "1" then "12" leaves only the second search's rows instead of both.
            if (s.toString().length() > 0) {
                hideSoftKeyBoard(edtKey);
                showProgressDialog();
                searchResultList.clear();
                trafficSearchAdapter.notifyDataSetChanged();
                searchKey = s.toString();
                startSearch();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // One dialog is made and reused; each call sets it up again and shows it, and each search
        // callback dismisses it.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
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
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    private void resetSearch() {
        // Setting empty text fires the watcher, which ignores length 0, so the rows are cleared
        // here directly.
        edtKey.setText("");
        searchResultList.clear();
        trafficSearchAdapter.notifyDataSetChanged();
    }

    private void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showBusList(TrafficSearchBaseBean bean) {
        // The cast matches because only type 41 rows reach here, and addBusStationList builds
        // those as TrafficSearchStationBean.
        TrafficSearchStationBean stationBean = (TrafficSearchStationBean) bean;
        Intent intent = new Intent(TrafficSearchMoreActivity.this, BusListActivity.class);
        intent.putExtra("BusStationItem", stationBean.getBusStationItem());
        TrafficSearchMoreActivity.this.startActivity(intent);
    }

    private void showRouteList(TrafficSearchBaseBean bean) {
        TrafficSearchPoiBean poiBean = (TrafficSearchPoiBean) bean;
        LatLng from, to;
        to = null;
        from = null;

        // The place's position becomes the destination; the stored device location becomes the
        // start.
        if (poiBean != null && poiBean.getPoiItem() != null) {
            LatLonPoint latLonPoint = poiBean.getPoiItem().getLatLonPoint();
            to = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }
        if (LocationService.mapLocation != null) {
            from = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        }
        // Both ends are needed: if either is missing, no screen opens and the tap is ignored.
        if (to != null && from != null) {

            Intent intent = new Intent(TrafficSearchMoreActivity.this, BusRouteActivity.class);
            intent.putExtra("from", MY_LOCATION);
            intent.putExtra("to", poiBean.getPoiItem().getTitle());
            intent.putExtra("fromLatLng", from);
            intent.putExtra("toLatLng", to);
            intent.putExtra("searchRouteType", TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
            // If a route screen is already in the back stack, the activities above it are closed
            // and it gets this intent instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            return;
        }
    }

    private void showBusDetail(TrafficSearchBaseBean bean) {
        // Type 31 rows are built as TrafficSearchLineBean by addBusLineList, so the cast matches.
        TrafficSearchLineBean lineBean = (TrafficSearchLineBean) bean;
        Intent intent = new Intent(TrafficSearchMoreActivity.this, BusDetailActivity.class);
        intent.putExtra("BusLineItem", lineBean.getBusLineItem());
        TrafficSearchMoreActivity.this.startActivity(intent);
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
        // Nulls the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * Called only by the binder's click listeners, for the back and clear icons.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_clear:
                resetSearch();
                break;
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        // The screen may be closed before the reply comes: then there is nothing to show it on.
        if (isDestroyed()) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The reply counts only if its query equals the one searchBusLine last stored in
            // busLineQuery; a reply to an older keyword adds nothing.
            if (result != null && result.getQuery() != null
                    && result.getQuery().equals(busLineQuery)) {
                if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                    if (result.getPageCount() > 0
                            && result.getBusLines() != null
                            && result.getBusLines().size() > 0) {
                        addBusLineList(result.getBusLines());
                    }
                }
            }
        } else {
            // A failed call shows its raw return code as the message.
            Toast.makeText(this, rCode + "", Toast.LENGTH_SHORT).show();
        }
        // Runs on success and failure alike, so the spinner goes away once a reply arrives.
        dismissProgressDialog();
        hideSoftKeyBoard(edtKey);
        trafficSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        // The screen may be closed before the reply comes: then there is nothing to show it on.
        if (isDestroyed()) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPageCount() > 0
                    && result.getBusStations() != null
                    && result.getBusStations().size() > 0) {
                ArrayList<BusStationItem> busStationItemList = (ArrayList<BusStationItem>) result.getBusStations();
                // As with bus lines, a slow reply to an earlier keystroke adds no rows.
                if (busStationItemList != null && busStationItemList.size() > 0
                        && result.getQuery().equals(busStationSearch.getQuery())) {
                    // The reply is compared with the search object's current query, the one
                    // searchBusStation set with setQuery.
                    addBusStationList(busStationItemList);
                }
            } else {
                Toast.makeText(this, "no result", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, rCode + "", Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
        hideSoftKeyBoard(edtKey);
        trafficSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The screen may be closed before the reply comes: then there is nothing to show it on.
        if (isDestroyed()) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // A reply for an earlier keyword fails this equality with poiSearchQuery and is
                // dropped without any message.
                if (result.getQuery().equals(poiSearchQuery)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();

                    // With no places but some suggested cities, no message is shown; only when
                    // both are empty does the no-result toast appear.
                    if (poiItems != null && poiItems.size() > 0) {
                        addPoiList(poiItems);
                    } else if (suggestionCities == null
                            || suggestionCities.size() <= 0) {
                        Toast.makeText(this, "no result", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "no result", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, rCode + "", Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
        hideSoftKeyBoard(edtKey);
        trafficSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Reads searchType, fixed after initData, plus the current searchKey and cityCode; each branch
     * builds a fresh query and search object.
     */
    private void startSearch() {
        if (searchType==42){
            searchBusStation();
        }else if (searchType==52){
            searchPoi();
        }else{
            searchBusLine();
        }
    }


    private void searchBusLine() {
        // Stored in busLineQuery so onBusLineSearched can match replies; only page 0 with a size
        // of 10 is asked for, and later pages are never fetched.
        busLineQuery = new BusLineQuery(searchKey, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
        busLineQuery.setPageSize(10);
        busLineQuery.setPageNumber(0);
        busLineSearch = new BusLineSearch(this, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        busLineSearch.searchBusLineAsyn();
    }

    private void searchBusStation() {
        busStationQuery = new BusStationQuery(searchKey, cityCode);
        busStationQuery.setPageSize(10);
        busStationQuery.setPageNumber(0);
        busStationSearch = new BusStationSearch(this, busStationQuery);
        busStationSearch.setOnBusStationSearchListener(this);

        // Replaces the query the search holds with a new one built from the same keyword and city;
        // onBusStationSearched compares replies against this one.
        busStationSearch.setQuery(new BusStationQuery(searchKey, cityCode));
        busStationSearch.searchBusStationAsyn();
    }

    private void searchPoi() {
        // setCityLimit(true) keeps hits within cityCode; the query is stored in poiSearchQuery so
        // onPoiSearched can match replies.
        poiSearchQuery = new PoiSearch.Query(searchKey, "", cityCode);
        poiSearchQuery.setPageSize(10); // 设置每页最多返回多少条poiitem
        poiSearchQuery.setPageNum(0); // 设置查第一页
        poiSearchQuery.setCityLimit(true); //限制城市
        poiSearch = new PoiSearch(this, poiSearchQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void addBusLineList(List<BusLineItem> busLineItemList) {
        // Appends a type 30 title row, then one type 31 row per line in reply order; three lines
        // give four new rows.
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(30);
        titleBean.setName("线路");
        searchResultList.add(titleBean);

        for (BusLineItem busLineItem : busLineItemList) {
            TrafficSearchLineBean trafficSearchLineBean = new TrafficSearchLineBean();
            trafficSearchLineBean.setType(31);
            trafficSearchLineBean.setBusLineItem(busLineItem);
            searchResultList.add(trafficSearchLineBean);
        }
    }

    private void addBusStationList(List<BusStationItem> busStationItemList) {
        // Same layout as the line list: a type 40 title row, then one type 41 row per station.
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(40);
        titleBean.setName("车站");
        searchResultList.add(titleBean);

        for (BusStationItem busStationItem : busStationItemList) {
            TrafficSearchStationBean busStationBean = new TrafficSearchStationBean();
            busStationBean.setType(41);
            busStationBean.setBusStationItem(busStationItem);
            searchResultList.add(busStationBean);
        }
    }

    private void addPoiList(List<PoiItem> poiItemList) {
        // A type 50 title row, then one type 51 row per place; tapping those rows leads to
        // showRouteList.
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(50);
        titleBean.setName("到这去");
        searchResultList.add(titleBean);

        for (PoiItem poiItem : poiItemList) {
            TrafficSearchPoiBean trafficSearchPoiBean = new TrafficSearchPoiBean();
            trafficSearchPoiBean.setType(51);
            trafficSearchPoiBean.setPoiItem(poiItem);
            searchResultList.add(trafficSearchPoiBean);
        }
    }
}
