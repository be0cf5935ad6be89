/*
 * Hosts three tab fragments in one container and switches between them by hiding every existing
 * tab and then adding or showing the chosen one in a single transaction, so each tab is created
 * once and kept. onCreate binds views, checks the installed version, recovers or creates the tabs,
 * and registers a push alias from the stored member's phone number. Tab changes come from the
 * RadioGroup listener, which maps a checked button to an index for setTabSelection. An EventBus
 * subscriber can check a button by id, which then runs through that same listener. The back key
 * needs two presses within two seconds to exit.
 */
package com.le.xuanyuantong.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.fragment.TabMineFragment;
import com.le.xuanyuantong.ui.fragment.TabWaitingBusFragment;
import com.le.xuanyuantong.util.CheckVersionUtil;
import com.le.xuanyuantong.util.StoreMember;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Filled by the view binder, so it is null until ButterKnife.bind has run.
     */
    RadioGroup bar;
    private HomeFragment homeFragment;//首页
    private FragmentManager fragmentManager;
    private TabMineFragment mainFragment;//我的
    private TabWaitingBusFragment trafficFragment;//我要乘车

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long mExitTime;
    /**
     * Stays 0 if the package lookup fails, and that 0 is still passed to checkVersions.
     */
    private int versionCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before initData, which calls bar.setOnCheckedChangeListener.
        ButterKnife.bind(this);
        initVersion();
        initData();
        initJPush();
    }

    /**
     * Reads the installed package's version code and hands it to CheckVersionUtil for comparison.
     */
    protected void initVersion() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CheckVersionUtil checkVersionUtil = new CheckVersionUtil(this);
        checkVersionUtil.checkVersions(versionCode);

    }

    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has put the tabs back; they are taken up again, not added twice.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeFragment");
        trafficFragment = (TabWaitingBusFragment) fragmentManager.findFragmentByTag("trafficFragment");
        mainFragment = (TabMineFragment) fragmentManager.findFragmentByTag("mainFragment");
        // Home is then shown directly by index; this does not read which button is checked.
        bar.setOnCheckedChangeListener(this);
        setTabSelection(0);
    }


    /**
     * Unknown ids fall to default and leave the current tab as it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.city_service://首页
                setTabSelection(0);
                break;
            case R.id.bt_traffic://我要乘车
                setTabSelection(1);
                break;
            case R.id.self://我的
                setTabSelection(2);
                break;
            default:
                break;
        }

    }

    /**
     * Receives Integer events; the id must name a RadioButton inside bar, or the cast or the call
     * fails. Checking a button that was unchecked fires onCheckedChanged, which switches the tab.
     */
    @Subscribe
    public void setCurrentItem(Integer id) {

        ((RadioButton) bar.findViewById(id)).setChecked(true);
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     */
    public void setTabSelection(int index) {

        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // On first use a tab is added with a tag so that findFragmentByTag can recover it after
        // recreation; later it is only shown. An index outside 0 to 2 leaves every tab hidden.
        switch (index) {
            case 0:
//                首页
                if (homeFragment == null) {
                    // 如果首页Fragment为空，则创建一个并添加到界面上
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_container, homeFragment, "homeFragment");
                } else {
                    // 如果首页Fragment不为空，则直接将它显示出来
                    transaction.show(homeFragment);
                }
                break;
            case 1:
//                我要乘车
                if (trafficFragment == null) {
                    // 如果乘车Fragment为空，则创建一个并添加到界面上
                    trafficFragment = new TabWaitingBusFragment();
                    transaction.add(R.id.fragment_container, trafficFragment, "trafficFragment");
                } else {
                    // 如果乘车Fragment不为空，则直接将它显示出来
                    transaction.show(trafficFragment);
                }
                break;
            case 2:
                //个人中心
                if (mainFragment == null) {
                    // 如果个人中心Fragment为空，则创建一个并添加到界面上
                    mainFragment = new TabMineFragment();
                    transaction.add(R.id.fragment_container, mainFragment, "mainFragment");
                } else {
                    // 如果个人中心Fragment不为空，则直接将它显示出来
                    transaction.show(mainFragment);
                }
                break;
            default:
                break;
        }
        // Allows the switch even after the state is saved, at the price that this change may be
        // missing when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (trafficFragment != null) {
            transaction.hide(trafficFragment);
        }
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down counts; held-key repeats pass through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Example: the first press at t=10000 with mExitTime 0 gives 10000 > 2000, so the
            // toast shows and mExitTime becomes 10000. A press at 11500 gives a difference of 1500
            // and exits; a press at 12500 gives 2500 and shows the toast again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                int id = android.os.Process.myPid();
                if (id != 0) {
                    android.os.Process.killProcess(id);
                }
                finish();
            }
            // Consumes the back press, so super never handles it and the activity is not closed by
            // default.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references so that a later onCreate looks the tabs up again by tag.
        homeFragment = null;
        trafficFragment = null;
        mainFragment = null;
    }

    /**
     * getMember must return a non-null User, since it is dereferenced directly. The null third
     * argument passes no alias callback.
     */
    private void initJPush() {
        User user = StoreMember.getInstance().getMember(this);
        String _alias = user.getCELLPHONENUMBER();
        JPushInterface.setAlias(this, _alias, null);

    }


}
