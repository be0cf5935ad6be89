/*
 * Main screen that hosts four tab fragments in one container and switches between them through a
 * radio group. onCreate asks for runtime permissions, starts a version check, restores or creates
 * the first tab, sets a push alias, fetches a promotional image and starts the offline upload
 * service. A tab changes when a radio button is checked, either by the user or by an Integer view
 * id posted on EventBus, and onCheckedChanged maps the id to an index for setTabSelection.
 * Pressing back twice within two seconds ends the process. onDestroy stops the upload service and
 * leaves EventBus.
 */
package com.le.xuanyuantong.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.le.xuanyuantong.Bus.service.OffLineUpload;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.util.CheckVersionUtil;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.ActiveImageDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class NewMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,EasyPermissions.PermissionCallbacks {
	/**
	 * Assigned by the view binder in ButterKnife.bind; initData needs it, so binding must come
	 * first.
	 */
	RadioGroup bar;
	private FragmentManager fragmentManager;
	private TabMainFragment mainFragment;
	private TabTravelFragment travelFragment;
	private TabMineFragment mineFragment;
	private TabWaitingBusFragment waitingBusFragment;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	private User user;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		ButterKnife.bind(this);
		// Lets setCurrentItem receive Integer events; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		getPermission();
		initVersion();
		initData();

		initJPush();
		// Paired with OffLineUpload.stop in onDestroy.
		OffLineUpload.start(context);
	}

	/**
	 * Stays 0 if the package lookup fails, and 0 is still passed to the version check.
	 */
	private int versionCode;

	protected void initVersion(){
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new CheckVersionUtil(this).checkVersions(versionCode);
	}

	protected void initData(){
		user = StoreMember.getInstance().getMember(context);
		fragmentManager=getSupportFragmentManager();
		// After a recreation the manager has put the tabs back; they are taken up again, not added twice.
		mainFragment = (TabMainFragment) fragmentManager.findFragmentByTag("mainFragment");
		waitingBusFragment = (TabWaitingBusFragment) fragmentManager.findFragmentByTag("waitingBusFragment");
		travelFragment = (TabTravelFragment) fragmentManager.findFragmentByTag("travelFragment");
		mineFragment = (TabMineFragment) fragmentManager.findFragmentByTag("mineFragment");
		bar.setOnCheckedChangeListener(this);
		// Shows the main tab directly; no radio button is checked here, so onCheckedChanged does
		// not run for this first selection.
		setTabSelection(0);
		getAd();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// View ids map to indices: main 0, waiting bus 1, travel 2, mine 3, matching the cases in
		// setTabSelection.
		switch (checkedId){
			case R.id.tab_main:
				setTabSelection(0);
				break;
			case R.id.tab_mine:
				setTabSelection(3);
				break;
			case R.id.tab_travel:
				setTabSelection(2);
				break;
			case R.id.tab_waiting_bus:
				setTabSelection(1);
				break;
			default:
				break;
		}
	}

	/**
	 * The posted Integer must be the id of a RadioButton inside bar; checking it fires
	 * onCheckedChanged, which switches the tab.
	 */
	@Subscribe
	public void setCurrentItem(Integer id){
		((RadioButton) bar.findViewById(id)).setChecked(true);
	}
	/**
	 * Every created tab is hidden first, then the chosen tab is added under its tag on first use
	 * or shown again; the tags must match those looked up in initData. Only the waiting bus tab is
	 * refreshed with updateView when reshown. An index outside 0 to 3 leaves every tab hidden.
	 */
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
			case 0:
				// 如果mainFragment为空，则创建一个并添加到界面上
				if (mainFragment == null) {
					mainFragment = new TabMainFragment();
					transaction.add(R.id.fragment_container, mainFragment, "mainFragment" );
				} else {
					// 如果mainFragment不为空，则直接将它显示出来
					transaction.show( mainFragment );
				}
				break;
			case 1:
				if (waitingBusFragment == null) {
					waitingBusFragment = new TabWaitingBusFragment();
					transaction.add(R.id.fragment_container, waitingBusFragment, "waitingBusFragment" );
				} else {
					// 如果waitingBusFragment不为空，则直接将它显示出来
					transaction.show( waitingBusFragment );
					waitingBusFragment.updateView();
				}
				break;
			case 2:

				if (travelFragment == null) {
					travelFragment = new TabTravelFragment();
					transaction.add(R.id.fragment_container, travelFragment, "travelFragment" );
				} else {
					// 如果travelFragment不为空，则直接将它显示出来
					transaction.show( travelFragment );
				}
				break;
			case 3:

				if (mineFragment == null) {
					mineFragment = new TabMineFragment();
					transaction.add(R.id.fragment_container, mineFragment, "mineFragment" );
				} else {
					// 如果mineFragment不为空，则直接将它显示出来
					transaction.show( mineFragment );
				}
				break;
		}
		// Allowing state loss lets a switch go through even after the activity state was saved,
		// for example when an EventBus event arrives late.
		transaction.commitAllowingStateLoss();

	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mainFragment != null) {
			transaction.hide( mainFragment );
		}
		if ( waitingBusFragment != null ) {
			transaction.hide( waitingBusFragment );
		}
		if ( travelFragment != null ) {
			transaction.hide( travelFragment );
		}
		if ( mineFragment != null ) {
			transaction.hide( mineFragment );
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key is handled; key repeats, up events and other
		// keys go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			// Example: presses at time t and t+1500 ms end the app; a second press at t+2500 ms
			// shows the toast again and resets the timer.
			if(System.currentTimeMillis() - mExitTime > 2000){
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}else {
				int id = Process.myPid();
				if (id != 0) {
					Process.killProcess(id);
				}
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainFragment = null;
		waitingBusFragment = null;
		travelFragment = null;
		mineFragment = null;
		OffLineUpload.stop(context);
		EventBus.getDefault().unregister(this);
	}

	private void initJPush(){
		User user = StoreMember.getInstance().getMember(this);
		// The alias is the device UUID followed by the phone number from its fourth character on,
		// so "13812345678" contributes "12345678"; the stored user and a number of at least three
		// characters are required.
		String alias = DeviceIdUtil.getDevUUid(this) + user.getCELLPHONENUMBER().substring(3);
		JPushInterface.setAlias(this, alias, null);
	}

	private void getAd(){
		// Only the first entry of the result is shown as a dialog; a failed call, a null entity or
		// an empty list shows nothing.
		Retrofit.getApi().getAdvertisements("0","1").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
			@Override
			public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
				if(isSuc){
					if(listBaseEntity==null){
						return msg;
					}
					List<AdvertiseBean> tips=listBaseEntity.getData();
					if(tips!=null&&tips.size()>0){
						showActiveDialog(tips.get(0).getURL(),tips.get(0).getLINK());
					}
				}
				return msg;
			}
		});
	}

	private void showActiveDialog(String url,final String link){
		// The image address is Constant.Base_Url joined with the relative url, and tapping the
		// image opens the link in SimpleWebActivity.
		ActiveImageDialog dialog = new ActiveImageDialog(this, Constant.Base_Url+url);
		dialog.setCostumClick(new ActiveImageDialog.ImageClickListener() {
			@Override
			public void onImageClick() {
				Intent intent = new Intent(NewMainActivity.this, SimpleWebActivity.class);
				intent.putExtra("loadUrl", link);
				intent.putExtra("title", "活动详情");
				startActivity(intent);
			}
		});

		dialog.show();
	}

	private void getPermission() {
		// The request is made only on API level M and above and only when the camera permission is
		// missing, but all six permissions are asked for together under request code 1001.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this,
						new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.REQUEST_INSTALL_PACKAGES },
						1001);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
		// on this activity.
		EasyPermissions.onRequestPermissionsResult(
				requestCode, permissions, grantResults, this);
	}


	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		EasyPermissions.hasPermissions(this, Constant.permission);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}
}
