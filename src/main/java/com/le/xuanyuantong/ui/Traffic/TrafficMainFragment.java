/*
 * Runs the traffic home screen: a grid of service entries, an advert banner, the user's saved home
 * and company addresses, and the current weather. onCreateView binds the views, registers for
 * EventBus events and sets up the grid and the address handler; onResume reloads the logged-in
 * user, the adverts, the saved addresses and the weather each time the fragment returns. Network
 * replies reach the views through two Handlers whose handleMessage returns early when the view is
 * gone. An address picked on another screen comes back as an AddressBean event; it is shown, sent
 * to the server as an add or an update according to OperationType, and then the saved list is
 * fetched again.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.ClassifyAdapter;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.base.ClassifyProject;
import com.le.xuanyuantong.base.ProjectBean;
import com.le.xuanyuantong.bean.AddressBean;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.CollectionAddressBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.bean.WeatherBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrafficMainFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static String city = "正在定位";
    private static final int REQUEST_CODE_CITY_SELECT = 101;
    // views are bound by TrafficMainFragment$$ViewBinder
    TextView tvLocation;
    TextView tvTrafficSearch;
    NoScrollGridView classifyGridView;
    ConvenientBanner banner_home;
    TextView tvHome;
    TextView tvGoHome;
    TextView tvGoCompany;
    TextView tvCompany;
    ImageView ivWeather;
    TextView tvWeather;
    TextView tvTemperature;
    TextView tvWind;
    TextView tvData;
    RelativeLayout llCompanyAddress;
    RelativeLayout llHomeAddress;

    private List<ProjectBean> classifylist;
    private List<AdvertiseBean> imgbannerUrl = new ArrayList<>();
    private Handler mHandler;
    /**
     * Type tags for the two saved addresses; they go out as the "type" extra and come back in
     * AddressBean.getType().
     */
    public static String  HOME="1";
    public static String  COMPANY="2";
    /**
     * Stay null until a saved address is loaded or picked; the go-home and go-company taps put
     * them into the intent as they are.
     */
    private Double longitudeHome;
    private Double latitudeHome;
    private Double longitudeCompany;
    private Double latitudeCompany;
    /**
     * Reread from storage in each onResume; null means no one is logged in, which sends grid taps
     * to the login screen and skips the address fetch.
     */
    private User user;
    private String PhoneNumber;
    private String Token;
    private String AddressName;
    private String DetailedAddress;
    private String Longitude;
    private String Latitude;
    /**
     * "0" for home and "1" for company, the same codes getHomeAndCompany reads from
     * COLLECTCLASSIFY.
     */
    private String CollectClassify;
    /**
     * "1" when the tapped address row still shows its prompt text, meaning nothing is saved,
     * otherwise "2"; it is set in OnClick before the picker opens and read when the picked address
     * is committed.
     */
    private String OperationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_traffic_main, container, false);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initData();
        return rootView;
    }

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. mHandler is created here, so
     * getHomeAndCompany must not post to it before this runs.
     */
    protected void initData() {
        classifylist = ClassifyProject.getTrafficProject();
        classifyGridView.setAdapter(new ClassifyAdapter(context, classifylist));
        classifyGridView.setOnItemClickListener(this);
        LocationService.startLocation(context);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply that comes after the view is gone has nothing to fill.
                if (getView() == null) {
                    return;
                }
                // what 1 fills the home row and what 2 fills the company row. The coordinates come
                // in as strings and are parsed into the Double fields used by the go-home and
                // go-company taps.
                switch (msg.what) {
                    case 1:
                        CollectionAddressBean collection_home = (CollectionAddressBean) msg.obj;
                        latitudeHome = Double.valueOf(collection_home.getLATITUDE());
                        longitudeHome = Double.valueOf(collection_home.getLONGITUDE());
                        tvHome.setText(collection_home.getADDRESSNAME());
                        break;
                    case 2:
                        CollectionAddressBean collection_company = (CollectionAddressBean) msg.obj;
                        latitudeCompany = Double.valueOf(collection_company.getLATITUDE());
                        longitudeCompany = Double.valueOf(collection_company.getLONGITUDE());
                        tvCompany.setText(collection_company.getADDRESSNAME());
                        break;
                }
            }
        };
    }

    /**
     * Uses the view id to tell apart the five views whose clicks the binder routes here.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_traffic_search:
                Intent intent = new Intent(context, TrafficSearchActivity.class);
                startActivity(intent);
                break;
            // The address picker opens only after a location fix exists. OperationType is set
            // before the picker opens so that the later commit knows whether to add or update.
            case R.id.ll_home_address:
                if (LocationService.mapLocation == null) {
                    Toast.makeText(context, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    if (("设置回家地址").equals(tvHome.getText().toString())) {
                        OperationType = "1";
                    } else {
                        OperationType = "2";
                    }
                    Intent intent1 = new Intent(context, HomeAndCompanyAddressActivity.class);
                    intent1.putExtra("type", HOME);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_company_address:
                if (("设置单位地址").equals(tvCompany.getText().toString())) {
                    OperationType = "1";
                } else {
                    OperationType = "2";
                }
                if (LocationService.mapLocation == null) {
                    Toast.makeText(context, "正在定位，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(context, HomeAndCompanyAddressActivity.class);
                    intent2.putExtra("type", COMPANY);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_go_home:
                // A label that is empty or still shows the prompt means no home address is saved,
                // so only a toast is shown.
                if (("设置回家地址").equals(tvHome.getText().toString())|"".equals(tvHome.getText().toString())){
                    showShortToast("请选择回家的地址");
                }else {
                    // The displayed address and its stored coordinates go to the search screen,
                    // with keys that name home.
                    Intent intent3 = new Intent(context, HomeAndCompanySearchActivity.class);
                    intent3.putExtra("address", tvHome.getText().toString());
                    intent3.putExtra("type", HOME);
                    intent3.putExtra("longitudeHome", longitudeHome);
                    intent3.putExtra("latitudeHome", latitudeHome);
                    startActivity(intent3);
                }
                break;
            case R.id.tv_go_company:
                if (("设置单位地址").equals(tvCompany.getText().toString())|"".equals(tvCompany.getText().toString())){
                    showShortToast("请选择单位的地址");
                }else {
                    Intent intent4 = new Intent(context, HomeAndCompanySearchActivity.class);
                    intent4.putExtra("address", tvCompany.getText().toString());
                    intent4.putExtra("type", COMPANY);
                    intent4.putExtra("longitudeCompany", longitudeCompany);
                    intent4.putExtra("latitudeCompany", latitudeCompany);
                    startActivity(intent4);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ProjectBean projectBean = classifylist.get(position);
        if (user != null) {
            if (projectBean.getCls() != null) {
                if ("扫码乘车".equals(projectBean.getName())) {
                    if (2 == user.getCERTIFICATIONSTATUS()) {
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
            }
        } else {
            startActivity(new Intent(context, AccountLoginActivity.class));
        }
    }

    /**
     * Reads the user's saved addresses and posts each one to mHandler: COLLECTCLASSIFY "0" becomes
     * what 1 (home) and "1" becomes what 2 (company). Only lists of one or two items are handled,
     * and items with any other code are skipped. For example, a single item with code "1" sends
     * one message with what 2, and only the company row changes.
     */
    private void getHomeAndCompany(User user) {
        showLodingDialog();
        Retrofit.getApi().getCollectLineAdress(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity<List<CollectionAddressBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<CollectionAddressBean>> bean, String msg) {
                // The loading dialog is closed before any branch, so it also closes on failure and
                // on an empty body.
                closeLodingDialog();
                List<CollectionAddressBean> mBeanList = new ArrayList<>();
                if (isSuc) {
                    if (bean == null) {
                        return msg;
                    }
                    mBeanList = bean.getData();
                    if (mBeanList.size() == 1) {
                        CollectionAddressBean collectItem1 = mBeanList.get(0);
                        String collection_classif1 = collectItem1.getCOLLECTCLASSIFY();
                        if ("0".equals(collection_classif1)) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = collectItem1;
                            mHandler.sendMessage(message);
                        } else if ("1".equals(collection_classif1)) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = collectItem1;
                            mHandler.sendMessage(message);
                        }
                    }

                    if (mBeanList.size() == 2) {
                        CollectionAddressBean collectItem1 = mBeanList.get(0);
                        CollectionAddressBean collectItem2 = mBeanList.get(1);
                        String collection_classif1 = collectItem1.getCOLLECTCLASSIFY();
                        String collection_classif2 = collectItem2.getCOLLECTCLASSIFY();
                        if ("0".equals(collection_classif1)) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = collectItem1;
                            mHandler.sendMessage(message);
                        } else if ("1".equals(collection_classif1)) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = collectItem1;
                            mHandler.sendMessage(message);
                        }
                        if ("0".equals(collection_classif2)) {
                            Message message2 = new Message();
                            message2.what = 1;
                            message2.obj = collectItem2;
                            mHandler.sendMessage(message2);
                        } else if ("1".equals(collection_classif2)) {
                            Message message2 = new Message();
                            message2.what = 2;
                            message2.obj = collectItem2;
                            mHandler.sendMessage(message2);
                        }
                    }


                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Uses the user field set in onResume, so it depends on onItemClick having checked that user
     * is non-null.
     */
    private void judgeBusService() {
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean isSuc, BaseEntity<BusDredgeBean> bean, String msg) {
                        closeLodingDialog();
                        if (bean == null) {
                            return msg;
                        }
                        if (isSuc) {
                            // The two product states are compared one after the other: the first
                            // opens the QR code screen and the second opens the opening screen.
                            // Any other state, or a failed call, does nothing beyond closing the
                            // dialog.
                            if ("已开通".equals(bean.getData().getProductSate())) {
                                startActivity(new Intent(context, BusInitQrcodeActivity.class));
                            }
                            if ("已注销".equals(bean.getData().getProductSate())) {
                                startActivity(new Intent(context, BusOpenActivity.class));
                            }
                        }
                        return msg;
                    }
                });
    }

    /**
     * Nothing is posted unless the call succeeds with a body, so the weather row keeps its
     * previous content on failure.
     */
    private void getWeather(String city) {
        Log.e("---city---", city);
        Retrofit.getApi().getWeatherInfo(city).enqueue(new ApiCallBack<BaseEntity<WeatherBean>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<WeatherBean> baseEntity, String msg) {
                if (isSuc) {
                    if (baseEntity == null) {
                        return msg;
                    }
                    WeatherBean weatherBean = baseEntity.getData();
                    Message message = new Message();
                    message.obj = weatherBean;
                    handler.sendMessage(message);
                }
                return msg;
            }
        });
    }


    /**
     * Created as the fragment is constructed, so it handles messages on the thread that built the
     * fragment. It assumes msg.obj is always a WeatherBean, because getWeather is its only sender.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the view is gone has nothing to fill.
            if (getView() == null) {
                return;
            }
            WeatherBean bean = (WeatherBean) msg.obj;
            Glide.with(context).load(bean.getWeatherUrl()).placeholder(R.drawable.traffic_weather).into(ivWeather);
            tvWeather.setText(bean.getType());
            // substring(3) keeps everything from the fourth character on, so an eight-character
            // value becomes its last five characters; a value shorter than three characters would
            // throw.
            String high = bean.getHigh().substring(3);
            String low = bean.getLow().substring(3);
            tvTemperature.setText(high + "/" + low);
            tvWind.setText(bean.getFengxiang() + bean.getFengli());
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            // Two-digit month and day, then the full weekday name in the default locale. The date
            // comes from the device clock, not from the weather reply.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EEEE");
            tvData.setText(sdf.format(date));
        }
    };

    private void initAD() {
        // The banner height is half the screen width, so a 1080-pixel-wide screen gets a
        // 540-pixel-high banner.
        banner_home.getLayoutParams().height = ScreenTool.getScreenWidth(context) / 2;
        // One ImageHolderView is made per page from imgbannerUrl. Pages advance every 5000 ms and
        // the indicator dots are centred.
        banner_home.setPages(new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        }, imgbannerUrl).startTurning(5000).setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Each page change animates over 1000 ms, within the 5000 ms turn interval.
        banner_home.setScrollDuration(1000);
    }

    /**
     * Called on every resume. The argument values are passed to the server as they stand.
     */
    private void getAd() {
        showLodingDialog();
        Retrofit.getApi().getAdvertisements("0", "1").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
                closeLodingDialog();
                if (isSuc) {
                    if (listBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    List<AdvertiseBean> data = listBaseEntity.getData();
                    // After the view is gone there is no banner to fill.
                    if (data != null && getView() != null) {
                        // The list is cleared before refilling so that repeated resumes do not
                        // stack copies of the same adverts.
                        imgbannerUrl.clear();
                        imgbannerUrl.addAll(data);
                        initAD();
                    }
                }
                return msg;
            }
        });
    }

    @Subscribe
    public void getAddress(AddressBean addressBean){
        if (HOME.equals(addressBean.getType())){
            tvHome.setText(addressBean.getAddress());
            latitudeHome = addressBean.getLatitude();
            longitudeHome = addressBean.getLongitude();
            CollectClassify = "0";
        }
        if (COMPANY.equals(addressBean.getType())){
            tvCompany.setText(addressBean.getAddress());
            latitudeCompany = addressBean.getLatitude();
            longitudeCompany = addressBean.getLongitude();
            CollectClassify = "1";
        }
        commitAddress(addressBean, CollectClassify);

    }

    /**
     * Dereferences user, so a picked address can only be committed while someone is logged in. The
     * same address string is sent both as the name and as the detailed address, and the
     * coordinates become text, e.g. 116.4 becomes "116.4".
     */
    private void commitAddress(AddressBean bean, String CollectClassify) {
        PhoneNumber = user.getCELLPHONENUMBER();
        Token = user.getTOKEN();
        AddressName = bean.getAddress();
        DetailedAddress = bean.getAddress();
        Longitude = bean.getLongitude()+"";
        Latitude = bean.getLatitude()+"";
        showLodingDialog();
        Retrofit.getApi().addLineAddress(PhoneNumber,
                Token,
                "",
                AddressName,
                CollectClassify,
                DetailedAddress,
                Latitude,
                Longitude,
                OperationType).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                // Both operation types refetch the saved list after a success, so the rows show
                // what the server now holds; only the toast differs.
                if (isSuc) {
                    if ("1".equals(OperationType)) {
                        showShortToast("添加地址成功");
                        getHomeAndCompany(user);
                    }
                    if ("2".equals(OperationType)) {
                        showShortToast("修改地址成功");
                        getHomeAndCompany(user);
                    }

                } else {
                    showShortToast("网络连接错误,地址修改失败");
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
        user = StoreMember.getInstance().getMember(context);
        if (user != null) {
            getAd();
            getHomeAndCompany(user);
        } else {
            getAd();
        }
        // The weather is skipped while HomeFragment.city still holds the same placeholder text
        // this class's city field starts with.
        if ("正在定位".equals(HomeFragment.city)) {
            showShortToast("正在定位中");
        } else {
            getWeather(HomeFragment.city);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The banner asks for one holder per page; createView builds the ImageView once, and UpdateUI
     * then fills it for the page's advert.
     */
    public class ImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // banner_home is passed only to give the inflated view suitable layout params; with
            // false the view is not attached here.
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final AdvertiseBean data) {
            // The advert URL is relative and gets the base URL in front of it. Tapping opens a web
            // page only when the advert has a non-empty link.
            Glide.with(context).load(Constant.Base_Url + data.getURL()).placeholder(R.drawable.ab_banner).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.getLINK() != null && !"".equals(data.getLINK())) {
                        Intent intent = new Intent(context, SimpleWebActivity.class);
                        intent.putExtra("loadUrl", data.getLINK());
                        startActivity(intent);
                    }
                }
            });
        }
    }


}
