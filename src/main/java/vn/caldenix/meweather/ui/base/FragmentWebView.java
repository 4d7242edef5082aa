/*
 * Fragment that renders fixed HTML text in a WebView with its own spinner. On the first onResume
 * it installs a WebViewClient, loads a blank page, shows the spinner and then loads the text. The
 * client keeps a count of page loads in progress and hides the spinner when the count returns to
 * zero. Pages are drawn on a transparent background so the fragment behind them shows through.
 */
package vn.caldenix.meweather.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;

public class FragmentWebView extends BaseFragment {

    private final String TAG = getClass().getSimpleName();
    WebView wv;
    ProgressBar pb;
    boolean isFirstLoad = true;
    boolean isLoading = false;
    int page_type = -1;
    private View rootview;
    private Context context;
    private String pageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. context holds the application context, taken when
        // the view is created.
        rootview = inflater.inflate(R.layout.frame_webview, null);
        context = getActivity().getApplicationContext();
        wv = (WebView) rootview.findViewById(R.id.wv_detail);
        pb = rootview.findViewById(R.id.progressBar);
        // JavaScript is enabled and plugins are turned on for the loaded content.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard makes the client setup and content load run once per fragment instance, not on
        // every resume.
        if (isFirstLoad) {
            isFirstLoad = false;
            setUI();
            // Fixed Vietnamese introduction text is rendered as the page body.
            String content = "Nordvale là doanh nghiệp hoạt động trong lĩnh vực thời tiết và nông nghiệp. Dựa trên ứng dụng công nghệ thông minh, hiện đại và tiên tiến, Nordvale cung cấp các giải pháp về thời tiết và nông nghiệp có giá trị thực sự cho cộng đồng, góp phần giảm thiểu rủi ro, hạn chế tác động tiêu cực của biến đổi khí hậu tới nông nghiệp, các ngành kinh tế khác và đời sống của người dân Việt Nam.";
            showStringContent(content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showStringContent(String content) {
        // The text is wrapped into an HTML page by Utils.generateHtml2 and loaded with a null base
        // URL.
        wv.loadDataWithBaseURL(null, Utils.generateHtml2(content, 240), "text/html", "utf-8", null);
        // A transparent background lets the fragment's own background show through the page.
        wv.setBackgroundColor(Color.TRANSPARENT);

    }

    private void loadContentFormUrl(String url) {
        wv.loadUrl(url);
        wv.setBackgroundColor(Color.TRANSPARENT);
    }

    public void showLoading() {
        isLoading = true;
        pb.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        isLoading = false;
        pb.setVisibility(View.GONE);
    }

    private void setUI() {

        // The client must be set before the first load so its counter sees that page's start and
        // finish callbacks.
        setupWebViewClient();
        // A blank page is loaded first, and the spinner then stays until the page-load counter
        // returns to zero.
        showStringContent("");
        showLoading();
    }

    private void setupWebViewClient() {
        wv.setWebViewClient(new WebViewClient() {

            // number of pages still loading
            private int running = 0;

            // Each link is loaded in this WebView, not an outside app. The counter is raised
            // before the load starts.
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

            // Shared path for the request-based override. It behaves the same as the string-URL
            // overload.
            private boolean handleUri(WebView webview, Uri uri) {
                showLoading();
                running++;
                webview.loadUrl(uri.toString());
                return true;
            }

            // A load that no override counted, such as the first page, still registers as one. A
            // link already counted stays at 1, because max keeps the larger value.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                running = Math.max(running, 1);
            }

            // Example trace: a link click raises the counter 0→1, page start keeps it at 1, and
            // page finish drops it to 0 and hides the spinner.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (--running == 0) {
                    hideLoading();
                    wv.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }
}
