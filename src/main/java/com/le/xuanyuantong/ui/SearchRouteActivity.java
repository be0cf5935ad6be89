/*
 * Lets the user pick a place for a route's start, its end or a single address, and hands it back
 * through static fields and an event. onCreate binds views, then initData reads the intent and
 * stored history, initView attaches the text watcher and list listeners, and initSearchView
 * chooses between the empty view and the history list. Typing sends an async input-tips query
 * limited to the city, and onGetInputtips filters the replies into MyAdapter. Picking a tip, a
 * history row or the current location writes a LatLng into RoutePlanActivity by fromCode, posts
 * the name on the default EventBus and finishes.
 */
package com.le.xuanyuantong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.RouteSearchHistoryAdapter;
import com.le.xuanyuantong.bean.AddressBean;
import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Traffic.RoutePlanActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.util.L;
import com.le.xuanyuantong.util.StoreTrafficSearchHistory;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索地点Activity
 */
public class SearchRouteActivity extends AppCompatActivity implements Inputtips.InputtipsListener {

    TextView txtMyLocation;

    EditText edtLocation;
    ListView lvSearchedLocation;
    ImageView ivClear;

    LinearLayout layoutInit;
    LinearLayout layoutHistory;
    ListView listRouteHistory;
    LinearLayout layoutResult;

    private MyAdapter adapter;
    /**
     * Starts as the placeholder text; initData replaces it with HomeFragment.city, or with a fixed
     * county name when that still equals the placeholder, and doSearchQuery limits tips to it.
     */
    private String city = "正在定位";
    /**
     * The tips on screen; onGetInputtips replaces this list and resetSearch clears it.
     */
    private List<Tip> tipList = new ArrayList<Tip>();
    private RouteSearchHistoryAdapter routeSearchHistoryAdapter;

