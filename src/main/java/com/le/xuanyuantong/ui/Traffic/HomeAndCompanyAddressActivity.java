/*
 * Lets the user pick a home or company address by typing. Each text change sends an asynchronous
 * AMap input-tips query limited to the current city. onGetInputtips drops tips without coordinates
 * and shows the rest in the list. Tapping a tip, or the my-location row, fills an AddressBean and
 * posts it on the default EventBus before the activity finishes. A tapped tip also stores its
 * coordinates in one of RoutePlanActivity's static LatLng fields, chosen by fromCode. onCreate
 * must bind the views before initData and initEvent, because both read and configure them.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.le.xuanyuantong.bean.AddressBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAndCompanyAddressActivity extends AppCompatActivity implements Inputtips.InputtipsListener {
    //"我的位置" View 整体
    LinearLayout llMyLocation;
    //“我的位置” TextView
    TextView tvMylocation;
    //搜索框 EditView
    EditText edtLocation;
    //搜索过后的位置列表
    ListView lvSearchedLocation;
    //EditText 输入文字的清除按钮
    ImageView ivClear;
    //ListView 空View
    LinearLayout llEmpty;

    /**
     * Each successful tips callback replaces this list, and the adapter is built over that same
     * list instance.
     */
    private List<Tip> tipList = new ArrayList<Tip>();
    private MyAdapter adapter;

    //我的位置经纬度
    private Double longitude;
    private Double latitude;
    private String address;

    /**
     * This is the city limit for every tip query. initData replaces it with HomeFragment.city, and
     * falls back to a fixed county name when that still holds this same "locating" text.
     */
    private String city = "正在定位";

    //是“家”还是“公司”
    private String type;
    /**
     * Created in initData with its type set once, then filled and posted by both the tip click and
     * the my-location click.
     */
    private AddressBean addressBean;
    private String locationName;
    private LatLng latLng;

    //标识是从哪个界面来的：“从这里”或者是“到这里”
    private int fromCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_and_company_address);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        edtLocation.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimming means input made only of spaces counts as empty. That input hides the
                // list and the clear icon and shows the empty view instead of sending a query.
                String newText = s.toString().trim();
                if (TextUtils.isEmpty(newText)) {
                    lvSearchedLocation.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    //实时显示
                    lvSearchedLocation.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                    //使用高德的 InputTip,自动补全
                    doSearchQuery(newText);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //进入界面后 EditView 自动获取焦点
        edtLocation.requestFocus();
        if(TextUtils.isEmpty(locationName)){
            locationName = "我的位置";
        }

        /**
         * ListView 中的 item 点击事件
         */
        lvSearchedLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list only gains rows after onGetInputtips has created the adapter, so
                // adapter is set whenever a row can be tapped.
                Tip tip = adapter.getItem(position);
                //若是 “从这里” 过来的
                if(fromCode == TrafficFragment.REQUEST_FROM_LOCATION_CODE){
                    //单独设置每个地址的经纬度，在 RoutePlanActivity 中使用
                    if(tip.getPoint() != null){
                        RoutePlanActivity.fromLatLng = new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude());
                    }else{
                        RoutePlanActivity.fromLatLng = null;
                    }
                }else if(fromCode == TrafficFragment.REQUEST_TO_LOCATION_CODE){
                    if(tip.getPoint() != null){
                        RoutePlanActivity.toLatLng = new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude());
                    }else{
                        RoutePlanActivity.toLatLng = null;
                    }
                }else{
                    if(tip.getPoint() != null){
                        RoutePlanActivity.myAddressLatLng = new LatLng(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude());
                    }else{
                        RoutePlanActivity.myAddressLatLng = null;
                    }
                }
                // The bare tip name is posted first, then the bean. EventBus delivers each event
                // to subscribers by its type, so the two posts reach different handlers.
                EventBus.getDefault().post(tip.getName());
                addressBean.setAddress(tip.getName());
                //注意：往 AddressBean 中设置经纬度的时候，得用 InputTips 的经纬度
                addressBean.setLatitude(tip.getPoint().getLatitude());
                addressBean.setLongitude(tip.getPoint().getLongitude());
                EventBus.getDefault().post(addressBean);
                finish();
            }
        });
    }

    /**
     * Reads the current fix from LocationService.mapLocation. When there is none, it shows a toast
     * and returns early, leaving addressBean, type, city and the hint unset.
     */
    private void initData() {
        if(LocationService.mapLocation == null) {
            ToastUtil.show(this,"正在定位，请稍后");
            return ;
        }
        // The AOI name and coordinates are kept for the my-location shortcut in OnClick.
        address =  LocationService.mapLocation.getAoiName();
        latitude =  LocationService.mapLocation.getLatitude();
        longitude =  LocationService.mapLocation.getLongitude();
        addressBean = new AddressBean();
        // The "type" extra is copied into the bean and compared with TrafficMainFragment.HOME and
        // COMPANY to pick the hint. Any other value keeps the layout's own hint.
        type = getIntent().getStringExtra("type");
        addressBean.setType(type);
        city = HomeFragment.city;
        tvMylocation.setText("我的位置(" +  LocationService.mapLocation.getAoiName() + ")");
        if("正在定位".equals(city)){
            city = "泗阳县";
        }
        if(TrafficMainFragment.HOME.equals(type)) {
            edtLocation.setHint("请输入家的位置");
        }
        if(TrafficMainFragment.COMPANY.equals(type)){
            edtLocation.setHint("请输入公司的位置");
        }
    }

    /**
     * Handles the three views that the binder wired to this method, choosing by view id.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_location:
                // Posts the current location instead of a searched tip, using the values initData
                // saved.
                addressBean.setAddress(address);
                addressBean.setLatitude(latitude);
                addressBean.setLongitude(longitude);
                EventBus.getDefault().post(addressBean);
                hideKeyboard();
                finish();
                break;
            case R.id.img_clear:
                // Only clears the search. The activity stays open.
                resetSearch();
                break;
            case R.id.btnBack:
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN, or when no
     * view has focus to supply a window token.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 清除搜索框
     */
    private void resetSearch() {
        // Setting empty text fires onTextChanged, which hides the list and the clear icon and
        // shows the empty view.
        edtLocation.setText("");// 清除搜索框文字
        tipList.clear();// 清空搜索结果

        if (adapter != null) {
            // adapter is null until the first non-empty result, so there may be nothing to
            // refresh.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 当高德搜索返回时，显示
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any result code other than success is passed to ToastUtil.showerror, and the list is
        // left unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Matching tips are gathered first and removed after the loop, because removing from
            // the list while iterating over it would throw ConcurrentModificationException. For
            // example, 10 tips with 3 lacking a point leave 7 rows.
            List<Tip> needDeletedTipList = new ArrayList<Tip>();
            for(Tip tip : tipList) {
                if(tip.getPoint() == null) {
                    //除去那些没有经纬度的条目
                    needDeletedTipList.add(tip);
                }
            }
            if(!needDeletedTipList.isEmpty())  {
                tipList.removeAll(needDeletedTipList);
            }
            // The parameter shadows the field, so this line is what stores the filtered list.
            this.tipList = tipList;
            // When filtering leaves nothing, the visibility and the previous adapter are left as
            // they were.
            if (tipList.size() > 0) {
                llEmpty.setVisibility(View.GONE);
                lvSearchedLocation.setVisibility(View.VISIBLE);
                adapter = new MyAdapter(this, this.tipList);
                lvSearchedLocation.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    private void hideSoftKeyBoard(View v) {
        // Forces the keyboard shown, then hides it with flags 0, using v's window token.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(v, InputMethodManager.SHOW_FORCED);

        manager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
    }

    /**
     * 开始进行输入提示搜索
     *
     * @param keywords
     */
    void doSearchQuery(String keywords) {
        // The query searches the keywords within city, and setCityLimit(true) keeps results inside
        // that city.
        InputtipsQuery inputquery = new InputtipsQuery(keywords, city);
        inputquery.setCityLimit(true);
        // A new Inputtips object is made per query. Its result arrives in onGetInputtips through
        // the listener set on the next line.
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Renders tips as name and address rows. It reads the list it was given, so a change to that
     * list shows after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        private List<Tip> mData;

        public MyAdapter(Context context, List<Tip> data) {
            mData = data;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Caches the two TextViews of a row so that a reused row skips findViewById.
         */
        public final class ViewHolder {
            public TextView txtLocationName;
            public TextView txtLocationAddress;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            //获取对象总数据的单个 item
            Tip tip = mData.get(position);
            // A new row is inflated only when no recycled view is passed in. Otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                //加载 item 布局
                convertView = mInflater.inflate(R.layout.inputtip_item_layout, null);
                holder = new ViewHolder();
                holder.txtLocationName = (TextView) convertView.findViewById(R.id.txtLocationName);
                holder.txtLocationAddress = (TextView) convertView.findViewById(R.id.txtLocationAddress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置 item 的数据
            holder.txtLocationName.setText(tip.getName());
            holder.txtLocationAddress.setText(tip.getAddress());
            return convertView;
        }

        @Override
        public Tip getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across result sets.
            return position;
        }
    }
}
