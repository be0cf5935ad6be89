/*
 * Runs the transit tab: a header with start and end fields above one list that holds saved
 * addresses and route search history, both kept in local storage. Tapping a field or adding or
 * editing an address opens the place search screen. The chosen name comes back as an EventBus
 * String post, which receiveSelectLocation routes by operatingLocationType and
 * edtCurrentOperatedLocation: each pick sets these first, and they are reset once the name is
 * taken. Searches from the header, a saved address or a history row each open BusRouteActivity
 * with names, points and a search type. The adapter is given this fragment, and the public methods
 * take list positions and beans for the add, edit, delete, route and clear actions.
 */
package com.le.xuanyuantong.ui.Traffic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.MyAddressRouteHistoryAdapter;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.BaseBean;
import com.le.xuanyuantong.bean.MyAddressBean;
import com.le.xuanyuantong.bean.RouteHistoryBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.SearchRouteActivity;
import com.le.xuanyuantong.util.StoreMyAddress;
import com.le.xuanyuantong.util.StoreSearchHistory;
import com.le.xuanyuantong.view.BottomDialog;
import com.le.xuanyuantong.view.CustomConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.le.xuanyuantong.ui.Traffic.RoutePlanActivity.*;

/**
 * 交通页面
 */

public class TrafficFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each code is both the startActivityForResult request code and the FROM_KEY extra: 1000 and
     * 2000 pick the start and end fields, and 4000 and 5000 add and edit a saved address.
     * operatingLocationType holds one of them while a pick is pending.
     */
    public static final int REQUEST_FROM_LOCATION_CODE = 1000;
    public static final int REQUEST_TO_LOCATION_CODE = 2000;
    public static final int REQUEST_TO_MAP_LOCATION_CODE = 3000;

    public static final int REQUEST_MY_ADDRESS_ADD_LOCATION_CODE = 4000;
    public static final int REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE = 5000;
    /**
     * Extra keys for the search screen. FROM_KEY, TO_KEY, FROM_LATLNG_KEY and TO_LATLNG_KEY have
     * the same values as the literal keys put on the BusRouteActivity intents below.
     */
    public static final String LOCATION_NAME_KEY = "locationName";
    public static final String FROM_KEY = "from";
    public static final String TO_KEY = "to";
    public static final String FROM_LATLNG_KEY = "fromLatLng";
    public static final String TO_LATLNG_KEY = "toLatLng";
    public static final String LOCATION_LATLNG_KEY = "locationLatLng";
    /**
     * Name of the device-location place. The header search matches it as a prefix, while
     * receiveSelectLocation compares it whole and searchMyAddressRoute sends it as the start name.
     */
    public static final String MY_LOCATION = "我的位置";

    /**
     * Sent under SEARCH_ROUTE_TYPE to BusRouteActivity: 30 from the header search, 31 from a saved
     * address, 32 from a history row.
     */
    public static final String SEARCH_ROUTE_TYPE = "searchRouteType";
    public static final int SEARCH_ROUTE_NORMAL_TYPE = 30;
    public static final int SEARCH_ROUTE_MY_ADDRESS_TYPE = 31;
    public static final int SEARCH_ROUTE_HISTORY_TYPE = 32;

    /**
     * Bound by ButterKnife in onCreateView; initView finds the two fields below in the list header
     * instead.
     */
    ListView listView;
    EditText edtFromLocation;
    EditText edtToLocation;


    private static boolean operatingFromLocation = true;

    // The picked points (fromLatLng, toLatLng, and myAddressLatLng for an address being added or
    // edited) are RoutePlanActivity's static fields, imported above: the place screens write them
    // there before they post the place's name.
    private static int operatingLocationType;
    /**
     * The header field that a pending pick will fill. It is null when the pick is for a saved
     * address or when no pick is pending.
     */
    private EditText edtCurrentOperatedLocation;

    /**
     * Everything the adapter shows, in the order initData describes. receiveSearchRoute and the
     * add branch insert into it by index, so that order must hold.
     */
    private List<BaseBean> beanList = new ArrayList<>();

    /**
     * The stores' own lists. initData adds the same bean objects to beanList, so a change made to
     * one of those beans shows in both lists.
     */
    private List<MyAddressBean> myAddressBeanList = new ArrayList<>();
    private List<RouteHistoryBean> searchHistoryBeanList = new ArrayList<>();

    private MyAddressRouteHistoryAdapter listAdapter;
    /**
     * The saved address being edited: addMyAddress sets it to null, and editMyAddress sets it to
     * the tapped bean.
     */
    private MyAddressBean myAddressBean = new MyAddressBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiaotong, null);
        ButterKnife.bind(this, view);
        // Registered with the view and unregistered with it in onDestroyView: the events are shown
        // in the view.
        EventBus.getDefault().register(this);

        // initData runs before initView because initView gives listAdapter to the list. Both run
        // after bind, which sets listView.
        initData();

        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the list shown under the header, in this order: saved addresses (home type 10,
     * company type 11, added ones type 12), the add item (13), then, only when history exists, the
     * history title (14), the history rows and the clear item (16). A view made again starts the
     * list afresh.
     */
    private void initData() {
        beanList.clear();
        BaseBean baseBean = new BaseBean();
        myAddressBeanList = StoreMyAddress.getInstance().getMyAddressList(context);
        // On a first run or an empty store, home (10) and company (11) are seeded with names only
        // and saved, so both are listed from then on.
        if (myAddressBeanList == null || myAddressBeanList.size() == 0) {
            myAddressBeanList = new ArrayList<>();
            MyAddressBean myAddressBean = new MyAddressBean();
            myAddressBean.setName("回家");
            myAddressBean.setType(10);
            myAddressBeanList.add(myAddressBean);
            myAddressBean = new MyAddressBean();
            myAddressBean.setType(11);
            myAddressBean.setName("公司");
            myAddressBeanList.add(myAddressBean);
            StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
        }
        beanList.addAll(myAddressBeanList);

        baseBean.setType(13);//家和公司 中间的 添加项
        beanList.add(baseBean);

        // A null history becomes an empty list, so receiveSearchRoute can append to it.
        searchHistoryBeanList = StoreSearchHistory.getInstance().getSearchHistoryList(context);
        if (searchHistoryBeanList == null || searchHistoryBeanList.size() <= 0) {
            Log.d("test", "init null: ");
            searchHistoryBeanList = new ArrayList<>();
        } else {
            Log.d("test", "init size: " + searchHistoryBeanList.size());
            baseBean = new BaseBean();//搜索历史 标题
            baseBean.setType(14);
            beanList.add(baseBean);

            beanList.addAll(searchHistoryBeanList);

            baseBean = new BaseBean();//清空历史
            baseBean.setType(16);
            beanList.add(baseBean);
        }

        // The adapter is built once here. Later changes either notify it or replace it with a new
        // one over the same beanList.
        listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), this, beanList);
    }

    private void initView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.jiaotong_main_header, null);
        // The header is added before setAdapter, as older platform versions require, so it takes
        // list row 0.
        listView.addHeaderView(headerView);
        listView.setAdapter(listAdapter);
        headerView.findViewById(R.id.llMyFavoriteRoute).setOnClickListener(this);
        headerView.findViewById(R.id.llMap).setOnClickListener(this);
        edtFromLocation = (EditText) headerView.findViewById(R.id.edtFromLocation);
        edtToLocation = (EditText) headerView.findViewById(R.id.edtToLocation);
        edtFromLocation.setOnClickListener(this);
        edtToLocation.setOnClickListener(this);
        headerView.findViewById(R.id.btnSwitchLocation).setOnClickListener(this);
        headerView.findViewById(R.id.txtSearchRoute).setOnClickListener(this);
    }

    /**
     * Checks the start field before the end field, shows a toast for the first empty one and
     * returns false. Only the text is checked, not the points.
     */
    private boolean checkSearchRouteDataValid() {
        if (TextUtils.isEmpty(edtFromLocation.getText())) {
            showShortToast("起点不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(edtToLocation.getText())) {
            showShortToast("终点不能为空！");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Cleared on every click, so only the two field taps below leave a target field for
        // receiveSelectLocation. A switch or search click drops any earlier target.
        edtCurrentOperatedLocation = null;
        switch (view.getId()) {
            case R.id.btnSwitchLocation:
                // Names and RoutePlanActivity's static points are swapped together, so each name
                // keeps its point. Both texts are read before either field is set.
                Editable fromLocation = edtFromLocation.getText();
                Editable toLocation = edtToLocation.getText();

                LatLng from = fromLatLng;
                LatLng to = toLatLng;
                fromLatLng = to;
                toLatLng = from;

                edtFromLocation.setText(toLocation);
                edtToLocation.setText(fromLocation);
                break;
            // Each field tap records the field and the request code, then opens the search screen
            // with the field's current text and point.
            case R.id.edtFromLocation:
                operatingFromLocation = true;
                edtCurrentOperatedLocation = edtFromLocation;
                operatingLocationType = REQUEST_FROM_LOCATION_CODE;
                startSearchLocationActivity(REQUEST_FROM_LOCATION_CODE, edtCurrentOperatedLocation.getText().toString().trim(), fromLatLng);
                break;
            case R.id.edtToLocation:
                operatingFromLocation = false;
                edtCurrentOperatedLocation = edtToLocation;
                operatingLocationType = REQUEST_TO_LOCATION_CODE;
                startSearchLocationActivity(REQUEST_TO_LOCATION_CODE, edtCurrentOperatedLocation.getText().toString().trim(), toLatLng);
                break;
            case R.id.llMap:
                // Opens the map screen through the fragment's context; no result is awaited.
                Intent intent = new Intent(context, TrafficMapActivity.class);
                context.startActivity(intent);
                break;
            case R.id.txtSearchRoute://搜索线路
                if (checkSearchRouteDataValid()) {
                    // "My location" ("我的位置(...)" as the search screen names it) has no stored
                    // point of its own. Take the latest device fix and convert it from GPS to the
                    // map's coordinate system. With no fix, the earlier static value is sent.
                    if (edtFromLocation.getText().toString().startsWith(MY_LOCATION) && LocationService.mapLocation != null) {
                        // The fix is read as GPS coordinates and converted to the map's system.
                        // The converted point replaces fromLatLng, or toLatLng in the block below.
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()));
                        fromLatLng = converter.convert();
                    }
                    if (edtToLocation.getText().toString().startsWith(MY_LOCATION) && LocationService.mapLocation != null) {
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude()));
                        toLatLng = converter.convert();
                    }
                    // Names are sent as typed, so a "我的位置(...)" label is passed whole.
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a BusRouteActivity already in the task and
                    // finishes the screens above it.
                    Intent searchedLocationIntent = new Intent(getContext(), BusRouteActivity.class);
                    searchedLocationIntent.putExtra("from", edtFromLocation.getText().toString());
                    searchedLocationIntent.putExtra("to", edtToLocation.getText().toString());
                    searchedLocationIntent.putExtra("fromLatLng", fromLatLng);
                    searchedLocationIntent.putExtra("toLatLng", toLatLng);

                    searchedLocationIntent.putExtra(SEARCH_ROUTE_TYPE, SEARCH_ROUTE_NORMAL_TYPE);
                    searchedLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(searchedLocationIntent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The request code is also sent under FROM_KEY, so the search screen knows which role it is
     * filling.
     */
    private void startSearchLocationActivity(int requestLocationCode, String locationName, LatLng locationLatLng) {
        Intent fromIntent = new Intent(getActivity(), SearchRouteActivity.class);
        fromIntent.putExtra(FROM_KEY, requestLocationCode);
        fromIntent.putExtra(LOCATION_NAME_KEY, locationName);
        fromIntent.putExtra(LOCATION_LATLNG_KEY, locationLatLng);
        startActivityForResult(fromIntent, requestLocationCode);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void receiveSearchRoute(RouteHistoryBean searchHistoryBean) {
        // Each posted search is appended to the stored history and saved at once.
        if (searchHistoryBean != null) {
            searchHistoryBeanList.add(searchHistoryBean);
            StoreSearchHistory.getInstance().saveSearchHistoryList(context, searchHistoryBeanList);
            // Example: with beanList [home, company, add] of size 3, the first search appends the
            // title (14) and the clear item (16), giving size 5.
            if (searchHistoryBeanList.size() == 1) {//如果之前没有任何搜索数据 则添加 搜索历史和清空历史
                BaseBean baseBean = new BaseBean();//搜索历史 标题
                baseBean.setType(14);
                beanList.add(baseBean);

                baseBean = new BaseBean();//清空历史
                baseBean.setType(16);
                beanList.add(baseBean);
            }
            // The search goes just before the last item, which is the clear item. Continuing the
            // example, it is inserted at index 4, giving [home, company, add, title, search,
            // clear].
            beanList.add(beanList.size() - 1, searchHistoryBean);//把搜索的记录添加到清空历史的前一条

            // The list is refreshed by building a new adapter, as the add and delete branches also
            // do.
            listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), this, beanList);
            listView.setAdapter(listAdapter);
        }
    }

    @Subscribe
    public void receiveSelectLocation(String location) {
        // Only the place this screen asked for is taken, once: other screens post names on the
        // same bus (the home and work picker of TrafficMainFragment beside it, "token failure").
        if (!TextUtils.isEmpty(location) && operatingLocationType != 0) {
            // Header-field pick: the name is shown. If the name is 我的位置 and the other field
            // already reads exactly that, the other field is emptied, so the two ends are not both
            // the device location.
            if (edtCurrentOperatedLocation != null) {
                edtCurrentOperatedLocation.setText(location);
                if (MY_LOCATION.equals(location)) {
                    if (edtToLocation == edtCurrentOperatedLocation && MY_LOCATION.equals(edtFromLocation.getText().toString().trim())) {
                        edtFromLocation.setText("");
                    }
                    if (edtFromLocation == edtCurrentOperatedLocation && MY_LOCATION.equals(edtToLocation.getText().toString().trim())) {
                        edtToLocation.setText("");
                    }
                }
            } else if (operatingLocationType == REQUEST_MY_ADDRESS_ADD_LOCATION_CODE) {
                MyAddressBean myAddressBean = new MyAddressBean();
                myAddressBean.setType(12);
                myAddressBean.setName(location);
                // The point is stored as "latitude,longitude": for example, 39.9 and 116.4 give
                // "39.9,116.4", the form that searchMyAddressRoute splits.
                myAddressBean.setLatLng(myAddressLatLng.latitude + "," + myAddressLatLng.longitude);
                beanList.add(myAddressCount, myAddressBean);
                listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), this, beanList);
                listView.setAdapter(listAdapter);
                myAddressBeanList.add(myAddressBean);
                StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
            } else if (myAddressBean.getType() >= 10 && myAddressBean.getType() <= 12) {//编辑家、公司和添加的地址
                // An added address (12) is named by its place, as the add branch above names it.
                if (myAddressBean.getType() == 12) {
                    myAddressBean.setName(location);
                } else {
                    // Home and company keep their names and take the place as their address.
                    myAddressBean.setAddress(location);
                }
                myAddressBean.setLatLng(myAddressLatLng.latitude + "," + myAddressLatLng.longitude);
                // The bean is changed in place, so the list is refreshed by notifying the adapter
                // rather than building a new one.
                listAdapter.notifyDataSetChanged();
                StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
            }
            // Reset, so any later name post is ignored until the next pick starts.
            operatingLocationType = 0;
            edtCurrentOperatedLocation = null;
        }
    }

    /**
     * Returns the pending request code: 0 before the first pick and after each pick is taken.
     */
    public static int getOperatingLocationType() {
        return operatingLocationType;
    }

    /**
     * Index in beanList where the next added address goes, set by addMyAddress.
     */
    private int myAddressCount;

    public void addMyAddress(int position) {
        myAddressCount = position;
        edtCurrentOperatedLocation = null;
        operatingLocationType = REQUEST_MY_ADDRESS_ADD_LOCATION_CODE;
        myAddressBean = null;
        startSearchLocationActivity(REQUEST_MY_ADDRESS_ADD_LOCATION_CODE, null, null);
    }

    private int currentListPos;

    /**
     * Whatever the bean's type, it is stored here; receiveSelectLocation changes it only when its
     * type is 10 to 12.
     */
    public void editMyAddress(int position, MyAddressBean bean) {
        edtCurrentOperatedLocation = null;
        operatingLocationType = REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE;
        myAddressBean = bean;
        currentListPos = position;
        startSearchLocationActivity(REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE, null, null);
    }

    public void showMyAddressDialog(final int position, final MyAddressBean bean) {
        // The dialog has three actions: reset picks a new place through editMyAddress, delete
        // works as below, and cancel only closes the dialog.
        BottomDialog.Builder dBuilder = new BottomDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_my_address, null);
        TextView txtRest = (TextView) layout.findViewById(R.id.txtReset);
        TextView txtDelete = (TextView) layout.findViewById(R.id.txtDelete);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txtCancel);
        dBuilder.setContentView(layout);
        final BottomDialog dialog = dBuilder.create();
        dialog.show();
        txtRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMyAddress(position, bean);
                dialog.dismiss();
            }
        });
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home and company are never removed, only emptied. Other addresses are taken out
                // of beanList by their position and out of the saved addresses; either way the
                // change is saved.
                if (bean.getType() == 10 || bean.getType() == 11) {
                    bean.setLatLng(null);
                    bean.setAddress(null);
                    listAdapter.notifyDataSetChanged();
                } else {
                    // remove(int) drops the row at position in beanList, and remove(Object) drops
                    // the same bean from the saved list, so position must be the bean's index in
                    // beanList.
                    beanList.remove(position);
                    myAddressBeanList.remove(bean);
                    listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), TrafficFragment.this, beanList);
                    listView.setAdapter(listAdapter);
                }
                StoreMyAddress.getInstance().saveMyAddressList(context, myAddressBeanList);
                dialog.dismiss();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 搜索家和公司的路线
     *
     * @param position
     */
    public void searchMyAddressRoute(int position, MyAddressBean bean) {
        LatLng toLatLng = null;
        LatLng fromLatLng = null;
        // The destination is parsed from the saved "latitude,longitude" string: for example,
        // "39.9,116.4" gives 39.9 and 116.4. An emptied home or company has no point.
        if (bean != null && bean.getLatLng() != null) {
            String[] latLng = bean.getLatLng().split(",");
            toLatLng = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        // The start is the latest device fix. If there is no fix or no saved point, nothing opens.
        if (LocationService.mapLocation != null) {
            fromLatLng = new LatLng(LocationService.mapLocation.getLatitude(), LocationService.mapLocation.getLongitude());
        }
        if (toLatLng != null && fromLatLng != null) {
            Intent searchedLocationIntent = new Intent(getContext(), BusRouteActivity.class);
            searchedLocationIntent.putExtra("from", MY_LOCATION);
            // The destination is named by the bean's address, not its name.
            searchedLocationIntent.putExtra("to", bean.getAddress());
            searchedLocationIntent.putExtra("fromLatLng", fromLatLng);
            searchedLocationIntent.putExtra("toLatLng", toLatLng);

            searchedLocationIntent.putExtra(SEARCH_ROUTE_TYPE, SEARCH_ROUTE_MY_ADDRESS_TYPE);
            searchedLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(searchedLocationIntent);
        }
    }

    /**
     * 利用搜索历史去搜索路线
     *
     * @param position
     * @param bean
     */
    public void searchHistoryRoute(int position, RouteHistoryBean bean) {
        LatLng toLatLng = null;
        LatLng fromLatLng = null;
        // Both ends are parsed from the history row's stored strings in the same way. A row
        // missing either point opens nothing.
        if (bean != null && bean.getEndLatLng() != null) {
            String[] latLng = bean.getEndLatLng().split(",");
            toLatLng = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        if (bean != null && bean.getStartLatLng() != null) {
            String[] latLng = bean.getStartLatLng().split(",");
            fromLatLng = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        if (toLatLng != null && fromLatLng != null) {
            Intent searchedLocationIntent = new Intent(getContext(), BusRouteActivity.class);
            searchedLocationIntent.putExtra("from", bean.getStartName());
            searchedLocationIntent.putExtra("to", bean.getEndName());
            searchedLocationIntent.putExtra("fromLatLng", fromLatLng);
            searchedLocationIntent.putExtra("toLatLng", toLatLng);

            searchedLocationIntent.putExtra(SEARCH_ROUTE_TYPE, SEARCH_ROUTE_HISTORY_TYPE);
            searchedLocationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(searchedLocationIntent);
        }
    }

    /**
     * 弹出清空搜索历史的dialog
     */
    public void showClearSearchHistoryDialog() {
        final CustomConfirmDialog dialog = new CustomConfirmDialog(context);
        dialog.setData("清空历史", "确认要清空搜索历史吗？");
        // Cancel only closes the dialog; confirm clears the history through clearSearchHistory.
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchHistory();
            }
        });
        dialog.show();
    }

    /**
     * 清空搜索历史
     */
    private void clearSearchHistory() {
        StoreSearchHistory.getInstance().clearSearchHistoryList(getActivity());
        // Matching rows are collected first and removed afterwards, because removing from beanList
        // inside its for-each loop would throw ConcurrentModificationException. Types 14, 15 and
        // 16 go; 14 is the title and 16 the clear item.
        List<BaseBean> baseBeanListToMove = new ArrayList<>();
        for (BaseBean baseBean : beanList) {//把和搜索历史有关的都删掉
            if (baseBean.getType() == 15
                    || baseBean.getType() == 16
                    || baseBean.getType() == 14) {
                baseBeanListToMove.add(baseBean);
            }
        }
        beanList.removeAll(baseBeanListToMove);
        // Emptied so that the next receiveSearchRoute sees a size of 1 and adds the title and
        // clear item again.
        searchHistoryBeanList.clear();

        listAdapter = new MyAddressRouteHistoryAdapter(getActivity(), this, beanList);
        listView.setAdapter(listAdapter);

        //test
        List<RouteHistoryBean> list = StoreSearchHistory.getInstance().getSearchHistoryList(context);
        if (list == null) {
            Log.d("test", "clearSearchHistory null");
        } else {
            Log.d("test", "clearSearchHistory size: " + list.size());
        }
    }

}
