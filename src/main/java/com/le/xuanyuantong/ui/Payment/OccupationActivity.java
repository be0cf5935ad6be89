/*
 * Loads the job categories from GetJobInfomation as a map from category name to jobs and gives
 * both the names and the map to JobAdapter for the ExpandableListView. The screen then waits on
 * EventBus for the JobBean posted when a job row is tapped. The chosen job's name and code go back
 * to the caller with JOB_RESULT_CODE, and the screen closes. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.adapter.JobAdapter;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.JobBean;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 职业选择：职业按类别分组显示，点类别展开或收起，点职业把名称和代码交回实名认证页
 */
public class OccupationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选好职业时的结果码，数据里带 jobName 和 jobCode
     */
    public static final int JOB_RESULT_CODE = 113;

    private ExpandableListView elvJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation);
        ((TextView) findViewById(R.id.tv_title)).setText("选择职业");
        findViewById(R.id.tv_back).setOnClickListener(this);
        elvJob = (ExpandableListView) findViewById(R.id.elv_job);
        // A job tap can only arrive after the adapter is set, and registration happens before the
        // request starts. onDestroy must unregister, or the default bus keeps delivering to this
        // finished activity.
        EventBus.getDefault().register(this);
        getJobs();
    }

    private void getJobs() {
        showLodingDialog();
        Retrofit.getApi().GetJobInfomation().enqueue(new ApiCallBack<BaseEntity<Map<String, List<JobBean>>>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<Map<String, List<JobBean>>> result, String msg) {
                closeLodingDialog();
                // A failed call, a null body, null data and an empty map all end in the same
                // toast, and the list is left without an adapter.
                if (isok && result != null && result.getData() != null && !result.getData().isEmpty()) {
                    Map<String, List<JobBean>> map = result.getData();
                    // Category names become group positions in the map's key iteration order. The
                    // map goes along so the jobs under each name can be found.
                    List<String> jobNameList = new ArrayList<String>(map.keySet());
                    elvJob.setAdapter(new JobAdapter(OccupationActivity.this, jobNameList, map));
                } else {
                    showShortToast("获取职业信息失败，请稍后重试");
                }
                return msg;
            }
        });
    }

    /**
     * 类别行的点击（JobAdapter 调用）：展开或收起该类别
     */
    public void OnFlagClickListener(int groupPosition) {
        if (elvJob.isGroupExpanded(groupPosition)) {
            elvJob.collapseGroup(groupPosition);
        } else {
            elvJob.expandGroup(groupPosition);
        }
    }

    /**
     * 职业行的点击由 JobAdapter 经 EventBus 发来
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJobSelected(JobBean jobBean) {
        Intent intent = new Intent();
        intent.putExtra("jobName", jobBean.getNAME());
        intent.putExtra("jobCode", jobBean.getCODE());
        // The caller has to check for JOB_RESULT_CODE rather than RESULT_OK. The back button
        // finishes without setting any result.
        setResult(JOB_RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
