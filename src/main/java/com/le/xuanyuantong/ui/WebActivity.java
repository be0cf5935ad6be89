/*
 * Sets up the WebView before the extra is read, so both loading paths share the same settings and
 * clients. The content's prefix then picks the load call. Progress updates drive the progress bar,
 * and links stay inside the WebView so that Back can walk their history.
 */
package com.le.xuanyuantong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.InfoBean;

/**
 * Shows one help, protocol or message entry passed as the "infoBean" extra. The title is
 * PUBTITLE. The body is DetailString when set (messages), otherwise REMARK (help documents). A
 * body that is a web address is loaded as a page; any other body is shown as HTML.
 */
public class WebActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView mWebView;
    private ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.wv_show);
        progressbar = (ProgressBar) findViewById(R.id.progressBar1);
        findViewById(R.id.text_right).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Settings and clients must be in place before any load starts, so the first page already
        // gets JavaScript, the wide viewport and progress callbacks.
        initWebView();

        InfoBean infoBean = (InfoBean) getIntent().getSerializableExtra("infoBean");
        if (infoBean == null) {
            showShortToast(getString(R.string.no_data));
            return;
        }
        tvTitle.setText(TextUtils.isEmpty(infoBean.getPUBTITLE()) ? "详情" : infoBean.getPUBTITLE());
        // Only a null DetailString falls through to REMARK. An empty DetailString wins and then
        // ends in the no-data toast below.
        String content = infoBean.getDetailString() != null ? infoBean.getDetailString() : infoBean.getREMARK();
        if (TextUtils.isEmpty(content)) {
            showShortToast(getString(R.string.no_data));
            return;
        }
        // Trimmed so that leading spaces or a newline do not hide a web address from the prefix
        // test.
        content = content.trim();
        if (content.startsWith("http://") || content.startsWith("https://")) {
            mWebView.loadUrl(content);
        } else {
            // Relative links and images in the HTML resolve against Constant.Base_Url.
            mWebView.loadDataWithBaseURL(Constant.Base_Url, content, "text/html", "utf-8", null);
        }
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading in the same view and returning true keeps every followed link inside
                // this screen, where it joins the back history.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressbar.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as a new page reports lower
                // progress.
                progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the pages opened from links before it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
