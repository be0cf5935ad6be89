/*
 * Base fragment whose back handling closes the host activity; nothing happens once the fragment is
 * detached.
 */
package com.pingan.bank.apps.chenge.fragment;

import android.support.v4.app.Fragment;

/**
 * 金融客户端页面片段基类
 */
public class BaseFragment extends Fragment {

    /** 返回键：关闭金融客户端页面 */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
