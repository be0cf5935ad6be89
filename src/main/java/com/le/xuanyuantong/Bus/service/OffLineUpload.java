/*
 * Runs a background service whose timer raises boarding and alighting reminders every 15 seconds,
 * using settings saved in SharedPreferences under the Contects NAOLING keys. For boarding, each
 * tick asks the server for the live buses of the saved line and direction. When one of those buses
 * is within the saved number of stops before the boarding stop, it posts a notification. For
 * alighting, it compares the current LocationService position with the stop that lies the saved
 * number of stops before the alighting stop, and notifies when the distance is under 500. Each
 * reminder resets its own keys, so it fires once until new settings are saved.
 */
package com.le.xuanyuantong.Bus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.ResidentNotificationHelper;
import com.le.xuanyuantong.Bus.util.SharedPreferencesUtils;
import com.le.xuanyuantong.application.MyApplication;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffLineUpload extends Service {

    /**
     * Set in onStart and cleared in onDestroy, so start and stop can skip redundant service calls;
     * being static, it describes the process rather than one instance.
     */
    private static boolean isStart = false;

    /**
     * Timer whose background thread runs the polling task; onDestroy cancels it so no tick runs
     * after the service ends.
     */
    private Timer myTimer;



    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("后台定时服务启动");
        myTimer = new Timer();
        TimerTask timerTast = new TimerTask() {
            @Override
            public void run() {
                Log.i("MSG","隔30秒提交一次");
                try {
                    // A boarding reminder counts as pending while the saved station parses to a
                    // non-null Station; the bus check itself runs asynchronously in
                    // getRoadAndBuses.
                    Station onStationModel =new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION), Station.class);//上车站点
                    String on_line_no = SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_LINE_NO);//上车线路
                    int on_is_up_down = SharedPreferencesUtils.getIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN,-1);//上车上下行

                    if(onStationModel!=null){
                        getRoadAndBuses(on_line_no, on_is_up_down);
                    }

                    Station offStationModel =new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION), Station.class);//下车站点
                    int  off_tiqian_counts=SharedPreferencesUtils.getIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO,-1);//下车站点提前站数
                    String off_line_no = SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_LINE_NO);//下车线路
                    int off_is_up_down = SharedPreferencesUtils.getIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN,-1);//下车上下行
                    // The alighting stop list is read as a whole so the advance stop can be picked
                    // out of it by index.
                    List<Station> off_station_list=new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST), new TypeToken<List<Station>>(){}.getType()); //设置下车站点数据

                    // Skipped until LocationService reports a successful fix, because mapLocation
                    // supplies the current position below.
                    if(LocationService.isSuccess && offStationModel!=null){
                        // The labelNo appears to be 1-based, so the advance stop sits at index
                        // labelNo - advance - 1; for example, labelNo 8 with an advance of 2 picks
                        // index 5, the stop labelled 6.
                        com.amap.api.maps.model.LatLng ll= AMapUtil.gPSToGaoDeLatLng(
                                new com.amap.api.maps.model.LatLng(off_station_list.get(offStationModel.getLabelNo()-off_tiqian_counts-1).getLat(),off_station_list.get(offStationModel.getLabelNo()-off_tiqian_counts-1).getLng()));//提前站点坐标

                        // The saved stop is converted from GPS to AMap coordinates first so that
                        // both points in the distance use the same coordinate system.
                        double distance=AMapUtil.getDistance(ll.longitude,ll.latitude,LocationService.mapLocation.getLongitude(),LocationService.mapLocation.getLatitude());//当前位置与提前站点距离
                        if(distance<500){
                            // The counter grows by one for each reminder and is passed to the
                            // helper with it.
                            noticeCount++;
                            ResidentNotificationHelper.sendResidentNoticeType0(MyApplication.getInstance(), "下车提醒",
                                    "您即将达到"+off_station_list.get(offStationModel.getLabelNo()-off_tiqian_counts-1).getStationName()+"站，请做好下车准备",noticeCount);
                            // Resetting every alighting key ends this reminder, so later ticks
                            // find no station and do not notify again.
                            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION,"");
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO,-1);
                            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_LINE_NO,"");
                            SharedPreferencesUtils.saveIntValue(Contects.NAOLING_OFF_KEY_IS_UP_DOWN,-1);
                            SharedPreferencesUtils.saveStringValue(Contects.NAOLING_OFF_KEY_STATION_LIST,"");
                        }
                    }
                }catch (Exception e){
                        e.printStackTrace();
                }
            }
        };
        // Runs the task at once and then every 15000 ms, on the Timer's single thread.
        myTimer.schedule(timerTast, 0, 15000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStart = false;
        if (myTimer != null){
            myTimer.cancel();
        }
        myTimer = null;
        System.out.println("后台定时服务关闭");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        isStart = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the service only when onStart has not yet marked it running.
     */
    public static void start(Context mContext){
        if (! isStart) {
            mContext.startService(new Intent(mContext, OffLineUpload.class));
        }
    }

    public static void stop(Context mContext){
        if (isStart) {
            mContext.stopService(new Intent(mContext, OffLineUpload.class));
        }
    }


    /**
     * Shared by the timer task and the network callback, so alighting and boarding reminders draw
     * from one running count.
     */
    int noticeCount = 0;

    /**
     * Fetches the buses on the given line and direction and sends the boarding reminder once a bus
     * has come close enough to the saved boarding stop.
     */
    private void getRoadAndBuses(String mLineNo,int is_up_down) {
        Retrofit.getApi(Contects.IP_MAIN).getRoadAndBuses(mLineNo,is_up_down).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                List<Bus> buss = new ArrayList<>();
                List<Bus> bus_list = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(response.body().toString());
                    // Buses are read only when the response has busInfo and its state is the
                    // string "true"; otherwise the list stays empty and nothing is sent.
                    if (jo.has("busInfo")){
                        JSONObject jo_bus = new JSONObject("" + jo.get("busInfo"));
                        if ("true".equals(jo_bus.getString("state"))) {
                            bus_list = new Gson().fromJson("" + jo_bus.get("result"), new TypeToken<List<Bus>>() {
                            }.getType());
                        }
                    }

                    // The boarding settings are read again here because the request finishes after
                    // the tick that started it.
                    Station onStationModel =new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION), Station.class);//上车站点
                    int on_tiqian_counts = SharedPreferencesUtils.getIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO,-1);//上车站点提前站数
                    List<Station> on_station_list=new Gson().fromJson(SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_STATION_LIST), new TypeToken<List<Station>>(){}.getType()); //设置上车站点数据
                    if(bus_list!=null){
                        for(Bus b:bus_list){
                            // A bus matches when its labelNo lies between the boarding stop minus
                            // the advance and the boarding stop itself; for example, stop 10 with
                            // an advance of 3 accepts buses at 7 through 10.
                            if(b.getLabelNo()>=onStationModel.getLabelNo()-on_tiqian_counts&&b.getLabelNo()<=onStationModel.getLabelNo()){
                                noticeCount++;
                                ResidentNotificationHelper.sendResidentNoticeType0(MyApplication.getInstance(), "上车提醒",
                                        mLineNo+"即将有车辆达到"+onStationModel.getStationName()+"，请做好上车准备",noticeCount);
                                // Resetting the boarding keys makes later ticks skip the request.
                                SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION,"");
                                SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO,-1);
                                SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_LINE_NO,"");
                                SharedPreferencesUtils.saveIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN,-1);
                                SharedPreferencesUtils.saveStringValue(Contects.NAOLING_ON_KEY_STATION_LIST,"");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
