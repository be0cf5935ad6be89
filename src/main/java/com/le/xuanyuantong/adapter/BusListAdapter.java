/*
 * Shows one row per bus line at a chosen station, with a star marking lines stored as favourites
 * and, once a target station is set, the station after it on that line. getView binds a fresh
 * holder through showBusLineInfo, which checks the line against the favourite list and starts an
 * asynchronous line search whose callback writes the next-station text. Tapping the star either
 * stores the line as a favourite or, if it is already starred, opens a bottom menu. The menu's
 * listener relabels or removes the favourite, saves the shared list and posts it on EventBus.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.FavouriteLineBean;
import com.le.xuanyuantong.bean.FavouriteLineListBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.StoreFavoriteLine;
import com.le.xuanyuantong.view.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusListAdapter extends BaseAdapter {
    private Context context;
    private List<BusLineItem> busLineItems;
    /**
     * Favourite lines loaded from storage in the constructor; each row's star state, and the
     * menu's save and delete, act on this same list object.
     */
    private List<FavouriteLineBean> favouriteLineBeanList;
    /**
     * Station the list is about, set through notifyDataChanged; its city code and name drive the
     * next-station lookup, so it must be set before rows are drawn.
     */
    private BusStationItem targetStation;
    /**
     * The menu shown most recently; the menu listener dismisses or cancels whatever dialog this
     * holds.
     */
    private BottomDialog dialog;

    public BusListAdapter(Context context, List<BusLineItem> busLineItems) {
        this.context = context;
        this.busLineItems = busLineItems;
        favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
    }

    @Override
    public int getCount() {
        return busLineItems.size();
    }

    @Override
    public BusLineItem getItem(int pos) {
        return busLineItems.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets its
        // own holder and its own search callback.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_bus_line, null);
        ViewHolder holder = new ViewHolder(view);
        showBusLineInfo(holder, position);
        return view;
    }

    /**
     * Holds one row's views and its position, and is also the star's click listener; it reads
     * position to know which line was tapped.
     */
    class ViewHolder implements View.OnClickListener {
        TextView tvBusCode;
        TextView tvNextStation;
        ImageView imgType;
        int position;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_type:
                    Log.d("test","favourite line pos: " + position);
                    // The star's tag holds the FavouriteLineBean when the line is already a
                    // favourite, as set in showBusLineInfo. A non-null tag therefore opens the
                    // menu instead of adding the line again.
                    if(v.getTag() != null){
                        showMenuDialog((FavouriteLineBean)v.getTag());
                        Log.d("test","favourite line pos: " + position);
                    } else {
                        // Builds a favourite from the tapped line with label 70, the no-label
                        // value the menu also uses.
                        BusLineItem busLineItem = getItem(position);
                        FavouriteLineBean favouriteLineBean = new FavouriteLineBean();
                        favouriteLineBean.setBusLineId(busLineItem.getBusLineId());
                        favouriteLineBean.setBusLineName(busLineItem.getBusLineName());
                        favouriteLineBean.setOriginatingStation(busLineItem.getOriginatingStation());
                        favouriteLineBean.setTerminalStation(busLineItem.getTerminalStation());
                        favouriteLineBean.setLabels(70);
                        // The list is reread from storage and created if absent. contains relies
                        // on FavouriteLineBean's equals to avoid adding the same line twice.
                        List<FavouriteLineBean> favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
                        if(favouriteLineBeanList == null){
                            favouriteLineBeanList = new ArrayList<>();
                        }
                        if(!favouriteLineBeanList.contains(favouriteLineBean)){
                            favouriteLineBeanList.add(favouriteLineBean);
                        }
                        StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
                        // The adapter's list is replaced by the saved one, so later menu actions
                        // edit and save that same list.
                        BusListAdapter.this.favouriteLineBeanList = favouriteLineBeanList;
                        Log.d("test","favourite save ok: " + position);

                        imgType.setImageResource(R.drawable.start_check);
                        // Tagging the star with the new bean makes the next tap open the menu. v
                        // is the star itself here, so v.getTag() just below returns this bean.
                        imgType.setTag(favouriteLineBean);
                        showMenuDialog((FavouriteLineBean)v.getTag());
                    }
                    break;
            }
        }
    }

    private void showBusLineInfo(final ViewHolder holder, int position) {
        final BusLineItem busLineItem = busLineItems.get(position);
        holder.tvBusCode.setText(busLineItem.getBusLineName());
        // Reset to unstarred with no tag, then star only if some favourite has the same bus line
        // id; the first match wins.
        holder.imgType.setImageResource(R.drawable.start_uncheck);
        holder.imgType.setTag(null);
        for(FavouriteLineBean bean : favouriteLineBeanList){
            if(bean.getBusLineId().equals(busLineItem.getBusLineId())){
                holder.imgType.setImageResource(R.drawable.start_check);
                holder.imgType.setTag(bean);
                break;
            }
        }
        holder.imgType.setOnClickListener(holder);
        holder.position = position;
        // Queries the line by id in the target station's city. The callback runs later and writes
        // into this holder's text view.
        LocationService.searchLine(context,
                busLineItem.getBusLineId(),
                targetStation.getCityCode(),
                new BusLineSearch.OnBusLineSearchListener() {
                    @Override
                    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            List<BusLineItem> LineItems = busLineResult.getBusLines();
                            // Only the result whose id equals this row's line is used.
                            for (BusLineItem lineItem : LineItems) {
                                if (lineItem.getBusLineId().equals(busLineItem.getBusLineId())) {
                                    List<BusStationItem> linestation = lineItem.getBusStations();
                                    for (int i=0; i<linestation.size(); i++) {
                                        BusStationItem busStationItem = linestation.get(i);
                                        // A station matches when its name is contained in the
                                        // target station's name. Example: with stations A, B, C, a
                                        // target named B gives i = 1, so the text shows C; a
                                        // target named C gives i = 2 = size - 1, so the
                                        // last-station text is shown. The loop does not stop at a
                                        // match, so a later match overwrites an earlier one.
                                        if(targetStation != null && targetStation.getBusStationName().contains(busStationItem.getBusStationName())){
                                            if(i < linestation.size()-1){
                                                holder.tvNextStation.setText("下一站:" + linestation.get(i+1).getBusStationName());
                                            } else {
                                                holder.tvNextStation.setText("终点站");
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stores the target station and redraws all rows, which starts a fresh line search for each
     * drawn row.
     */
    public void notifyDataChanged(BusStationItem targetStation) {
        this.targetStation=targetStation;
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new favourite list and redraws so the stars follow it.
     */
    public void notifyFavouriteDataChanged(List<FavouriteLineBean> favouriteLineBeanList) {
        this.favouriteLineBeanList = favouriteLineBeanList;
        notifyDataSetChanged();
    }

    /**
     * Builds the bottom menu for one favourite. Four rows and a cancel text each get a listener
     * carrying the bean, and a check mark shows the current label.
     */
    private void showMenuDialog(FavouriteLineBean bean) {
        BottomDialog.Builder dBuilder = new BottomDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_favourite_line_menu, null);
        RelativeLayout layoutWork = (RelativeLayout) layout.findViewById(R.id.layout_work);
        RelativeLayout layoutHome = (RelativeLayout) layout.findViewById(R.id.layout_home);
        RelativeLayout layoutNonelabel = (RelativeLayout) layout.findViewById(R.id.layout_nonelabel);
        RelativeLayout layoutUnfavourite = (RelativeLayout) layout.findViewById(R.id.layout_unfavourite);
        ImageView imgHomeChoose = (ImageView) layout.findViewById(R.id.img_home_choose);
        ImageView imgWorkChoose = (ImageView) layout.findViewById(R.id.img_work_choose);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txt_cancel);
        layoutWork.setOnClickListener(new MenuDialogOnClickListener(bean));
        layoutHome.setOnClickListener(new MenuDialogOnClickListener(bean));
        layoutNonelabel.setOnClickListener(new MenuDialogOnClickListener(bean));
        layoutUnfavourite.setOnClickListener(new MenuDialogOnClickListener(bean));
        txtCancel.setOnClickListener(new MenuDialogOnClickListener(bean));

        // Label 72 shows the home mark, 71 the work mark, and any other label, such as 70, shows
        // neither.
        if(bean.getLabels() == 72){//72->HOME
            imgHomeChoose.setVisibility(View.VISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        } else if (bean.getLabels() == 71){//71->WORK
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.VISIBLE);
        } else {
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }

        dBuilder.setContentView(layout);
        // Kept in the field so the menu listener can close it.
        dialog = dBuilder.create();
        dialog.show();
    }

    /**
     * Handles the menu rows for one favourite bean: home, work and no-label set labels 72, 71 and
     * 70, unfavourite removes the bean, and cancel closes the dialog.
     */
    private class MenuDialogOnClickListener implements View.OnClickListener {
        FavouriteLineBean favouriteLineBean;
        MenuDialogOnClickListener(FavouriteLineBean favouriteLineBean) {
            this.favouriteLineBean = favouriteLineBean;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_home:
                    updateFavouriteLabel(v, 72);//72->HOME
                    break;
                case R.id.layout_work:
                    updateFavouriteLabel(v, 71);//71->WORK
                    break;
                case R.id.layout_nonelabel:
                    updateFavouriteLabel(v, 70);//70->NON_LABEL
                    break;
                case R.id.layout_unfavourite:
                    deleteFavourite(v);
                    break;
                case R.id.txt_cancel:
                    dialog.cancel();
                    break;
            }
        }

        /**
         * Changes the label on the bean object itself, then saves the list as a whole. The new
         * label is stored only when this bean is an element of favouriteLineBeanList, which holds
         * for beans taken from that list in showBusLineInfo or added by the star click.
         */
        private void updateFavouriteLabel(View view, int label) {
            favouriteLineBean.setLabels(label);
            view.setTag(favouriteLineBean);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
            dialog.dismiss();
            // The posted wrapper carries the label "FavouriteLine" and the whole list, so
            // subscribers can recognise it and replace their copy.
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }

        /**
         * Removes the bean with the list's equals-based remove, then saves and broadcasts the
         * shorter list the same way as a relabel. The row's star is not touched here.
         */
        private void deleteFavourite(View view) {
            favouriteLineBeanList.remove(favouriteLineBean);
            view.setTag(null);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }
    }
}
