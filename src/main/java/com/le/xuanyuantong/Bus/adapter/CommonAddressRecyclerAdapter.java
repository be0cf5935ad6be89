/*
 * Shows the user's saved common addresses in a RecyclerView, one row per model showing its name.
 * The fragment passed in provides the context for inflating rows and the edit-or-delete dialog. A
 * tap on a row goes to an optional item listener with that row's position. A tap on the row's
 * "more" area hands that row's model to the fragment's update-or-delete dialog. setList only swaps
 * the list reference and does not call any notify method.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.ui.fragment.TabTravelFragment;

import java.util.List;

/**
 * @基本功能:乘车公共地址适配器
 */

public class CommonAddressRecyclerAdapter extends RecyclerView.Adapter<CommonAddressRecyclerAdapter.MyHolder> {
    /**
     * Used in two places: getActivity() when inflating rows, and the update-or-delete dialog
     * opened from the "more" area.
     */
    private TabTravelFragment mFragment;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null before the
     * RecyclerView asks for its item count.
     */
    private List<SelectAddressSearchModel> mDatas;
    private OnItemClickListener mItemClickListener;

    public CommonAddressRecyclerAdapter(TabTravelFragment fragment, List<SelectAddressSearchModel> datas) {
        this.mFragment = fragment;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setList(List<SelectAddressSearchModel> list) {
        this.mDatas = list;
    }

    public List<SelectAddressSearchModel> getList() {
        return mDatas;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final SelectAddressSearchModel model = mDatas.get(position);
        // String concatenation means a null name shows as the text "null" rather than throwing.
        holder.txt_name.setText("" + model.getName());
        // The listener is checked at bind time, so a listener set after rows are already bound
        // only reaches rows bound afterwards.
        if (mItemClickListener != null) {
            holder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, together with the
                    // row's main layout view.
                    mItemClickListener.onItemClick(holder.main_layout, position);
                }
            });
        }

        // Unlike the row click, this handler is attached on every bind whether or not an item
        // listener is set.
        holder.more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.updateOrDeleteCommonAddressDialog(model);
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the view yet; RecyclerView adds it itself.
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.item_transfer_common_address_layout, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private RelativeLayout main_layout;
        private LinearLayout more_view;

        public MyHolder(View view) {
            super(view);
            main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            more_view = (LinearLayout) view.findViewById(R.id.more_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
