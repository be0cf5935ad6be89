/*
 * Searches bus lines, bus stations and places for the text typed into the key field, and lets the
 * user open one of the hits or an earlier saved pick. Each keystroke clears the result rows and
 * starts a chain of three asynchronous map-service queries, each started from the previous one's
 * callback: line search, then station search, then place search, whose callback finally refreshes
 * the list. Result and history rows share the type codes 31, 41 and 51, which the add*List methods
 * give to line, station and place rows; the code decides both the cast and the screen opened. Each
 * pick is pushed to the front of a history list persisted through StoreTrafficSearchHistory. That
 * list is shown with a header and a clear-all footer while no key is typed.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.le.xuanyuantong.adapter.TrafficSearchHistoryAdapter;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;
import com.le.xuanyuantong.bean.TrafficSearchLineBean;
import com.le.xuanyuantong.bean.TrafficSearchMoreBean;
import com.le.xuanyuantong.bean.TrafficSearchPoiBean;
import com.le.xuanyuantong.bean.TrafficSearchStationBean;
import com.le.xuanyuantong.bean.TrafficSearchTitleBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.util.StoreTrafficSearchHistory;

import java.util.ArrayList;
import java.util.List;

public class TrafficSearchActivity extends AppCompatActivity implements BusLineSearch.OnBusLineSearchListener,
        BusStationSearch.OnBusStationSearchListener,PoiSearch.OnPoiSearchListener{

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
     * Label sent as the route start when the start point is the current location from
     * LocationService.
     */
    private static final String MY_LOCATION = "我的位置";
    private TrafficSearchAdapter trafficSearchAdapter;
    /**
     * Rows of the result list in display order; never reassigned after initData, only cleared and
     * appended in place, with notifyDataSetChanged after.
     */
    private List<TrafficSearchBaseBean> searchResultList;
    private TrafficSearchHistoryAdapter trafficSearchHistoryAdapter;
    /**
     * Replaced in initData by the stored list; saves insert at index 0, so the newest pick comes
     * first.
     */
    private List<TrafficSearchHistoryBean> searchHistoryBeanList = new ArrayList<>();
    private Context mContext;
    private ProgressDialog progDialog;

    // Line Search
    private BusLineResult busLineResult;
    /**
     * Holds the query of the latest keystroke; onBusLineSearched compares a result's query with it
     * to drop answers to older keys.
     */
    private BusLineQuery busLineQuery;
    private BusLineSearch busLineSearch;
    private List<BusLineItem> lineItems = null;

    // Bus Stop Search
    private BusStationQuery busStationQuery;
    private BusStationSearch busStationSearch;

    // Poi Search
    private PoiResult poiResult;
    /**
     * Holds the latest place query; onPoiSearched adds rows only for a result whose query equals
     * it.
     */
    private PoiSearch.Query poiSearchQuery;
    private PoiSearch poiSearch;
    /**
     * 搜索关键字
     */
    private String searchKey;
    /**
     * 搜索城市
     */
    private String city;
    /**
     * 搜索城市Code
     */
    private String cityCode;

    /**
     * Order matters: ButterKnife.bind fills the view fields that initView and initSearchView use,
     * and initData creates the adapters and history list those two read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_search);
        ButterKnife.bind(this);
        mContext = getApplicationContext();


        initData();
        initView();
        initSearchView();
    }

    private void initData() {
        searchResultList = new ArrayList<>();
        trafficSearchAdapter = new TrafficSearchAdapter(this,this,searchResultList);

        // The stored list replaces the empty one from the field initializer; initSearchView treats
        // a null and an empty list alike.
        searchHistoryBeanList = StoreTrafficSearchHistory.getInstance().getSearchHistoryList(this);
        trafficSearchHistoryAdapter = new TrafficSearchHistoryAdapter(this,this,searchHistoryBeanList);

        // cityCode comes from the last location fix when LocationService has one; otherwise a
        // fixed code is used, so every query below always carries a city.
        if (LocationService.mapLocation != null) {
            cityCode = LocationService.mapLocation.getCityCode();
        } else {
            cityCode = "010";
        }

    }

    private void initView() {

        // Search result list view
        edtKey.addTextChangedListener(new SearchKeyWatcher());
        listResult.setAdapter(trafficSearchAdapter);
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searchResultList directly because listResult has no header
                // views.
                TrafficSearchBaseBean item = searchResultList.get(position);
                // Only rows of type 41, 51 or 31 act here; title rows (30, 40, 50) and more rows
                // (32, 42, 52) fall through this listener.
                if (item.getType() == 41) {
                    // Each branch saves to history before opening the screen; a place is saved
                    // even when showRouteList later returns early for lack of a location.
                    saveBusStation(item);
                    showBusList(item);
                } else if (item.getType() == 51) {
                    savePoi(item);
                    showRouteList(item);
                } else if (item.getType() == 31) {
                    saveBusLine(item);
                    showBusDetail(item);
                }
            }
        });

        // Search history
        View historyHeader = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header,null);
        View historyFooter = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer,null);
        listHistory.addHeaderView(historyHeader);
        listHistory.addFooterView(historyFooter);
        listHistory.setAdapter(trafficSearchHistoryAdapter);
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so item i sits at position i + 1; with three items
                // the header is 0, the items are 1 to 3, and the footer is 4 = size + 1, which
                // clears the history.
                if (position == 0) {
                    Log.d("test","History header");
                } else if (position == searchHistoryBeanList.size() + 1) {
                    Log.d("test","History footer");
                    clearSearchHistory();
                } else {
                    Log.d("test","History items");
                    TrafficSearchHistoryBean bean = searchHistoryBeanList.get(position - 1);
                    // A saved line is rebuilt as a BusLineItem from its four stored fields and
                    // sent under the same extra key that showBusDetail uses.
                    if (bean.getType() == 31) {
                        BusLineItem busLineItem = new BusLineItem();
                        busLineItem.setBusLineId(bean.getBusLineId());
                        busLineItem.setBusLineName(bean.getName());
                        busLineItem.setOriginatingStation(bean.getOriginatingStation());
                        busLineItem.setTerminalStation(bean.getTerminalStation());
                        Intent intent = new Intent(TrafficSearchActivity.this, BusDetailActivity.class);
                        intent.putExtra("BusLineItem", busLineItem);
                        startActivity(intent);
                    } else if (bean.getType() == 41) {
                        // A saved station keeps only its name, so a PoiItem is built from that
                        // name alone and sent under the PoiItem key, unlike the BusStationItem
                        // that a result click sends.
                        PoiItem poiItem = new PoiItem(bean.getName(), null, bean.getName(), null);
                        Intent intent = new Intent(TrafficSearchActivity.this, BusListActivity.class);
                        intent.putExtra("PoiItem", poiItem);
                        startActivity(intent);

                    } else if (bean.getType() == 51) {
                        LatLng to = null;
                        if (bean != null) {
                            // The text is the one savePoi wrote: for example, "39.9,116.4" gives
                            // latitude 39.9 and longitude 116.4.
                            String[] latLng = bean.getLatLng().split(",");
                            to = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
                        }
                        LatLng from = null;
                        if (LocationService.mapLocation != null) {
                            from = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
                        }
                        // Without a location fix there is no start point, so the click is ignored
                        // without a message.
                        if (to == null || from == null) {
                            return;
                        }
                        Intent intent = new Intent(TrafficSearchActivity.this, BusRouteActivity.class);
                        intent.putExtra("from", MY_LOCATION);
                        intent.putExtra("to", bean.getName());
                        intent.putExtra("fromLatLng", from);
                        intent.putExtra("toLatLng", to);
                        intent.putExtra("searchRouteType", TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
                        // CLEAR_TOP finishes the activities above an existing BusRouteActivity in
                        // the task rather than stacking a new one on them.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * 进入页面显示搜索历史
     */
    private void initSearchView() {

        // Chooses the panel shown while no key is typed: the init layout when the history is null
        // or empty, otherwise the history list refreshed from searchHistoryBeanList.
        if(searchHistoryBeanList == null || searchHistoryBeanList.size() == 0){
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);

        }else{
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            trafficSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // The dialog is created once and reused; later calls only reset its settings and show it
        // again.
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

    /**
     * Only onTextChanged acts; every change, including the setText in resetSearch, either clears
     * the view or restarts the chain.
     */
    private class SearchKeyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The trimmed text is kept in searchKey, which all three queries and showMoreResult
            // read, so a key of spaces alone counts as empty.
            searchKey = s.toString().trim();

            // 输入框搜索关键字变化
            if (TextUtils.isEmpty(searchKey)) {
                listResult.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
            } else {
                // The old rows go at once; the new ones are shown together when the last (POI)
                // step finishes.
                listResult.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);

                // 开始公交搜索
                searchResultList.clear();
                trafficSearchAdapter.notifyDataSetChanged();
                // Only the first step starts here; onBusLineSearched starts the station step and
                // onBusStationSearched the place step, each reading searchKey again at that
                // moment.
                searchBusLine();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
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
        // Releases the view fields that bind set in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * Called by the bound listeners of the back and clear buttons; any other id is ignored.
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
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Skips hiding when the window keeps the keyboard hidden or when nothing has focus, since
        // hiding needs the focused view's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hide soft keyboard
     * @param view
     */
    private void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 清理搜索结果
     */
    private void resetSearch() {
        // Setting empty text fires onTextChanged, which hides the result list and clear button;
        // the rows are then emptied and the init or history panel is chosen again.
        edtKey.setText("");
        searchResultList.clear();
        trafficSearchAdapter.notifyDataSetChanged();
        initSearchView();
    }

    /**
     * 清除搜索历史
     */
    private void clearSearchHistory() {
        // The emptied list is saved so that the next initData loads nothing, and initSearchView
        // then shows the init layout.
        searchHistoryBeanList.clear();
        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(this,searchHistoryBeanList);
        initSearchView();
    }

    /**
     * 保存车站到搜索历史中
     */
    private void saveBusStation(TrafficSearchBaseBean item) {
        // The cast relies on type 41 rows being TrafficSearchStationBean, as addBusStationList
        // builds them.
        TrafficSearchStationBean stationBean = (TrafficSearchStationBean)item;
        TrafficSearchHistoryBean history = new TrafficSearchHistoryBean();
        history.setType(41);
        history.setName(stationBean.getBusStationItem().getBusStationName());
        // Each pick is inserted at the front and the whole list is stored again; an entry with the
        // same name is not removed, so repeats appear more than once.
        searchHistoryBeanList.add(0,history);
        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(this,searchHistoryBeanList);
    }

    private void showBusList(TrafficSearchBaseBean item) {
        TrafficSearchStationBean stationBean = (TrafficSearchStationBean)item;
        Intent intent = new Intent(TrafficSearchActivity.this,BusListActivity.class);
        intent.putExtra("BusStationItem",stationBean.getBusStationItem());
        startActivity(intent);
    }

    /**
     * 保存地点到搜索历史中
     */
    private void savePoi(TrafficSearchBaseBean item) {
        // A place without a PoiItem stores nothing; otherwise its coordinates are kept as latitude
        // and longitude joined by a comma, the form the history click splits.
        TrafficSearchPoiBean poiBean = (TrafficSearchPoiBean)item;
        LatLng to = null;
        if (poiBean != null && poiBean.getPoiItem() != null) {
            LatLonPoint latLonPoint = poiBean.getPoiItem().getLatLonPoint();
            to = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }
        if (to == null) {
            return;
        }

        TrafficSearchHistoryBean history = new TrafficSearchHistoryBean();
        history.setType(51);
        history.setName(poiBean.getPoiItem().getTitle());
        history.setLatLng(to.latitude + "," + to.longitude);
        searchHistoryBeanList.add(0,history);
        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(this,searchHistoryBeanList);
    }

    /**
     * Opens a route from the current location to the place; if either end is missing it returns
     * without a message.
     */
    private void showRouteList(TrafficSearchBaseBean item) {
        TrafficSearchPoiBean poiBean = (TrafficSearchPoiBean)item;
        LatLng to = null;
        if (poiBean != null && poiBean.getPoiItem() != null) {
            LatLonPoint latLonPoint = poiBean.getPoiItem().getLatLonPoint();
            to = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }
        LatLng from = null;
        if (LocationService.mapLocation != null) {
            from = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        }
        if (to == null || from == null) {
            return;
        }
        Intent intent = new Intent(TrafficSearchActivity.this, BusRouteActivity.class);
        intent.putExtra("from", MY_LOCATION);
        intent.putExtra("to", poiBean.getPoiItem().getTitle());
        intent.putExtra("fromLatLng", from);
        intent.putExtra("toLatLng", to);
        intent.putExtra("searchRouteType", TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 保存线路到搜索历史中
     */
    private void saveBusLine(TrafficSearchBaseBean item) {
        // Keeps the id, name and both end stations so a history click can rebuild the BusLineItem
        // without a new search.
        TrafficSearchLineBean lineBean = (TrafficSearchLineBean)item;
        TrafficSearchHistoryBean history = new TrafficSearchHistoryBean();
        history.setType(31);
        history.setName(lineBean.getBusLineItem().getBusLineName());
        history.setBusLineId(lineBean.getBusLineItem().getBusLineId());
        history.setOriginatingStation(lineBean.getBusLineItem().getOriginatingStation());
        history.setTerminalStation(lineBean.getBusLineItem().getTerminalStation());
        searchHistoryBeanList.add(0,history);
        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(this,searchHistoryBeanList);

    }

    private void showBusDetail(TrafficSearchBaseBean item) {
        TrafficSearchLineBean lineBean = (TrafficSearchLineBean)item;
        Intent intent = new Intent(TrafficSearchActivity.this,BusDetailActivity.class);
        intent.putExtra("BusLineItem",lineBean.getBusLineItem());
        startActivity(intent);
    }

    /**
     * 公交线路查询回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        // A result to an earlier keystroke's query ends here: the search of the current key runs
        // the chain on.
        if (result != null && result.getQuery() != null && !result.getQuery().equals(busLineQuery)) {
            return;
        }
        // A null result or query passes the check above and is judged by rCode alone.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null
                    && result.getQuery().equals(busLineQuery)) {
                // On success only a BY_LINE_NAME answer with at least one page and one line adds
                // rows; a BY_LINE_ID answer adds nothing.
                if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_NAME) {
                    if (result.getPageCount() > 0
                            && result.getBusLines() != null
                            && result.getBusLines().size() > 0) {
                        addBusLineList(result.getBusLines());
                    }
                } else if (result.getQuery().getCategory() == BusLineQuery.SearchType.BY_LINE_ID) {
                    // by id
                }
            }
        } else {
            // A failure only shows a toast; the chain still goes on to the station step below.
            Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT).show();
        }

        // Runs after success or failure alike, so the chain of the current key always reaches the
        // POI step.
        searchBusStation();
    }

    @Override
    public void onBusStationSearched(BusStationResult busStationResult, int rCode) {
        // As in the line step, a result to an earlier key ends here (the key may change between
        // the line and the station step).
        if (busStationResult != null && busStationResult.getQuery() != null
                && !busStationResult.getQuery().getQueryString().equals(searchKey)) {
            return;
        }
        // Rows are added only when there is at least one page and one station.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busStationResult != null && busStationResult.getPageCount() > 0
                    && busStationResult.getBusStations() != null
                    && busStationResult.getBusStations().size() > 0) {

                ArrayList<BusStationItem> items = (ArrayList<BusStationItem>) busStationResult
                        .getBusStations();
                if (items != null && items.size() > 0) {
                    addBusStationList(items);
                }
            }
        } else {
            Toast.makeText(TrafficSearchActivity.this, "无公交搜索结果", Toast.LENGTH_SHORT).show();
        }

        // Runs whatever the rCode, so the place step and its final refresh follow every station
        // answer for the current key.
        searchPoi();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Only an answer to the latest poiSearchQuery adds rows; other answers still reach
                // the dismiss and refresh below.
                if (result.getQuery().equals(poiSearchQuery)) {
                    poiResult = result;
                    List<PoiItem> poiItemList = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();

                    // Up to three places are added; a result with suggested cities but no places
                    // adds no rows.
                    if (poiItemList != null && poiItemList.size() > 0) {
                        addPoiList(poiItemList);
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {

                    }
                }
            } else
                Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(TrafficSearchActivity.this, "无公交查询结果", Toast.LENGTH_SHORT).show();

        // This is the only place where the adapter hears of the rows from all three steps, so
        // lines, stations and places appear together.
        dismissProgressDialog();
        trafficSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 通过公交线路名字查询
     */
    private void searchBusLine() {

        // A new query object per keystroke, for the first page of ten lines in cityCode; replacing
        // busLineQuery is what lets onBusLineSearched set stale answers apart.
        busLineQuery = new BusLineQuery(searchKey, BusLineQuery.SearchType.BY_LINE_NAME, cityCode);
        // 设置每页数据游览个数
        busLineQuery.setPageSize(10);
        // 设置查询第0页的数据
        busLineQuery.setPageNumber(0);
        busLineSearch = new BusLineSearch(TrafficSearchActivity.this, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        busLineSearch.searchBusLineAsyn();

    }

    /**
     * Runs from the line callback, so it reads searchKey as it is when the line answer arrives.
     */
    private void searchBusStation() {
        // 公交站点查询
        busStationQuery = new BusStationQuery(searchKey,cityCode);
        busStationQuery.setPageSize(10);
        busStationQuery.setPageNumber(0);
        busStationSearch = new BusStationSearch(TrafficSearchActivity.this, busStationQuery);
        busStationSearch.setOnBusStationSearchListener(this);
        busStationSearch.setQuery(new BusStationQuery(searchKey,cityCode));
        busStationSearch.searchBusStationAsyn();
    }

    private void searchPoi() {

        // Uses an empty category and the first page of ten; setCityLimit keeps the places inside
        // cityCode.
        poiSearchQuery = new PoiSearch.Query(searchKey, "", cityCode);
        poiSearchQuery.setPageSize(10);
        poiSearchQuery.setPageNum(0);
        poiSearchQuery.setCityLimit(true);
        poiSearch = new PoiSearch(TrafficSearchActivity.this, poiSearchQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void addBusLineList(List<BusLineItem> busLineItemList) {
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(30);
        titleBean.setName("线路");
        searchResultList.add(titleBean);

        // Adds a title row, at most three line rows, and a more row only when there are over
        // three; for five lines that makes a title, three lines and a more row, five rows in all.
        int lineSize = busLineItemList.size() > 3 ? 3 : busLineItemList.size();
        for(int i = 0;i < lineSize;i++){

            BusLineItem busLineItem = busLineItemList.get(i);
            TrafficSearchLineBean lineBean = new TrafficSearchLineBean();
            lineBean.setType(31);
            lineBean.setBusLineItem(busLineItem);
            searchResultList.add(lineBean);
        }
        if(busLineItemList.size() > 3){
            TrafficSearchMoreBean lineMore = new TrafficSearchMoreBean();
            lineMore.setType(32);
            lineMore.setName("查看更多线路");
            searchResultList.add(lineMore);
        }
    }
    /**
     * Builds the same layout as addBusLineList with the station codes 40, 41 and 42; two stations
     * give a title and two rows and no more row.
     */
    private void addBusStationList(List<BusStationItem> busStationItemList){
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(40);
        titleBean.setName("车站");
        searchResultList.add(titleBean);

        int itemSize = busStationItemList.size() > 3 ? 3 : busStationItemList.size();
        for(int i = 0;i < itemSize;i++){

            BusStationItem busStationItem = busStationItemList.get(i);
            TrafficSearchStationBean lineBean = new TrafficSearchStationBean();
            lineBean.setType(41);
            lineBean.setBusStationItem(busStationItem);
            searchResultList.add(lineBean);
        }
        if(busStationItemList.size() > 3){
            TrafficSearchMoreBean lineMore = new TrafficSearchMoreBean();
            lineMore.setType(42);
            lineMore.setName("查看更多车站");
            searchResultList.add(lineMore);
        }
    }

    /**
     * Builds the same layout with the place codes 50, 51 and 52; the rows are appended after any
     * line and station rows from the earlier steps.
     */
    private void addPoiList(List<PoiItem> poiItemList){
        TrafficSearchTitleBean titleBean = new TrafficSearchTitleBean();
        titleBean.setType(50);
        titleBean.setName("到这去");
        searchResultList.add(titleBean);

        int itemSize = poiItemList.size() > 3 ? 3 : poiItemList.size();
        for(int i = 0;i < itemSize;i++){

            PoiItem poiItem = poiItemList.get(i);
            TrafficSearchPoiBean lineBean = new TrafficSearchPoiBean();
            lineBean.setType(51);
            lineBean.setPoiItem(poiItem);
            searchResultList.add(lineBean);
        }
        if(poiItemList.size() > 3){
            TrafficSearchMoreBean lineMore = new TrafficSearchMoreBean();
            lineMore.setType(52);
            lineMore.setName("查看更多地点");
            searchResultList.add(lineMore);
        }
    }

    /**
     * Opens the full list for a more row; the row's type (32, 42 or 52) and the current searchKey
     * are the only extras passed.
     */
    public void showMoreResult(TrafficSearchMoreBean moreBean) {
        Intent intent = new Intent(this,TrafficSearchMoreActivity.class);
        intent.putExtra("SearchKey",searchKey);
        intent.putExtra("Type",moreBean.getType());
        startActivity(intent);
    }

}
