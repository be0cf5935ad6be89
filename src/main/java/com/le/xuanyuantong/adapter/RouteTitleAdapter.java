/*
 * Shows a row of tab titles in a RecyclerView, with each item sized to an equal share of the
 * screen width, the selected title in blue and the others in black. selectedIndex is shared
 * between binding and the holder's click handler. A click recolors the visible children at once,
 * then passes the position to an optional ItemClickListener. setSelectedIndex only stores the
 * index, so colors change when items are next bound.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.ScreenTool;

import java.util.List;

public class RouteTitleAdapter extends RecyclerView.Adapter<RouteTitleAdapter.ViewHolder> {


    private Context context;
    private List<String> titleList;
    /**
     * A boxed Integer; comparing it with int positions unboxes it, so a null value throws when an
     * item is bound.
     */
    private Integer selectedIndex = 0;
    private ItemClickListener mItemClickListener;

    public RouteTitleAdapter(Context context, List<String> titleList) {
        this.context = context;
        this.titleList = titleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.route_title_item, parent, false);
        // Each item gets an equal share of the screen width. On a 1080-pixel screen with 4 titles
        // each item is 270 pixels wide, and integer division drops any remainder.
        int viewWith = ScreenTool.getScreenWidth(context) / titleList.size();
        view.getLayoutParams().width = viewWith;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reset to black first, since a recycled holder may still be blue from an earlier
        // position.
        holder.txtTitle.setTextColor(Color.BLACK);
        // This tag carries the position that onClick reads back.
        holder.txtTitle.setTag(position);
        holder.txtTitle.setText(titleList.get(position));
        if (position == selectedIndex) {
            holder.txtTitle.setTextColor(Color.BLUE);
        }
    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    @SuppressWarnings("deprecation")
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.txtTitle)
        TextView txtTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener sits on the item root while the tag was set on txtTitle, and every
            // child is later cast to TextView. Both rely on the item root being the txtTitle view
            // itself.
            selectedIndex = (Integer) v.getTag();
            RecyclerView mParent = (RecyclerView) v.getParent();
            int childCount = mParent.getChildCount();
            // Recolors the visible children directly instead of rebinding, comparing each child
            // index i with the selected adapter position.
            for (int i = 0; i < childCount; i++) {
                TextView view = (TextView) mParent.getChildAt(i);
                if (selectedIndex == i) {
                    view.setTextColor(Color.BLUE);
                } else {
                    view.setTextColor(Color.BLACK);
                }
            }
            // The listener is optional, and with none set a click only changes colors.
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(v, selectedIndex);
            }
        }
    }

    public interface ItemClickListener {
        void OnItemClick(View view, int postion);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Stores the index without notifying the adapter, so colors change on the next bind.
     */
    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
