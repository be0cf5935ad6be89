/*
 * Drives the app's home tab, which shows a wallet balance, the account's verification state, the
 * bus-code state, the latest bus ride, an advert carousel, a grid of service shortcuts and the
 * current city. onCreateView binds the views and starts location, while each onResume reloads the
 * stored user and fires asynchronous requests. The ads request needs no user; the balance,
 * bus-service and ride-record calls run only when a user is stored. Network callbacks hand their
 * results to a Handler, which updates the UI and sets the shared busService flag. Clicks and grid
 * taps then route by certification status (2 counts as verified) and by busService.
 */
package com.le.xuanyuantong.ui.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.ClassifyAdapter;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.base.ClassifyProject;
import com.le.xuanyuantong.base.ProjectBean;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.NoScrollGridView;
import com.le.xuanyuantong.view.OpenQrcodeDialog;
import com.le.xuanyuantong.view.TipsDialog;
import com.le.xuanyuantong.view.TrueNameDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements AMapLocationListener,
        AdapterView.OnItemClickListener {


    /**
     * This value is static, so it outlives the fragment. It is updated both from location fixes
     * and from the city-select result.
     */
    public static String city = "正在定位";
    /**
     * Set to 1 or 0 only by the bus-service message. It stays 0 until a reply sets it, so clicks
     * made before the reply treat the service as not open.
     */
    public static int busService = 0;

    TextView tvLocation;

    NoScrollGridView classifyGridView;

    TextView tvBlance;

    ConvenientBanner banner_home;

    TextView tvBusCodeStatus;

    TextView tvAccountStatus;

    LinearLayout llConsumeNotAvailable;

    LinearLayout llConsumeRecent;

    TextView tvConsumeRecentMoney;

    TextView tvConsumeRecentTime;

    TextView tvStatus;
    TextView tvConsumeType;
    private List<AdvertiseBean> imgbannerUrl;

    /**
     * Tags the city-select request so onActivityResult can recognise its reply.
     */
    private static final int REQUEST_CODE_CITY_SELECT = 0x65;
    private List<ProjectBean> classifylist;
    private User user;

    private OpenQrcodeDialog openQrcodeDialog;  //开通二维码提示框
    /**
     * Copied from the preference on each showDialog call, so the stored value is the one that
     * counts.
     */
    private boolean isFirst;

    public HomeFragment() {
        imgbannerUrl = new ArrayList<>();
    }


    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that creates the
     * fragment, and the network callbacks pass their results through it. With what 1, only the
     * first record in the list is shown; the sender posts only non-empty lists, so get(0) has an
     * element. With what 3, the first state string shows the status label and sets busService to
     * 0, and the second hides it and sets busService to 1. Any other string changes neither, and
     * showDialog runs in every case.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<BusRecordBean> busRecords = (List<BusRecordBean>) msg.obj;
                    llConsumeRecent.setVisibility(View.VISIBLE);
                    llConsumeNotAvailable.setVisibility(View.GONE);
                    tvConsumeRecentMoney.setText(busRecords.get(0).getTRADEFARE());
                    tvConsumeRecentTime.setText(busRecords.get(0).getPAYTIME());
                    tvStatus.setText(busRecords.get(0).getPAYSTATE());
                    tvConsumeType.setText("公交乘车");
                    break;
                case 3:
                    String serviceState = (String) msg.obj;
                    if ("已注销".equals(serviceState)) {
                        tvBusCodeStatus.setVisibility(View.VISIBLE);
                        busService = 0;
                    }
                    if ("已开通".equals(serviceState)) {
                        tvBusCodeStatus.setVisibility(View.GONE);
                        busService = 1;
                    }
                    showDialog();
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before initData, because initData uses classifyGridView.
        ButterKnife.bind(this, view);
        // The registration lets the @Subscribe method onLocationChanged receive posted locations.
        // It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    /**
     * An empty or null balance is shown as "0.0". The account-status label uses INVISIBLE for
     * verified users (status 2), so its space stays in the layout.
     */
    private void initView() {
        String availableBalance;
        if (TextUtils.isEmpty(user.getAvailableBalance())) {
            availableBalance = "0.0";
        } else {
            availableBalance = user.getAvailableBalance();
        }
        tvBlance.setText(availableBalance);

        if (2 ==  user.getCERTIFICATIONSTATUS()) {
            tvAccountStatus.setVisibility(View.INVISIBLE);
        } else {
            tvAccountStatus.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills the shortcut grid from the fixed home project list. This fragment handles the item
     * clicks, and the location request starts here.
     */
    protected void initData() {
        classifylist = ClassifyProject.getHomeProject();
        classifyGridView.setAdapter(new ClassifyAdapter(context, classifylist));
        classifyGridView.setOnItemClickListener(this);
        LocationService.startLocation(context);
    }

    /**
     * Shows at most one dialog while the "isFirst" preference stays true, which is its default
     * when unset. An unverified user gets the real-name dialog first, and a verified user without
     * the bus service gets the open-bus dialog. The flag is set to false even when no dialog
     * appears: for example, a verified user with busService 1 sees nothing and never will.
     */
    private void showDialog() {
        isFirst = (boolean) SharedUtils.get(context, "isFirst", true);

        if (isFirst) {
            if (2 !=  user.getCERTIFICATIONSTATUS()) {
                showTrueNameDialog();
            } else if (1 != busService) {
                showOpenQrcodeDialog();
            }
            SharedUtils.put(context, "isFirst", false);
        }

    }

    /**
     * Confirming opens the bus-service opening screen. The dialog is kept in a field, but nothing
     * else reads it.
     */
    private void showOpenQrcodeDialog() {
        openQrcodeDialog = new OpenQrcodeDialog(context);
        openQrcodeDialog.setConfimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusOpenActivity.class);
                startActivity(intent);
            }
        });

        openQrcodeDialog.show();
    }

    /**
     * Confirming opens identity verification.
     */
    private void showTrueNameDialog() {
        TrueNameDialog trueNameDialog = new TrueNameDialog(context);
        trueNameDialog.setConfimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VerifiedActivity.class);
                startActivity(intent);
            }
        });

        trueNameDialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ProjectBean projectBean = classifylist.get(position);
        if (user != null) {
            if (projectBean.getCls() != null) {
                if (projectBean.getCls() != NFCRechargeActivity.class) {
                    Intent projectIntent = new Intent(context, projectBean.getCls());
                    projectIntent.putExtra("projectBean", projectBean);
                    startActivity(projectIntent);
                } else if (projectBean.getCls() == CaptureActivity.class) {
                    Intent captureIntent = new Intent(context, CaptureActivity.class);
                    startActivity(captureIntent);
                } else {
                    //需要实名认证后才能使用
                    if (2 !=  user.getCERTIFICATIONSTATUS()) {
                        showShortToast("请先进行实名认证");
                        startActivity(new Intent(context, VerifiedActivity.class));
                        return;
                    }
                    boolean systemFeature = getActivity().getPackageManager().
                            hasSystemFeature(PackageManager.FEATURE_NFC);
                    if (systemFeature) {
                        Intent projectIntent = new Intent(context, projectBean.getCls());
                        projectIntent.putExtra("projectBean", projectBean);
                        startActivity(projectIntent);
                    } else {
                        final TipsDialog dialog = new TipsDialog(getActivity());
                        // Only a confirmation acts: it dismisses the dialog and opens plain
                        // recharge with "from" set to 1. If the user declines, the dialog is left
                        // to its own handling.
                        dialog.showCallBack("该设备不支持NFC功能，在应用内充值扣款成功后需要到附近圈存机进行圈存，充值流程结束。是否确认充值？", new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, RechargeActivity.class);
                                    intent.putExtra("from", 1);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            Intent loginIntent = new Intent(context, AccountLoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /**
     * Click target for every view the binder wires up. ll_consume_recent is wired here too but
     * matches no case, so clicks on it do nothing.
     */
    public void onPublicClick(View view) {
        // The id decides the screen. City selection is started for a result, so the chosen city
        // returns through onActivityResult.
        switch (view.getId()) {
            case R.id.tv_location:
                startActivityForResult(new Intent(context, CitySelectActivity.class), REQUEST_CODE_CITY_SELECT);
                break;
            case R.id.tv_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.tv_traffic_search:
                startActivity(new Intent(context, LineStationSearchActivity.class));
                break;
            case R.id.tv_more_recodes:
                startActivity(new Intent(context, BusRecordActivity.class));
                break;
            case R.id.ll_buscode:
            case R.id.ll_consume_not_available:
                // Both the bus-code entry and the "no record" row lead to the same place.
                // Unverified users go to verification, and verified users go to the QR code if
                // busService is 1, or to the opening screen otherwise.
                if (2 ==  user.getCERTIFICATIONSTATUS()) {
                    if (1 == busService) {
                        startActivity(new Intent(context, BusInitQrcodeActivity.class));
                    } else {
                        startActivity(new Intent(context, BusOpenActivity.class));
                    }
                } else {
                    showShortToast("请先进行实名认证");
                    startActivity(new Intent(context, VerifiedActivity.class));
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY_SELECT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                city = data.getStringExtra("city");
                tvLocation.setText(city);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The user is read fresh on each resume, so changes made on other screens show up.
        // With nobody logged in, only the ads load; the rest needs the user.
        user = StoreMember.getInstance().getMember(context);
        getAd();
        if (user != null) {
            initView();
            judgeBusService();
            getBusRecord();
        }
    }

    /**
     * 获取乘车记录
     */
    private void getBusRecord() {
        // Asks for the user's ride records using the stored phone, token and ID number. The
        // callback returns tips to ApiCallBack on every path.
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER(), "0", 1, 10)
                .enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {

                    @Override
                    public String onResult(boolean isSuc, BaseEntity<List<BusRecordBean>> busRecordBeanBaseEntity, String tips) {
                        if (busRecordBeanBaseEntity == null)
                            return tips;

                        if (isSuc) {
                            List<BusRecordBean> listData = busRecordBeanBaseEntity.getData();
                            // Data that is present but empty posts no message, so the "no record"
                            // row keeps whatever visibility it had.
                            if (!listData.isEmpty()) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = listData;
                                handler.sendMessage(message);
                            }
                        } else {
                            // Only a failed request closes the loading dialog.
                            closeLodingDialog();
                        }
                        return tips;
                    }
                });
    }

    /**
     * 判断是否开通公共交通
     */
    private void judgeBusService() {
        // The service state travels to the handler as message 3, and the handler then sets
        // busService and may show the first-run dialog.
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(),
                user.getTOKEN(), user.getIDCARDNUMBER()).enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {

            @Override
            public String onResult(boolean isSuc, BaseEntity<BusDredgeBean> busDredgeBeanBaseEntity, String tips) {
                if (isSuc) {
                    if (busDredgeBeanBaseEntity == null)
                        return tips;
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = busDredgeBeanBaseEntity.getData().getProductSate();
                    handler.sendMessage(msg);
                }
                return tips;
            }
        });

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Subscribe
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        int errorCode = aMapLocation.getErrorCode();

        if (errorCode == 0) {
            city = aMapLocation.getCity();
            tvLocation.setText(city);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取首页广告
     */
    private void getAd() {

        // A successful reply whose entity is null shows a "no data" toast. When the list itself is
        // null, the previous adverts stay in place.
        Retrofit.getApi().getAdvertisements("0", "0").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {

            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String tips) {
                if (isSuc) {
                    if (listBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return tips;
                    }
                    List<AdvertiseBean> adverList = listBaseEntity.getData();
                    if (adverList != null) {
                        imgbannerUrl.clear();
                        // The list is cleared and refilled in place, because it is the same object
                        // the banner was given.
                        imgbannerUrl.addAll(adverList);
                        initAD();
                    }
                }
                return tips;
            }
        });
    }


    private void initAD() {
        // Keeps a 2:1 width-to-height ratio: on a 1080-pixel-wide screen the banner is 540 pixels
        // high. Pages turn every 5000 ms and each scroll lasts 1000 ms. The whole setup runs again
        // on every successful ad load.
        banner_home.getLayoutParams().height = ScreenTool.getScreenWidth(context) / 2;
        banner_home.setPages(
                new CBViewHolderCreator<ImageHolderView>() {
                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView();
                    }
                }, imgbannerUrl)
                .startTurning(5000)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
                // 设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner_home.setScrollDuration(1000);
    }


    /**
     * Declared as an inner class so it can use banner_home as the inflation parent and call the
     * fragment's startActivity.
     */
    public class ImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, banner_home, false);

            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final AdvertiseBean data) {
            // The image URL is the app's base URL followed by the advert's relative path.
            // ab_banner is shown until the image loads.
            Glide.with(context).load(Constant.Base_Url + data.getURL()).placeholder(R.drawable.ab_banner).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty link makes the image tap do nothing. Any other link opens in
                    // the built-in web screen under "loadUrl".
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
