/*
 * Shows a paged list of news fetched from a server in one of three modes, chosen by the "type"
 * intent extra: hot news, news by category, or keyword search. Loading starts in resetGetData or
 * loadMore, passes through getListNews, which builds the request for the mode, and then through
 * getDataFromServer, whose async callback parses the JSON into newsList. newsList is the same list
 * the NewsAdapter renders. pageIndex, totalPage and the inherited isLoading flag coordinate
 * paging. Scrolling to the last row advances pageIndex and appends a null placeholder, and the
 * response either keeps that page or rolls pageIndex back.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.ColorUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.ResourceUtils;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.model.InputGetHotNewsItem;
import vn.caldenix.meweather.model.InputGetNewsByCategoryItem;
import vn.caldenix.meweather.model.InputGetNewsByKeywordItem;
import vn.caldenix.meweather.model.NewsItem;
import vn.caldenix.meweather.model.ResponseNewsItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

public class NewsActivity extends EmBaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener {
    /**
     * These values are compared against the "type" extra to pick the request kind, the layout
     * styling and the adapter row type.
     */
    public static final String PAGE_LIST = "list";
    public static final String PAGE_HOT = "hot";
    public static final String PAGE_SEARCH = "search";
    /**
     * Read from the "_id" extra, defaulting to -1. It is sent only in category mode.
     */
    int categoryId;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_main_news)
    RelativeLayout rlMainNews;
    @BindView(R.id.rc_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title_page)
    TextView tvTitlePage;

    NewsAdapter mAdapter;
    ArrayList<NewsItem> newsList = new ArrayList<>();
    /**
     * pageIndex is 1-based. totalPage starts at 1 and is replaced only by a positive total from a
     * successful response.
     */
    int pageIndex = 1, totalPage = 1;
    int pageSize = 20;
    String pageType;
    /**
     * Holds the last submitted search text. While it is empty, search mode sends no request and
     * refresh does nothing.
     */
    String keyword = "";

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // The rain-map icon is reused as the search button.
        ivRainMap.setVisibility(View.VISIBLE);
        ivRainMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode the icon submits the current text. In other modes it opens a new
                // NewsActivity in search mode.
                if (pageType.equals(PAGE_SEARCH)) {
                    searchByKeyword();
                } else {
                    Intent nIntent = new Intent(getApplicationContext(), NewsActivity.class);
                    nIntent.putExtra("type", PAGE_SEARCH);
                    startActivity(nIntent);
                }

            }
        });

        edSearchTop.setOnEditorActionListener(this);
    }

    /**
     * Reads the search field. Non-empty text clears the shown list and reloads from page 1 behind
     * the full-screen loader, and empty text only shows a toast.
     */
    private void searchByKeyword() {
        keyword = edSearchTop.getText().toString();
        if (!Utils.isNullOrEmpty(keyword)) {
            ActivityUtil.hideSoftKeyboard(NewsActivity.this);
            tvTitlePage.setVisibility(View.VISIBLE);
            // Clearing and notifying before the request keeps old results from showing while the
            // new search loads.
            newsList.clear();
            mAdapter.notifyDataSetChanged();
            showFullLoading();
            resetGetData();
        } else {
            MessageBox.showToast(getApplicationContext(), R.string.msg_input_keyword);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        tvTopBarTitle.setText(intent.getStringExtra("title"));
        categoryId = intent.getIntExtra("_id", -1);
        pageType = intent.getStringExtra("type");
        // A missing or empty "type" extra falls back to hot news.
        if (Utils.isNullOrEmpty(pageType)) pageType = PAGE_HOT;
        swipeRefreshLayout.setOnRefreshListener(this);

        // Search mode restyles the screen: row dividers, a gradient toolbar, a green-tinted search
        // icon, and the title replaced by the search field.
        if (pageType.equals(PAGE_SEARCH)) {
            ivBackground.setVisibility(View.GONE);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.my_custom_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            viewToolbar.setBackground(ResourceUtils.getDrawableFromResource(getApplicationContext(), R.drawable.gradient_menu));
            ivRainMap.setColorFilter(ColorUtil.getColorWrapper(getApplicationContext(), R.color.green), PorterDuff.Mode.MULTIPLY);
            tvTopBarTitle.setVisibility(View.GONE);
            edSearchTop.setVisibility(View.VISIBLE);
        }

        // Both calls read pageType or attach to recyclerView, so they must stay after pageType is
        // resolved above.
        initScrollListener();
        initAdapter();
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_news;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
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
        // The inherited isFirstLoad flag makes the initial fetch happen on the first resume only,
        // not on every return to the screen.
        if (isFirstLoad) {
            isFirstLoad = false;
            // Search mode has no keyword yet, so the shimmer is skipped. getListNews then sends
            // nothing.
            if (!pageType.equals(PAGE_SEARCH))
                showFullLoading();

            resetGetData();
        }
    }

    @Override
    public void onRefresh() {
        if (pageType.equals(PAGE_SEARCH)) {
            // A refresh in search mode before any keyword is submitted returns without requesting
            // anything.
            if (Utils.isNullOrEmpty(keyword)) return;
        }

        // The top loader sets isLoading, which keeps scroll paging from firing during the refresh.
        showTopLoading();
        resetGetData();
    }

    private void initAdapter() {
        String viewType;
        // The adapter's row layout follows the page mode: search rows or card rows.
        if (pageType.equals(PAGE_SEARCH))
            viewType = NewsAdapter.VIEW_SEARCH;
        else
            viewType = NewsAdapter.VIEW_LIST;

        mAdapter = new NewsAdapter(getApplicationContext(), newsList, viewType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bound check rejects positions past the end of the list, for example after
                // the list was cleared by a refresh.
                if (position < newsList.size()) {
                    NewsItem item = newsList.get(position);
                    Intent nIntent = new Intent(getApplicationContext(), FillGap2ScrollViewActivity.class);
                    // The NewsItem travels as an intent extra, so it must be Serializable or
                    // Parcelable.
                    nIntent.putExtra("item", item);
                    startActivity(nIntent);
                }
            }
        });
    }

    /**
     * Bottom scroll to See more
     */
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast assumes the RecyclerView uses a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // isLoading blocks a second page request while one is in flight or while a full or
                // top load runs.
                if (!isLoading) {
                    // Example: with 20 rows, reaching fully visible index 19 (size - 1) and
                    // totalPage 3 moves pageIndex from 1 to 2 and loads that page.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == newsList.size() - 1) {
                        if (pageIndex < totalPage) {
                            pageIndex++;
                            loadMore();
                            // The flag is set before the response can arrive, because Retrofit
                            // delivers the callback later on the main thread.
                            isLoading = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * Get Next Page data
     */
    private void loadMore() {
        // The placeholder row goes in first, so it is visible while the request runs.
        // hideLoadingMore removes it when either callback runs.
        addLoadingMore();
        getListNews();
    }

    /**
     * Add loading at bottom recyclerView
     */
    private void addLoadingMore() {
        // The adapter renders a null element as a loading row.
        newsList.add(null);
        mAdapter.notifyItemInserted(newsList.size() - 1);
    }

    /**
     * Hide Loading view at bottom recyclerView
     */
    private void hideLoadingMore() {
        // The last element is removed only when it is the null placeholder. A list holding nothing
        // but the placeholder (size 1) is left unchanged.
        if (newsList.size() > 1 && newsList.get(newsList.size() - 1) == null) {
            newsList.remove(newsList.size() - 1);
            int scrollPosition = newsList.size();
            // After removal the new size equals the index the placeholder occupied. For example,
            // 21 elements shrink to 20, and row 20 is reported removed.
            mAdapter.notifyItemRemoved(scrollPosition);
        }
    }

    /**
     * Reset Pagination
     */
    private void resetGetData() {
        // Resetting totalPage to 1 stops scroll paging until the page-1 response supplies the real
        // total.
        pageIndex = 1;
        totalPage = 1;
        getListNews();
    }

    /**
     * Hide all loading view
     */
    private void hideAllLoading() {
        // Clearing isLoading re-enables scroll paging after any response or failure.
        isLoading = false;
        shimmerViewContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Show full screen loading, hide other loading view
     */
    private void showFullLoading() {
        isLoading = true;
        shimmerViewContainer.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Show TopLoading, hide other loading view
     */
    private void showTopLoading() {
        isLoading = true;
        shimmerViewContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Each mode sends its own command code with pageIndex as a string. Search mode sends nothing
     * while the keyword is empty.
     */
    private void getListNews() {
        if (pageType.equals(PAGE_HOT)) {
            InputGetHotNewsItem item = new InputGetHotNewsItem();
            item.setCMDCODE("getHotNews");
            item.setPageIndex(pageIndex + "");
            RequestBody body = RetrofitHttpUtils.createRequestBody(item);
            getDataFromServer(body);
        } else if (pageType.equals(PAGE_LIST)) {
            InputGetNewsByCategoryItem item = new InputGetNewsByCategoryItem();
            item.setCMDCODE("getNewsByCategory");
            item.setPageIndex(pageIndex + "");
            // Carries -1 when the screen was opened without an "_id" extra.
            item.setCategoryId(categoryId + "");
            RequestBody body = RetrofitHttpUtils.createRequestBody(item);
            getDataFromServer(body);
        } else if (pageType.equals(PAGE_SEARCH)) {
            if (!Utils.isNullOrEmpty(keyword)) {
                InputGetNewsByKeywordItem item = new InputGetNewsByKeywordItem();
                item.setCMDCODE("getNewsByKeyword");
                item.setPageIndex(pageIndex + "");
                item.setKeyword(keyword);
                RequestBody body = RetrofitHttpUtils.createRequestBody(item);
                getDataFromServer(body);
            }
        }
    }

    private void getDataFromServer(RequestBody requestBody) {
        // The shared RetrofitHttpApi singleton is reset and pointed at the configured host before
        // every request.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(requestBody);
        // Each call is kept in the inherited listRequest list.
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responses) {
                parserResponseData(responses);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure rolls back a next-page attempt the same way an unsuccessful parse does.
                // Any exception while doing so is swallowed.
                try {
                    hideAllLoading();
                    hideLoadingMore();
                    // The failed next page is asked for again on the next scroll.
                    if (pageIndex > 1) pageIndex--;
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception e) {

                }
            }
        });
    }

    private void parserResponseData(Response<ResponseBody> responses) {
        try {
            // Loaders and the placeholder are cleared first, whatever the outcome of parsing.
            hideAllLoading();
            hideLoadingMore();
            // A next page counts as loaded only on success; otherwise it is asked for again.
            int requestedPage = pageIndex;
            // Example: a request for page 3 leaves pageIndex at 2 here. It returns to 3 only in
            // the success branch, so a failed page is requested again on the next scroll.
            if (pageIndex > 1) pageIndex--;
            String response = "";
            try {
                // For an unsuccessful HTTP status Retrofit's body() is null. The resulting
                // exception is caught, response stays empty, and the generic error toast is shown.
                response = responses.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(response)) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // A TypeToken keeps the generic ResponseNewsItem type, so Gson can build the
                // nested result.
                DefaultResponse<ResponseNewsItem> defaultResponse = gson.fromJson(response, new TypeToken<DefaultResponse<ResponseNewsItem>>() {
                }.getType());
                // A missing response object or a null ERRCODE is treated as a malformed reply.
                if (defaultResponse != null && defaultResponse.getERRCODE() != null) {
                    // ERRCODE 0 means success. Any other code shows the server's ERRMSG.
                    if (defaultResponse.getERRCODE() == 0) {
                        if (defaultResponse.getRESULT() == null)
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        else {
                            //response success
                            pageIndex = requestedPage;
                            // Page 1 replaces the list, as on a refresh or new search. Later pages
                            // are appended after the existing rows.
                            if (pageIndex == 1)
                                newsList.clear();

                            ResponseNewsItem result = defaultResponse.getRESULT();
                            // A missing or non-positive total leaves totalPage as it was, which is
                            // 1 after a reset, so no further pages are requested.
                            if (result.getTotalPage() != null && result.getTotalPage() > 0) {
                                totalPage = result.getTotalPage();
                            }
                            if (result.getData() != null) {
                                newsList.addAll(result.getData());
                            }

                            // A full notify is used because the list may have been cleared as well
                            // as extended.
                            mAdapter.notifyDataSetChanged();

                            // An empty list after a successful load shows the no-data toast.
                            if (newsList.size() < 1) {
                                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_no_notification));
                            }
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), defaultResponse.getERRMSG());
                    }
                } else {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                }

            } else {
                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
            }
        } catch (JsonParseException ex) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The keyboard's search action submits the keyword. Returning true consumes the event, and
        // other actions are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchByKeyword();
            return true;
        }
        return false;
    }
}