    /**
     * Newest first; initData replaces it with the stored list and builds the history adapter on
     * it, and every change is written back through StoreTrafficSearchHistory.
     */
    private List<RouteSearchHistoryBean> searchHistoryBeanList = new ArrayList<RouteSearchHistoryBean>();
    /**
     * Chooses which RoutePlanActivity field a pick fills: the from-location code sets fromLatLng,
     * the to-location code sets toLatLng, and any other value sets myAddressLatLng.
     */
    private int fromCode;
    private AddressBean addressBean;
    private String locationName;
    private LatLng latLng;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_route);
        ButterKnife.bind(this);

        // initData must run after bind because it sets the hint on edtLocation, and before
        // initView, which attaches the routeSearchHistoryAdapter built there.
        initData();
        initView();
        initEvent();
        initSearchView();
    }

    private void initEvent() {
        edtLocation.requestFocus();

        // locationName comes from the intent in initData; when it is absent or empty, it falls
        // back to the same label that prefixes the current-location entry, and it is later passed
        // to MapActivity.
        if (TextUtils.isEmpty(locationName)) {
            locationName = "我的位置";
        }
    }

    private void initView() {
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed so that whitespace alone counts as empty; each non-empty change starts a
                // new async query whose reply arrives in onGetInputtips.
                String newText = s.toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    lvSearchedLocation.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                } else {
                    lvSearchedLocation.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                    doSearchQuery(newText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // adapter is still null here; onGetInputtips builds a MyAdapter and sets it on the list
        // after the first non-empty reply.
        lvSearchedLocation.setAdapter(adapter);

        lvSearchedLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tip in this list has a point, because onGetInputtips removed those without
                // one before building the adapter, so saveRouteHistory below can read it.
                Tip tip = adapter.getItem(position);

                if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.fromLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.fromLatLng = null;
                    }
                } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.toLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.toLatLng = null;
                    }
                } else {
                    if (tip.getPoint() != null) {
                        RoutePlanActivity.myAddressLatLng = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                    } else {
                        RoutePlanActivity.myAddressLatLng = null;
                    }
                }

                // Receivers of this String event get only the name; the coordinates travel through
                // the static RoutePlanActivity field, so that field is set before posting.
                EventBus.getDefault().post(tip.getName());

                saveRouteHistory(tip);
                finish();
            }
        });

        //搜索历史
        View headerView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.traffic_search_history_footer, null);
        // Header and footer each take a position, so rows shift by one: with three history entries
        // the header is 0, the entries are 1 to 3 and the footer is 4.
        listRouteHistory.addHeaderView(headerView);
        listRouteHistory.addFooterView(footerView);

        listRouteHistory.setAdapter(routeSearchHistoryAdapter);
        listRouteHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and does nothing, size + 1 is the footer and clears
                // history, and any other position maps to entry position - 1.
                if (position == 0) {
                    L.e("nature", position + "");
                } else if (position == searchHistoryBeanList.size() + 1) {
                    L.e("nature1", position + "");

                    clearSearchHistory();
                } else {
                    L.e("nature2", position + "");
                    RouteSearchHistoryBean searchHistoryBean = searchHistoryBeanList.get(position - 1);
                    L.e("nature2", searchHistoryBean.toString());


                    if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                        RoutePlanActivity.fromLatLng = new LatLng(searchHistoryBean.getLatitude(), searchHistoryBean.getLongitude());

                    } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                        RoutePlanActivity.toLatLng = new LatLng(searchHistoryBean.getLatitude(), searchHistoryBean.getLongitude());

                    } else {
                        RoutePlanActivity.myAddressLatLng = new LatLng(searchHistoryBean.getLatitude(), searchHistoryBean.getLongitude());
                    }

                    EventBus.getDefault().post(searchHistoryBean.getName());
                    finish();
                }
            }
        });
    }

    /**
     * Prepends the chosen tip and writes the whole list back; no check removes an older entry with
     * the same name, so repeated picks are stored more than once.
     */
    private void saveRouteHistory(Tip tip) {
        RouteSearchHistoryBean bean = new RouteSearchHistoryBean();
        bean.setName(tip.getName());
        bean.setLatitude(tip.getPoint().getLatitude());
        bean.setLongitude(tip.getPoint().getLongitude());

        searchHistoryBeanList.add(0, bean);
        StoreTrafficSearchHistory.getInstance().saveRouteHistoryList(this, searchHistoryBeanList);
    }

    //清空搜索记录
    private void clearSearchHistory() {
        // Clears the list in place rather than replacing it, saves the empty list, and lets
        // initSearchView switch back to the empty view.
        searchHistoryBeanList.clear();
        StoreTrafficSearchHistory.getInstance().saveRouteHistoryList(this, searchHistoryBeanList);
        initSearchView();
    }

    private void initData() {
        addressBean = new AddressBean();

        type = getIntent().getStringExtra("type");
        addressBean.setType(type);

        // HomeFragment.city is read once here, so a city found later does not change the tips
        // query on this screen.
        city = HomeFragment.city;

        if ("正在定位".equals(city)) {
            city = "泗阳县";
        }

        Intent intent = getIntent();
        if (intent != null) {
            // An absent 'from' extra counts as the from-location code; MapActivity.sourceLatLng
            // takes the point already held for the side being edited, and any other code leaves it
            // as it was.
            fromCode = intent.getIntExtra("from", TrafficFragment.REQUEST_FROM_LOCATION_CODE);

            if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                MapActivity.sourceLatLng = RoutePlanActivity.fromLatLng;
            } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                MapActivity.sourceLatLng = RoutePlanActivity.toLatLng;
            }

            locationName = intent.getStringExtra("locationName");
            latLng = intent.getParcelableExtra("locationLatLng");
        }

        if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
            edtLocation.setHint("输入起点...");
        } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
            edtLocation.setHint("输入终点...");
        } else {
            edtLocation.setHint("输入地点...");
        }

        // The history adapter is built over the loaded list here and attached to the list view
        // later in initView.
        searchHistoryBeanList = StoreTrafficSearchHistory.getInstance().getRouteHistoryList(this);

        routeSearchHistoryAdapter = new RouteSearchHistoryAdapter(this, searchHistoryBeanList);

    }

    private void resetSearch() {
        // Clearing the text fires the watcher, which hides the tips list and the clear icon.
        edtLocation.setText("");
        tipList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        initSearchView();
    }

    /**
     * 隐藏输入法键盘
     *
     * @param v
     */
    private void hideSoftKeyBoard(View v) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs whenever the screen is left, including after each finish below, so the keyboard
        // does not stay up over the next screen.
        hideSoftKeyBoard(edtLocation);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack://返回
                SearchRouteActivity.this.finish();
                break;
            case R.id.img_clear://清除
                resetSearch();
                break;
            case R.id.txtMyLocation://我的位置
                RouteSearchHistoryBean routeSearchHistoryBean = new RouteSearchHistoryBean();
                // This needs LocationService.mapLocation to already hold a location. The same
                // AOI-based label is saved and posted, and its point set as for a picked tip.
                routeSearchHistoryBean.setName("我的位置(" + LocationService.mapLocation.getAoiName() + ")");
                routeSearchHistoryBean.setLatitude(LocationService.mapLocation.getLatitude());
                routeSearchHistoryBean.setLongitude(LocationService.mapLocation.getLongitude());
                LatLng myLatLng = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
                if (fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE) {
                    RoutePlanActivity.fromLatLng = myLatLng;
                } else if (fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE) {
                    RoutePlanActivity.toLatLng = myLatLng;
                } else {
                    RoutePlanActivity.myAddressLatLng = myLatLng;
                }

                // Same as saveRouteHistory: the entry is prepended and the whole list saved, with
                // no check for duplicates.
                searchHistoryBeanList.add(0, routeSearchHistoryBean);
                StoreTrafficSearchHistory.getInstance().saveRouteHistoryList(SearchRouteActivity.this, searchHistoryBeanList);


                EventBus.getDefault().post("我的位置(" + LocationService.mapLocation.getAoiName() + ")");

                finish();
                break;
            case R.id.txtOpenMap://打开地图选取位置
                // MapActivity gets type, locationName and fromCode so it can fill the same side;
                // CLEAR_TOP closes any activities above an existing MapActivity in the task, and
                // this activity finishes right after.
                Intent intent = new Intent(SearchRouteActivity.this, MapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", type);
                intent.putExtra("locationName", locationName);
                intent.putExtra("from", fromCode);
                startActivityForResult(intent, TrafficFragment.REQUEST_TO_MAP_LOCATION_CODE);
                finish();
                break;
        }
    }

    /**
     * 输入提示查询
     */
    void doSearchQuery(String searchLocation) {

        // setCityLimit(true) keeps tips inside city, so the fallback city set in initData decides
        // the results while the location is still unknown.
        InputtipsQuery inputquery = new InputtipsQuery(searchLocation, city);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // The reply comes back through onGetInputtips; nothing here waits for it.
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On any non-success code only a toast appears, and the tips already shown stay.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {

            // Tips without a point are collected first and removed afterwards, because removing
            // inside the for-each loop would throw ConcurrentModificationException; for example,
            // five tips with two lacking a point leave three.
            List<Tip> deletTips = new ArrayList<Tip>();

            for (Tip tip : tipList) {
                if (tip.getPoint() == null) {
                    deletTips.add(tip);
                }
            }

            if (!deletTips.isEmpty()) {
                tipList.removeAll(deletTips);
            }

            // The parameter shadows the field, so from here the field holds the filtered list that
            // the new MyAdapter wraps.
            this.tipList = tipList;

            if (this.tipList.size() > 0) {

                layoutInit.setVisibility(View.GONE);
                listRouteHistory.setVisibility(View.GONE);
                lvSearchedLocation.setVisibility(View.VISIBLE);

                adapter = new MyAdapter(this, this.tipList);
                lvSearchedLocation.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // When every tip was filtered out, the empty view and the history list return and
                // the tips list is hidden.
                layoutInit.setVisibility(View.VISIBLE);
                listRouteHistory.setVisibility(View.VISIBLE);
                lvSearchedLocation.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }

    private void initSearchView() {
        // History size alone picks the view: an empty or null list shows layoutInit, otherwise
        // layoutHistory is shown and its adapter refreshed.
        if (searchHistoryBeanList == null || searchHistoryBeanList.size() == 0) {
            layoutInit.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutInit.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            routeSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows each tip's name and address from the list passed in, reading that list directly on
     * each call.
     */
    class MyAdapter extends BaseAdapter {

        private List<Tip> mData;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, List<Tip> datas) {
            super();

            this.mData = datas;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Tip getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            Tip item = mData.get(position);

            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.inputtip_item_layout, null);

                holder = new ViewHolder();
                holder.txtLocationName = (TextView) convertView.findViewById(R.id.txtLocationName);
                holder.txtLocationAddress = (TextView) convertView.findViewById(R.id.txtLocationAddress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtLocationName.setText(item.getName());
            holder.txtLocationAddress.setText(item.getAddress());

            return convertView;
        }

        public final class ViewHolder {
            public TextView txtLocationName;
            public TextView txtLocationAddress;
        }
    }
}
