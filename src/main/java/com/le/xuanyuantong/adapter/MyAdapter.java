/*
 * Feeds an ExpandableListView with subway lines as groups and each line's stations as children.
 * Group order comes from subwayNameList, and each group name is the key into listMap for that
 * line's station list. A group row shows the name and station count, and a click hands the group
 * position back to the hosting SubwayActivity. A child row click opens SubwayEntranceActivity with
 * that station's name and coordinates. Both row kinds reuse recycled views through a holder kept
 * in the view's tag.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.SubwayStationBean;
import com.le.xuanyuantong.ui.Subway.SubwayActivity;
import com.le.xuanyuantong.ui.Subway.SubwayEntranceActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdapter implements ExpandableListAdapter, View.OnClickListener {
    private Context mContext;
    private List<String> subwayNameList;
    /**
     * Every name in subwayNameList needs an entry here; a missing key makes get return null, and
     * the size or get calls that follow then throw NullPointerException.
     */
    private Map<String, List<SubwayStationBean>> listMap;
    private Map<Integer, Boolean> map = new HashMap<>();

    public MyAdapter(Context mContext, List<String> subwayNameList, Map<String, List<SubwayStationBean>> listMap) {
        this.mContext = mContext;
        this.subwayNameList = subwayNameList;
        this.listMap = listMap;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return subwayNameList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the station list stored under this group's name, so it
        // follows listMap rather than any separate count.
        return listMap.get(subwayNameList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subwayNameList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listMap.get(subwayNameList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so a child id is only unique within its own
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflation and findViewById run only when no recycled view is offered; later binds fetch
        // the cached holder from the tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.subway_group_item, null);
            holder.tvSubway = (TextView) convertView.findViewById(R.id.tv_subway);
            holder.tvStationNumber = (TextView) convertView.findViewById(R.id.tv_station_number);
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvSubway.setText(subwayNameList.get(groupPosition));
        // The count is concatenated to a String because setText(int) would treat a bare number as
        // a string resource id.
        holder.tvStationNumber.setText("" + listMap.get(subwayNameList.get(groupPosition)).size());
        // A new listener is attached on every bind, so a recycled row captures the current
        // groupPosition and not the one it was first built for.
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast requires the adapter to be built with a SubwayActivity as its context;
                // any other Context throws ClassCastException when a group row is clicked.
                SubwayActivity subwayActivity = (SubwayActivity) mContext;
                subwayActivity.OnFlagClickListener(groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.subway_child_item, null);
            mHolder = new ChildViewHolder();
            mHolder.mtvName = (TextView) convertView.findViewById(R.id.tv_subway_station_name);
            mHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_subway_child_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildViewHolder) convertView.getTag();
        }
        // Stations are numbered from 1, so child 0 named "X" is shown as "1.X".
        mHolder.mtvName.setText((childPosition + 1) + "." + listMap.get(subwayNameList.get(groupPosition)).get(childPosition).getNAME());
        mHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station is looked up again at click time from the captured group and child
                // positions, so it reflects listMap as it is when tapped.
                Intent intent = new Intent(mContext, SubwayEntranceActivity.class);
                intent.putExtra("stationName", listMap.get(subwayNameList.get(groupPosition)).get(childPosition).getNAME());
                intent.putExtra("LANGITUDE", listMap.get(subwayNameList.get(groupPosition)).get(childPosition).getLANGITUDE());
                intent.putExtra("LATITUDE", listMap.get(subwayNameList.get(groupPosition)).get(childPosition).getLATITUDE());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the group row's views so a recycled row skips findViewById.
     */
    static class GroupViewHolder {
        private TextView tvSubway;
        private TextView tvStationNumber;
        private RelativeLayout mRelativeLayout;
    }

    /**
     * Caches the child row's views for the same reuse in getChildView.
     */
    static class ChildViewHolder {
        private RelativeLayout mRelativeLayout;
        private TextView mtvName;
    }

}
