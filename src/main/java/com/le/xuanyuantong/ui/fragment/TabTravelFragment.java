/*
 * Drives a transit route-planning tab: the user picks a start and end point through
 * SelectAddressActivity, or taps a saved home, company, common or history entry, and the fragment
 * passes a start/end pair to AMapUtil.jumpToAMapTransferPage. Before each route opens, the search
 * is written to the front of the history kept by StoreTransferSearchHistory, and the history panel
 * is redrawn from that storage. Saved home, company and common addresses are fetched from the
 * server on every onResume and cached in homeAddressModel, companyAddressModel and addressList.
 * Edits are sent back through updateCommonAddressList, whose callback refetches the addresses. The
 * current position is read from the static LocationService; when no fix exists yet, the fragment
 * starts locating and registers with EventBus to receive onLocationChanged.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.SelectAddressActivity;
import com.le.xuanyuantong.Bus.adapter.CommonAddressRecyclerAdapter;
import com.le.xuanyuantong.Bus.adapter.TransferSearchHistoryRecyclerAdapter;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.bean.TransferSearchHistoryModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.Bus.util.StoreTransferSearchHistory;
import com.le.xuanyuantong.Bus.view.MaxRecyclerView;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.CollectionAddressBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabTravelFragment extends BaseFragment implements AMapLocationListener{

    @Bind(R.id.start_poi_view)
    TextView startPoiView;
    @Bind(R.id.start_end_poi_switch_btn)
    ImageView startEndPoiSwitchBtn;
    @Bind(R.id.end_poi_view)
    TextView endPoiView;

    @Bind(R.id.home_main_layout)
    RelativeLayout homeMainLayout;
    @Bind(R.id.company_main_layout)
    RelativeLayout companyMainLayout;
    @Bind(R.id.transfer_common_address_list)
    MaxRecyclerView transferCommonAddressList;
    @Bind(R.id.add_common_address_btn)
    LinearLayout addCommonAddressBtn;

    //history
    @Bind(R.id.clear_history_btn)
    TextView clearHistoryBtn;
    @Bind(R.id.transfer_serach_history_list)
    MaxRecyclerView transferSerachHistoryList;

    @Bind(R.id.home_address_view)
    TextView homeAddressView;

    @Bind(R.id.company_address_view)
    TextView companyAddressView;
    @Bind(R.id.history_main_layout)
    LinearLayout history_main_layout;

    @Bind(R.id.transfer_home_update_view)
    ImageView transferHomeUpdateView;

    @Bind(R.id.transfer_company_update_view)
    ImageView transferCompanyUpdateView;


    /**
     * refrushHistoryListViewData replaces this reference with the list read from storage rather
     * than changing it in place, and hands the new list to the adapter with setList.
     */
    List<TransferSearchHistoryModel> searchHistoryList = new ArrayList<TransferSearchHistoryModel>();


    private LinearLayoutManager mCommonAddressLayoutManager;
    private LinearLayoutManager mHistoryLayoutManager;
    private CommonAddressRecyclerAdapter commonAddressAdapter;
    private TransferSearchHistoryRecyclerAdapter historyAdapter;

    /**
     * startModel and endModel hold the picked points in logical order, and is_start_to_end_flag
     * says whether the two views show them in that order (true) or swapped. The search reads the
     * views' tags, not these fields.
     */
    private SelectAddressSearchModel startModel = null;
    private SelectAddressSearchModel endModel=null;
    private boolean is_start_to_end_flag = true;//true 起点 ---> 终点
    /**
     * Filled by getHomeAndCompanyAndCommonAddressList. When home or company is null, a tap on it
     * opens the address picker instead of planning a route.
     */
    private SelectAddressSearchModel homeAddressModel=null;
    private SelectAddressSearchModel companyAddressModel=null;
    private List<SelectAddressSearchModel> addressList= new ArrayList<>();

    /**
     * Cached so that the layout is inflated only once across repeated onCreateView calls.
     */
    private View rootView;
    public TabTravelFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_travel, container, false);
        }
        // A view can have only one parent, so the cached rootView is detached from its previous
        // container before it is returned again. removeAllViewsInLayout clears every child of that
        // parent, not only rootView.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Binding runs on every onCreateView call, and onDestroy unbinds. An exception during
        // setup is only logged, and the view is returned partly set up.
        ButterKnife.bind(this,rootView);
        try{
            initView();
            initEvent();
        }catch(Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Both lists use vertical LinearLayoutManagers, with setHasFixedSize(false) because their item
     * counts change as data arrives. The common-address adapter is given the same addressList
     * instance that the fetch later clears and refills.
     */
    private void initView(){
        mCommonAddressLayoutManager = new LinearLayoutManager(getActivity());
        transferCommonAddressList.setLayoutManager(mCommonAddressLayoutManager);
        mCommonAddressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        transferCommonAddressList.setHasFixedSize(false);
        commonAddressAdapter = new CommonAddressRecyclerAdapter(this,addressList);
        transferCommonAddressList.setAdapter(commonAddressAdapter);


        //设置 历史纪录栏
        mHistoryLayoutManager = new LinearLayoutManager(getActivity());
        transferSerachHistoryList.setLayoutManager(mHistoryLayoutManager);
        mHistoryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        transferSerachHistoryList.setHasFixedSize(false);
        // With nested scrolling off, the history list scrolls with its enclosing container instead
        // of on its own.
        transferSerachHistoryList.setNestedScrollingEnabled(false);

        historyAdapter = new TransferSearchHistoryRecyclerAdapter(getActivity(),searchHistoryList);
        transferSerachHistoryList.setAdapter(historyAdapter);
    }

    private void initEvent(){
        commonAddressAdapter.setOnItemClickListener(new CommonAddressRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int Position) {
                // Position indexes the adapter's current list, which setList replaces after each
                // address fetch.
                SelectAddressSearchModel baseBean = commonAddressAdapter.getList().get(Position);
                try{
                    // A common-address tap always starts from the current location. With no fix
                    // yet, only a log line is written and nothing opens.
                    if(LocationService.mapLocation != null){
                        // Coordinates are joined as "longitude,latitude", for example
                        // "116.4,39.9". updateCommonAddressList splits this same format, with
                        // index 0 as longitude and index 1 as latitude.
                        SelectAddressSearchModel startPoi = new SelectAddressSearchModel("我的位置",LocationService.mapLocation.getLongitude()+","+LocationService.mapLocation.getLatitude());
                        saveTransferSearchModel(new TransferSearchHistoryModel(startPoi,baseBean));
                        AMapUtil.jumpToAMapTransferPage(getActivity(),startPoi,baseBean);
                    }else{
                        Log.i("MSG","获取定位信息失败");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

        historyAdapter.setOnItemClickListener(new TransferSearchHistoryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int Position) {
                TransferSearchHistoryModel baseBean = historyAdapter.getList().get(Position);
                // A history tap replays the stored pair without saving it again, so the order of
                // the history stays the same.
                AMapUtil.jumpToAMapTransferPage(getActivity(),baseBean.getStartPoi(),baseBean.getEndPoi());
            }
        });

        // Hidden first; the refresh shows the panel again only if storage holds at least one
        // entry.
        history_main_layout.setVisibility(View.GONE);
        refrushHistoryListViewData();

        // With a fix, the current location becomes the start point. Only the views' tags are set
        // here, not their text. On first creation endModel is still null, so the end tag stays
        // null until a pick arrives.
        if(LocationService.isSuccess){
            startModel = new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude()+","+  LocationService.mapLocation.getLatitude());
            is_start_to_end_flag = true;
            startPoiView.setTag(startModel);
            endPoiView.setTag(endModel);
        }else{
            // Without a fix, locating is started and the fragment registers so that AMapLocation
            // events reach onLocationChanged.
            showShortToast("正在定位中");
            LocationService.startLocation(getActivity());
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix. The passed object is used only for this check; the
        // start point is built from LocationService.mapLocation.
        int code = aMapLocation.getErrorCode();
        if(code == 0){
            try{
                startModel = new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude()+","+  LocationService.mapLocation.getLatitude());
                // Resetting the flag and both tags returns the pair to logical order, even if the
                // user had swapped it. If mapLocation is null, the exception is caught and logged.
                is_start_to_end_flag = true;
                startPoiView.setTag(startModel);
                endPoiView.setTag(endModel);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //修改或者删除常用地址
    public void updateOrDeleteCommonAddressDialog(SelectAddressSearchModel model){
        AMapUtil.showUpdateCommonAddressDialog(this, model);
    }



    /**
     * One Intent is reused for each picker launch. Each launch sends a "type" extra with a
     * matching request code that onActivityResult maps back: start 0/100, end 1/101, home 2/102,
     * company 3/103, new common address 4/104.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            //切换起点和终点位置
            case R.id.start_end_poi_switch_btn:
                Log.i("MSG","切换上下行");
                // The animation only rotates the icon; the swap itself comes from flipping the
                // flag and re-tagging the views.
                startSwitchAnimation();
                // Example: with start A and end B, one tap gives startPoiView text and tag B and
                // endPoiView A. A second tap restores A then B. startModel and endModel themselves
                // never move.
                is_start_to_end_flag  = !is_start_to_end_flag;
                if(is_start_to_end_flag == true){//正常的时候
                    startPoiView.setTag(startModel);
                    endPoiView.setTag(endModel);
                    if(startModel != null){
                        startPoiView.setText(""+startModel.getName());
                    }else{
                        startPoiView.setText("");
                    }
                    if(endModel != null){
                        endPoiView.setText(""+endModel.getName());
                    }else{
                        endPoiView.setText("");
                    }
                }else{
                    startPoiView.setTag(endModel);
                    endPoiView.setTag(startModel);
                    if(startModel != null){
                        endPoiView.setText(""+startModel.getName());
                    }else{
                        endPoiView.setText("");
                    }
                    if(endModel != null){
                        startPoiView.setText(""+endModel.getName());
                    }else{
                        startPoiView.setText("");
                    }
                }
                break;
            //搜索
            case R.id.search_btn://只有起点和终点都存在的时候才允许点击查询线路
                // Reading the tags makes the search follow the current swap state.
                SelectAddressSearchModel s = (SelectAddressSearchModel) startPoiView.getTag();
                SelectAddressSearchModel e = (SelectAddressSearchModel) endPoiView.getTag();
                if(s != null && e != null){
                    // A pair counts as the same point only when both its name and its location
                    // string are equal. Such a pair shows a toast and opens nothing.
                    if(s.getName().equals(e.getName()) && s.getLocation().equals(e.getLocation())){
                        showShortToast("请选择不同的起点和终点");
                        return;
                    }
                    // The search is saved to history before the route page opens.
                    saveTransferSearchModel(new TransferSearchHistoryModel(s,e));
                    AMapUtil.jumpToAMapTransferPage(getActivity(), s, e);
                    return;
                }else{
                    showShortToast("请选择起点和终点");
                    return;
                }
            //起点位置
            case R.id.start_poi_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type",0);
                startActivityForResult(intent,100);
                break;
            //终点位置
            case R.id.end_poi_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,101);
                break;
            //清除历史纪录
            case R.id.clear_history_btn:
                // Storage is cleared first, so the redraw that follows reads an empty result and
                // hides the panel.
                StoreTransferSearchHistory.getInstance().clearSearchHistoryList(getActivity());
                refrushHistoryListViewData();
                break;
            //快速点击家
            case R.id.home_main_layout:
                try{
                    // With home set, the route runs from the current location. Two start models
                    // with the same coordinates are built, one for history and one for the jump.
                    // If mapLocation is null, the exception is caught and nothing opens.
                    if(homeAddressModel != null){
                        saveTransferSearchModel(new TransferSearchHistoryModel(new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude()+","+  LocationService.mapLocation.getLatitude()),homeAddressModel));
                        AMapUtil.jumpToAMapTransferPage(getActivity(),new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude()+","+  LocationService.mapLocation.getLatitude()),homeAddressModel);
                    }else{
                        // With no home saved, the same picker request as the home update icon is
                        // opened.
                        intent.setClass(getActivity(), SelectAddressActivity.class);
                        intent.putExtra("type",2);
                        startActivityForResult(intent,102);
                    }
                }catch(Exception m){
                    m.printStackTrace();
                }
                break;
            //选择公司地址
            case R.id.company_main_layout:
                try{
                    if(companyAddressModel != null){
                        saveTransferSearchModel(new TransferSearchHistoryModel(new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude()+","+  LocationService.mapLocation.getLatitude()),companyAddressModel));
                        AMapUtil.jumpToAMapTransferPage(getActivity(),new SelectAddressSearchModel("我的位置", LocationService.mapLocation.getLongitude()+","+  LocationService.mapLocation.getLatitude()),companyAddressModel);
                    }else{
                        intent.setClass(getActivity(), SelectAddressActivity.class);
                        intent.putExtra("type",3);
                        startActivityForResult(intent,103);
                    }
                }catch(Exception m){
                    m.printStackTrace();
                }
                break;
            case R.id.add_common_address_btn:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type",4);
                startActivityForResult(intent,104);
                break;

            // The update icons always open the picker, even when an address already exists. Their
            // results arrive as 102 and 103, which send operationType 1.
            case R.id.transfer_home_update_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent,102);
                break;
            case R.id.transfer_company_update_view:
                intent.setClass(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type",3);
                startActivityForResult(intent,103);
                break;
        }
    }

    /**
     * 0 means the icon rests at 0°, 1 means it rests at 180°. The value flips only when an
     * animation ends, so a second tap within the 500 ms run starts from the same angle as the
     * first.
     */
    int btntag=0;
    private void startSwitchAnimation(){
        RotateAnimation animation = new RotateAnimation(btntag == 0?0:180, btntag == 0?180:0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        // fillAfter keeps the icon at its end angle, so the next run must start from there, as
        // btntag records.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btntag = btntag == 0?1:0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startEndPoiSwitchBtn.startAnimation(animation);
    }

    private void saveTransferSearchModel(TransferSearchHistoryModel baseBean){
        //从缓存中删除该元素
        StoreTransferSearchHistory.getInstance().deleteBean(getActivity(),baseBean);
        List<TransferSearchHistoryModel> list = StoreTransferSearchHistory.getInstance().getSearchHistoryList(getActivity());
        list.add(0,baseBean);
        StoreTransferSearchHistory.getInstance().saveSearchHistoryList(getActivity(),list);
        refrushHistoryListViewData();
    }

    private void refrushHistoryListViewData(){
        // History is always re-read from storage, never rebuilt from memory. A null or empty
        // result hides the panel.
        List<TransferSearchHistoryModel> searchHistoryList = StoreTransferSearchHistory.getInstance().getSearchHistoryList(getActivity());
        this.searchHistoryList = searchHistoryList;
        if(searchHistoryList != null && searchHistoryList.size() > 0){
            history_main_layout.setVisibility(View.VISIBLE);
        }else{
            history_main_layout.setVisibility(View.GONE);
        }
        historyAdapter.setList(this.searchHistoryList);
        historyAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes the view show changes sent from the picker results and
        // from other screens.
        getHomeAndCompanyAndCommonAddressList();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 99 is handled; any other result, such as a cancelled picker, is
        // ignored.
        if(resultCode == 99){
            switch(requestCode){
                case 100://起点
                    // Requests 100 and 101 set the field, text and tag of one view together,
                    // whatever the swap flag is.
                    startModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    Log.i("MSG","选择的起点" + new Gson().toJson(startModel));
                    startPoiView.setText(startModel.getName());
                    startPoiView.setTag(startModel);
                    break;
                case 101://终点
                    endModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    Log.i("MSG","选择的终点" + new Gson().toJson(endModel));
                    endPoiView.setText(endModel.getName());
                    endPoiView.setTag(endModel);
                    break;
                //设置家的地址
                case 102:
                    // Requests 102 to 106 change no local state. They send the pick to the server
                    // with collectClassify 0 for home, 1 for company and 2 for common.
                    // operationType is 1 for setting or adding and 2 for modifying. The lists then
                    // update through the refetch.
                    SelectAddressSearchModel homeModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(homeModel,0,1);
                    break;
                //设置公司地址
                case 103:
                    SelectAddressSearchModel companyModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(companyModel,1,1);
                    break;
                //自定义常用地址
                case 104:
                    SelectAddressSearchModel commonAddressModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(commonAddressModel,2,1);
                    //更新常用地址列表视图
                    break;
                //修改常用地址
                case 105:
                    SelectAddressSearchModel newModel = (SelectAddressSearchModel) data.getSerializableExtra("model");
                    updateCommonAddressList(newModel,2,2);
                    //更新常用地址列表视图
                    break;
                // Codes 105 and 106 are not started from onClick in this fragment; both send
                // classify 2 with operation 2.
                case 106://自定义常用地址设置
                    SelectAddressSearchModel zdyModel = (SelectAddressSearchModel) data.getSerializableExtra("model");

                    updateCommonAddressList(zdyModel,2,2);
                    //更新常用地址列表视图
                    break;
            }
        }
    }

    /**
     * 获取家和公司和常用地址列表
     */
    private void getHomeAndCompanyAndCommonAddressList(){
        // The stored member's phone number and token are sent with the request to identify the
        // user.
        User user = StoreMember.getInstance().getMember(context);
        Retrofit.getApi().getCollectLineAdress(user.getCELLPHONENUMBER(), user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity<List<CollectionAddressBean>>>() {
                    public String onResult(boolean success, final BaseEntity<List<CollectionAddressBean>> listBaseEntity, String msg) {
                        // All three caches are reset before success is checked, so a failed call
                        // leaves no home or company model and an empty addressList.
                        homeAddressModel = null;
                        companyAddressModel = null;
                        addressList.clear();
                        if (success) {
                            List<CollectionAddressBean> list = listBaseEntity.getData();
                            if(list != null && list.size() > 0){
                                for (int i = 0; i < list.size(); i++) {
                                    SelectAddressSearchModel model= new SelectAddressSearchModel();
                                    model.setName(list.get(i).getADDRESSNAME());
                                    model.setLocation(list.get(i).getLONGITUDE() + "," + list.get(i).getLATITUDE());
                                    model.setAddressId(list.get(i).getID());
                                    // COLLECTCLASSIFY "0" marks home, "1" company and "2" a common
                                    // address, and rows with any other value are dropped. If
                                    // several rows share "0" or "1", the last one wins.
                                    if("0".equals(list.get(i).getCOLLECTCLASSIFY())){
                                        homeAddressModel = model;
                                    }
                                    if("1".equals(list.get(i).getCOLLECTCLASSIFY())){
                                        companyAddressModel = model;
                                    }
                                    if("2".equals(list.get(i).getCOLLECTCLASSIFY())){
                                        addressList.add(model);
                                    }
                                }
                            }
                            // 列表为空时也要刷新视图
                            if(homeAddressModel != null){
                                homeAddressView.setText(homeAddressModel.getName());
                            }else{
                                homeAddressView.setText("请设置");
                            }
                            if(companyAddressModel != null){
                                companyAddressView.setText(companyAddressModel.getName());
                            }else{
                                companyAddressView.setText("请设置");
                            }
                            // On failure, the home and company labels keep their old text while
                            // their models are now null, so tapping either one opens the picker.
                            commonAddressAdapter.setList(addressList);
                            commonAddressAdapter.notifyDataSetChanged();
                        } else {
                            // The emptied list is shown, so no old row stays to be tapped.
                            commonAddressAdapter.notifyDataSetChanged();
                        }
                        return msg;
                    }
                });
    }

    /**
     * 添加干线常用地点
     */
    public void updateCommonAddressList(SelectAddressSearchModel model,final int collectClassify,int operationType){
        User user = StoreMember.getInstance().getMember(context);
        Log.e("---collectClassify---",""+collectClassify);
        Retrofit.getApi().addLineAddress(user.getCELLPHONENUMBER(), user.getTOKEN(), model.getAddressId(),model.getName(),""+collectClassify, model.getName(),
                model.getLocation().split(",")[1],model.getLocation().split(",")[0],""+operationType)
                .enqueue(new ApiCallBack<BaseEntity>() {

                    @Override
                    public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                        try{
                            if(!success){
                                showShortToast(msg);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            // The finally block refetches after every response, whether it
                            // succeeded, failed or the toast threw.
                            getHomeAndCompanyAndCommonAddressList();
                        }

                        return msg;
                    }
                });
    }

}
