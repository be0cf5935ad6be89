package com.le.xuanyuantong.Bus.util;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.le.xuanyuantong.Bus.NaoLingActivity;
import com.le.xuanyuantong.Bus.SelectAddressActivity;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.Bus.bean.NaoLingBean;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.ui.fragment.TabTravelFragment;
import com.le.xuanyuantong.view.BusActionSheetDialog;

import java.util.List;

/**
 * Map helpers of the bus screens: coordinate conversion and distance, distance and route
 * formatting, the transfer (bus route) page and the small choice sheets of the travel tab and the
 * reminder list.
 */
public class AMapUtil {

	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * Converts a GPS (WGS-84) point, as the travel API and the location fix give it, to the map's
	 * coordinates.
	 */
	public static LatLng gPSToGaoDeLatLng(LatLng gps) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(new com.amap.api.maps2d.model.LatLng(gps.latitude, gps.longitude));
		com.amap.api.maps2d.model.LatLng map = converter.convert();
		return new LatLng(map.latitude, map.longitude);
	}

	/**
	 * Great-circle distance in metres between two points, each given longitude first.
	 */
	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * A distance in metres as text: "850米" below a kilometre, "1.2公里" from there on. Text that is
	 * not a number gives "--".
	 */
	public static String fomartDistance(String meters) {
		double m;
		try {
			m = Double.parseDouble(meters.trim());
		} catch (Exception e) {
			return "--";
		}
		return getFriendlyLength(m);
	}

	private static String getFriendlyLength(double m) {
		if (m < 1000) {
			return Math.round(m) + "米";
		}
		return String.format("%.1f公里", m / 1000);
	}

	private static String getFriendlyTime(long seconds) {
		if (seconds >= 3600) {
			return seconds / 3600 + "小时" + (seconds % 3600) / 60 + "分钟";
		}
		return Math.max(1, (seconds + 59) / 60) + "分钟";
	}

	/**
	 * The lines a planned route rides, in order, e.g. "101路 > 102路".
	 */
	public static String getBusPathTitle(BusPath busPath) {
		StringBuilder sb = new StringBuilder();
		List<BusStep> steps = busPath.getSteps();
		if (steps != null) {
			for (BusStep step : steps) {
				List<RouteBusLineItem> lines = step.getBusLines();
				if (lines == null || lines.isEmpty()) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(" > ");
				}
				sb.append(lines.get(0).getBusLineName());
			}
		}
		return sb.length() > 0 ? sb.toString() : "步行";
	}

	/**
	 * Time, length, walking length and fare of a planned route, e.g. "25分钟 | 4.3公里 | 步行600米 | 2元".
	 */
	public static String getBusPathDes(BusPath busPath) {
		StringBuilder sb = new StringBuilder();
		sb.append(getFriendlyTime(busPath.getDuration()));
		sb.append(" | ").append(getFriendlyLength(busPath.getDistance()));
		sb.append(" | 步行").append(getFriendlyLength(busPath.getWalkDistance()));
		if (busPath.getCost() > 0) {
			float cost = busPath.getCost();
			sb.append(" | ").append(cost == (int) cost ? String.valueOf((int) cost) : String.valueOf(cost)).append("元");
		}
		return sb.toString();
	}

	/**
	 * Opens the bus transfer plans between two picked places. Their locations are "lng,lat" text.
	 */
	public static void jumpToAMapTransferPage(Activity activity, SelectAddressSearchModel start, SelectAddressSearchModel end) {
		jumpToTransferPage(activity, start.getName(), start.getLocation(), end.getName(), end.getLocation());
	}

	/**
	 * The same for a place from the line/station/place search.
	 */
	public static void jumpToAMapTransferPage(Activity activity, LineStationPoiModel start, LineStationPoiModel end) {
		jumpToTransferPage(activity, start.getName(), start.getLocation(), end.getName(), end.getLocation());
	}

	private static void jumpToTransferPage(Activity activity, String fromName, String fromLocation, String toName, String toLocation) {
		Intent intent = new Intent(activity, BusRouteActivity.class);
		intent.putExtra("from", fromName);
		intent.putExtra("to", toName);
		intent.putExtra("fromLatLng", toLatLng(fromLocation));
		intent.putExtra("toLatLng", toLatLng(toLocation));
		intent.putExtra(TrafficFragment.SEARCH_ROUTE_TYPE, TrafficFragment.SEARCH_ROUTE_NORMAL_TYPE);
		activity.startActivity(intent);
	}

	private static com.amap.api.maps2d.model.LatLng toLatLng(String location) {
		String[] lngLat = location.split(",");
		return new com.amap.api.maps2d.model.LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
	}

	/**
	 * Sheet for one common address of the travel tab: change it (the picker, type 5, answers to
	 * request 105) or delete it on the server (operation type 3).
	 */
	public static void showUpdateCommonAddressDialog(final TabTravelFragment fragment, final SelectAddressSearchModel model) {
		new BusActionSheetDialog(fragment.getActivity())
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("修改", BusActionSheetDialog.SheetItemColor.Cyan, new BusActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(fragment.getActivity(), SelectAddressActivity.class);
						intent.putExtra("type", 5);
						intent.putExtra("old_model", model);
						fragment.startActivityForResult(intent, 105);
					}
				})
				.addSheetItem("删除", BusActionSheetDialog.SheetItemColor.Cyan, new BusActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						fragment.updateCommonAddressList(model, 2, 3);
					}
				})
				.show();
	}

	/**
	 * Sheet choosing how many stops ahead a reminder fires: 0 (at the stop) up to 2, never more
	 * stops than lie before the reminder's stop. The choice is stored with the reminder and shown.
	 */
	public static void showSelectStationCountsDialog(final NaoLingActivity activity, final NaoLingBean model) {
		int max = 2;
		if (model.getCurrStation() != null) {
			max = Math.min(2, Math.max(0, model.getCurrStation().getLabelNo() - 1));
		}
		BusActionSheetDialog sheet = new BusActionSheetDialog(activity)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true);
		for (int i = 0; i <= max; i++) {
			final int counts = i;
			sheet.addSheetItem(counts == 0 ? "到站提醒" : "提前" + counts + "站提醒", BusActionSheetDialog.SheetItemColor.Cyan,
					new BusActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							SharedPreferencesUtils.saveIntValue(model.getType() == 0
									? Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO : Contects.NAOLING_OFF_KEY_TIQIAN_LABEL_NO, counts);
							activity.refreshNaoLingList();
						}
					});
		}
		sheet.show();
	}
}
