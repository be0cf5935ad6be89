/*
 * Shows one web page in a WebView, taking the start URL and an optional fixed title from the
 * launching intent. JavaScript in the page can call a bridge object named CustomJS to start a
 * payment or to reload. Those calls, and the WebViewClient's load-error callback, post messages to
 * one Handler, which opens the recharge screen, reloads the last real page, or shows a local
 * refresh page. Links to other hosts go to an external app, and the back key walks the WebView
 * history before closing the activity.
 */
package com.le.xuanyuantong.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.ActivityStackControlUtil;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;

public class SimpleWebActivity extends BaseActivity {

    TextView tvTitle;
    WebView mWebView;
    TextView tvRight;
    ProgressBar progressbar;

    private String loadUrl;
    /**
     * Last URL that started loading, other than the local refresh page; REFRESH reloads this one.
     */
    private String myUrl = "";
    /**
     * URL now loading, read by the back key to tell whether the refresh page is showing.
     */
    private String currentUrl = "";
    /**
     * Title from the intent; when non-empty it replaces every page's own title.
     */
    private String receiveTitle;
    private Handler mHandler;
    private int mWidth;
    /**
     * Message codes for mHandler; CUSTOMER_PAY carries its order and money in the message's
     * Bundle.
     */
    private static final int CUSTOMER_PAY = 1;
    private static final int REFRESH = 2;
    private static final int ERROR_PAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        ActivityStackControlUtil.getMyInstance().addActivity(this);

        // The "loadUrl" extra seeds all three URL fields, and its host is the one that clicked
        // links are checked against.
        loadUrl = getIntent().getStringExtra("loadUrl");
        receiveTitle = getIntent().getStringExtra("title");
        Log.e("---loadUrl---", loadUrl);
        currentUrl = myUrl = loadUrl;
        initView();
    }

    /**
     * Turns on JavaScript with the CustomJS bridge, pinch zoom without on-screen buttons and a
     * fit-to-width layout, then installs the two clients below.
     */
    private void initWebView() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new CustomJS(), "CustomJS");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the opened page's own site runs here with the JS bridge; another site goes
                // to the browser.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // A same-host link loads in this WebView, and returning true stops the WebView
                // from also handling it.
                view.loadUrl(url);
                Log.e("----currentUrl----", url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels any load whose certificate check fails, so such a page is never shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                if (!url.equals("file:///android_asset/refresh/refresh.html")) {
                    myUrl = url;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                view.stopLoading();
                view.clearView();
                // After the failed load is stopped, the error page is posted through mHandler
                // instead of being loaded here.
                Message msg = mHandler.obtainMessage();
                msg.what = ERROR_PAGE;
                mHandler.sendMessage(msg);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 在这里设置标题
                if (receiveTitle != null && !"".equals(receiveTitle)) {
                    // A non-empty title from the intent wins over the page's own title.
                    tvTitle.setText(receiveTitle);
                } else {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 在这里显示进度条
                if (newProgress < 5) newProgress = 5;
                progressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initView() {
        if (progressbar.equals("setAlpha")) progressbar.setAlpha(0.6f);
        // Loading starts before initWebView installs the settings and clients and before
        // creatHandler builds mHandler.
        mWebView.loadUrl(loadUrl);
        initWebView();
        creatHandler();
    }

    private void creatHandler() {
        // The Handler is built only once, during onCreate on the main thread, so bridge calls that
        // arrive on another thread have their work moved onto the main thread through it.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case CUSTOMER_PAY:
                            String order = msg.getData().getString("order");
                            String money = msg.getData().getString("money");
                            Intent intent = new Intent(SimpleWebActivity.this, RechargeActivity.class);
                            intent.putExtra("customer_order", order);
                            intent.putExtra("customer_order_money", money);
                            intent.putExtra("from", 5);
                            startActivity(intent);
                            break;
                        case REFRESH:
                            // Reloads the last page that was not the refresh page.
                            mWebView.loadUrl(myUrl);
                            break;

                        case ERROR_PAGE:
                            mWebView.loadUrl("file:///android_asset/refresh/refresh.html");
                            break;
                    }
                }
            };
        }
    }

    /**
     * Only tv_back is handled; a tap on text_right also reaches this method but matches no case.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBackEvent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void doBackEvent() {
        // When the refresh page is showing, finish() is called and goBack() still runs in that
        // branch; otherwise currentUrl is cleared and the WebView steps back one page. With no
        // history left, the activity closes.
        if (mWebView.canGoBack()) {
            if (currentUrl.equals("file:///android_asset/refresh/refresh.html")) {
                finish();
            }
            currentUrl = "";
            mWebView.goBack();
        } else {
            finish();
        }
    }


    /**
     * Methods exposed to page JavaScript under the name CustomJS. They run off the main thread, so
     * each one only posts a message to mHandler.
     */
    public class CustomJS {
        @JavascriptInterface
        public void pay(String orderNo, String price, String telphone) {
            Message message = new Message();
            // The order number and price become the extras that the CUSTOMER_PAY branch of
            // handleMessage passes to RechargeActivity.
            message.what = CUSTOMER_PAY;
            Bundle b = new Bundle();
            b.putString("order", orderNo);
            b.putString("money", price);
            b.putString("mobile", telphone);
            message.setData(b);
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void refreshWebView() {
            Message msg = new Message();
            msg.what = REFRESH;
            mHandler.sendMessage(msg);
        }
    }
}
