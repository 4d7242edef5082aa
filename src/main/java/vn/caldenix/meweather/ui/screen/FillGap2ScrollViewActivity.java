/*
 * Shows one news item handed over in the "item" intent extra: its title, its HTML body in a
 * WebView, its thumbnail, its hashtags as chips, and a list of related news fetched from the
 * server by the item's post tag ids. All setup runs once, on the first onResume. It finds the
 * views, builds the image options, configures the WebView and its client, then initData fills the
 * content and starts the asynchronous related-news request. The request's callback appends rows to
 * llNewsByTag, and tapping a row opens a new instance of this same activity for that item.
 */
package vn.caldenix.meweather.ui.screen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nex3z.flowlayout.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.model.InputGetNewsByTagsItem;
import vn.caldenix.meweather.model.NewsItem;
import vn.caldenix.meweather.model.ResponseNewsItem;

public class FillGap2ScrollViewActivity extends FillGap2BaseActivity<ObservableScrollView>
        implements ObservableScrollViewCallbacks {

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_fillgapscrollview;
	}

	@Override
	protected ObservableScrollView createScrollable() {
		// Registers this activity for the scroll view's callbacks. This class declares none of the
		// callback methods itself, so the scroll offsets reach the handling it inherits.
		ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scroll);
		scrollView.setScrollViewCallbacks(this);
		return scrollView;
	}

	WebView webView;
	NewsItem selectedNewsItem;
	ImageView ivThumbnail;
	FlowLayout flWikiTag;
	LinearLayout llNewsByTag;
	DisplayImageOptions options;
	/**
	 * Keeps the setup in onResume to the first resume only. Coming back to the screen therefore
	 * does not add the hashtag chips and related rows a second time or send the request again.
	 */
	boolean isFirstLoad = true;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstLoad) {
			isFirstLoad = false;
			webView = (WebView) findViewById(R.id.container);
			ivThumbnail = (ImageView) findViewById(R.id.image);
			flWikiTag = (FlowLayout) findViewById(R.id.list_wiki_tag);
			llNewsByTag = (LinearLayout) findViewById(R.id.ll_news_by_tag);
			// This is null when the extra is absent, and initData then does nothing, so the screen
			// stays empty.
			selectedNewsItem = (NewsItem) getIntent().getSerializableExtra("item");

			// The same placeholder drawable is shown while loading, for an empty URI and on
			// failure; images are cached on disk only and decoded as RGB_565. Both the header
			// thumbnail and the first related row use these options.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.bg_thumb_default_img)
					.showImageForEmptyUri(R.drawable.bg_thumb_default_img)
					.showImageOnFail(R.drawable.bg_thumb_default_img).cacheInMemory(false).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

			findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
			findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			// initWebView must run before initData loads content, so that the client's
			// page-finished handler is in place to switch the white loading background to
			// transparent.
			initWebView();
			initData();
		}
	}

	/**
	 * Fills the title, body, thumbnail, related-news request and hashtags from selectedNewsItem.
	 * The related rows arrive later, through the network callback.
	 */
	private void initData() {
		if (selectedNewsItem != null) {
			tvTitle.setText(selectedNewsItem.getTitle());

			String content = selectedNewsItem.getContent();
			try {
				// Drop the first inline style and stretch the first width attribute to 100%
				if (!Utils.isNullOrEmpty(content)) {
					// The check only matches past index 0. For example, in <p
					// style="color:red">x</p> the attribute starts at 3, the closing quote is
					// searched for from 10 and found at 19, and the result is <p >x</p>.
					int styleStartIndex = content.indexOf("style=\"");
					if (styleStartIndex > 0) {
						int styleEndIndex = content.indexOf("\"", styleStartIndex + 7);
						content = content.substring(0, styleStartIndex)
								+ content.substring(styleEndIndex + 1, content.length());
					}
					int widthIndex = content.indexOf("width=\"");
					// For example, in <img width="300"> the value starts at 12 and its closing
					// quote is at 15, which gives <img width="100%">.
					if (widthIndex > 0) {
						widthIndex = widthIndex + 7;
						int widthEndIndex = content.indexOf("\"", widthIndex);
						content = content.substring(0, widthIndex) + "100%"
								+ content.substring(widthEndIndex, content.length());
					}
				}

			} catch (NullPointerException e) {
			}
			showStringContent(content);
			ImageLoader.getInstance().displayImage(selectedNewsItem.getThumbnail(), ivThumbnail, options);
			// Each id is followed by a comma, so ids [3, 7] give "3,7,". The substring keeps the
			// full length, trailing comma included, and an empty list sends no request.
			List postIdList = selectedNewsItem.getPostTagId();
			if (postIdList != null) {
				String postIdStr = "";
				for (int i = 0; i < postIdList.size(); i++) {
					postIdStr += postIdList.get(i) + ",";
				}
				if (!Utils.isNullOrEmpty(postIdStr)) {
					getListNewsByTags(postIdStr.substring(0, postIdStr.length()));
				}
			}
			showHashTag();
		}
	}

	/**
	 * The HTML is loaded with no base URL. The background stays white until the client's
	 * onPageFinished brings its load counter to zero.
	 */
	private void showStringContent(String content) {
		webView.loadDataWithBaseURL(null, Utils.generateHtml2(content, 240), "text/html", "utf-8",
				null);
		webView.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Loads a remote page into the same WebView, with the same white background until it finishes.
	 */
	private void loadContentFormUrl(String strUrlLink) {
		webView.loadUrl(strUrlLink);
		webView.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Turns JavaScript on, and turns zoom, file access and multiple windows off. The client
	 * installed at the end decides where links open.
	 */
	private void initWebView() {
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setPluginState(android.webkit.WebSettings.PluginState.ON);

		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);

		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		setupWebViewClient();
	}

	@SuppressWarnings("deprecation")
	private void setupWebViewClient() {
		// running counts loads that are in flight, so that only the last onPageFinished clears the
		// background. For example, a link that redirects once raises it to 2; the first finish
		// drops it to 1 and the second to 0, which makes the background transparent.
		webView.setWebViewClient(new WebViewClient() {
			private int running = 0;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				running++;
				view.loadUrl(url);
				return true;
			}

			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return handleUri(view, request.getUrl());
			}

			private boolean handleUri(WebView view, Uri uri) {
				running++;
				view.loadUrl(uri.toString());
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The first loadDataWithBaseURL does not pass through shouldOverrideUrlLoading, so
				// this raises the count to 1, giving its onPageFinished something to decrement.
				running = Math.max(running, 1);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (--running == 0) {
					webView.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}

	/**
	 * Appends one row per related item below the article. A null list adds nothing, and earlier
	 * rows are never removed.
	 */
	private void showListNewsByTag(ArrayList<NewsItem> listData) {
		if (listData != null) {
			for (int i = 0; i < listData.size(); i++) {
				final NewsItem item = listData.get(i);
				View viewItem = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_new_search, null, false);

				RelativeLayout relativeLayout = (RelativeLayout) viewItem.findViewById(R.id.card_view);
				ImageView ivThumb = (ImageView) viewItem.findViewById(R.id.iv_bg);
				ImageView ivPlay = (ImageView) viewItem.findViewById(R.id.iv_play);
				TextView tvTile = (TextView) viewItem.findViewById(R.id.tv_title);
				TextView tvDate = (TextView) viewItem.findViewById(R.id.tv_time);
				View viewLine = viewItem.findViewById(R.id.view_line);

				tvTile.setText(item.getTitle());
				tvDate.setText(item.getDate());
				viewLine.setVisibility(View.VISIBLE);

				// Only the first row shows a thumbnail. It also gets a play icon when its content
				// mentions ".mp4"; every other row is text only.
				if (i == 0) {
					ivThumb.setVisibility(View.VISIBLE);
					if (!Utils.isNullOrEmpty(item.getContent()) && item.getContent().contains(".mp4")) {
						ivPlay.setVisibility(View.VISIBLE);
					} else {
						ivPlay.setVisibility(View.GONE);
					}
					ImageLoader.getInstance().displayImage(item.getThumbnail(), ivThumb, options);
				} else {
					ivThumb.setVisibility(View.GONE);
					ivPlay.setVisibility(View.GONE);
				}

				// The item travels in the view's tag, so the shared click code reads it back from
				// the clicked view.
				relativeLayout.setTag(item);
				relativeLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NewsItem clickItem = (NewsItem) v.getTag();
						// Each tap stacks another instance of this screen, which runs its own
						// first-resume setup for the tapped item.
						Intent intent = new Intent(getApplicationContext(), FillGap2ScrollViewActivity.class);
						intent.putExtra("item", clickItem);
						startActivity(intent);
					}
				});
				// Each row is the screen width minus the padding_big dimension wide, with its
				// height set by its content.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						Utils.getWidth(getApplicationContext())
								- (int) getResources().getDimension(R.dimen.padding_big),
						FrameLayout.LayoutParams.WRAP_CONTENT);
				llNewsByTag.addView(relativeLayout, layoutParams);
			}
			llNewsByTag.invalidate();
		}

	}

	/**
	 * Adds one chip per comma-separated hashtag and skips empty pieces, so "rain,,storm" gives two
	 * chips.
	 */
	private void showHashTag() {
		String hashTag = selectedNewsItem.getHashtag();
		if (!Utils.isNullOrEmpty(hashTag)) {
			String tags[] = hashTag.split(",");
			if (tags != null) {
				for (int i = 0; i < tags.length; i++) {
					String tag = tags[i];
					if (!Utils.isNullOrEmpty(tag)) {
						View viewHashTag = LayoutInflater.from(getApplicationContext())
								.inflate(R.layout.item_hashtag, null, false);
						TextView tvHashTag = (TextView) viewHashTag.findViewById(R.id.tv_hastag);
						tvHashTag.setText(tag);
						ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
								ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
						// The margins are raw pixels, 30 on the left, right and bottom, so the
						// spacing depends on screen density.
						marginLayoutParams.setMargins(30, 0, 30, 30);
						flWikiTag.addView(viewHashTag, marginLayoutParams);
					}
				}
			}

		}
	}

	/**
	 * Requests page 1 of news matching the comma-joined tag ids. The callback runs after this
	 * method returns and fills llNewsByTag.
	 */
	private void getListNewsByTags(String postIdStr) {

		InputGetNewsByTagsItem request = new InputGetNewsByTagsItem();
		request.setCMDCODE("getNewsByTag");
		request.setPageIndex("1");
		request.setPostTagId(postIdStr);

		// The shared API client is reset and pointed at the configured host before the service is
		// created, so settings left by other callers do not leak into this call.
		RetrofitHttpApi.INSTANCE.reset();
		RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
		Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService()
				.getContentFormServer(RetrofitHttpUtils.createRequestBody(request));
		call.enqueue(new retrofit2.Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

				try {
					String strData = "";
					try {
						// body() is null for a non-success status. The resulting exception is
						// caught here, strData stays empty, and the user sees the generic
						// response-error toast.
						strData = response.body().string();
					} catch (Exception e) {
						e.printStackTrace(); 
					}
					if (!TextUtils.isEmpty(strData)) {
						Gson gson = new GsonBuilder().serializeNulls().create();

						DefaultResponse<ResponseNewsItem> result = gson.fromJson(strData,
								new TypeToken<DefaultResponse<ResponseNewsItem>>() {
								}.getType());
						// A non-zero ERRCODE shows the server's ERRMSG. Zero with no RESULT, or a
						// missing ERRCODE, shows the generic error. Only zero with data fills the
						// list.
						if (result != null && result.getERRCODE() != null) {
							if (result.getERRCODE().intValue() != 0) {
								MessageBox.showToast(FillGap2ScrollViewActivity.this.getApplicationContext(), result.getERRMSG());
							} else {
								if (result.getRESULT() == null) {
									MessageBox.showToast(FillGap2ScrollViewActivity.this.getApplicationContext(),
											getString(R.string.msg_http_response_error));
								} else {
									ResponseNewsItem newsResult = result.getRESULT();
									if (newsResult.getData() != null) {
										ArrayList<NewsItem> list = (ArrayList<NewsItem>) newsResult.getData();
										showListNewsByTag(list);
									}
								}
							}
						} else {
							MessageBox.showToast(FillGap2ScrollViewActivity.this.getApplicationContext(),
									getString(R.string.msg_http_response_error));
						}
					} else {
						MessageBox.showToast(FillGap2ScrollViewActivity.this.getApplicationContext(), getString(R.string.msg_http_response_error));
					}
				} catch (JsonParseException e) {
					MessageBox.showToast(FillGap2ScrollViewActivity.this.getApplicationContext(), getString(R.string.msg_parse_error));
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Covers network failures. An exception thrown while showing the toast is
				// swallowed.
				try {
					MessageBox.showToast(FillGap2ScrollViewActivity.this.getApplicationContext(), getString(R.string.msg_http_error));
				} catch (Exception e) {
				}
			}
		});

	}

}
