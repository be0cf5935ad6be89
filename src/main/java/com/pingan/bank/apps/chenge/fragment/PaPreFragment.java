/*
 * Placeholder page, built entirely in code, that shows a spinner above a fixed waiting message.
 */
package com.pingan.bank.apps.chenge.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 预加载页面
 */
public class PaPreFragment extends BaseFragment {

    /**
     * The Bundle is kept as the fragment's arguments, so it survives the fragment being recreated.
     */
    public static PaPreFragment newInstance(Bundle address) {
        PaPreFragment fragment = new PaPreFragment();
        fragment.setArguments(address);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Centres the spinner and text as one vertical group in the middle of the layout.
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getActivity()));
        TextView text = new TextView(getActivity());
        text.setText("正在加载，请稍候...");
        layout.addView(text);
        return layout;
    }
}
