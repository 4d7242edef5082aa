/*
 * Drives the content screens under Robolectric against the local backend that AppHost starts in
 * each setUp and stops in tearDown: news lists with paging and search, the article page,
 * questions, the price package detail and the plain web page. Each test starts a screen through
 * AppHost.start with the extras the app would send, then clicks or scrolls. It calls
 * AppHost.settle before reading any view, so replies and layout are in place. Failures are made by
 * stopping the server partway through a test, after which the screens are expected to show
 * msg_http_error.
 */
package vn.caldenix.meweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputGetContentByPackageIdItem;
import vn.caldenix.meweather.model.PricePackageContentItem;
import vn.caldenix.meweather.ui.base.WebViewActivity;
import vn.caldenix.meweather.ui.screen.FeedBackActivity;
import vn.caldenix.meweather.ui.screen.FillGap2ScrollViewActivity;
import vn.caldenix.meweather.ui.screen.NewsActivity;
import vn.caldenix.meweather.ui.screen.PriceDetailActivity;
import vn.caldenix.meweather.ui.screen.QuestionActivity;

/** The screens the host starts (news, article, questions, price package, web page). */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Application context used to build intents and to read the expected string resources, so
     * assertions follow the app's own texts rather than copies of them.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets AppHost before every test, so a server, request count or started intents left by
        // the previous test do not leak in.
        AppHost.reset();
    }

    @After
    public void tearDown() {
        // Stops the backend even when the test has already stopped it, so the next test always
        // begins from its own server.
        AppHost.server.stop();
    }

    @Test
    public void hotNewsPagesOnReachingTheLastRowUntilTheLastPage() {
        // Hot news is opened without a category: -1 leaves out the _id extra. Pages hold five
        // rows, and each scroll to the last row asks for the next page, so the count goes 5, then
        // 10, then 15.
        RecyclerView list = news("hot", -1).findViewById(R.id.rc_list);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Hà Nội nắng nóng gay gắt, nhiệt độ cao nhất 39 độ", rowText(list, 0, R.id.tv_title));
        scrollToEnd(list);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(15, list.getAdapter().getItemCount());
        // After the third page the list must stop asking. The request count taken here must be
        // unchanged after one more scroll to the end, and the rows stay at 15.
        long requests = AppHost.server.requestCount();
        scrollToEnd(list);
        assertEquals(requests, AppHost.server.requestCount());
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("Miền Trung chủ động ứng phó ngập lụt mùa mưa bão", rowText(list, 14, R.id.tv_title));
    }

    @Test
    public void categoryNewsListsItsCategoryAndReportsEmptyAndFailedPages() {
        // Category 2 returns four rows on its first load, fewer than a full page of five.
        RecyclerView list = news("list", 2).findViewById(R.id.rc_list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Lịch gieo cấy lúa hè thu cho đồng bằng sông Cửu Long", rowText(list, 0, R.id.tv_title));

        // Category 99 has no news: the list stays empty and the screen reports
        // msg_no_notification, not an HTTP error.
        assertEquals(0, ((RecyclerView) news("list", 99).findViewById(R.id.rc_list)).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.msg_no_notification), ShadowToast.getTextOfLatestToast());

        list = news("list", 1).findViewById(R.id.rc_list);
        assertEquals(5, list.getAdapter().getItemCount());
        // With the server stopped, loading the next page fails: the toast is msg_http_error and
        // the five rows already shown stay.
        AppHost.server.stop();
        scrollToEnd(list);
        assertEquals(app.getString(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItemCount());
        // the failed page is asked for again on the next scroll once the server answers
        AppHost.startBackend();
        // Scrolling back to the top first lets the next scrollToEnd reach the last row again, so
        // the screen's scroll listener fires once more. The retried page then adds one row, 5 to
        // 6.
        list.scrollToPosition(0);
        AppHost.settle();
        scrollToEnd(list);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFromTheNewsIconNeedsAKeywordAndListsOnlyMatchingNews() {
        Activity hot = news("hot", -1);
        // The search icon on a news list starts a NewsActivity with type "search". peekStarted
        // reads that intent before follow opens it.
        click(hot.findViewById(R.id.iv_search));
        Intent next = AppHost.peekStarted();
        assertEquals("search", next.getStringExtra("type"));
        Activity search = AppHost.follow();
        assertTrue(search instanceof NewsActivity);
        EditText keyword = search.findViewById(R.id.ed_search_top);
        assertEquals(View.VISIBLE, keyword.getVisibility());
        RecyclerView list = search.findViewById(R.id.rc_list);

        // An empty keyword is refused on the device: the toast asks for a keyword and the request
        // count taken here stays the same.
        long requests = AppHost.server.requestCount();
        click(search.findViewById(R.id.iv_search));
        assertEquals(app.getString(R.string.msg_input_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, AppHost.server.requestCount());

        keyword.setText("nắng nóng");
        // The search is sent from the keyboard's search action here and from the icon below, so
        // both ways in are covered. The second keyword matches a single article.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hà Nội nắng nóng gay gắt, nhiệt độ cao nhất 39 độ", rowText(list, 0, R.id.tv_title));
        assertEquals("Bảo vệ rau màu trong những ngày nắng nóng", rowText(list, 1, R.id.tv_title));
        assertEquals("TP.HCM nắng nóng, chỉ số tia UV ở mức rất cao", rowText(list, 2, R.id.tv_title));

        keyword.setText("Đà Nẵng");
        click(search.findViewById(R.id.iv_search));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Thời tiết Đà Nẵng thuận lợi cho du lịch biển", rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void newsRowOpensArticleWithBodyTagsAndRelatedNewsThatOpenTheNext() {
        RecyclerView list = news("hot", -1).findViewById(R.id.rc_list);
        // It is the row's card view that takes the click, so the click goes to that view and not
        // to the whole row.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view));
        Activity article = AppHost.follow();
        assertTrue(article instanceof FillGap2ScrollViewActivity);
        assertEquals("Hà Nội nắng nóng gay gắt, nhiệt độ cao nhất 39 độ", text(article, R.id.tv_title));
        // The article body reaches the WebView as data with a base URL, so the check reads the
        // shadow's last loadDataWithBaseURL call and not a loaded URL.
        String body = shadowOf((WebView) article.findViewById(R.id.container)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<p >Khu vực Hà Nội tiếp tục <b>nắng nóng gay gắt</b>"));
        // childTexts joins each child's text with "|", so the tags and the related titles are
        // checked in order in one assertion each.
        assertEquals("nắng nóng|Hà Nội", childTexts(article.findViewById(R.id.list_wiki_tag), R.id.tv_hastag));
        ViewGroup related = article.findViewById(R.id.ll_news_by_tag);
        assertEquals("Hà Nội nắng nóng gay gắt, nhiệt độ cao nhất 39 độ|Không khí lạnh tăng cường, Bắc Bộ chuyển mát"
                + "|Bảo vệ rau màu trong những ngày nắng nóng|Hà Nội đón mưa lớn giải nhiệt sau chuỗi ngày oi bức"
                + "|TP.HCM nắng nóng, chỉ số tia UV ở mức rất cao", childTexts(related, R.id.tv_title));

        // The server is stopped before the related article opens. The next screen shows the
        // clicked article's title and tags, while its related list stays empty and the failed
        // request is reported.
        AppHost.server.stop();
        click(related.getChildAt(1));
        Activity next = AppHost.follow();
        assertEquals("Không khí lạnh tăng cường, Bắc Bộ chuyển mát", text(next, R.id.tv_title));
        assertEquals("không khí lạnh|Bắc Bộ", childTexts(next.findViewById(R.id.list_wiki_tag), R.id.tv_hastag));
        assertEquals(0, ((ViewGroup) next.findViewById(R.id.ll_news_by_tag)).getChildCount());
        assertEquals(app.getString(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionsShowAnswerStylesOpenTheAnswerAndTheCreateIconOpensFeedback() {
        // The "title" extra given here is checked again later, on the answer page that a question
        // row opens.
        Activity questions = AppHost.start(new Intent(app, QuestionActivity.class).putExtra("title", "Hỏi đáp"));
        RecyclerView list = questions.findViewById(R.id.rc_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // An answered question shows ico_answer in normal weight. Row 3 is unanswered and shows
        // ico_question in bold.
        assertRow(list, 0, R.drawable.ico_answer, false);
        assertRow(list, 3, R.drawable.ico_question, true);
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(3);
        // Binds row 0's data into row 3's holder, as recycling would. This checks that the adapter
        // sets both the icon and the bold style again rather than keeping the look of the holder's
        // previous row.
        list.getAdapter().onBindViewHolder(recycled, 0);
        assertRow(list, 3, R.drawable.ico_answer, false);

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_ask));
        Activity page = AppHost.follow();
        assertTrue(page instanceof WebViewActivity);
        // The answer page keeps the list's title, shows the question in rl_ask and loads the
        // answer as HTML data.
        assertEquals("Hỏi đáp", text(page, R.id.tv_top_bar_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ask).getVisibility());
        assertEquals("Vì sao dự báo mưa có xác suất mà không nói chắc chắn?", text(page, R.id.tv_ask));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data
                .contains("Xác suất mưa cho biết khả năng có mưa tại điểm bạn chọn"));

        click(questions.findViewById(R.id.iv_create_question));
        assertEquals(FeedBackActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // With no server the questions screen still shows the create icon, leaves the list empty
        // and reports msg_http_error.
        AppHost.server.stop();
        questions = AppHost.start(new Intent(app, QuestionActivity.class));
        assertEquals(app.getString(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, questions.findViewById(R.id.iv_create_question).getVisibility());
        assertEquals(0, ((RecyclerView) questions.findViewById(R.id.rc_list)).getAdapter().getItemCount());
    }

    @Test
    public void pricePackageShowsItselfRegistersBySmsAndLoadsOtherPackagesFromChips() throws Exception {
        // Package 101 is fetched from the server first, so the detail screen receives the same
        // item the app would pass it.
        Activity price = price("101");
        assertEquals("Giá lúa 1", text(price, R.id.tv_title));
        assertTrue(((ImageView) price.findViewById(R.id.iv_bg)).getDrawable() != null);
        assertTrue(priceBody(price).contains("lúa thường 7.200đ/kg"));
        ViewGroup others = price.findViewById(R.id.ll_other_package);
        // The other packages appear as chips, and the open package is not among them.
        assertEquals("Giá cà phê 1|Giá heo hơi 1", childTexts(others, R.id.tv_hastag));

        // The SMS button starts ACTION_SENDTO with the package's number and body text. No request
        // goes to the server for it.
        click(price.findViewById(R.id.rl_sms));
        Intent sms = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9xxx", sms.getDataString());
        assertEquals("DK LUA", sms.getStringExtra("sms_body"));

        // Tapping a chip reloads the same screen in place: the title, the body and the chips
        // change, and the package just left becomes a chip.
        click(others.getChildAt(0));
        assertEquals("Giá cà phê 1", text(price, R.id.tv_title));
        assertTrue(priceBody(price).contains("118.500đ/kg"));
        assertEquals("Giá lúa 1|Giá heo hơi 1", childTexts(others, R.id.tv_hastag));
    }

    @Test
    public void likeIsStoredByTheServerAndUndoneWhenTheRequestFails() throws Exception {
        // Package 102 starts not liked, so a single click turns it to liked.
        Activity price = price("102");
        assertEquals(app.getString(R.string.like), text(price, R.id.tv_like));
        click(price.findViewById(R.id.rl_like));
        assertEquals(app.getString(R.string.liked), text(price, R.id.tv_like));
        assertEquals(R.drawable.ico_like, resId(price.findViewById(R.id.iv_like)));
        // The like is checked on the server by fetching the package again: isFavourite is now 1.
        assertEquals(1, content("102").getIsFavourite().intValue());

        // With the server stopped, the click that would unlike fails, and the label and icon are
        // back at liked afterwards.
        AppHost.server.stop();
        click(price.findViewById(R.id.rl_like));
        assertEquals(app.getString(R.string.liked), text(price, R.id.tv_like));
        assertEquals(R.drawable.ico_like, resId(price.findViewById(R.id.iv_like)));
    }

    @Test
    public void webPageShowsHtmlWithItsQuestionOrLoadsAUrlWithoutToolbar() {
        // HTML content given with a title and a sapo shows the toolbar and the question row. The
        // content is loaded as data wrapped in a body element, and no URL is loaded.
        Activity page = AppHost.start(new Intent(app, WebViewActivity.class)
                .putExtra("content", "<p>Chính sách bảo mật</p>").putExtra("title", "Chính sách").putExtra("sapo", "Câu hỏi?"));
        assertEquals("Chính sách", text(page, R.id.tv_top_bar_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_base_tab_top).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ask).getVisibility());
        assertEquals("Câu hỏi?", text(page, R.id.tv_ask));
        WebView web = page.findViewById(R.id.wv_detail);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>Chính sách bảo mật</p></body>"));
        assertNull(shadowOf(web).getLastLoadedUrl());

        // Content that is a URL is loaded with loadUrl instead. The toolbar and question row are
        // hidden, and the title falls back to app_name. The address need not answer, because only
        // the URL passed to the WebView is checked.
        String url = "http://127.0.0.1:1/thong-tin.html";
        page = AppHost.start(new Intent(app, WebViewActivity.class).putExtra("content", url));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.rl_base_tab_top).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_ask).getVisibility());
        assertEquals(app.getString(R.string.app_name), text(page, R.id.tv_top_bar_title));
    }

    private Activity news(String type, int category) {
        Intent intent = new Intent(app, NewsActivity.class).putExtra("type", type);
        // A negative category leaves out the _id extra, the way hot news is opened; any other
        // value is sent as _id.
        return AppHost.start(category < 0 ? intent : intent.putExtra("_id", category));
    }

    /** A package as the app receives it from getContentByPackageId, opened on its detail screen. */
    private Activity price(String packId) throws Exception {
        return AppHost.start(new Intent(app, PriceDetailActivity.class).putExtra("item", content(packId)));
    }

    private static PricePackageContentItem content(String packId) throws Exception {
        // Fetches a package the way the app does. It builds the getContentByPackageId input with
        // the device id, sends it synchronously with execute through the app's own Retrofit
        // service, and parses the raw body with Gson into the DefaultResponse wrapper.
        InputGetContentByPackageIdItem req = new InputGetContentByPackageIdItem();
        req.setCMDCODE("getContentByPackageId");
        req.setPackId(packId);
        req.setDeviceId(Constraint.DEVICE_ID);
        // Resets the shared Retrofit client and sets its host from RetrofitHttpConfig.HOST_URL, so
        // the call goes to the current value of HOST_URL.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        String json = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(req))
                .execute().body().string();
        DefaultResponse<PricePackageContentItem> reply = new Gson().fromJson(json,
                new TypeToken<DefaultResponse<PricePackageContentItem>>() {
                }.getType());
        // Only RESULT is returned; the response wrapper around it is dropped.
        return reply.getRESULT();
    }

    private static String priceBody(Activity price) {
        // The price body is also passed as data, so the last loadDataWithBaseURL call holds the
        // package shown now, including after a chip reload.
        return shadowOf((WebView) price.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data;
    }

    /** Lets the app's own scroll listener see the last row: scroll there and lay out. */
    private static void scrollToEnd(RecyclerView list) {
        // Position count - 1 is the last row; the screen's own scroll listener then sees it after
        // settle and decides whether to load more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.settle();
    }

    private static void assertRow(RecyclerView list, int position, int icon, boolean bold) {
        // findViewHolderForAdapterPosition only finds holders that are laid out, so the positions
        // asserted here must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(icon, resId(row.findViewById(R.id.iv_ask)));
        TextView question = row.findViewById(R.id.tv_ask);
        // Tests only the bold bit of the typeface style, so a bold italic face would also count as
        // bold.
        assertEquals(bold, (question.getTypeface().getStyle() & Typeface.BOLD) != 0);
    }

    private static int resId(ImageView image) {
        // A Drawable does not expose the resource it came from, so the id is read from
        // Robolectric's shadow.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        // performClick returns false when no click listener is set, so the assertion also proves
        // the view reacts to clicks.
        assertTrue(view.performClick());
        AppHost.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Scrolls there first, so the row has a bound holder before its text is read.
        list.scrollToPosition(position);
        AppHost.settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String childTexts(ViewGroup group, int id) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child must hold a TextView with the given id. The separator is left out before
            // the first text, so two children give "a|b".
            texts.append(i == 0 ? "" : "|").append(((TextView) group.getChildAt(i).findViewById(id)).getText());
        }
        return texts.toString();
    }
}
