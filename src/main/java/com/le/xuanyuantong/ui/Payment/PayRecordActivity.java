/*
 * Lists the member's wallet flow records a page at a time, PageSize rows per page. The first page
 * is requested from onCreate. Pull-to-refresh clears the list and asks for page 1 again, and
 * load-more asks for the next page. Every reply is appended to the one list the adapter shows, and
 * the empty view replaces the list while that list holds no rows.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.PayRecordAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.PayRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

public class PayRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    ListView swipeListView;

    SwipeToLoadLayout swipeToLoadLayout;

    LinearLayout llEmpty;

    TextView tvRight;

    TextView tvTitle;

    private PayRecordAdapter adapter;

    private User user;

    private List<PayRecordBean> data = new ArrayList<>();

    /**
     * Page numbers start at 1. Load-more advances this value, a failed load steps it back and
     * refresh resets it.
     */
    private int PageIndex = 1;

    /**
     * Rows per page, sent with each request.
     */
    private int PageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        ButterKnife.bind(this);
        // initData sends the first request before initView sets the swipe listeners.
        initData();
        initView();
    }

    private void initView() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout,swipeListView);
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        adapter = new PayRecordAdapter(context,data);
        swipeListView.setAdapter(adapter);
        tvTitle.setText("消费记录");
        getData();
    }

    /**
     * Every load, whether first, refresh or load-more, goes through here with the current
     * PageIndex, and its reply closes the loading dialog.
     */
    private void getData(){
        showLodingDialog();
        Retrofit.getApi().getWalletFlowRecords(user.getCELLPHONENUMBER(),PageIndex,PageSize)
                .enqueue(new ApiCallBack<BaseEntity<List<PayRecordBean>>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<List<PayRecordBean>> listBaseEntity, String msg) {
                        closeLodingDialog();
                        // Both indicators are stopped on every reply, since the reply does not say
                        // whether refresh or load-more asked for it.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        if (success){
                            if (listBaseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                                return msg;
                            }
                            // Rows are appended: after page 1 and page 2 of ten rows each, the
                            // list holds 20.
                            data.addAll(listBaseEntity.getData());
                            adapter.setData(data);
                            // The empty view shows only when the list holds no rows after this
                            // append, so a later empty page keeps earlier rows visible.
                            if (data.isEmpty()){
                                swipeListView.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }else {
                                swipeListView.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }
                        }else {
                            // A failed next page is asked for again on the next load-more.
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failed load steps it back.
        PageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Cleared before page 1 is requested so that old rows do not remain. The list is the
        // adapter's too, so it is told at once.
        data.clear();
        adapter.notifyDataSetChanged();
        PageIndex = 1;
        getData();
    }

    /**
     * Only the back view is bound to this method, so any call closes the screen.
     */
    public void OnClick(View v)
    {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
