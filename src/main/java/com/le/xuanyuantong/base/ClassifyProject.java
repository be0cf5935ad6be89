/*
 * Provides a fixed catalogue of feature entries and picks subsets of it for different screens.
 * Each entry pairs a label, a drawable and the activity class to open, plus two empty strings. The
 * two getters build new lists that point at fixed indices in the shared static array, so the array
 * order decides what each screen shows.
 */
package com.le.xuanyuantong.base;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Subway.SubwayActivity;
import com.le.xuanyuantong.ui.Traffic.RoutePlanActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyProject {
	/**
	 * Order matters: both getters pick entries by index, so inserting, removing or reordering
	 * elements silently changes their results.
	 */
	public static ProjectBean Projects[] = {new ProjectBean("扫码乘车", R.drawable.traffic_qr_riding, BusInitQrcodeActivity.class, "", ""),
			new ProjectBean("定制公交",R.drawable.traffic_bus,null, "", ""),
			new ProjectBean("地铁线路",R.drawable.traffic_subway,SubwayActivity.class, "", ""),
			new ProjectBean("公交地图",R.drawable.traffic_bus_map,RoutePlanActivity.class, "", ""),
			new ProjectBean("NFC充值",R.drawable.nfc_icon,NFCRechargeActivity.class, "", ""),
			new ProjectBean("扫码充值",R.drawable.scan_qrcode_icon,CaptureActivity.class, "", ""),
			};

	/**
	 * Builds a new four-item list from indices 5, 4, 2, 3, giving scan recharge, NFC recharge,
	 * subway lines and bus map in that order. The list is fresh on each call, but its elements are
	 * the same objects as in the static array, so changing one changes it everywhere.
	 */
	public static List<ProjectBean> getHomeProject() {
		List<ProjectBean> mDatas = new ArrayList<ProjectBean>();
		mDatas.add(Projects[5]);
		mDatas.add(Projects[4]);
		mDatas.add(Projects[2]);
		mDatas.add(Projects[3]);
		return mDatas;

	}
	
	/**
	 * Returns a new one-item list holding only index 0, the scan-to-ride entry.
	 */
	public static List<ProjectBean> getTrafficProject() {
		List<ProjectBean> mDatas = new ArrayList<ProjectBean>();
		mDatas.add(Projects[0]);
		return mDatas;
	}
}
