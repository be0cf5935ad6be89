/*
 * Fills one list row per LineBean with the line name and its start and end stations. getView
 * inflates the row layout once for each new view and caches its child views in a ViewHolder stored
 * in the view's tag. Later calls only rewrite the three texts.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;

public class NearLineAdapter extends AdapterBase<LineBean>{

	private Context mContext;
	private User user;
	public NearLineAdapter(Context context) {
		super(context);
		mContext=context;
		user=StoreMember.getInstance().getMember(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final LineBean bean=getItem(position);
		ViewHolder vh;
		if(view==null){
			view=getLayoutInflater().inflate(R.layout.item_line_collect,null);
			vh=new ViewHolder();
			vh.tvLineName=(TextView)view.findViewById(R.id.txt_name);
			vh.tvStart=(TextView)view.findViewById(R.id.start);
			vh.tvEnd=(TextView)view.findViewById(R.id.end);
			vh.ivDelete=(ImageView)view.findViewById(R.id.iv_del_line);
			// The delete icon is hidden only when the row is first built. Nothing here shows it
			// again, so a recycled row keeps it hidden.
			vh.ivDelete.setVisibility(View.GONE);
			view.setTag(vh);
			
		}else{
			vh=(ViewHolder)view.getTag();
		}
		vh.tvLineName.setText(bean.getLineName());
		vh.tvStart.setText(bean.getStartStation());
		vh.tvEnd.setText(bean.getEndStation());
		
		return view;
	}

	class ViewHolder{
		TextView tvLineName;
		TextView tvStart;
		TextView tvEnd;
		ImageView ivDelete;
	}
	
}
