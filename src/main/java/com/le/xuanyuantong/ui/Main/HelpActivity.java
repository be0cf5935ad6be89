/*
 * Shows help questions in one list and opens the tapped one in WebActivity. onCreate wires the
 * adapter to listdata and fetches both categories, while the category rows in OnClick reload the
 * list with just one. Each fetch runs through getQuestionInfo, which adds its reply to the shared
 * listdata that the adapter reads.
 */
package com.le.xuanyuantong.ui.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.HelperAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    TextView tvTitle;
    ListView lv;
    private List<InfoBean> listdata = new ArrayList<>();
    private HelperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        tvTitle.setText("帮助中心");
        adapter = new HelperAdapter(this, listdata);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Both requests run at once and each reply is inserted at the top, so the category whose
        // reply arrives last is shown first.
        getQuestionInfo("BusProblems");
        getQuestionInfo("CommonProblems");
    }

    private void getQuestionInfo(String code) {
        showLodingDialog();
        Retrofit.getApi().getHelpInfo(0, code).enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
             @Override
             public String onResult(boolean isSuccess, BaseEntity<List<InfoBean>> listbean, String message) {
                 closeLodingDialog();
                 if (isSuccess) {
                    // A successful reply with no body leaves the list as it is and only shows the
                    // no-data toast.
                    if (listbean==null){
                        showShortToast(context.getString(R.string.no_data));
                        return message;
                    }
            	    List<InfoBean> listinfo = listbean.getData();
                    // A category tap clears the list first, so the list shows that category once.
                    listdata.addAll(0, listinfo);
                    adapter.notifyDataSetChanged();
                 } else {
                     showShortToast(message);
                 }
                 return message;
             }
         });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WebActivity.class);
        // position indexes listdata directly, so listdata must match what the adapter shows;
        // passing the bean through putExtra needs InfoBean to be Serializable or Parcelable.
        intent.putExtra("infoBean", listdata.get(position));
        startActivity(intent);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
        case R.id.ll_bus_question:
            lv.setVisibility(View.VISIBLE);
            // notifyDataSetChanged runs right after clear, so the old rows vanish while the new
            // category loads.
            listdata.clear();
            adapter.notifyDataSetChanged();
            getQuestionInfo("BusProblems");
            break;
        case R.id.ll_pay_question:
            lv.setVisibility(View.VISIBLE);
            listdata.clear();
            adapter.notifyDataSetChanged();
            getQuestionInfo("CommonProblems");
            break;
        // The service row only hides the list; it starts no request and leaves listdata as it is.
        case R.id.ll_call_service:
            lv.setVisibility(View.GONE);
            break;
        case R.id.tv_back:
            finish();
            break;

        }
    }
}
