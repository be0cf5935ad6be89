/*
 * Shows a list of map entries in a window sized from the screen, highlights the last tapped row in
 * red and reports that row's index to an OnConfirmListner before dismissing. Data and listener can
 * be set before showing, or passed together to show(List, OnConfirmListner). The adapter reads the
 * shared datas list and selecePosition field each time it draws. The adapter is only built in
 * onCreate, which runs on the first show, so every show path calls notifyDataSetChanged after
 * super.show().
 */
package com.le.xuanyuantong.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.ScreenTool;

import java.util.List;
import java.util.Map;

public class ListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private TextView positive;
    private TextView cancel;
    /**
     * Shared with MyAdapter; null counts as an empty list.
     */
    private List<Map<String, String>> datas = null;
    private ListView lv_list;
    private MyAdapter listAdpter;
    private OnConfirmListner Listner;
    /**
     * Index of the last tapped row, with -1 meaning none; it is never reset, so a reopened dialog
     * still highlights the previous choice.
     */
    private int selecePosition = -1;

    public ListDialog(Context context, int theme) {
        super(context, theme);
    }

    public ListDialog(Context context) {
        this(context, R.style.LodingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setLocation, which reads it for the screen size.
        context = getContext();
        setContentView(R.layout.dialog_list);
        setLocation();
        setCanceledOnTouchOutside(false);
        lv_list = (ListView) findViewById(R.id.lv_list);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        listAdpter = new MyAdapter();
        lv_list.setAdapter(listAdpter);
        lv_list.setOnItemClickListener(this);
    }

    private void setLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 85% of screen width and 75% of screen height, truncated; on a 1080 by 1920 screen that
        // is 918 by 1440 pixels.
        wl.width = (int) (ScreenTool.getScreenWidth(context) * 0.85);
        wl.height = (int) (ScreenTool.getScreenHeight(context) * 0.75);
        this.onWindowAttributesChanged(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selecePosition = position;
        // Redraws the rows so the new index turns red, then hands the index to the listener if one
        // is set.
        listAdpter.notifyDataSetChanged();
        if (null != Listner) {
            Listner.selectItem(selecePosition);
        }
        this.dismiss();
    }

    public void setDatas(List<Map<String, String>> datas) {
        // Only stores the list; the rows refresh on the next show().
        this.datas = datas;

    }

    @Override
    public void show() {
        super.show();
        // listAdpter is created in onCreate, which super.show() triggers on first display, so
        // notifying before this would hit a null adapter.
        listAdpter.notifyDataSetChanged();
    }

    public void show(List<Map<String, String>> datas, OnConfirmListner Listner) {
        this.datas = datas;
        this.Listner = Listner;
        super.show();
        listAdpter.notifyDataSetChanged();
    }
    public void setOnConfirmListner(OnConfirmListner Listner){
        this.Listner=Listner;
    }

    public interface OnConfirmListner {
        public void selectItem(int index);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (datas == null) {
                return 0;
            }
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_text, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == selecePosition) {
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.tv_dark_gray));
            }
            // Each row's label is read from the "name" key of its map.
            holder.tv_name.setText(datas.get(position).get("name"));

            return convertView;
        }

        class ViewHolder {
            private TextView tv_name;
        }
    }
}
