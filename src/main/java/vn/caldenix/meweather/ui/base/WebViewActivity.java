/*
 * Full-screen activity that shows either HTML text or a web page passed through Intent extras. It
 * is built on EmBaseActivity, which gives it a plain background and a gradient toolbar. initView
 * binds the views and sets up the WebView, and initData reads the extras and shows the optional
 * summary bar. The first onResume sets the title and loads the content: content starting with
 * "http" is fetched as a URL with the toolbar hidden, and anything else is rendered as HTML. A
 * page-load counter in the WebViewClient decides when to hide the base spinner.
 */
package vn.caldenix.meweather.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;

public class WebViewActivity extends EmBaseActivity {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.wv_detail)
    WebView wv;
    @BindView(R.id.rl_ask)
    RelativeLayout rlAsk;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    private String sampo;
    private String content;
    private String title;

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected int getMainLayout() {
        return R.layout.frame_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding works here because the base onCreate has already inflated frame_webview into the
        // content area.
        ButterKnife.bind(this);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(false);
        // Multiple windows and automatic window opening from JavaScript are enabled, while file
        // access is turned off.
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sampo = getIntent().getStringExtra("sapo");
        content = getIntent().getStringExtra("content"); // html data or url
        title = getIntent().getStringExtra("title");
        // The summary bar stays hidden unless the "sapo" extra has text.
        if (!Utils.isNullOrEmpty(sampo)) {
            rlAsk.setVisibility(View.VISIBLE);
            tvAsk.setText(sampo);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused along with the activity. In onPause it is paused
        // before super.
        wv.onResume();

        if (isFirstLoad) {
            isFirstLoad = false;
            setUI();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        wv.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showStringContent(String html) {
        wv.loadDataWithBaseURL(null, Utils.generateHtml2(html, 240), "text/html", "utf-8", null);
        // Unlike the fragment, pages start on white. The background turns transparent only when
        // the load counter reaches zero.
        wv.setBackgroundColor(Color.WHITE);
    }

    private void loadContentFormUrl(String url) {
        wv.loadUrl(url);
        wv.setBackgroundColor(Color.WHITE);
    }

    private void setUI() {
        setupWebViewClient();
        showStringContent("");
        // The spinner stays visible until the client's counter drops back to zero.
        showLoading();
        if (!Utils.isNullOrEmpty(title)) {
            tvTopBarTitle.setText(title);
        } else {
            tvTopBarTitle.setText(getString(R.string.app_name));
        }
        if (!Utils.isNullOrEmpty(content)) {
            System.err.println("---------------------content " + content);
            // Any content starting with "http" counts as a URL, and everything else is treated as
            // HTML.
            if (content.startsWith("http")) {
                // Web pages get the full screen by hiding the top bar.
                viewToolbar.setVisibility(View.GONE);
                loadContentFormUrl(content);
            } else {
                showStringContent(content);
            }
        }
    }// end setUI

    private void setupWebViewClient() {
        wv.setWebViewClient(new WebViewClient() {

            // number of pages still loading
            private int running = 0;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showLoading();
                running++;
                view.loadUrl(url);

                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(view, request.getUrl());
            }

            private boolean handleUri(WebView webview, Uri uri) {
                showLoading();
                running++;
                webview.loadUrl(uri.toString());

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A load that no override counted, such as the first one, still counts once. This
                // keeps the later decrement from going below zero for a single page.
                running = Math.max(running, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example trace: loading a URL takes the counter from 0 to 1 at page start, and
                // finishing it drops the counter to 0, hides the spinner and clears the white
                // background.
                if (--running == 0) {
                    hideLoading();
                    wv.setBackgroundColor(Color.TRANSPARENT);

                }
            }
        });
    }
}
