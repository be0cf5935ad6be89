package com.le.xuanyuantong.Bus.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.le.xuanyuantong.R;

/**
 * Info window of the line map's markers: the marker's title (station name or bus number) over its
 * snippet. A marker tap shows the window; a tap on the window closes it.
 */
public class WindowAdapter implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
	private Context mContext;

	public WindowAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.map_info_window_layout, null);
		TextView title = (TextView) view.findViewById(R.id.info_window_title);
		TextView snippet = (TextView) view.findViewById(R.id.info_window_snippet);
		title.setText(marker.getTitle());
		if (TextUtils.isEmpty(marker.getSnippet())) {
			snippet.setVisibility(View.GONE);
		} else {
			snippet.setText(marker.getSnippet());
		}
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	/**
	 * Returns false so the map does its default: show this marker's info window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
