/*
 * Binds MessageBean rows to a list of title, time, content and an unread dot, and lets the screen
 * load pages through setData for the first page and updateList for later ones. Both change the one
 * list given at construction and then notify, so getCount and getItem always read that list.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.MessageBean;

import java.util.List;

/**
 * Message list. The caller's list is kept by reference and changed in place by setData and
 * updateList, so the caller's own list always holds what is shown. An unread message (STATUS 0)
 * shows a dot; STATUS 1 is read.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageBean> list;

    public MessageAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Replaces the rows with the first page. */
    public void setData(List<MessageBean> data) {
        // The list is cleared in place, so the constructor's list must not be null.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // Notifies even when data is null, so a null first page leaves an empty list on screen.
        notifyDataSetChanged();
    }

    /** Appends a further page. */
    public void updateList(List<MessageBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No null check here, unlike the other adapters; a null list fails at the first count.
        return list.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.vUnread = convertView.findViewById(R.id.v_message_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean bean = getItem(position);
        holder.tvTitle.setText(bean.getMESSTITLE());
        holder.tvTime.setText(bean.getADDTIME());
        holder.tvContent.setText(bean.getMESSCONTENT());
        // INVISIBLE keeps the dot's space, so row text does not shift between read and unread; any
        // status other than 0 hides it.
        holder.vUnread.setVisibility(bean.getSTATUS() == 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        View vUnread;
    }
}
