/*
 * Shows one bus line as a horizontal strip of stations, with live buses placed at or between
 * stations, the three buses closest to a chosen station, and controls for direction, favourites
 * and get-on/get-off alarms. Startup reads lineNo from the intent and loads both directions in
 * getUpDownStations. setCurrStationSelected then picks a current station, and the chained
 * getRoadAndBuses adds segment speeds and buses before calling getLastThreeBusInfo for that
 * station. is_up_down_flag (0 up, 1 down) chooses which of upLineModel or downLineModel the views
 * read. MyHander repeats getRoadAndBuses every 5 seconds until onDestroy nulls the handler.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.adapter.LastThreeBusRecyclerAdapter;
import com.le.xuanyuantong.Bus.adapter.LineStationRecyclerAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.bean.LineSpeedModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.bean.UpDownLineModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.SharedPreferencesUtils;
import com.le.xuanyuantong.Bus.view.FloatView;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.BusApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LineDetailsActivity extends BaseActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line_start_end_station_name_view)
    TextView lineStartEndStationNameView;
    @Bind(R.id.line_start_time_view)
    TextView lineStartTimeView;
    @Bind(R.id.line_end_time_view)
    TextView lineEndTimeView;
    @Bind(R.id.line_price_view)
    TextView linePriceView;
    @Bind(R.id.line_up_down_switch_btn)
    ImageView lineUpDownSwitchBtn;
    @Bind(R.id.collect_btn)
    ImageView collectBtn;
    @Bind(R.id.line_detail_station_operate_btn)
    ImageView ivPop;
    /**
     * Rotation state of the direction icon: 0 when it rests at 0 degrees, 1 at 180; it flips only
     * when an animation finishes.
     */
    int btntag = 0;

    private RecyclerView last_three_bus_list;
    private LastThreeBusRecyclerAdapter lastThreeBusAdapter;
    private GridLayoutManager mLayoutManager;

    private RecyclerView line_station_list;
    private LineStationRecyclerAdapter lineStationAdapter;
    private LinearLayoutManager line_station_mLayoutManager;

    /*公交车线路编号*/
    private String lineNo = "";
    private String lineName = "";
    private int is_up_down_flag = 0;    //0是上行  1是下行

    /**
     * The last list built by initLineStationData; it is returned unchanged when a model is null or
     * has no stations, so the strip keeps its previous stations.
     */
    private List<Station> currentline = new ArrayList<>();

    /**
     * Filled by getUpDownStations; each stays null until that response arrives, and also stays
     * null if the server omits that direction.
     */
    private UpDownLineModel upLineModel = null;
    private UpDownLineModel downLineModel = null;
    private View mainView = null;

    /**
     * Sends the periodic refresh ticks; onDestroy sets it to null, and the network callbacks check
     * that before scheduling the next tick.
     */
    private MyHander handler = null;
    /**
     * In-flight guards: each is set before its request is enqueued and cleared when the callback
     * runs, so a call made while one is pending returns without doing anything.
     */
    boolean getRoadAndBuses_flag = false;
    boolean getLastThreeBusInfo_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any request starts, because getRoadAndBuses schedules its
        // next tick on it.
        handler = new MyHander();
        mainView = getLayoutInflater().inflate(R.layout.activity_line_details_layout,null);
        setContentView(mainView);
        // Binding has to happen before initView, which writes tvTitle and starts a request whose
        // callbacks touch the bound views.
        ButterKnife.bind(this);

        initView();
        initSuspensionView();
        // lineNo is only read from the intent inside initView, so this call has to stay after it.
        getLineCollectStatus(lineNo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused for another line, so lineNo and lineName are replaced and both
        // directions are fetched again.
        lineNo = intent.getStringExtra("lineNo");
        lineName = intent.getStringExtra("lineName");

        tvTitle.setText(""+lineName);

        getUpDownStations(lineNo);
    }

    private void initView() {
        // Reads the line from the launching intent, sets up the three-column nearest-bus grid and
        // the horizontal station strip, and starts the first load.
        lineNo = getIntent().getStringExtra("lineNo");
        lineName = getIntent().getStringExtra("lineName");
        tvTitle.setText(""+lineName);

        mLayoutManager = new GridLayoutManager(this, 3);
        last_three_bus_list = (RecyclerView) this.findViewById(R.id.last_three_bus_list);
        last_three_bus_list.setLayoutManager(mLayoutManager);
        last_three_bus_list.setHasFixedSize(true);
        last_three_bus_list.setNestedScrollingEnabled(false);
        // Three null placeholders give the grid three empty cells before any bus data arrives;
        // getLastThreeBusInfo pads its results to three in the same way.
        List<LastThreeBusModel> threeBuses = new ArrayList<LastThreeBusModel>();
        threeBuses.add(null);
        threeBuses.add(null);
        threeBuses.add(null);
        lastThreeBusAdapter = new LastThreeBusRecyclerAdapter(this,threeBuses);
        last_three_bus_list.setAdapter(lastThreeBusAdapter);
        lastThreeBusAdapter.setOnItemClickListener(new LastThreeBusRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
            }
        });

        // The request is enqueued before lineStationAdapter exists. This works because Retrofit
        // delivers the response later on the main thread, after the rest of initView has created
        // the adapter.
        getUpDownStations(lineNo);


        line_station_mLayoutManager = new LinearLayoutManager(this);
        line_station_list = (RecyclerView) this.findViewById(R.id.line_station_list);
        line_station_list.setLayoutManager(line_station_mLayoutManager);
        line_station_mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        line_station_list.setHasFixedSize(true);
        line_station_list.setNestedScrollingEnabled(false);
        lineStationAdapter = new LineStationRecyclerAdapter(this);
        // The adapter starts empty, so getItemCount is 0 until setCurrStationSelected fills it.
        lineStationAdapter.setStationList(new ArrayList<Station>());
        line_station_list.setAdapter(lineStationAdapter);
        lineStationAdapter.setOnItemClickListener(new LineStationRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
            }
        });
        lineStationAdapter.notifyDataSetChanged();
    }
    //初始化悬浮框
    private void initSuspensionView() {
        // The floating button opens LineMapDetailsActivity and passes the line, the direction,
        // both direction models as Gson JSON and the current station index.
        FloatView floatView = (FloatView) findViewById(R.id.view_float);
        floatView.setViewSize(120, 120);
        floatView.setViewTextColor(getResources().getColor(android.R.color.white));
        floatView.setViewBackground(R.mipmap.line_detail_map_btn);
        RelativeLayout.LayoutParams lp = floatView.getViewLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatView.setViewLayoutParams(lp);

        floatView.setOnFloatClickListener(new FloatView.OnFloatClickListener() {
            @Override
            public void onFloatClick() {
                Intent intent = new Intent();
                intent.putExtra("lineNo", lineNo);
                intent.putExtra("is_up_down_flag", is_up_down_flag);
                // Gson serialises a null model as the text "null", so the map screen receives that
                // text for a direction that did not load.
                intent.putExtra("upLineModel", new Gson().toJson(upLineModel));
                intent.putExtra("downLineModel", new Gson().toJson(downLineModel));
                intent.putExtra("currStationIndex",lineStationAdapter.getCurrentPosition());
                intent.setClass(LineDetailsActivity.this, LineMapDetailsActivity.class);
                startActivity(intent);
            }
        });
    }
    //根据点击的站点进行居中显示
    public void scrollToMiddleW(View view, int position, Station model){
        int vWidth = view.getWidth();
        Rect rect = new Rect();
        line_station_list.getGlobalVisibleRect(rect);
        int reWidth = rect.right-rect.left;
        reWidth = reWidth - vWidth;

        int firstPosition = line_station_mLayoutManager.findFirstVisibleItemPosition();
        // getChildAt indexes only the attached children, so the adapter position is shifted by the
        // first visible position. The station must be on screen, or viewZero is null.
        View viewZero = line_station_list.getChildAt(position- firstPosition);

        int left = viewZero.getLeft();
        int halfWidth = reWidth/2;
        int moveDis = left - halfWidth;
        line_station_list.smoothScrollBy(moveDis+70, 0);
        // If another nearest-bus request is still pending, this call returns at once and shows no
        // dialog.
        getLastThreeBusInfo(lineNo, is_up_down_flag, model, true);
    }

    @OnClick({R.id.collect_btn,R.id.line_detail_station_operate_btn,R.id.tv_back, R.id.line_up_down_switch_btn, R.id.refresh_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.collect_btn:  //收藏线路
                // The selected state mirrors the server's favourite status, as set by
                // getLineCollectStatus and by the add and delete callbacks.
                if(collectBtn.isSelected()){
                    //显示加载框，提示取消收藏中...
                    deleteLineCollect(lineNo);
                }else{
                    // A favourite is added from the up-direction model when it is loaded; the down
                    // model is used only when up never loaded.
                    if(upLineModel!=null){
                        //显示加载框，提示添加收藏中...
                        addLineCollect(upLineModel);
                    }else if(upLineModel==null && downLineModel != null){
                        //显示加载框，提示添加收藏中...
                        addLineCollect(downLineModel);
                    }else{
                        ToastUtil.show(LineDetailsActivity.this,"获取线路信息失败");
                    }
                }
                break;
            case R.id.line_detail_station_operate_btn:  //设置乘坐闹钟
                if(lineStationAdapter!=null){
                    // The current position is -1 when the strip is empty, and this range check
                    // then keeps the popup from opening.
                    int currPosition = lineStationAdapter.getCurrentPosition();
                    if(currPosition>=0 && currPosition < lineStationAdapter.getItemCount()) {
                        Station currStation = lineStationAdapter.getItem(currPosition);
                        initPopWindowView(v, currStation);
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.line_up_down_switch_btn:  //线路上下行切换
                // The flag flips before the request is sent. setCurrStationSelected below
                // therefore redraws the strip from the new direction's static stations at once,
                // and speeds and buses follow when getRoadAndBuses responds.
                startLoadingAnimation();
                if(is_up_down_flag == 0){
                    is_up_down_flag = 1;
                    getRoadAndBuses(lineNo, 1, true);
                }else{
                    is_up_down_flag = 0;
                    getRoadAndBuses(lineNo, 0, true);
                }
                setCurrStationSelected();
                lineStationAdapter.notifyDataSetChanged();
                break;
            case R.id.refresh_btn:
                // Reloads buses and speeds for the direction already shown, with a dialog. It is
                // ignored if a load is already pending.
                getRoadAndBuses(lineNo, is_up_down_flag, true);
                break;
        }
    }
    //初始化站点操作弹窗
    private void initPopWindowView(View currView, final Station currStation) {
        // Builds a popup above the operate button with get-on alarm, get-off alarm and
        // passing-lines actions. Each alarm icon is selected when the stored alarm station has the
        // same id, name and label number as currStation.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_line_detail_station_operate_layout,null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // measure(0, 0) asks for the natural size before showing, so the popup can be centred.
        // Example: a button at x 900 and 100 wide with a popup 300 wide gives x = 900 + 50 - 150 =
        // 800. The popup's top sits popupHeight plus 44 px above the button.
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        currView.getLocationOnScreen(location);
        popupWindow.showAtLocation(currView, Gravity.NO_GRAVITY, location[0] + currView.getWidth()/2 - popupWidth/2, location[1] - popupHeight  - 44);

        View get_on_naoling_btn = popupView.findViewById(R.id.get_on_naoling_btn);  //上车闹铃
        View get_off_naoling_btn = popupView.findViewById(R.id.get_off_naoling_btn);    //下车闹铃
        View lines_btn = popupView.findViewById(R.id.lines_btn);
        final ImageView get_on_naoling_img = (ImageView)popupView.findViewById(R.id.get_on_naoling_img);
        final ImageView get_off_naoling_img = (ImageView)popupView.findViewById(R.id.get_off_naoling_img);
        ImageView linesImg = (ImageView)popupView.findViewById(R.id.lines_img);


        // This snapshot of the strip's stations is saved with any alarm set from this popup.
        final List<Station> currListData = lineStationAdapter.getList();
        //先看上车闹铃是否在当前的线路上
        String onStationModelString = SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION);
        // A null result means no get-on alarm is stored. The click handler below uses that null to
        // choose between setting a new alarm and comparing against the old one.
        final Station onStationModel = new Gson().fromJson(onStationModelString, Station.class);
        int onStationLableNo = SharedPreferencesUtils.getIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, -1);
        String onStationString = SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_STATION_LIST);
        final List<Station> onStationList = new Gson().fromJson(onStationString, new TypeToken<List<Station>>() {}.getType());

        if(onStationModel == null){
            //说明没有设置上车定点闹铃
            get_on_naoling_img.setSelected(false);
        }else {
            if (currStation.getStationId().equals(onStationModel.getStationId()) && currStation.getStationName().equals(onStationModel.getStationName()) && currStation.getLabelNo() == onStationModel.getLabelNo())
                get_on_naoling_img.setSelected(true);
            else
                get_on_naoling_img.setSelected(false);
        }

        //在判断下车闹铃是否在当前的线路上
        String offStationModelString = SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION);
        final Station offStationModel = new Gson().fromJson(offStationModelString, Station.class);
        int offStationLableNo = SharedPreferencesUtils.getIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, -1);
        String offStationString = SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST);
        final List<Station> offStationList = new Gson().fromJson(offStationString, new TypeToken<List<Station>>() {}.getType());

        if(offStationModel == null){
            //说明没有设置下车定点闹铃
            get_off_naoling_img.setSelected(false);
        }else {
            if (currStation.getStationId().equals(offStationModel.getStationId()) && currStation.getStationName().equals(offStationModel.getStationName()) && currStation.getLabelNo() == offStationModel.getLabelNo())
                get_off_naoling_img.setSelected(true);
            else
                get_off_naoling_img.setSelected(false);
        }


        // Tapping toggles the get-on alarm. With no alarm it stores this station; on the stored
        // station it clears all five keys; on a different station it overwrites them. The choice
        // uses the alarm read when the popup opened, not the value at click time.
        get_on_naoling_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                if(onStationModel == null){
                    //说明没有设置上车定点闹铃
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION, new Gson().toJson(currStation));  //上车站点
                    // The stored TIQIAN value is the label number minus one, capped at 2. Label 1
                    // stores 0, label 2 stores 1, and any other label, such as 5, stores 2.
                    if(currStation.getLabelNo() == 1){  //如果是第1站就告诉引擎为0
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 0);
                    }else if(currStation.getLabelNo() == 2){    //如果是2站就告诉引擎为1
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 1);
                    }else{  //如果是2站以上就告诉引擎为2
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 2);
                    }
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO, lineNo);   //线路编号
                    SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, is_up_down_flag);   //上下行
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, new Gson().toJson(currListData));   //Station集合用于比较

                    showShortToast("设置上车闹铃");
                }else{
                    //判断本次点击的站点和之前设置的闹铃站点是否相同
                    if (currStation.getStationId().equals(onStationModel.getStationId()) && currStation.getStationName().equals(onStationModel.getStationName()) && currStation.getLabelNo() == onStationModel.getLabelNo()){
                        //说明本次点击的和之前设置的站点一致，点击取消定点闹铃
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION,"");
                        // Clearing writes -1 for the numeric keys, alongside the cleared strings,
                        // so that later reads see no alarm.
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO,-1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO,"");
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, -1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, "");
                        showShortToast("取消上车闹铃");
                    }else{
                        //说明本次点击的和之前设置的站点不一致，用本次点击的站点覆盖之前设置的闹铃站点
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION, new Gson().toJson(currStation));  //上车站点
                        if(currStation.getLabelNo() == 1){  //如果是第1站就告诉引擎为0
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 0);
                        }else if(currStation.getLabelNo() == 2){    //如果是2站就告诉引擎为1
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 1);
                        }else{  //如果是2站以上就告诉引擎为2
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, 2);
                        }
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO, lineNo);   //线路编号
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, is_up_down_flag);   //上下行
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST, new Gson().toJson(currListData));   //Station集合用于比较

                        showShortToast("设置上车闹铃");
                    }
                }
            }
        });

        // Mirrors the get-on handler using the OFF keys, with the same toggle rule and the same
        // label-to-value mapping.
        get_off_naoling_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(offStationModel == null){
                    //说明没有设置下车定点闹铃
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION, new Gson().toJson(currStation));  //下车站点
                    if(currStation.getLabelNo() == 1){  //如果是第1站就告诉引擎为0
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 0);
                    }else if(currStation.getLabelNo() == 2){    //如果是2站就告诉引擎为1
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 1);
                    }else{  //如果是2站以上就告诉引擎为2
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 2);
                    }
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO, lineNo);   //线路编号
                    SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, is_up_down_flag);   //上下行
                    SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, new Gson().toJson(currListData));   //Station集合用于比较

                    showShortToast("设置下车闹铃");
                }else{
                    //判断本次点击的站点和之前设置的闹铃站点是否相同
                    if (currStation.getStationId().equals(offStationModel.getStationId()) && currStation.getStationName().equals(offStationModel.getStationName()) && currStation.getLabelNo() == offStationModel.getLabelNo()){
                        //说明本次点击的和之前设置的站点一致，点击取消定点闹铃
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION,"");
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO,-1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO,"");
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, -1);
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, "");
                        showShortToast("取消下车闹铃");
                    }else{
                        //说明本次点击的和之前设置的站点不一致，用本次点击的站点覆盖之前设置的闹铃站点
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION, new Gson().toJson(currStation));  //下车站点
                        if(currStation.getLabelNo() == 1){  //如果是第1站就告诉引擎为0
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 0);
                        }else if(currStation.getLabelNo() == 2){    //如果是2站就告诉引擎为1
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 1);
                        }else{  //如果是2站以上就告诉引擎为2
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, 2);
                        }
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO, lineNo);   //线路编号
                        SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN, is_up_down_flag);   //上下行
                        SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST, new Gson().toJson(currListData));   //Station集合用于比较

                        showShortToast("设置下车闹铃");
                    }
                }
            }
        });

        lines_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow!=null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                Intent intent = new Intent();
                // Opens the list of lines that pass this station, looked up by the station's name.
                intent.putExtra("stationName",currStation.getStationName());
                intent.setClass(LineDetailsActivity.this,StationPassLinesListActivity.class);
                startActivity(intent);
            }
        });
    }
    //上行下行切换的动画效果
    private void startLoadingAnimation(){
        // Rotates from 0 to 180 degrees when btntag is 0, and back from 180 to 0 otherwise.
        // setFillAfter keeps the final angle. Because btntag flips only in onAnimationEnd, a tap
        // during the 500 ms animation starts again from the same angle.
        RotateAnimation rotateAnimation = new RotateAnimation(btntag==0?0:180,btntag==0?180:0, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag==0?1:0;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }});
        lineUpDownSwitchBtn.startAnimation(rotateAnimation);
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
        // Unbinding nulls the view fields. Setting handler to null is what the network callbacks
        // check, so no new refresh is scheduled after the screen closes, and the pending tick 0 is
        // removed first.
        ButterKnife.unbind(this);

        if(handler != null){
            handler.removeMessages(0);
            handler = null;
        }

        if(handler != null){
            handler.removeMessages(1);
            handler = null;
        }
    }
    //初始化公交车的上下行以及经过该线路的多有站点
    private void getUpDownStations(String mLineNo){
        showLodingDialog("详情加载中...");
        // On a response, the finally block always chains getRoadAndBuses for the current direction
        // without a dialog, whatever happened during parsing. A network failure only closes the
        // dialog, so no refresh cycle starts.
        Retrofit.getApi(Contects.IP_MAIN).getUpDownStations(mLineNo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeLodingDialogWhitTips();
                try{
                    Log.i("MSG", ""+response.body());
                    org.json.JSONObject json = new org.json.JSONObject(response.body().toString());
                    // Only a state equal to the string "true" updates the models; any other value
                    // leaves them as they were.
                    if("true".equals(json.getString("state"))){
                        String resultString = json.get("result").toString();
                        org.json.JSONObject json_result = new org.json.JSONObject(resultString);
                        if(json_result.has("upLine")){
                            upLineModel = new Gson().fromJson(json_result.get("upLine").toString(), UpDownLineModel.class);
                        }
                        if(json_result.has("downLine")){
                            downLineModel = new Gson().fromJson(json_result.get("downLine").toString(), UpDownLineModel.class);
                        }

                        // The switch button is shown only when both directions have stations, and
                        // a single-direction line forces the flag to that direction. If no branch
                        // matches, the flag and the button keep their previous values.
                        if(json_result.has("upLine") && json_result.has("downLine") && upLineModel.getListStation()!=null && upLineModel.getListStation().size()>0 && downLineModel.getListStation()!=null && downLineModel.getListStation().size()>0){
                            lineUpDownSwitchBtn.setVisibility(View.VISIBLE);
                        }else if(json_result.has("upLine") && !json_result.has("downLine") && upLineModel.getListStation()!=null && upLineModel.getListStation().size()>0){
                            is_up_down_flag = 0;
                            lineUpDownSwitchBtn.setVisibility(View.GONE);
                        }else if(json_result.has("downLine") && !json_result.has("upLine") && downLineModel.getListStation()!=null && downLineModel.getListStation().size()>0){
                            is_up_down_flag = 1;
                            lineUpDownSwitchBtn.setVisibility(View.GONE);
                        }
                        // This call runs inside the try block, so an exception from a missing
                        // model is caught, and the chained request in finally still runs.
                        setCurrStationSelected();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    getRoadAndBuses(lineNo, is_up_down_flag, false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeLodingDialogWhitTips();
            }
        });
    }
    //设置当前选中的站点（有定位时取离自己最近的站点）
    private void setCurrStationSelected(){
        // Rebuilds the strip from the static stations with empty speed and bus lists, then chooses
        // the current station.
        if(is_up_down_flag == 0){ //公交车线路的上行
            initLineDetailsView(upLineModel);
            lineStationAdapter.setStationList(initLineStationData(upLineModel, new ArrayList<LineSpeedModel>(), new ArrayList<Bus>()));
        }else{ //公交车线路的下行
            initLineDetailsView(downLineModel);
            lineStationAdapter.setStationList(initLineStationData(downLineModel, new ArrayList<LineSpeedModel>(), new ArrayList<Bus>()));
        }

        //获取手机的定位获取离自己最近的公交车站
        if(LocationService.mapLocation != null){
            LatLng mlatLng = new LatLng(LocationService.mapLocation.getLatitude(),LocationService.mapLocation.getLatitude());   //自己的位置坐标（地图坐标）
            // A nearestDistance of 0 is treated as "no nearest station yet".
            double nearestDistance = 0d;
            int nearestIndex = 0;

            UpDownLineModel model = null;
            if(is_up_down_flag == 0){
                model = upLineModel;
            }else{
                model = downLineModel;
            }

            // Each station is stored as a JSON string and parsed here. Its coordinates are
            // converted with AMapUtil.gPSToGaoDeLatLng before the distance to the location is
            // measured.
            for(int i=0;i<model.getListStation().size();i++){
                Station s = new Gson().fromJson(model.getListStation().get(i),Station.class);
                com.amap.api.maps.model.LatLng sMapLatLng = AMapUtil.gPSToGaoDeLatLng(new com.amap.api.maps.model.LatLng(s.getLat(),s.getLng()));

                double longth = AMapUtil.getDistance(sMapLatLng.longitude, sMapLatLng.latitude,LocationService.mapLocation.getLongitude(),LocationService.mapLocation.getLatitude());
                // Example: distances of 300, 120 and 450 give nearestIndex 1. The first station
                // always seeds the minimum because nearestDistance starts at 0.
                if(nearestDistance == 0 || longth < nearestDistance){
                    nearestDistance = longth;
                    nearestIndex = i;
                }
            }
            lineStationAdapter.setCurrentPosition(nearestIndex);
            Log.i("MSG","==========:"+nearestIndex);
            line_station_list.scrollToPosition(nearestIndex);
        }else{
            Log.i("MSG", "getItemCount:"+lineStationAdapter.getItemCount());
            // For an empty list this position is -1, which the operate button's range check
            // rejects.
            lineStationAdapter.setCurrentPosition(lineStationAdapter.getItemCount()-1);
            line_station_list.scrollToPosition(lineStationAdapter.getItemCount()-1);
        }
        lineStationAdapter.notifyDataSetChanged();
    }
    //调用该接口获取该公交线上每个车站的车辆和速度信息
    private void getRoadAndBuses(String mLineNo, final int is_up_down, boolean isLoadingDialogShow){
        // A call made while a load is pending returns at once. This includes the 5-second ticks
        // and the direction switch.
        if(getRoadAndBuses_flag) return;
        getRoadAndBuses_flag = true;
        if(isLoadingDialogShow)showLodingDialog("加载中...");

        // The response may hold roadInfo and busInfo objects, each with its own state and result.
        // A missing or failed part leaves that list empty, so the strip still renders without it.
        Retrofit.getApi(Contects.IP_MAIN).getRoadAndBuses(mLineNo,is_up_down).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                closeLodingDialogWhitTips();
                getRoadAndBuses_flag = false;

                List<LineSpeedModel> speed_list = new ArrayList<>();    //相连两个站点间平均速度集合
                List<Bus> bus_list = new ArrayList<>();                 //公交车位置集合

                try{
                    org.json.JSONObject json = new org.json.JSONObject(response.body().toString());
                    if(json.has("roadInfo")){
                        org.json.JSONObject json_road = new org.json.JSONObject(""+json.get("roadInfo"));
                        if("true".equals(json_road.getString("state"))){
                            speed_list = new Gson().fromJson(""+json_road.get("result"), new TypeToken<List<LineSpeedModel>>() {}.getType());

                        }else{
                            speed_list = new ArrayList<>();
                        }
                    }

                    if(json.has("busInfo")){
                        org.json.JSONObject json_bus = new org.json.JSONObject(""+json.get("busInfo"));
                        if("true".equals(json_bus.getString("state"))){
                            bus_list = new Gson().fromJson(""+json_bus.get("result"), new TypeToken<List<Bus>>() {}.getType());

                        }else{
                            bus_list = new ArrayList<>();
                        }
                    }

                    // is_up_down is the direction captured when the request was made, which can
                    // differ from the current flag if the user switched directions meanwhile.
                    if(is_up_down==0) { //公交车线路的上行
                        initLineDetailsView(upLineModel);
                        lineStationAdapter.setStationList(initLineStationData(upLineModel, speed_list, bus_list));
                    }else{ //公交车线路的下行
                        initLineDetailsView(downLineModel);
                        lineStationAdapter.setStationList(initLineStationData(downLineModel, speed_list, bus_list));
                    }
                    lineStationAdapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    try{
                        Log.i("MSG position",""+lineStationAdapter.getCurrentPosition());
                        // Always asks for the nearest buses at the current station, then schedules
                        // tick 0 five seconds later. An empty strip or a -1 position throws into
                        // the inner catch, which also skips the rescheduling.
                        getLastThreeBusInfo(lineNo, is_up_down_flag, lineStationAdapter.getList().get(lineStationAdapter.getCurrentPosition()), false);
                        if(handler == null)
                            return;    //页面已关闭，不再刷新
                        // Removing any pending tick first keeps at most one refresh queued.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0,5000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeLodingDialog();

                try{
                    // Even on failure, the nearest-bus panel is refreshed for the current station,
                    // and the 5-second cycle continues.
                    getLastThreeBusInfo(lineNo, is_up_down_flag, lineStationAdapter.getList().get(lineStationAdapter.getCurrentPosition()), false);
                }catch (Exception e){
                    e.printStackTrace();    //没有站点时无当前站
                }
                Log.i("MSG","候车接口异常："+t.toString());
                getRoadAndBuses_flag = false;

                if(handler == null)
                    return;    //页面已关闭，不再刷新
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,5000);
            }
        });
    }

    //该接口可获取当前运行的车距离当前站点最近的3辆车信息
    private void getLastThreeBusInfo(String mLineNo, final int is_up_down, final Station currStation, boolean isLoadingDialogShow){
        // Unlike the other two loads, this guard is cleared only in onResult.
        if(getLastThreeBusInfo_flag) return;
        getLastThreeBusInfo_flag = true;
        if(isLoadingDialogShow)showLodingDialog();

        // Asks for the buses approaching currStation's label. Each is turned into stations-away
        // and distance-away relative to that station, at most three are kept, and the list is
        // padded with nulls to exactly three cells.
        Retrofit.getApi(Contects.IP_MAIN).getLastThreeBusInfo(mLineNo, is_up_down, currStation.getLabelNo()).enqueue(new BusApiCallBack<BaseBusEntity<List<LastThreeBusModel>>>() {
            @Override
            public String onResult(boolean success, BaseBusEntity<List<LastThreeBusModel>> listBaseBusEntity, String msg) {
                closeLodingDialog();
                getLastThreeBusInfo_flag = false;
                if(success){
                    List<LastThreeBusModel> lastThreeBus_list = listBaseBusEntity.getResult();
                    List<LastThreeBusModel> result_list = new ArrayList<LastThreeBusModel>();
                    // When there are more than three results, only the first three are used.
                    // Exactly three go through the else branch, where no padding is added.
                    if(lastThreeBus_list.size() > 3){
                        for(int i=0;i< 3;i++){
                            LastThreeBusModel model = new LastThreeBusModel();
                            // A bus standing at a station (onStation 1) is the full label
                            // difference away, and a bus between stations is one fewer. Example:
                            // with current label 8, a bus at label 5 on the station gives 3, and a
                            // bus past label 5 gives 2.
                            if(lastThreeBus_list.get(i).getOnStation()==1)
                                model.setLabelNo(currStation.getLabelNo() - lastThreeBus_list.get(i).getLabelNo());
                            else
                                model.setLabelNo(currStation.getLabelNo() - lastThreeBus_list.get(i).getLabelNo() - 1);
                            model.setToStationTime(lastThreeBus_list.get(i).getToStationTime());
                            // The distance is the station's distance minus the bus's run distance;
                            // for example, 5200 - 3800 = 1400.
                            model.setRunDistance(currStation.getDistance() - lastThreeBus_list.get(i).getRunDistance());
                            model.setFullRate(lastThreeBus_list.get(i).getFullRate());
                            result_list.add(model);
                        }
                    }else{
                        for(int i=0;i< lastThreeBus_list.size();i++){
                            LastThreeBusModel model = new LastThreeBusModel();
                            if(lastThreeBus_list.get(i).getOnStation()==1)
                                model.setLabelNo(currStation.getLabelNo() - lastThreeBus_list.get(i).getLabelNo());
                            else
                                model.setLabelNo(currStation.getLabelNo() - lastThreeBus_list.get(i).getLabelNo() - 1);
                            model.setToStationTime(lastThreeBus_list.get(i).getToStationTime());
                            model.setRunDistance(currStation.getDistance() - lastThreeBus_list.get(i).getRunDistance());
                            model.setFullRate(lastThreeBus_list.get(i).getFullRate());
                            result_list.add(model);
                        }
                        // The checks run in order, so any size below three is padded to three: 0
                        // gets three nulls, 1 gets two, and 2 gets one.
                        if(result_list.size() == 0){
                            result_list.add(null);
                            result_list.add(null);
                            result_list.add(null);
                        }
                        if(result_list.size() == 1){
                            result_list.add(null);
                            result_list.add(null);
                        }
                        if(result_list.size() == 2){
                            result_list.add(null);
                        }
                    }

                    // On failure this is skipped, and the grid keeps its previous cells.
                    lastThreeBusAdapter.setList(result_list);
                    lastThreeBusAdapter.notifyDataSetChanged();
                }
                return msg;
            }
        });
    }

    /*
    * *********************************************** 获取当前线路的收藏状态
    * */
    private void getLineCollectStatus(String mLineNo){
        // Uses the stored member's phone number and token. collectBtn ends selected only when the
        // call succeeds and its data is true.
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().getLineCollectStatus(user.getCELLPHONENUMBER(),user.getTOKEN(),mLineNo).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if(success){    //接口调用成功
                    // The data must be a Boolean, or this cast throws.
                    boolean status = (Boolean)(baseEntity.getData());
                    if(status){  //之前收藏过
                        collectBtn.setSelected(true);
                    }else{  //之前没有收藏过
                        collectBtn.setSelected(false);
                    }
                }else{  //接口调用失败
                    collectBtn.setSelected(false);
                }
                return msg;
            }
        });
    }
    /*
    * *********************************************** 添加线路收藏
    * */
    private void addLineCollect(UpDownLineModel model){
        showLodingDialog("加载中...");

        User user = StoreMember.getInstance().getMember(context);
        // Sends the line number, name and start and end stations of the chosen direction model;
        // the last argument is always 0.
        Retrofit.getApi().addLineCollect(user.getCELLPHONENUMBER(),user.getTOKEN(),model.getLineNo(), model.getLineName(), model.getStartStation(), model.getEndStation(), 0).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialogWhitTips();
                if(success){
                    collectBtn.setSelected(true);
                    showShortToast("添加收藏成功");
                }else{
                    showShortToast("添加收藏失败");
                }
                return msg;
            }
        });
    }
    /*
    * **************************************************删除线路收藏
    * */
    private void deleteLineCollect(String mLineNo){
        showLodingDialog("加载中...");
        User user = StoreMember.getInstance().getMember(context);

        // Removes the favourite by line number only, without a direction.
        Retrofit.getApi().deleteLineCollect(user.getCELLPHONENUMBER(),user.getTOKEN(),mLineNo).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialogWhitTips();
                if(success){
                    collectBtn.setSelected(false);
                    showShortToast("取消收藏成功");
                }else{
                    showShortToast("取消收藏失败");
                }
                return msg;
            }
        });
    }

    private void initLineDetailsView(UpDownLineModel model) {
        // Fills the header from a direction model: "start→end", first and last bus times, and the
        // fare.
        lineStartEndStationNameView.setText(model.getStartStation() + "→" + model.getEndStation());
        lineStartTimeView.setText(model.getFirstBusTime()+"");
        lineEndTimeView.setText(model.getLastBusTime()+"");
        linePriceView.setText("票价："+model.getCarfare()+"元");
    }
    //所有站点在布局上的显示需要知道经过站点的每个公交车以及每个站点到下一个站点的车流速度
    private List<Station> initLineStationData(UpDownLineModel model, List<LineSpeedModel> speedList, List<Bus> busList){
        // A null model or an empty station list returns the previous currentline, so the strip
        // keeps its old stations.
        if(model == null){
            return currentline;
        }
        if(model.getListStation() == null || model.getListStation().size() == 0){
            return currentline;
        }
        // Parses fresh Station objects on each call, so speeds and buses from earlier calls never
        // carry over.
        currentline = new Gson().fromJson(model.getListStation().toString(), new TypeToken<List<Station>>() {}.getType());

        // Each station takes the speed whose label matches its own, with the last match winning,
        // and the buses whose label matches. With an empty bus list, setBuses is never called, and
        // buses keep whatever was parsed.
        for(Station s : currentline){
            //把速度和公交车信息设置到s对象里，接下来在adapter中用到
            for(LineSpeedModel sModel : speedList){ //遍历每相邻两个站点的平均速度信息
                if(s.getLabelNo() == sModel.getLabelNo()){
                    s.setSpeed(sModel.getSpeed());
                }
            }
            List<Bus> temp_bus_list = new ArrayList<Bus>();
            for(Bus bModel : busList){  //遍历线路上所有行驶公交车的信息
                if(s.getLabelNo() == bModel.getLabelNo()){
                    temp_bus_list.add(bModel);
                }
                s.setBuses(temp_bus_list);
            }
        }


        // The second pass derives the drawing data. Left speeds come from the previous station,
        // the right-hand speed is the station's own, left_buses are the previous station's buses
        // between stations, and curr_buses are its own buses at the station. Example: a bus at
        // label 4 with onStation 0 shows left of the next station, and with onStation 1 it shows
        // on station 4.
        for(int i=0;i<currentline.size();i++) {
            Station curr_model = currentline.get(i);

            if(i==0){   //第一个站点
                // The first station has no predecessor, so its left-side speeds get the fixed
                // value 3 and it has no left buses.
                curr_model.setSpeed_left(3);
                curr_model.setSpeed_right_a(3);
                curr_model.setSpeed_right_b(curr_model.getSpeed());
                //第一个站点左侧没有车
                List<Bus> left_buses = new ArrayList<Bus>();
                List<Bus> curr_buses = new ArrayList<Bus>();
                if(curr_model.getBuses() != null){
                    for(int j=0;j<curr_model.getBuses().size();j++) {
                        Bus b = curr_model.getBuses().get(j);
                        if (b.getOnStation() == 1) {
                            //说明车在站点上
                            curr_buses.add(b);
                        }
                    }
                }

                curr_model.setLeft_buses(left_buses);
                curr_model.setCurr_buses(curr_buses);
            }else if(i>0 && i<currentline.size()){
                Station last_station  = currentline.get(i-1);

                curr_model.setSpeed_left(last_station.getSpeed());
                curr_model.setSpeed_right_a(last_station.getSpeed());
                curr_model.setSpeed_right_b(curr_model.getSpeed());

                List<Bus> left_buses = new ArrayList<Bus>();
                List<Bus> curr_buses = new ArrayList<Bus>();
                if(last_station.getBuses() != null) {
                    for (int j = 0; j < last_station.getBuses().size(); j++) {
                        Bus b = last_station.getBuses().get(j);
                        if (b.getOnStation() == 0) {
                            //说明车不在站点上
                            left_buses.add(b);
                        }
                    }
                }

                curr_model.setLeft_buses(left_buses);

                if(curr_model.getBuses() != null){
                    for(int j=0;j<curr_model.getBuses().size();j++) {
                        Bus b = curr_model.getBuses().get(j);
                        if (b.getOnStation() == 1) {
                            //说明车在站点上
                            curr_buses.add(b);
                        }
                    }
                }

                curr_model.setCurr_buses(curr_buses);
            }
        }

        return currentline;
    }


    /**
     * Tick 0 is posted five seconds after each getRoadAndBuses result. It reloads only when both
     * directions are loaded, and because the next tick is posted from the response, a skipped tick
     * ends the refresh cycle.
     */
    class MyHander extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    if(upLineModel != null && downLineModel != null){
                        getRoadAndBuses(lineNo, is_up_down_flag, false);
                    }
                    break;
            }
        }
    }
}
