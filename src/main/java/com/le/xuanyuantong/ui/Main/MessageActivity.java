/*
 * Lists the user's messages in pages, with pull-to-refresh, load-more and a clear-all action.
 * PageNo is the shared state: onRefresh resets it to 1, onLoadMore raises it, and getData fetches
 * that page and hands it to the adapter. Tapping a message marks it read on screen and on the
 * server, then opens its content in WebActivity. Clearing asks for confirmation before the delete
 * request is sent.
 */
package com.le.xuanyuantong.ui.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.MessageAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.RefreshEx;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {


    TextView tvTitle;
    TextView tvRight;
    SwipeToLoadLayout swipeToLoadLayout;
    ListView listView;
    LinearLayout llEmpty;
    private User user;
    /**
     * 1-based page to request next; getData passes page 1 to setData and any later page to
     * updateList.
     */
    private int PageNo = 1;
    /**
     * Items per page; after two load-mores PageNo is 3, so the request asks for the third page of
     * ten.
     */
    private int PageSize = 10;
    private MessageAdapter adapter;
    private List<MessageBean> newsdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        tvTitle.setText("消息");
        tvRight.setVisibility(View.GONE);
        tvRight.setText("清空");
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        RefreshEx.fixCanNotScrollBug(swipeToLoadLayout,listView);
    }


    private void initData() {
        user=StoreMember.getInstance().getMember(this);
        adapter = new MessageAdapter(this, newsdata);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is marked read locally and redrawn before the server call, so it changes at once
        // without waiting for ReadMessage.
        MessageBean messageBean = newsdata.get(position);
        messageBean.setSTATUS(1.0);
        adapter.notifyDataSetChanged();
        ReadMessage(messageBean.getID());
        // A new InfoBean carries the message text as its detail string, so WebActivity receives it
        // under the same infoBean extra the help screen uses.
        InfoBean infobean = new InfoBean();
        infobean.setPUBTITLE("详情");
        infobean.setDetailString(messageBean.getMESSCONTENT());
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("infoBean", infobean);
        startActivity(intent);
    }


    private void getData() {
        Retrofit.getApi().getMessageList(user.getCELLPHONENUMBER(), user.getTOKEN(), "", PageSize, PageNo).enqueue(new ApiCallBack<BaseEntity<List<MessageBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<MessageBean>> messageList, String message) {
                // Both spinners are stopped because either a pull or a load-more may have started
                // this request; on failure this is the only change.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (isSuccess) {
                    // A successful reply with no body shows the no-data toast and leaves the list
                    // and the empty view as they were.
                    if (messageList == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return message;
                    }
                    if (PageNo == 1) {
                        adapter.setData(messageList.getData());
                    } else {
                        adapter.updateList(messageList.getData());
                    }
                    // The empty view is chosen from newsdata, the list given to the adapter, after
                    // the reply has been applied.
                    if (newsdata.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }
                return message;
            }
        });
    }

    private void ReadMessage(int id) {
        Retrofit.getApi().readMessage(user.getCELLPHONENUMBER(), user.getTOKEN(), id).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity dataInfo, String message) {
                // The result is returned without any check, so a failed mark-as-read leaves the
                // row shown as read.
                return message;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // PageNo is raised before the request, so this asks for the page after the last one
        // loaded.
        PageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Clears the list and resets to page 1, so the reply replaces the data instead of
        // appending to it. The list is told at once, so no old row stays to be tapped.
        newsdata.clear();
        adapter.notifyDataSetChanged();
        PageNo = 1;
        getData();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_right:
                // The guard also covers an adapter with no rows, so the confirm dialog opens only
                // when something is listed.
                if (adapter==null||adapter.getCount()<=0){
                    showShortToast("暂无可清除的消息内容");
                    return;
                }
                final TipsDialog dialog=new TipsDialog(this);
                dialog.showCallBack("是否确认清空消息列表全部数据？", new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm){
                            dialog.dismiss();
                            deleteMessage();
                        }else {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.tv_back:
                finish();
                break;

        }
    }

    private void deleteMessage() {
        Retrofit.getApi().deleteAllMessage(user.getCELLPHONENUMBER(),user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String message) {
                // On success the list is emptied and the empty view shown without refetching; on
                // failure nothing changes and no toast appears.
                if (isSuccess){
                    showShortToast("删除成功");
                    newsdata.clear();
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                return message;
            }
        });
    }
}
