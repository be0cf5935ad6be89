/*
 * Runs the bus-waiting tab: a grid of traffic services, a weather header, and two switchable lists
 * of bus lines (lines near the user and lines the user has collected). Location fixes arrive
 * through onLocationChanged, which updates the coordinates and the city, then starts the weather
 * and nearby-line requests. Weather replies are handed through a Handler before they are drawn.
 * Grid taps are routed by login state, verification status and item kind to login, verification, a
 * web page or the item's own screen. Views are bound in onCreateView and cleared in onDestroyView,
 * and late replies check for that.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.Bus.adapter.LineCollectAdapter;
import com.le.xuanyuantong.Bus.adapter.NearLineAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.ClassifyAdapter;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.base.ClassifyProject;
import com.le.xuanyuantong.base.ProjectBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.bean.WeatherBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.BusApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.NoScrollGridView;
import com.le.xuanyuantong.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabWaitingBusFragment extends BaseFragment implements AMapLocationListener, AdapterView.OnItemClickListener {

    /**
     * Static, so the value is shared by every instance. Its initial text also marks "no location
     * yet", which onResume tests before it fetches weather.
     */
    public static String city = "正在定位";
    NoScrollGridView classifyGridView;
    ImageView ivWeather;
    TextView tvWeather;
    TextView tvTemperature;
    TextView tvWind;
    TextView tvData;
    private View rootView;

    /**
     * Grid positions index straight into this list in onItemClick, so it must match the order the
     * ClassifyAdapter shows.
     */
    private List<ProjectBean> classifylist; //项目列表对象
    private User user;
    /**
     * These hold coordinates as strings. They stay empty until the first location callback, and
     * getNearLine sends them as they are.
     */
    private String lat = "";
    private String lng = "";
    //附近公交的adapter
    private NearLineAdapter nearLineAdapter;
    //我的收藏adapter
    private LineCollectAdapter collectAdapter;
    RadioGroup radioGroup;
    NoScrollListView nearListView;
    NoScrollListView collectListView;

    /**
     * Only the initial, empty list given to the adapter. Later replies hand the adapter a new list
     * and do not fill this field.
     */
    private List<LineBean> collectLineList = new ArrayList<LineBean>();
    private List<LineBean> nearLineList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a recreated view reuses it instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_traffic, container, false);
        }
        // A reused rootView may still sit in its old container. Clearing that container lets it be
        // returned again without already having a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Binding must come before initView and initEvent, which use the bound views. The EventBus
        // registration is undone in onDestroyView, so the two stay paired across view recreation.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        LocationService.startLocation(context);
        initView();
        initEvent();
        return rootView;
    }

    private void initView() {
        // This is null when nobody is logged in. getCollectLine and onItemClick depend on that.
        user = StoreMember.getInstance().getMember(context);
        classifylist = ClassifyProject.getTrafficProject();
        classifyGridView.setAdapter(new ClassifyAdapter(context, classifylist));
        classifyGridView.setOnItemClickListener(this);

        collectAdapter = new LineCollectAdapter(getActivity());
        collectAdapter.setList(collectLineList);
        collectListView.setAdapter(collectAdapter);


        nearLineAdapter = new NearLineAdapter(getActivity());
        nearLineAdapter.setList(nearLineList);
        nearListView.setAdapter(nearLineAdapter);
        // The near list starts visible and the collected list hidden, the same state the near-line
        // radio choice sets.
        nearListView.setVisibility(View.VISIBLE);
        collectListView.setVisibility(View.GONE);
        // Only the collected lines are fetched here. Nearby lines need coordinates and wait for
        // onLocationChanged.
        getCollectLine();
    }

    /**
     * Refreshes both lists using the current coordinates and user.
     */
    public void updateView(){

        getNearLine();
        getCollectLine();
    }

    private void initEvent() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves both lists as they are.
                switch (checkedId) {
                    case R.id.rb_nearline:
                        nearListView.setVisibility(View.VISIBLE);
                        collectListView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_mycollect:
                        nearListView.setVisibility(View.GONE);
                        collectListView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        collectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both lists open the same line-details screen with the same three extras taken
                // from the tapped row.
                LineBean info = collectAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), LineDetailsActivity.class);
                intent.putExtra("lineNo", info.getLineNo());
                intent.putExtra("lineName", info.getLineName());
                intent.putExtra("isUpDown",info.getIsUpDown());
                startActivity(intent);

            }
        });

        nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineBean info = nearLineAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), LineDetailsActivity.class);
                intent.putExtra("lineNo", info.getLineNo());
                intent.putExtra("lineName", info.getLineName());
                intent.putExtra("isUpDown",info.getIsUpDown());
                startActivity(intent);

            }
        });

    }

    /**
     * Called through the view binder's debounced listener rather than from layout XML.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_traffic_search:
                Intent intent = new Intent(context, LineStationSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectBean projectBean = classifylist.get(position);
        // Logged out: every tap opens login. Logged in: items with a target class open it, except
        // the scan-to-ride item, which needs verification and then a service check. Among items
        // without a class only the custom-bus name does anything. Others are ignored.
        if (user != null) {
            if (projectBean.getCls() != null) {
                if ("扫码乘车".equals(projectBean.getName())) {
                    // A certification status of 2 counts as verified. Any other value sends the
                    // user to verification first.
                    if(2 == user.getCERTIFICATIONSTATUS()) {
                        //首次判断用户接口
                        judgeBusService();
                    } else {
                        showShortToast("请先进行实名认证");
                        startActivity(new Intent(context, VerifiedActivity.class));
                    }
                } else {
                    Intent intent = new Intent(context, projectBean.getCls());
                    intent.putExtra("projectBean", projectBean);
                    startActivity(intent);
                }
            }else{
                if("定制公交".equals(projectBean.getName())){
                    if(2 == user.getCERTIFICATIONSTATUS()){
                        Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
                        // The user's phone number is appended to the query string of the page
                        // loaded.
                        intent.putExtra("loadUrl", "https://app.transit.example/dzgj/wechat/login!fromBack.php?mobile=" + user.getCELLPHONENUMBER());
                        startActivity(intent);
                    } else {
                        showShortToast("请先进行实名认证");
                        startActivity(new Intent(context, VerifiedActivity.class));
                    }
                }
            }
        } else {
            startActivity(new Intent(context,AccountLoginActivity.class));
        }


    }

    /**
     * 获取判断用户是否开通交通业务接口
     */
    private void judgeBusService() {
        // The dialog is closed first thing in the callback, so each reply path, including a null
        // body, hides it.
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(),user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity<BusDredgeBean> baseEntity, String msg) {
                        closeLodingDialog();
                        if (baseEntity == null || baseEntity.getData() == null) {
                            return msg;
                        }
                        if (isSuc) {
                            // Only these two product states start a screen. Any other state, or a
                            // failed call, leaves the user here.
                            if ("已开通".equals(baseEntity.getData().getProductSate())) {
                                startActivity(new Intent(context, BusInitQrcodeActivity.class));
                            }

                            if ("已注销".equals(baseEntity.getData().getProductSate())) {
                                startActivity(new Intent(context, BusOpenActivity.class));
                            }
                        }
                        return msg;
                    }
                });
    }

    /**
     * This Handler is tied to the looper of the thread that builds the fragment, so drawing the
     * weather happens there and not on the network callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the view is gone (views unbound) has nothing to show on.
            if (tvWeather == null) {
                return;
            }
            WeatherBean bean = (WeatherBean)msg.obj;
            String imgUrl = bean.getWeatherUrl();
            Glide.with(context).load(imgUrl).placeholder(R.drawable.traffic_weather).into(ivWeather);
            tvWeather.setText(bean.getType());
            // The first three characters of the high value are dropped. For example, a 5-character
            // value keeps its last 2. It must therefore be non-null and at least 3 long.
            String high = bean.getHigh().substring(3);
            // With a low value the text is "high/low", both trimmed the same way. Without one,
            // only the high is shown after a prefix.
            if(bean.getLow()!=null&&!"".equals(bean.getLow())){
                String low  = bean.getLow();
                String low1 = low.substring(3);
                tvTemperature.setText(high+"/"+low1);
            }else{
                tvTemperature.setText("最高温度"+high);
            }
            tvWind.setText(bean.getFengxiang()+bean.getFengli());
            long timeStamp = System.currentTimeMillis();  //获取当前时间戳
            Date date = new Date(timeStamp);
            // The pattern gives month, day and the full weekday name in the default locale, e.g.
            // 03月07日 followed by that day's name.
            SimpleDateFormat simpleDateFormatm = new SimpleDateFormat("MM月dd日 EEEE");
            tvData.setText(simpleDateFormatm.format(date));
        }
    };


    /**
     * 获取天气接口
     * @param city
     */
    private void getWeather(String city) {
        Log.e("---city---",city);
        Retrofit.getApi().getWeatherInfo(city)
                .enqueue(new ApiCallBack<BaseEntity<WeatherBean>>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity<WeatherBean> baseEntity, String msg) {
                        // Only a successful reply reaches the Handler. Failures leave the last
                        // weather shown.
                        if(isSuc){
                            if(baseEntity == null){
                                return msg;
                            }
                            WeatherBean bean = baseEntity.getData();
                            Message message = new Message();
                            message.obj = bean;
                            handler.sendMessage(message);
                        }
                        return msg;
                    }
                });
    }

    /**
     * 获取附近线路
     */
    private void getNearLine(){
        // Longitude goes before latitude, with a fixed third argument. Before any location fix
        // both are empty strings.
        Retrofit.getApi(Contects.IP_MAIN).getNearLine(lng,lat,"1000")
                .enqueue(new BusApiCallBack<BaseBusEntity<List<LineBean>>>() {
                    @Override
                    public String onResult(boolean isSuc, BaseBusEntity<List<LineBean>> baseEntity, String msg) {
                        if (isSuc) {
                            List<LineBean> list = baseEntity.getResult();
                            // An empty or null result keeps the previous nearby list instead of
                            // clearing it.
                            if(list!=null&&list.size()>0){
                                nearLineAdapter.setList(list);
                                nearLineAdapter.notifyDataSetChanged();
                            }
                        }
                        return msg;
                    }
                });

    }

    /**
     * 获取我的收藏线路
     */
    private void getCollectLine(){
        // 未登录时没有收藏线路可取
        if (user == null) {
            return;
        }
        Retrofit.getApi().getCollectLine(user.getCELLPHONENUMBER(),user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity<List<LineBean>>>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity<List<LineBean>> baseEntity, String msg) {
                        if (isSuc) {
                            List<LineBean> list = baseEntity.getData();
                            // Unlike the nearby list, an empty collected list does replace the
                            // shown one. Only null is skipped.
                            if(list!=null){
                                collectAdapter.setList(list);
                                collectAdapter.notifyDataSetChanged();
                            }
                        }
                        return msg;
                    }
                });

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored member is read again on each resume, so logging in or out elsewhere shows up
        // in grid taps and collected lines.
        user = StoreMember.getInstance().getMember(context);
        // Weather is refetched only after a location callback has replaced the initial city text.
        // The request then always uses the fixed county name.
        if(!"正在定位".equals(city)){
            city = "泗阳县";
            getWeather(city);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. The Handler's tvWeather check relies on this to skip
        // replies that arrive later.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a good fix. Only then are the real coordinates stored. The city
        // read from the fix is replaced by the fixed county name either way.
        if (aMapLocation.getErrorCode() == 0) {
            city = aMapLocation.getCity();
            lat = aMapLocation.getLatitude() + "";
            lng = aMapLocation.getLongitude() + "";
            city ="泗阳县";
        } else {
            city = "泗阳县";
            // Fallback coordinates are used only when no earlier fix has set them. A failed update
            // keeps the last good position.
            if(lat==null||"".equals(lat)){
                lat = "33.728919";
            }
            if(lng==null||"".equals(lng)){
                lng = "118.709934";
            }
        }
        // Every callback, good or failed, triggers both a weather request and a nearby-line
        // request.
        getWeather(city);
        getNearLine();
    }


}
