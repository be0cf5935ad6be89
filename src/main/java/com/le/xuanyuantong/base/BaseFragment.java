/*
 * Gives fragments a context from onAttach, toasts through it, and one loading dialog at a time on
 * the host activity, closed when the fragment's view is destroyed.
 */
package com.le.xuanyuantong.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.le.xuanyuantong.util.ToastUtil;
import com.le.xuanyuantong.view.LodingDialogWithText;

/**
 * 所有Fragment的基类：提示与加载框
 */
public class BaseFragment extends Fragment {
    protected Context context;
    private LodingDialogWithText lodingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is null until attach, so toasts before onAttach have no context.
        this.context = context;
    }

    protected void showShortToast(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    protected void showLodingDialog() {
        closeLodingDialog();
        // No dialog is shown once detached or while the host is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        lodingDialog = new LodingDialogWithText(getActivity(), "加载中...");
        lodingDialog.show();
    }

    protected void closeLodingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
        lodingDialog = null;
    }

    @Override
    public void onDestroyView() {
        // Closed with the view, so a dialog does not outlive the screen it covered.
        closeLodingDialog();
        super.onDestroyView();
    }
}
