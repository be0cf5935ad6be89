/*
 * Lists bus lines, starring those saved as favourites and showing the stop that follows a chosen
 * target station. getView fills every row through showBusLineInfo, which then runs an asynchronous
 * line search whose callback writes the next-stop text. Tapping a star either saves a new
 * favourite or opens a bottom dialog. The dialog's MenuDialogOnClickListener relabels or removes
 * the favourite, saves the list through StoreFavoriteLine and posts it on EventBus. The notify
 * methods swap the target station or favourite list and redraw.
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

public class BusLineAdapter extends BaseAdapter {

    private Context context;
    private List<BusLineItem> busLineItems;
    private List<FavouriteLineBean> favouriteLineBeanList;
    private BottomDialog dialog;
    private BusStationItem targetStation;
    /**
     * The favourite list is loaded once here, and showBusLineInfo iterates it directly, so it must
     * be non-null before the first row is drawn.
     */
    public BusLineAdapter(Context context, List<BusLineItem> busLineItems) {
        this.context = context;
        this.busLineItems = busLineItems;
        favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
    }

    @Override
    public int getCount() {
        return busLineItems.size();
    }

    @Override
    public BusLineItem getItem(int position) {
        return busLineItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row and ViewHolder are made on each call, so every
        // search callback writes only into the row it was started for.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_line, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        showBusLineInfo(viewHolder, position);
        return convertView;
    }

    /**
     * 给条目填充数据
     */
    private void showBusLineInfo(final ViewHolder holder, int position) {


        final BusLineItem busLineItem = busLineItems.get(position);
        holder.tvBusCode.setText(busLineItem.getBusLineName());
        // Reset the star before matching, because the tag carries the matching FavouriteLineBean
        // and onClick uses it to choose between opening the dialog and saving.
        holder.imgType.setImageResource(R.drawable.start_uncheck);
        holder.imgType.setTag(null);
        // Favourites are matched by bus line id, and the first match wins.
        for(FavouriteLineBean bean : favouriteLineBeanList){
            if(bean.getBusLineId().equals(busLineItem.getBusLineId())){
                holder.imgType.setImageResource(R.drawable.start_check);
                holder.imgType.setTag(bean);
                break;
            }
        }
        holder.imgType.setOnClickListener(holder);
        // Stored so onClick can fetch this row's BusLineItem via getItem.
        holder.position = position;

        // The city code comes from targetStation, or is null when no target is set; the result
        // arrives later, on a callback.
        LocationService.searchLine(context,busLineItem.getBusLineId(),targetStation == null ? null : targetStation.getCityCode(),new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
                if(rCode == AMapException.CODE_AMAP_SUCCESS){
                    List<BusLineItem> LineItems = busLineResult.getBusLines();
                    for(BusLineItem lineItem:LineItems){
                        if(lineItem.getBusLineId().equals(busLineItem.getBusLineId())){
                            List<BusStationItem> linestation = lineItem.getBusStations();
                            // Each stop whose name is contained in the target station's name sets
                            // the text to the following stop, or to the terminal text at the last
                            // stop, and a later match overwrites an earlier one. With stops A, B,
                            // C and target "B", the text names C; with no match, the text is left
                            // unset.
                            for(int i =0;i<linestation.size();i++){
                                BusStationItem busStationItem = linestation.get(i);
                                if(targetStation != null){
                                    if(targetStation.getBusStationName().contains(busStationItem.getBusStationName())){
                                        if(i < linestation.size()-1){
                                            holder.tvNextStation.setText("下一站:" + linestation.get(i+1).getBusStationName());
                                        }else{
                                            holder.tvNextStation.setText("终点站");
                                        }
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
     * Fields are filled by the generated binder; position is rewritten whenever the row is drawn.
     */
    class ViewHolder  implements View.OnClickListener{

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
                    Log.d("test", "favourite line pos: " + position);
                    // A non-null tag means the line is already a favourite. Otherwise a bean with
                    // label 70, the same value layout_nonelabel sets, is added to the stored list
                    // unless an equal bean is already there. The list is then saved, and this star
                    // is updated without redrawing the list.
                    if(v.getTag() != null) {
                        showMenuDialog((FavouriteLineBean)v.getTag());
                    }else{
                        BusLineItem busLineItem = getItem(position);
                        FavouriteLineBean favouriteLineBean = new FavouriteLineBean();
                        favouriteLineBean.setBusLineId(busLineItem.getBusLineId());
                        favouriteLineBean.setBusLineName(busLineItem.getBusLineName());
                        favouriteLineBean.setOriginatingStation(busLineItem.getOriginatingStation());
                        favouriteLineBean.setTerminalStation(busLineItem.getTerminalStation());
                        favouriteLineBean.setLabels(70);
                        // Reloaded from storage rather than taken from the adapter's list; a null
                        // result starts an empty list.
                        List<FavouriteLineBean> favouriteLineBeanList = StoreFavoriteLine.getInstance().getFavouriteLineList(context);
                        if(favouriteLineBeanList == null){
                            favouriteLineBeanList = new ArrayList<>();
                        }
                        if(!favouriteLineBeanList.contains(favouriteLineBean)){
                            favouriteLineBeanList.add(favouriteLineBean);
                        }
                        StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
                        // Adopting the saved list makes later rows star this line and lets the
                        // dialog listeners save the same list.
                        BusLineAdapter.this.favouriteLineBeanList = favouriteLineBeanList;
                        Log.d("test", "favourite save ok: " + position);
                        imgType.setImageResource(R.drawable.start_check);
                        imgType.setTag(favouriteLineBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * targetStation drives both the search city code and the stop matching; the redraw starts a
     * new search for every row drawn.
     */
    public void notifyDataChanged(BusStationItem targetStation) {
        this.targetStation = targetStation;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without saving it, so the caller is responsible for storage.
     */
    public void notifyFavouriteDataChanged(List<FavouriteLineBean> favouriteLineBeanList) {
        this.favouriteLineBeanList = favouriteLineBeanList;
        notifyDataSetChanged();
    }

    /**
     * Each dialog view gets its own instance, and all of them hold the same bean.
     */
    private class MenuDialogOnClickListener implements View.OnClickListener{
        FavouriteLineBean favouriteLineBean;

        MenuDialogOnClickListener(FavouriteLineBean favouriteLineBean){
            this.favouriteLineBean = favouriteLineBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout_work:
                    updateFavouriteLabel(v, 71);
                    break;
                case R.id.layout_home:
                    updateFavouriteLabel(v, 72);
                    break;
                case R.id.layout_nonelabel:
                    updateFavouriteLabel(v, 70);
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
         * The bean is changed in place, so the change reaches storage when that bean is the one
         * held in favouriteLineBeanList, as it is for a tag set from that list.
         */
        private void updateFavouriteLabel(View v, int labelType){
            favouriteLineBean.setLabels(labelType);
            v.setTag(favouriteLineBean);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }

        /**
         * Removal uses the bean's equals; the row's star and tag keep their state until the
         * adapter redraws.
         */
        private void deleteFavourite(View v){
            favouriteLineBeanList.remove(favouriteLineBean);
            v.setTag(null);
            StoreFavoriteLine.getInstance().saveFavouriteLineList(context, favouriteLineBeanList);
            dialog.dismiss();
            FavouriteLineListBean favouriteLineListBean = new FavouriteLineListBean();
            favouriteLineListBean.setLabels("FavouriteLine");
            favouriteLineListBean.setFavouriteLineList(favouriteLineBeanList);
            EventBus.getDefault().post(favouriteLineListBean);
        }
    }

    /**
     * Each call replaces the dialog field, which the listeners later dismiss or cancel.
     */
    private void showMenuDialog(FavouriteLineBean favouriteLineBean) {
        BottomDialog.Builder dBuilder = new BottomDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.dialog_favourite_line_menu, null);
        RelativeLayout layoutWork = (RelativeLayout) layout.findViewById(R.id.layout_work);
        RelativeLayout layoutHome = (RelativeLayout) layout.findViewById(R.id.layout_home);
        RelativeLayout layoutNonelabel = (RelativeLayout) layout.findViewById(R.id.layout_nonelabel);
        RelativeLayout layoutUnfavourite = (RelativeLayout) layout.findViewById(R.id.layout_unfavourite);
        ImageView imgHomeChoose = (ImageView) layout.findViewById(R.id.img_home_choose);
        ImageView imgWorkChoose = (ImageView) layout.findViewById(R.id.img_work_choose);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txt_cancel);

        layoutWork.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        layoutHome.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        layoutNonelabel.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        layoutUnfavourite.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        txtCancel.setOnClickListener(new MenuDialogOnClickListener(favouriteLineBean));
        // The tick marks reflect the current label: 72 shows the home mark, 71 the work mark, and
        // any other value shows neither.
        if(favouriteLineBean.getLabels() == 72) {
            imgHomeChoose.setVisibility(View.VISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }else if(favouriteLineBean.getLabels() == 71) {
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.VISIBLE);
        }else{
            imgHomeChoose.setVisibility(View.INVISIBLE);
            imgWorkChoose.setVisibility(View.INVISIBLE);
        }

        dBuilder.setContentView(layout);
        dialog = dBuilder.create();
        dialog.show();
    }
}
