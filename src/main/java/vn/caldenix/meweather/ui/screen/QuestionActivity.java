/*
 * Shows a pull-to-refresh list of questions fetched from the server, with a shimmer placeholder on
 * the first load and a spinner row appended while another page loads. The first onResume,
 * pull-to-refresh and a successful return from the question form all reset paging and call
 * getListQuestion. Scrolling to the last fully visible row advances pageIndex and appends a page.
 * questionList is the same object QuestionAdapter renders, so each change to it is followed by a
 * notify call, and a null entry in it stands for the loading row.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputGetqQuestionItem;
import vn.caldenix.meweather.model.QuestionItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;
import vn.caldenix.meweather.ui.base.WebViewActivity;

public class QuestionActivity extends EmBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_main_news)
    RelativeLayout rlMainNews;

    @BindView(R.id.iv_create_question)
    ImageView ivCreateQuestion;

    /**
     * Created in initAdapter over questionList; the response callbacks notify it, so it must exist
     * before any request completes.
     */
    QuestionAdapter mAdapter;
    @BindView(R.id.shimmer_view_container)
     ShimmerFrameLayout shimmerViewContainer;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rc_list)
     RecyclerView recyclerView;
    String pageType;
    /**
     * Shared with the adapter; holds QuestionItem rows plus a trailing null while a further page
     * is loading.
     */
    ArrayList<QuestionItem> questionList = new ArrayList<>();
    /**
     * 1-based page counter; when a response arrives with pageIndex 1, the list is replaced rather
     * than appended to.
     */
    int pageIndex = 1;
    /**
     * The scroll listener requests another page only while pageIndex is below this value.
     */
    int totalPage =1;
    int pageSize= 20;
    int categoryId;
    String keyword = "mới";
    /**
     * Opens the feedback form with request code 99, which onActivityResult matches to reload the
     * list when the form returns RESULT_OK; the current top-bar title is passed on as its title.
     */
    @OnClick(R.id.iv_create_question)
    public void onCreateQuestion(){
        Intent intent = new Intent(getApplicationContext(), FeedBackActivity.class);
        intent.putExtra("title", tvTopBarTitle.getText());
        startActivityForResult(intent,99);
    }

    @Override
    protected void initView(Bundle bundle) {
        ButterKnife.bind(this);
        ivRainMap.setVisibility(View.GONE);
        // The create button stays hidden until hideAllLoading runs after the first response or
        // failure; INVISIBLE keeps its layout space.
        ivCreateQuestion.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData(Bundle bundle) {
        String title = getIntent().getStringExtra("title");
        // When the extra is missing or empty, the title already on the top bar is kept.
        if(!Utils.isNullOrEmpty(title))
            tvTopBarTitle.setText(title);
        swipeRefreshLayout.setOnRefreshListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);

        // Swaps the default divider drawable for the custom one before the decoration is attached.
        divider.setDrawable(ContextCompat.getDrawable(getBaseContext(),R.drawable.my_custom_divider));
        recyclerView.addItemDecoration(divider);
        initScrollListener();
        initAdapter();
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_ask_question;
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
        // isFirstLoad limits the full shimmer load to the first resume, so later resumes keep the
        // current list.
        if(isFirstLoad) {
            isFirstLoad = false;
            showFullLoading();
            resetGetData();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh leaves the list visible and shows the swipe spinner instead of the
        // shimmer, then reloads from page 1.
        showTopLoading();
        resetGetData();
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches onCreateQuestion; any other request code or result leaves the list unchanged.
        if(requestCode == 99 && resultCode == RESULT_OK){
            showTopLoading();
            resetGetData();
        }
    }

    private void initAdapter(){
        mAdapter = new QuestionAdapter(getApplicationContext(),questionList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Skips positions past the end of the list; the answer is sent as content and the
                // question as sapo.
                if(position < questionList.size()){
                    QuestionItem data = questionList.get(position);
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("content", data.getAnswer());
                        intent.putExtra("sapo", data.getQuestion());
                        intent.putExtra("title", tvTopBarTitle.getText());
                        startActivity(intent);

                }

            }
        });
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // isLoading is true during every load started here, so fast scrolling cannot start
                // a second page request.
                if (!isLoading) {
                    // Fires when the last fully visible index equals the last list index; with 20
                    // rows, that is when row 19 is fully visible.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == questionList.size() - 1) {
                        if(pageIndex < totalPage) {
                            // pageIndex moves ahead before the request is built; isLoading is set
                            // just after loadMore, before the enqueued callback can be delivered.
                            pageIndex++;
                            loadMore();
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {
        addLoadingMore();
        getListQuestion();

    }

    private void addLoadingMore() {
        // The null entry makes QuestionAdapter.getItemViewType return the loading type, so this
        // row uses item_loading.
        questionList.add(null);
        mAdapter.notifyItemInserted(questionList.size()-1);
    }

    private void hideLoadingMore() {
        // only the null placeholder added by addLoadingMore is removed
        if(questionList.size()>1 && questionList.get(questionList.size() - 1) == null) {
            questionList.remove(questionList.size() - 1);
            // After removal, the size equals the index the placeholder held; e.g. 20 items plus
            // placeholder is 21, removal leaves 20, and notifyItemRemoved(20) is sent.
            int scrollPosition = questionList.size();
            mAdapter.notifyItemRemoved(scrollPosition);
        }
    }

    private void resetGetData(){
        // Both counters return to 1, so the next response clears the list before adding rows.
        pageIndex = 1;
        totalPage = 1;
        getListQuestion();
    }

    /**
     * Runs at the start of every response and failure, so isLoading is cleared and the create
     * button shown whatever the outcome.
     */
    private void hideAllLoading(){
        ivCreateQuestion.setVisibility(View.VISIBLE);
        isLoading = false;
        shimmerViewContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shimmer covers the list on the first load; the swipe spinner is forced off so the two
     * indicators don't show together.
     */
    private void showFullLoading(){
        ivCreateQuestion.setVisibility(View.INVISIBLE);
        isLoading = true;
        shimmerViewContainer.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }
    private void showTopLoading(){
        isLoading = true;
        shimmerViewContainer.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    private void getListQuestion() {
        // The request carries the command code and the device id; the reply is parsed as a
        // DefaultResponse envelope around a list of QuestionItem.
        final InputGetqQuestionItem input = new InputGetqQuestionItem();
        input.setCMDCODE("getQuestionList");
        input.setDeviceId(Constraint.DEVICE_ID);
        // The shared RetrofitHttpApi instance is reset and pointed at the configured host before
        // the service is built for this call.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(input));

        // Records the call in the inherited listRequest before enqueuing it.
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Loading indicators and the null placeholder are removed before parsing, so
                    // new rows are appended after real items only.
                    hideAllLoading();
                    hideLoadingMore();
                    String rawResult = "";
                    try {
                        // If body() is null, the NullPointerException lands in this catch,
                        // rawResult stays empty, and the generic HTTP error toast is shown.
                        rawResult = response.body().string();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(rawResult)){
                        final Gson gson = new GsonBuilder().serializeNulls().create();
                        final java.lang.reflect.Type type = new TypeToken<DefaultResponse<ArrayList<QuestionItem>>>(){}.getType();
                        DefaultResponse<ArrayList<QuestionItem>> result = gson.fromJson(rawResult, type);
                        // A missing envelope or ERRCODE gives the generic error, a non-zero
                        // ERRCODE shows the server's ERRMSG, and code 0 with a null RESULT gives
                        // the generic error; only code 0 with a list changes the screen.
                        if(result == null || result.getERRCODE() == null)
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        else{
                            if(result.getERRCODE().intValue() != 0)
                                MessageBox.showToast(getApplicationContext(), result.getERRMSG());
                            else if(result.getRESULT() == null)
                                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                            else{
                                // Page 1 (first load, refresh, or after posting) replaces the
                                // list; later pages append.
                                if(pageIndex == 1) questionList.clear();
                                questionList.addAll(result.getRESULT());
                                mAdapter.notifyDataSetChanged();
                                // An empty result on page 1 leaves the list empty and shows the
                                // no-data toast.
                                if(questionList.size()<1) MessageBox.showToast(getApplicationContext(),getString(R.string.msg_no_data));
                            }
                        }
                    }else{
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException e) {
                    // Gson reports malformed JSON as a JsonParseException subclass, which ends up
                    // here.
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any exception thrown while updating the UI in this failure path is swallowed.
                try {
                    hideAllLoading();
                    hideLoadingMore();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception ex) {

                }
            }
        });
    }
}
