/*
 * Shows one bus line on an AMap map and keeps its live bus positions fresh. The line number, a
 * direction flag, both direction models as JSON and a current station index come from the
 * launching intent, and the chosen direction's model fills the header and builds a
 * LineStationRouteOverlay. That overlay is drawn and zoomed once the map reports it has loaded.
 * The switch button flips the flag and redraws everything for the other direction. getRoadAndBuses
 * and MyHander form a loop: each response or failure schedules the next request five seconds
 * later, and that request reads whatever direction is current at that time.
 */
package com.le.xuanyuantong.Bus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.app.LonLatInfo;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.LinePointModel;
import com.le.xuanyuantong.Bus.bean.LineSpeedModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.bean.UpDownLineModel;
import com.le.xuanyuantong.Bus.service.LineStationRouteOverlay;
import com.le.xuanyuantong.Bus.view.WindowAdapter;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.net.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("HandlerLeak")
public class LineMapDetailsActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    /**
     * Filled by the view binder in onCreate, so none of these views can be used before
     * ButterKnife.bind runs.
     */
    TextView tv_back;

    MapView mapView;

    TextView tvTitle;

    TextView lineStartEndStationNameView;

    TextView lineStartTimeView;

    TextView lineEndTimeView;

    TextView linePriceView;

    ImageView lineUpDownSwitchBtn;


    private AMap aMap;

    private List<LonLatInfo> stationLatLon;

    private List<LinePointModel> lineLatLon;

    private List<Bus> busStateList;

    /**
     * Overlay for the direction currently shown. It is replaced on every switch, and the polling
     * loop adds its bus markers to whichever overlay is current.
     */
    private LineStationRouteOverlay mLineStationOverlay;

    private String stationName;
    private String lineName;
    private String lineNo = "";
    /**
     * A value of 0 selects upLineModel and any other value selects downLineModel. The same value
     * is sent to the server as the direction of the request.
     */
    private int is_up_down_flag = 0;

    /**
     * Parsed from the intent's JSON strings. The screen's setup needs the selected direction's
     * model to be present, and MyHander polls only while both models are set.
     */
    private UpDownLineModel upLineModel = null;
    private UpDownLineModel downLineModel = null;
    /**
     * Passed unchanged to every overlay, whichever direction is shown.
     */
    private int currStationIndex = 0;

    private String latitude;
    private String langitude;

    /**
     * Created on the first response or failure, then reused for every later tick.
     */
    private MyHander handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_map_details_layout);
        // Binding must come before any use of mapView, because the field stays null until this
        // call.
        ButterKnife.bind(this);

        // MapView must be told about each lifecycle event, and onCreate has to run before getMap.
        mapView.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        lineNo = getIntent().getStringExtra("lineNo");
        is_up_down_flag = getIntent().getIntExtra("is_up_down_flag", 0);
        upLineModel = new Gson().fromJson(getIntent().getStringExtra("upLineModel"), UpDownLineModel.class);
        downLineModel = new Gson().fromJson(getIntent().getStringExtra("downLineModel"), UpDownLineModel.class);
        currStationIndex = getIntent().getIntExtra("currStationIndex", 0);

        initLineDetailsView(is_up_down_flag == 0 ? upLineModel : downLineModel);

        tvTitle.setText("" + lineNo);

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // The overlay is only constructed here; its markers are added later, in onMapLoaded.
        aMap.clear();
        if (is_up_down_flag == 0) {
            mLineStationOverlay = new LineStationRouteOverlay(this, aMap, upLineModel.getListLinePoint(), upLineModel.getListStation(), currStationIndex);
        } else {
            mLineStationOverlay = new LineStationRouteOverlay(this, aMap, downLineModel.getListLinePoint(), downLineModel.getListStation(), currStationIndex);
        }

        registerListener();

        // Starts the polling loop with the direction chosen by the intent.
        getRoadAndBuses(lineNo, is_up_down_flag);
    }

    /**
     * For the switch button, the map is cleared, the flag toggled and a new overlay built, added
     * and zoomed straight away, because the map has already loaded by then. The station list is
     * turned into a string and parsed back into a List<Station> with Gson for zoomToSpan.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.line_up_down_switch_btn:
                //设置ImageView来显示动画
                startLoadingAnimation();

                aMap.clear();
                if (is_up_down_flag == 0) {
                    is_up_down_flag = 1;
                    mLineStationOverlay = new LineStationRouteOverlay(this, aMap, downLineModel.getListLinePoint(), downLineModel.getListStation(), currStationIndex);
                    initLineDetailsView(downLineModel);
                    if (mLineStationOverlay != null) {
                        mLineStationOverlay.addToMap();
                        mLineStationOverlay.zoomToSpan(new Gson().<List<Station>>fromJson(downLineModel.getListStation().toString(), new TypeToken<List<Station>>() {
                        }.getType()));
                    }
                } else {
                    is_up_down_flag = 0;
                    mLineStationOverlay = new LineStationRouteOverlay(this, aMap, upLineModel.getListLinePoint(), upLineModel.getListStation(), currStationIndex);
                    initLineDetailsView(upLineModel);
                    if (mLineStationOverlay != null) {
                        mLineStationOverlay.addToMap();
                        mLineStationOverlay.zoomToSpan(new Gson().<List<Station>>fromJson(upLineModel.getListStation().toString(), new TypeToken<List<Station>>() {
                        }.getType()));
                    }
                }

                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Three separate WindowAdapter instances handle info-window content, info-window clicks and
     * marker clicks.
     */
    private void registerListener() {
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(new WindowAdapter(this));
        aMap.setOnInfoWindowClickListener(new WindowAdapter(this));
        aMap.setOnMarkerClickListener(new WindowAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Removing the pending tick stops the loop; a request already in flight ends it through the
     * isDestroyed check in its callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    /**
     * Draws the current overlay and zooms it to the span of the current direction's stations only
     * after the map has finished loading.
     */
    @Override
    public void onMapLoaded() {
        if (mLineStationOverlay != null) {
            mLineStationOverlay.addToMap();

            if (is_up_down_flag == 0) {
                mLineStationOverlay.zoomToSpan(new Gson().<List<Station>>fromJson(upLineModel.getListStation().toString(), new TypeToken<List<Station>>() {
                }.getType()));
            } else {
                mLineStationOverlay.zoomToSpan(new Gson().<List<Station>>fromJson(downLineModel.getListStation().toString(), new TypeToken<List<Station>>() {
                }.getType()));
            }
        }
    }

    // 上下行切换箭头动画
    int btntag = 0;

    /**
     * When btntag is 0 the arrow turns from 0° to 180°, otherwise from 180° back to 0°, over 500
     * ms, and fillAfter keeps it at the end angle. btntag flips only when the animation ends, so a
     * second click within 500 ms starts again from the same angle.
     */
    private void startLoadingAnimation() {
        RotateAnimation anim;
        //设置动画几点，旋转的角度
        anim = new RotateAnimation(btntag == 0 ? 0f : 180f, btntag == 0 ? 180f : 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        anim.setDuration(500);
        //设置动画重复执行的次数
        anim.setRepeatCount(0);
        //动画执行完后停留在结束的位置上
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0 ? 1 : 0;
            }
        });

        //开始动画
        lineUpDownSwitchBtn.startAnimation(anim);
    }

    /**
     * True while a request is in flight. A tick that arrives during a slow request is simply
     * dropped, because that request's callback schedules the next one.
     */
    boolean getRoadAndBuses_flag = false;

    /**
     * For example, stations A and B with a carfare of 2 show "A→B" and "票价：2元".
     */
    private void initLineDetailsView(UpDownLineModel model) {
        lineStartEndStationNameView.setText(model.getStartStation() + "→" + model.getEndStation());
        lineStartTimeView.setText("" + model.getFirstBusTime());
        lineEndTimeView.setText("" + model.getLastBusTime());
        linePriceView.setText("票价：" + model.getCarfare() + "元");
    }

    private void getRoadAndBuses(final String mLineNo, final int is_up_down) {
        if (getRoadAndBuses_flag)
            return;

        getRoadAndBuses_flag = true;
        Retrofit.getApi(Contects.IP_MAIN).getRoadAndBuses(mLineNo, is_up_down).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Cleared first, so the next tick can run even if parsing below throws.
                getRoadAndBuses_flag = false;
                List<LineSpeedModel> LineSpeedModel_list = new ArrayList<>();
                List<Bus> bus_list = new ArrayList<>();
                try {
                    JSONObject jo;
                    // If the body is null, the exception is caught and the finally block still
                    // schedules the next tick.
                    jo = new JSONObject(response.body().toString());
                    // Each section is used only when its state string is exactly "true"; otherwise
                    // its list stays empty.
                    if (jo.has("roadInfo")) {
                        JSONObject jo_road = new JSONObject("" + jo.get("roadInfo"));
                        if ("true".equals(jo_road.getString("state"))) {
                            LineSpeedModel_list = new Gson().fromJson(jo_road.get("result") + "", new TypeToken<List<LineSpeedModel>>() {
                            }.getType());
                        }
                    }
                    if (jo.has("busInfo")) {
                        JSONObject jo_bus = new JSONObject(jo.get("busInfo") + "");
                        if ("true".equals(jo_bus.getString("state"))) {
                            bus_list = new Gson().fromJson(jo_bus.get("result") + "", new TypeToken<List<Bus>>() {
                            }.getType());
                        }
                    }
                    //移除先前用以更新小车的点
                    mLineStationOverlay.removeBusFromMap();
                    mLineStationOverlay.addCarToMap(bus_list);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 递归调用请求小车位置
                    if (isDestroyed()) return;    //页面已关闭，不再刷新
                    // Runs after both success and a parse error. Removing message 0 before sending
                    // keeps at most one tick pending, 5 * 1000 = 5000 ms from now.
                    if (handler == null) {
                        handler = new MyHander();
                    }
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 5 * 1000);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure takes the same path, so requests are retried every five
                // seconds until the screen is destroyed.
                getRoadAndBuses_flag = false;
                // 递归调用请求小车位置
                if (isDestroyed()) return;    //页面已关闭，不再刷新
                if (handler == null) {
                    handler = new MyHander();
                }
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5 * 1000);
            }
        });
    }

    /**
     * 这个handler目的是要在定时器网络请求上下行数据
     */
    class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Reads is_up_down_flag when the message arrives, so after a switch the next request
            // fetches the newly shown direction.
            if (msg.what == 0 && upLineModel != null && downLineModel != null) {
                getRoadAndBuses(lineNo, is_up_down_flag);
            }
        }
    }

}
