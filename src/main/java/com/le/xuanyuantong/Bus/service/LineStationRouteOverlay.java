/*
 * Draws one direction of a line on an AMap. The constructor decodes the raw JsonArray of stations
 * once. addToMap draws the path and the station markers. addCarToMap and removeBusFromMap work as
 * a pair on each poll: the bus markers are kept in mBusMarkers so that only they are removed.
 * Every point goes through toMap, which converts the travel API's GPS coordinates to map
 * coordinates.
 */
package com.le.xuanyuantong.Bus.service;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.Bus.bean.LinePointModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One direction of a line on the map: its path, a marker per station (the chosen station shows its
 * info window) and markers for the running buses, which are replaced on every poll. Points from
 * the travel API are GPS and are converted to map coordinates.
 */
public class LineStationRouteOverlay {
	private static final int LINE_COLOR = 0xFF1E88E5;

	private Context mContext;
	private AMap mAMap;
	private List<LinePointModel> mLinePoints;
	private List<Station> mStations;
	private int mCurrStationIndex;
	private List<Marker> mBusMarkers = new ArrayList<Marker>();

	public LineStationRouteOverlay(Context context, AMap aMap, List<LinePointModel> linePoints, JsonArray stations, int currStationIndex) {
		mContext = context;
		mAMap = aMap;
		mLinePoints = linePoints;
		// A null array gives an empty station list; then addToMap draws no station markers, and
		// the path fallback adds no points.
		mStations = stations == null ? new ArrayList<Station>()
				: new Gson().<List<Station>>fromJson(stations, new TypeToken<List<Station>>() {
				}.getType());
		mCurrStationIndex = currStationIndex;
	}

	/**
	 * Draws the path (through the stations when the line has no path points) and the stations.
	 */
	public void addToMap() {
		PolylineOptions options = new PolylineOptions().width(12).color(LINE_COLOR);
		// A polyline needs at least two points; with zero or one path point the stations'
		// positions are used as the path instead.
		if (mLinePoints != null && mLinePoints.size() > 1) {
			for (LinePointModel p : mLinePoints) {
				options.add(toMap(p.getLat(), p.getLng()));
			}
		} else {
			for (Station s : mStations) {
				options.add(toMap(s.getLat(), s.getLng()));
			}
		}
		mAMap.addPolyline(options);

		Marker current = null;
		// i is 0-based and is compared with mCurrStationIndex as it stands, while the label counts
		// from 1: index 0 is shown as "第1站". An index outside the list, such as -1, opens no info
		// window.
		for (int i = 0; i < mStations.size(); i++) {
			Station s = mStations.get(i);
			Marker marker = mAMap.addMarker(new MarkerOptions()
					.position(toMap(s.getLat(), s.getLng()))
					.title(s.getStationName())
					.snippet("第" + (i + 1) + "站")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_search_station)));
			// The Station rides on the marker so marker handlers can get it back without looking
			// it up.
			marker.setObject(s);
			if (i == mCurrStationIndex) {
				current = marker;
			}
		}
		if (current != null) {
			current.showInfoWindow();
		}
	}

	/**
	 * Fits the camera to the given stations.
	 */
	public void zoomToSpan(List<Station> stations) {
		if (stations == null || stations.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (Station s : stations) {
			builder.include(toMap(s.getLat(), s.getLng()));
		}
		// 60 is the padding, in pixels, kept between the stations' bounds and the map edge.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 60));
	}

	public void addCarToMap(List<Bus> buses) {
		if (buses == null) {
			return;
		}
		// Markers are only added here; removeBusFromMap must run before each new poll's buses are
		// drawn, or the old bus markers stay on the map.
		for (Bus bus : buses) {
			Marker marker = mAMap.addMarker(new MarkerOptions()
					.position(toMap(bus.getLat(), bus.getLng()))
					.title("" + bus.getBusNo())
					.snippet((bus.getOnStation() == 1 ? "停靠第" : "驶离第") + bus.getLabelNo() + "站")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_search_bus)));
			marker.setObject(bus);
			mBusMarkers.add(marker);
		}
	}

	public void removeBusFromMap() {
		for (Marker marker : mBusMarkers) {
			marker.remove();
		}
		// Clearing the list keeps the next removal from calling remove on markers that are already
		// gone.
		mBusMarkers.clear();
	}

	private LatLng toMap(double lat, double lng) {
		// This takes latitude first, while AMapUtil.getDistance takes longitude first.
		return AMapUtil.gPSToGaoDeLatLng(new LatLng(lat, lng));
	}
}
