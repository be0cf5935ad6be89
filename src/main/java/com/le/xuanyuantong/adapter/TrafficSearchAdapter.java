/*
 * Builds one mixed list of traffic search rows, where each TrafficSearchBaseBean's type code picks
 * the row layout. Codes 30, 40 and 50 are section titles, 31, 41 and 51 are single results backed
 * by line, station and place beans, and 32, 42 and 52 are "more" rows. getView inflates a new row
 * on every call and fills it through the matching holder and show method. Tapping the text of a
 * "more" row passes its TrafficSearchMoreBean to the owning TrafficSearchActivity through
 * showMoreResult.
 */
package com.le.xuanyuantong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.bean.TrafficSearchLineBean;
import com.le.xuanyuantong.bean.TrafficSearchMoreBean;
import com.le.xuanyuantong.bean.TrafficSearchPoiBean;
import com.le.xuanyuantong.bean.TrafficSearchStationBean;
import com.le.xuanyuantong.bean.TrafficSearchTitleBean;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchActivity;

import java.util.List;

public class TrafficSearchAdapter extends BaseAdapter {
    public Context context;
    /**
     * Set only by the three-argument constructor; clicks on "more" rows call into it, so an
     * adapter with such rows needs that constructor.
     */
    public TrafficSearchActivity activity;
    private List<TrafficSearchBaseBean> list;

    public TrafficSearchAdapter(Context context, List<TrafficSearchBaseBean> list) {
        this.context = context;
        this.list = list;
    }

    public TrafficSearchAdapter(Context context, Activity activity, List<TrafficSearchBaseBean> list) {
        this.context = context;
        // The activity argument must be a TrafficSearchActivity, or the cast throws
        // ClassCastException.
        this.activity = (TrafficSearchActivity) activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TrafficSearchBaseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated anew and convertView is overwritten, so rows of different layouts
        // never share a recycled view.
        int type = getItemViewType(position);
        // A type code outside the nine listed leaves convertView as passed in, which may be null.
        switch (type) {
            // section titles: bus line, bus station, building
            case 30:
            case 40:
            case 50:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_title, null);
                TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                convertView.setTag(titleViewHolder);
                showTitle(titleViewHolder, position);
                break;
            // results: bus line, bus station, building
            case 31:
            case 41:
            case 51:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, null);
                ResultViewHolder resultViewHolder = new ResultViewHolder(convertView);
                convertView.setTag(resultViewHolder);
                showResult(resultViewHolder, position);
                break;
            // "more" rows: bus line, bus station, building
            case 32:
            case 42:
            case 52:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_more, null);
                MoreViewHolder moreViewHolder = new MoreViewHolder(convertView);
                convertView.setTag(moreViewHolder);
                showMore(moreViewHolder, position);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The type code comes straight from the bean, so each bean's getType decides its layout.
        return getItem(position).getType();
    }

    /**
     * Beans that are not a TrafficSearchTitleBean leave the title text unset.
     */
    private void showTitle(TitleViewHolder titleViewHolder, int position) {
        TrafficSearchBaseBean trafficSearchBaseBean = getItem(position);
        if (trafficSearchBaseBean instanceof TrafficSearchTitleBean) {
            TrafficSearchTitleBean titleBean = (TrafficSearchTitleBean) trafficSearchBaseBean;
            titleViewHolder.txtName.setText(titleBean.getName());
        }
    }

    private void showResult(ResultViewHolder resultViewHolder, int position) {
        TrafficSearchBaseBean trafficSearchBaseBean = getItem(position);
        // The type code decides the cast: a bean with code 31 must be a TrafficSearchLineBean, 41
        // a TrafficSearchStationBean and 51 a TrafficSearchPoiBean, or ClassCastException is
        // thrown. Any other code leaves the row's icon and text unset.
        if (trafficSearchBaseBean.getType() == 31) {
            resultViewHolder.imgType.setImageResource(R.drawable.ic_search_bus);
            TrafficSearchLineBean lineBean = (TrafficSearchLineBean) trafficSearchBaseBean;
            resultViewHolder.txtName.setText(lineBean.getBusLineItem().getBusLineName());
        } else if (trafficSearchBaseBean.getType() == 41) {
            resultViewHolder.imgType.setImageResource(R.drawable.ic_search_station);
            TrafficSearchStationBean stationBean = (TrafficSearchStationBean) trafficSearchBaseBean;
            resultViewHolder.txtName.setText(stationBean.getBusStationItem().getBusStationName());
        } else if (trafficSearchBaseBean.getType() == 51) {
            resultViewHolder.imgType.setImageResource(R.drawable.ic_search_line);
            TrafficSearchPoiBean poiBean = (TrafficSearchPoiBean) trafficSearchBaseBean;
            resultViewHolder.txtName.setText(poiBean.getPoiItem().getTitle());
        }
    }

    private void showMore(MoreViewHolder moreViewHolder, int position) {
        TrafficSearchBaseBean trafficSearchBaseBean = getItem(position);
        if (trafficSearchBaseBean instanceof TrafficSearchMoreBean) {
            TrafficSearchMoreBean moreBean = (TrafficSearchMoreBean) trafficSearchBaseBean;
            moreViewHolder.txtName.setText(moreBean.getName());
            // The holder itself is the click listener, and it stores the position so that onClick
            // can fetch the same bean later.
            moreViewHolder.txtName.setOnClickListener(moreViewHolder);
            moreViewHolder.position = position;
        }
    }

    /**
     * Static because it holds only its text view and reads no adapter state.
     */
    static class TitleViewHolder {
        @Bind(R.id.txt_name)
        TextView txtName;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static because it holds only its two views and reads no adapter state.
     */
    static class ResultViewHolder {
        @Bind(R.id.img_type)
        ImageView imgType;
        @Bind(R.id.txt_name)
        TextView txtName;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Not static, because onClick uses the adapter's getItem, context and activity.
     */
    class MoreViewHolder implements View.OnClickListener {
        @Bind(R.id.txt_name)
        TextView txtName;
        int position;

        MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // position was set by showMore only after an instanceof check on
            // TrafficSearchMoreBean, so this cast matches what the row showed.
            TrafficSearchMoreBean item = (TrafficSearchMoreBean) getItem(position);
            // The holder is attached only as the name text's listener, so only the txt_name id is
            // handled.
            switch (v.getId()) {
                case R.id.txt_name:
                    Toast.makeText(context, "type: " + item.getName(), Toast.LENGTH_LONG);
                    activity.showMoreResult(item);
                    break;
            }
        }
    }
}
