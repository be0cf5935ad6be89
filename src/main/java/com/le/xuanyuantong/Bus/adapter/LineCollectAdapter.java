/*
 * Lists the user's favourite bus lines, showing each line's name, start station and end station,
 * plus a delete icon. Tapping delete sends a delete request with the member's phone number and
 * token and the line number. When the request succeeds, the line is removed from the adapter's
 * list, the list is redrawn and a toast confirms it. Rows reuse their views through a holder
 * stored in the view tag.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 线路收藏
 */
public class LineCollectAdapter extends AdapterBase<LineBean> {
    private Context mContext;
    private User user;
    public LineCollectAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // The member is read once here. Every later delete request uses this snapshot of the phone
        // number and token.
        user = StoreMember.getInstance().getMember(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final LineBean item = getItem(position);
        // A new row is inflated and its views are looked up only the first time. Reused rows get
        // their cached holder back from the tag.
        if (convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.item_line_collect, null);
            holder = new ViewHolder();
            holder.tvLineName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.tvStart = (TextView) convertView.findViewById(R.id.start);
            holder.tvEnd = (TextView) convertView.findViewById(R.id.end);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_del_line);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvLineName.setText(item.getLineName());
        holder.tvStart.setText(item.getStartStation());
        holder.tvEnd.setText(item.getEndStation());
        // The listener is replaced on every bind so that a reused row deletes the item it
        // currently shows, not the one it was first created for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCollectLine(item);
            }
        });
        return convertView;
    }
    private void deleteCollectLine(final LineBean item) {
        Retrofit.getApi().deleteLineCollect(user.getCELLPHONENUMBER(), user.getTOKEN(), item.getLineNo())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean status, BaseEntity baseEntity, String netMessage) {
                        // If the request fails the list is left unchanged. The network message is
                        // returned to ApiCallBack either way.
                        if (status){
                            // Removes by object equality rather than position, so the right entry
                            // goes even if positions shift while the request is in flight.
                            getList().remove(item);
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                        return netMessage;
                    }
                });
    }
    class ViewHolder{
        TextView tvLineName;
        TextView tvStart;
        TextView tvEnd;
        ImageView ivDelete;
    }
}
