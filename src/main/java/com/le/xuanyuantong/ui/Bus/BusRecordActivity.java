/*
 * Lists the signed-in user's bus ride records page by page, with pull-down refresh and pull-up
 * loading of more, and opens a detail screen for a tapped row. onCreate binds the views, sets up
 * the adapter and listeners, then calls onRefresh for the first page; onRefresh and onLoadMore set
 * PageNo and call getData, whose asynchronous reply appends rows to datas and hands that list to
 * the adapter. After the first setDatas the activity and adapter hold the same list object, so
 * clearing or appending in the activity changes what the adapter shows. An empty-state layout
 * replaces the list while no rows are loaded.
 */
package com.le.xuanyuantong.ui.Bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

public class BusRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    ListView swipeListView;
    SwipeToLoadLayout swipeToLoadLayout;
    LinearLayout llEmpty;
    TextView tvTitle;
    private User user;
    private BusRecordAdapter adapter;

    /**
     * 乘车记录 或者 未支付列表
     */
    private boolean isUnPay;
    /**
     * Page numbers start at 1. onRefresh resets this to 1, and onLoadMore increments it before
     * fetching; a failed fetch of a later page steps it back.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * Every row loaded since the last refresh, in page order; onItemClick indexes it by list
     * position.
     */
    private List<BusRecordBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        isUnPay = getIntent().getBooleanExtra("isUnPay", false);
        // Binding has to come before initData and initView, which use the bound views at once.
        ButterKnife.bind(this);
        initData();
        initView();
        onRefresh();
    }

    private void initView() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvTitle.setText("乘车记录");
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);

        adapter = new BusRecordAdapter(this);
        swipeListView.setAdapter(adapter);
        swipeListView.setOnItemClickListener(this);

        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout, swipeListView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches this list because the adapter draws from the same object; with
        // PageSize 10, position 12 is the third row of the second page.
        BusRecordBean bean = datas.get(position);
        Intent intent  = new Intent(BusRecordActivity.this, RecordDetailActivity.class);
        // putExtra with an object needs it to be Serializable or Parcelable; the detail screen
        // receives the bean under the key "bus".
        intent.putExtra("bus",bean);
        startActivity(intent);
    }

    private void getData() {
        showLodingDialog();
        // enqueue returns at once and the reply is handled later in onResult; the loading dialog
        // shown above is closed there on every outcome.
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER(), "0", PageNo, PageSize).enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<BusRecordBean>> entity, String msg) {
                // Both indicators are stopped whichever gesture started the fetch, since one
                // callback serves refresh and load-more.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                closeLodingDialog();
                if (success) {
                    // A successful reply without an entity only shows a toast and leaves the list
                    // and the empty-state view as they were.
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    if (entity.getData() != null) {
                        datas.addAll(entity.getData());
                        // The adapter keeps this reference, not a copy, so later clear and addAll
                        // calls on datas act on its rows too.
                        adapter.setDatas(datas);
                    }

                    // The check is on all rows loaded, not on this page: a second page that
                    // returns nothing leaves the list visible.
                    if (datas.isEmpty()) {
                        swipeListView.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        swipeListView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // A failed next page is asked for again on the next pull up.
                    if (PageNo > 1) {
                        PageNo--;
                    }
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advance first, so getData requests the next page; a failure steps back.
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Clear before fetching, so page 1 replaces the old rows instead of being appended to
        // them. The list is the adapter's too, so it is told at once.
        datas.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }

    public void returnLeft(View view) {
        finish();
    }

    /**
     * Draws rows from the list handed over by setDatas; until then it holds its own empty list, so
     * getCount is 0.
     */
    class BusRecordAdapter extends BaseAdapter {

        public Context context;
        private List<BusRecordBean> datas = new ArrayList<>();

        public BusRecordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; onItemClick reads the bean from
            // the activity's list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int poisiton, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_record, null);
                holder = new ViewHolder(convertView);
                // The holder is kept in the tag so a recycled row reuses its bound views instead
                // of binding again.
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            //填充数据
            holder.tv_info.setText("公交付款");
            holder.tv_time.setText(datas.get(poisiton).getTRADETIME());
            String price= datas.get(poisiton).getTRADEFARE();
            // The fare string is shown after a dash and a space, so "3.00" becomes "— 3.00".
            holder.tv_money.setText("— " + price);

            holder.tv_status.setText(datas.get(poisiton).getPAYSTATE());
            // Any status text containing "已支付" is drawn gray; every other status, including
            // unknown ones, is red.
            if(datas.get(poisiton).getPAYSTATE().contains("已支付")){
                holder.tv_status.setTextColor(getResources().getColor(R.color.tv_dark_gray));
            }else{
                holder.tv_status.setTextColor(getResources().getColor(R.color.red));
            }
            return convertView;

        }

        public void setDatas(List<BusRecordBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView tv_info;
            TextView tv_money;
            TextView tv_time;

            TextView tv_status;

            public ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }
}
