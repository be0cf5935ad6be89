/*
 * Lists the lines that pass a station, one row per LineModel, with the line name and a direction
 * text built from the end station. Rows are reused through a ViewHolder kept in the view's tag, so
 * each call only resets the two texts.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.LineModel;
import com.le.xuanyuantong.R;

import java.util.List;

public class StationPassLinesAdapter extends AdapterBase<LineModel> {
	private Context mContext;

	public StationPassLinesAdapter(Context pContext, List<LineModel> pList) {
		super(pContext, pList);
		mContext = pContext;
	}

	public StationPassLinesAdapter(Context pContext) {
		super(pContext);
		mContext = pContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder _Holder;
		if (convertView == null) {
			_Holder = new ViewHolder();
			// Passing parent with false gives the row the parent's layout params without attaching
			// it; the list view attaches the row itself.
			convertView = getLayoutInflater().inflate(R.layout.item_line_layout,
					parent, false);
			_Holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
			_Holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			_Holder.txt_dircetion = (TextView) convertView.findViewById(R.id.txt_dircetion);
			convertView.setTag(_Holder);
		} else {
			_Holder = (ViewHolder) convertView.getTag();
		}

		LineModel model = getItem(position);
		// Joining with "" turns the name into a String, so a null name shows as the text "null".
		_Holder.txt_name.setText("" + model.getLineName());
		// Reads as "heading toward <end station>": 开往 goes before the station name and 方向 after
		// it.
		_Holder.txt_dircetion.setText(
				"开往" + model.getEndStation() + "方向"
		);

		return convertView;
	}

	private static class ViewHolder {
		private ImageView img_type;
		private TextView txt_name;
		private TextView txt_dircetion;
	}

}
