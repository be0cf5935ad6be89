/*
 * Backs a two-level list of job categories and the jobs under each. Group rows show a category
 * name from jobNameList, and child rows look up their jobs in listMap under that same name, so
 * every name in the list needs a key in the map. Tapping a group tells the hosting
 * OccupationActivity which group was hit, and tapping a job posts a JobBean with its code and name
 * on EventBus. Observers are never stored, so changing the lists does not refresh the widget by
 * itself.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.JobBean;
import com.le.xuanyuantong.ui.Payment.OccupationActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JobAdapter implements ExpandableListAdapter, View.OnClickListener {

    private Context mContext;
    private List<String> jobNameList;
    private Map<String, List<JobBean>> listMap;

    public JobAdapter(Context context, List<String> jobNameList, Map<String, List<JobBean>> lists) {
        mContext = context;
        this.jobNameList = jobNameList;
        listMap = lists;
    }

    /**
     * Empty; rows use their own listeners.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Registered observers are dropped.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return jobNameList.size();
    }

    /**
     * Looks up the group's name first, then its job list; a name with no map entry yields null and
     * throws here.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return listMap.get(jobNameList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return jobNameList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listMap.get(jobNameList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.subway_group_item, null);
            viewHolder.tvSubway = (TextView) convertView.findViewById(R.id.tv_subway);
            viewHolder.tvStationNumber = (TextView) convertView.findViewById(R.id.tv_station_number);
            // The station-count text is hidden once, when the row is inflated, and reused views
            // keep that state.
            viewHolder.tvStationNumber.setVisibility(View.GONE);
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.tvSubway.setText(jobNameList.get(groupPosition));
        // A new listener is set on each bind, so a reused view reports its current group position
        // rather than the one it was created for.
        viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an OccupationActivity as its
                // context; any other context throws ClassCastException on tap.
                OccupationActivity context = (OccupationActivity)mContext;
                context.OnFlagClickListener(groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.job_child_item, null);
            viewHolder = new ChildViewHolder();
            viewHolder.mtvName = (TextView) convertView.findViewById(R.id.tv_subway_station_name);
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_subway_child_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Numbering starts at 1: the child at position 0 named X shows "1.X".
        viewHolder.mtvName.setText((childPosition + 1) + "." + listMap.get(jobNameList.get(groupPosition)).get(childPosition).getNAME());

        viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bean with only CODE and NAME copied is posted, so subscribers receive a
                // new object rather than the map's entry.
                JobBean jobBean = new JobBean();
                jobBean.setCODE(listMap.get(jobNameList.get(groupPosition)).get(childPosition).getCODE());
                jobBean.setNAME(listMap.get(jobNameList.get(groupPosition)).get(childPosition).getNAME());
                EventBus.getDefault().post(jobBean);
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

    static class GroupViewHolder {
        private TextView tvSubway;
        private TextView tvStationNumber;
        private RelativeLayout mRelativeLayout;
    }

    static class ChildViewHolder {
        private TextView mtvName;
        private RelativeLayout mRelativeLayout;
    }
}
