/*
 * Fragment that builds a JavaScript-enabled WebView and loads the "url" value from its argument
 * Bundle. A back press steps back through the page history before closing the host activity.
 */
package com.pingan.bank.apps.chenge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面：加载动作参数 "url" 指定的页面
 */
public class PaFragment extends BaseFragment {
    private WebView webView;

    public static PaFragment getInstance(Bundle address) {
        PaFragment fragment = new PaFragment();
        fragment.setArguments(address);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments or a missing "url" leave the WebView blank instead of failing.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onBackPressed() {
        // Fragment has no back callback of its own, so the host must forward back presses here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
