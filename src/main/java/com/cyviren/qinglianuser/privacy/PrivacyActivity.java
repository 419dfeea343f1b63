/*
 * Shows a web page in a WebView with a title bar, a progress bar and a back button. initViews sets
 * the title and configures the WebView, then loads either the given address or one fetched by
 * loadProtocol. Back presses, from the device or from the toggle button, first step back through
 * the page history and leave the screen only when there is none. onDestroy detaches and destroys
 * the WebView.
 */
package com.cyviren.qinglianuser.privacy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyviren.common.http.HttpManager;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.util.ApiClient;

import org.json.JSONObject;

/**
 * 隐私政策/用户服务协议
 * Shows the page from the "url" extra. Without one, it asks the service for the agreement or
 * policy address and picks one by the title.
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    private TextView titleView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // An empty title extra leaves the layout's own text in place, and loadProtocol later
        // compares that text to choose the page.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The settings and clients must be in place before the first loadUrl so that they apply to
        // it.
        setupWebView();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            loadProtocol();
        }
    }

    @Override
    protected void enableTransparentStatus() {
        transparentStatus = false;
    }

    @Override
    protected void initData() {
        // initViews, setupWebView and the callbacks all read these fields, so the lookups must
        // happen before any of them runs.
        webView = findViewById(R.id.wv_privacy);
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar_privacy);
        findViewById(R.id.btn_toggle).setOnClickListener(this);
    }

    private void loadProtocol() {
        String url = HttpManager.onServer("https://api.service.example/customer/systems");
        ApiClient.request(this, 0, url, null, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(Object response, int httpCode) {
                // Any exception, such as a response that is not a JSONObject, is caught here, and
                // the WebView is left without a page.
                try {
                    JSONObject responseJson = (JSONObject) response;
                    String pageUrl;
                    // Only a title equal to the user-agreement string picks that address; any
                    // other title, including the layout default, picks the privacy policy.
                    if (getString(R.string.login_protocol_user).equals(titleView.getText())) {
                        pageUrl = responseJson.optString("user_service_protocol_url");
                    } else {
                        pageUrl = responseJson.optString("privacy_policy_url");
                    }
                    webView.loadUrl(pageUrl);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webView.setVerticalScrollBarEnabled(false); //隐藏竖向滚动条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Once the bar is hidden at 100, nothing here shows it again, so later pages load
                // without it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // A WebViewClient that keeps the default answer makes followed links load inside this
        // WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_toggle) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers calls that come after onDestroy has released the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            // The WebView is removed from its parent before destroy, because destroy expects a
            // detached view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            // Nulling the field makes onBackPressed and any later onDestroy skip the released
            // WebView.
            webView = null;
        }
        super.onDestroy();
    }
}
