/*
 * Shows one price package: a header image, a title, an HTML body in a WebView, a like button and a
 * row of chips linking to the service's other packages. The package arrives as the "item" intent
 * extra in initData, and the first onResume renders it and fills the chips. The chip list comes
 * from the application's cache, or from the server when there is none, and the server result then
 * fills that cache. Tapping a chip fetches that package by id and re-renders the whole screen with
 * it as the current item. Liking flips the flag locally at once and sends it to the server,
 * flipping it back when the request does not succeed.
 */
package vn.caldenix.meweather.ui.screen;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.ColorUtil;
import vn.caldenix.meweather.common.util.DateUtils;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Config;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputGetContentByPackageIdItem;
import vn.caldenix.meweather.model.InputGetListPackageByServiceItem;
import vn.caldenix.meweather.model.InputUpdatePackageFavouriteItem;
import vn.caldenix.meweather.model.PricePackageContentItem;
import vn.caldenix.meweather.model.PricePackageItem;
import vn.caldenix.meweather.model.SubPricePackageContentItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;

public class PriceDetailActivity extends EmBaseActivity {

    @BindView(R.id.wv_detail)
    WebView wv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_other_package)
    LinearLayout llOtherPackage;
    @BindView(R.id.iv_bg)
    SelectableRoundedImageView ivBg;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    private final String LOG_TAG = PriceDetailActivity.class.getSimpleName();
    /**
     * Built once in initData and reused for every header image load.
     */
    private DisplayImageOptions options;
    /**
     * Either the list read from the application or the one just fetched and stored there; null
     * until checkPackage runs.
     */
    private ArrayList<PricePackageItem> listPricePackage;
    /**
     * The package on screen; it is mutated in place by the like toggle and replaced whole when a
     * chip's content arrives.
     */
    private PricePackageContentItem pricePackageContentItem;

    @OnClick(R.id.rl_like)
    public void onLikeClick() {
        if (pricePackageContentItem != null) {
            // The toggle comes before the request so the button changes at once;
            // updateFavouritePackage calls changeStatusData again to undo it when the server does
            // not confirm.
            changeStatusData();
            updateFavouritePackage(pricePackageContentItem.getPackageId());
        }

    }

    @OnClick(R.id.rl_sms)
    public void onSendSmsClixk() {
        if (pricePackageContentItem != null) {

            // Nothing happens unless both the registration syntax and the shortcode are non-empty;
            // a package with a syntax but no shortcode, for example, gives a silent no-op.
            if (Utils.isNullOrEmpty(pricePackageContentItem.getRegSyntax())) {
                return;
            }


            if (!Utils.isNullOrEmpty(pricePackageContentItem.getShortCode())) {
                ActivityUtil.OpenSMSSender(getApplicationContext(), pricePackageContentItem.getShortCode(), pricePackageContentItem.getRegSyntax());
            }
        }
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_price_detail;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The @BindView fields stay null until this runs, so every use of wv, tvTitle and the
        // other bound views depends on it having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every load state shows the same default thumbnail; images are cached on disk but not in
        // memory, scaled down to exactly the target size and decoded as 32-bit ARGB.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        setupWebViewClient();
        // When the extra is absent this stays null, and the like, SMS and render paths check for
        // that and do nothing.
        pricePackageContentItem = (PricePackageContentItem) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstLoad comes from the base class; clearing it here limits the render and the
        // package lookup to the first resume, so later resumes keep the screen as it is.
        if (isFirstLoad) {
            isFirstLoad = false;
            initPriceData();
            checkPackage();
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

    private void initPriceData() {

        if (pricePackageContentItem != null) {
            String bgUrl = pricePackageContentItem.getImage();
            ImageLoader.getInstance().displayImage(bgUrl, ivBg, options);

            String titleString = "";
            String title = pricePackageContentItem.getPackageName();
            // replace removes every occurrence of " ngày", so "Goi 30 ngày" becomes "Goi 30"; a
            // null or empty name gives an empty title.
            if (!Utils.isNullOrEmpty(title)) titleString = title.replace(" ngày", "");
            tvTitle.setText(titleString);

            String contentApp = "";

            // Only the first sub-item with a non-empty contentApp is shown: with items [empty,
            // "A", "B"] the WebView gets "A". With no list, or no such item, an empty body is
            // rendered.
            List<SubPricePackageContentItem> listData = pricePackageContentItem.getContentList();
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    SubPricePackageContentItem sub = listData.get(i);
                    if (!Utils.isNullOrEmpty(sub.getContentApp())) {
                        contentApp = sub.getContentApp();
                        break;
                    }
                }
            }
            showStringContent(contentApp);
            changeStatusLikeButton(pricePackageContentItem.getIsFavourite());
        }


    }

    private void changeStatusData() {
        // Flips between 1 and 0: a flag of 1 becomes 0, while 0, null or any other value becomes
        // 1. Two calls in a row therefore restore 1 or 0, but turn null into 0.
        if (pricePackageContentItem.getIsFavourite() != null && pricePackageContentItem.getIsFavourite().intValue() == 1) {
            pricePackageContentItem.setIsFavourite(0);
        } else {
            pricePackageContentItem.setIsFavourite(1);
        }
        
        changeStatusLikeButton(pricePackageContentItem.getIsFavourite());
    }

    private void changeStatusLikeButton(Integer isFavour) {
        // The look follows the current item's own flag: only exactly 1 gets the favourite
        // background, the liked text in white and the filled icon; 0, null or anything else gets
        // the normal style with kiwi-green text.
        if (pricePackageContentItem.getIsFavourite() != null && pricePackageContentItem.getIsFavourite().intValue() == 1) {
            rlLike.setBackgroundResource(R.drawable.border_button_price_favourite);
            tvLike.setText(R.string.liked);
            tvLike.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.white));
            ivLike.setImageResource(R.drawable.ico_like);
        } else {
            rlLike.setBackgroundResource(R.drawable.border_button_price_normal);
            tvLike.setText(R.string.like);
            tvLike.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.kiwi_green));
            ivLike.setImageResource(R.drawable.ico_unlike);
        }

    }

    /**
     * The server list is requested only when the application holds no cached list yet; the
     * result then fills that cache. Otherwise the cached list is shown.
     */
    private void checkPackage() {

        listPricePackage = Utils.getMyApplication(getApplicationContext()).getListPackage();
        // An empty cached list counts as present, so no request is made and no chips appear.
        if (listPricePackage == null) {
            getListPackageByService();
        } else {
            showOtherpackage();
        }
    }


    private void removeAllOtherPackage() {
        // Called before the chips are rebuilt, so the previous set is not left in place next to
        // the new one.
        llOtherPackage.removeAllViews();
        llOtherPackage.invalidate();
    }

    private void showOtherpackage() {
        if (listPricePackage != null) {
            for (int idx = 0; idx < listPricePackage.size(); idx++) {
                PricePackageItem pricePackageItem = listPricePackage.get(idx);
                String title = pricePackageItem.getPackageName();
                // Chips skip the package currently shown and any with a null or empty name: for a
                // list [A, B, C] with B current, the chips are A and C. Each item's id is compared
                // with equals, so it must not be null.
                if (!pricePackageItem.getPackageId().equals(pricePackageContentItem.getPackageId())
                        && !Utils.isNullOrEmpty(title)
                        ) {
                    String titleString = title.replace(" ngày", "");

                    // Inflated without a parent, so the layout's own root layout params are not
                    // applied; the MarginLayoutParams below take their place when the view is
                    // added.
                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_hashtag, null, false);
                    TextView tvPriceTab = (TextView) view.findViewById(R.id.tv_hastag);

                    tvPriceTab.setText(titleString);

                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 30 left, 30 right, 30 bottom and none on top.
                    params.setMargins(30, 0, 30, 30);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pricePackageItem is declared inside the loop body, so each chip's
                            // listener captures its own package rather than the last one.
                            getPackageContentById(pricePackageItem.getPackageId());
                        }
                    });
                    llOtherPackage.addView(view, params);
                }
            }
        }
    }

    private void setupWebViewClient() {
        // Every navigation stays inside this WebView: both override methods load the URL into the
        // same view and return true, after showing the loading indicator and counting one more
        // pending load.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setWebViewClient(new WebViewClient() {
            // Keep track of how many outstanding loads are going on.
            private int running = 0;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                showLoading();
                running++;
                view.loadUrl(urlNewString);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24 and later the framework calls this overload, and older versions call
                // the String one; both end the same way.
                return handleUri(view, request.getUrl());
            }

            private boolean handleUri(final WebView view, final Uri uri) {
                String url = uri.toString();
                String scheme = uri.getScheme();

                showLoading();
                running++;
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Makes a load that did not go through the overrides, such as loadDataWithBaseURL
                // from showStringContent, count as one pending load; a count that is already 1 or
                // more is left unchanged.
                running = Math.max(running, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The indicator is hidden only when the count drops to exactly 0. For example, a
                // link tap sets running to 1, onPageStarted keeps it at 1, and onPageFinished
                // brings it to 0 and hides it. The background then turns transparent, replacing
                // the white set by showStringContent.
                if (--running == 0) {
                    hideLoading();
                    wv.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }


    private void showStringContent(String content) {
        // Loaded as UTF-8 HTML with no base URL; the white background set next lasts until the
        // client's onPageFinished clears it.
        wv.loadDataWithBaseURL(null, Utils.generateHtml2(content, 240), "text/html", "utf-8", null);
        wv.setBackgroundColor(Color.WHITE);
    }

    private void showUrlData() {
        wv.loadDataWithBaseURL(null, Utils.generateHtml2("", 240), "text/html", "utf-8", null);
        wv.setBackgroundColor(Color.TRANSPARENT);
    }

    private void updateFavouritePackage(String packageId) {
        InputUpdatePackageFavouriteItem req = new InputUpdatePackageFavouriteItem();
        // Only a parsed response with ERRCODE 0 keeps the toggle. A nonzero code, a null response
        // or code, an empty or unreadable body, a JSON parse error or a transport failure each
        // call changeStatusData to flip it back. For example, 0 is tapped to show 1, then ERRCODE
        // 5 restores 0.
        req.setCMDCODE("updateFavouritePackage");
        req.setDeviceId(Constraint.DEVICE_ID);
        req.setPackageId(packageId);

        // Each request resets the shared RetrofitHttpApi singleton and sets its host to HOST_URL
        // before building the service.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(req));
        // The call is registered in listRequest, inherited from the base class, before it is
        // enqueued.
        listRequest.add(call);
        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = "";
                    try {
                        // A null body or a failed read throws here and is caught, leaving json
                        // empty, which the branch below treats as a failure.
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The anonymous TypeToken subclass keeps the generic type for Gson; RESULT
                        // is left open here because only ERRCODE decides the outcome.
                        Type itemType = new TypeToken<DefaultResponse<?>>() {
                        }.getType();
                        DefaultResponse<?> resp = gson.fromJson(json, itemType);

                        if (resp != null && resp.getERRCODE() != null) {
                            if (resp.getERRCODE() != 0) {
                                changeStatusData();
                            } else {
                                Object result = resp.getRESULT();
                            }
                        } else {
                            changeStatusData();
                        }
                    } else {
                        changeStatusData();
                    }
                } catch (JsonParseException jsonEx) {
                    changeStatusData();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The rollback is wrapped so that an exception thrown during it does not escape
                // the callback.
                try {
                    changeStatusData();
                } catch (Exception e1) {

                }
            }
        });
    }

    private void getListPackageByService() {
        InputGetListPackageByServiceItem req = new InputGetListPackageByServiceItem();
        // Asks for the packages of the configured service and period; the answer feeds both the
        // chip row and the application cache.
        req.setCMDCODE("listPackageByService");
        req.setServiceCode(Config.PACKAGE_SERVICE);
        req.setPeriod(Config.PACKAGE_PERIOD);

        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(req));
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = "";
                    try {
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type itemType = new TypeToken<DefaultResponse<ArrayList<PricePackageItem>>>() {
                        }.getType();
                        DefaultResponse<ArrayList<PricePackageItem>> resp = gson.fromJson(json, itemType);

                        // A nonzero ERRCODE shows the server's ERRMSG. A null response, code or
                        // RESULT, or an empty body, shows the generic response error; a
                        // JsonParseException shows the parse error, and a transport failure shows
                        // the HTTP error.
                        if (resp != null && resp.getERRCODE() != null) {
                            if (resp.getERRCODE() != 0) {
                                MessageBox.showToast(getApplicationContext(), resp.getERRMSG());
                            } else {
                                ArrayList<PricePackageItem> result = resp.getRESULT();
                                if (result == null) {
                                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                                } else {
                                    // Stored here and in the application, so later checkPackage
                                    // calls find a cached list and skip the request; an empty
                                    // result is cached too.
                                    listPricePackage = result;
                                    Utils.getMyApplication(getApplicationContext()).setListPackage(listPricePackage);
                                    showOtherpackage();
                                }
                            }
                        } else {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException jsonEx) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception e) {

                }
            }
        });
    }


    private void getPackageContentById(String packageId) {

        InputGetContentByPackageIdItem req = new InputGetContentByPackageIdItem();
        req.setCMDCODE("getContentByPackageId");
        req.setPackId(packageId);
        req.setDeviceId(Constraint.DEVICE_ID);
        // The request carries today's date, formatted by DateUtils, along with the package and
        // device ids.
        req.setDate(DateUtils.stringFromDDMMYYYY(new Date()));

        showLoading();

        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(req));
        listRequest.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = "";
                    // The loading indicator is hidden first in both onResponse and onFailure,
                    // before any parsing, so it clears whatever the outcome.
                    hideLoading();
                    try {
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type itemType = new TypeToken<DefaultResponse<PricePackageContentItem>>() {
                        }.getType();
                        DefaultResponse<PricePackageContentItem> resp = gson.fromJson(json, itemType);

                        if (resp != null && resp.getERRCODE() != null) {
                            if (resp.getERRCODE() != 0) {
                                MessageBox.showToast(getApplicationContext(), resp.getERRMSG());
                            } else {
                                PricePackageContentItem result = resp.getRESULT();
                                if (result == null) {
                                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                                } else {
                                    // Replacing the current item, then clearing and rebuilding the
                                    // chips, moves the previous package back into the row and
                                    // removes the new one: showing A with chips B and C, tapping B
                                    // shows B with chips A and C. initPriceData also reloads the
                                    // WebView and restyles the like button from the new item's
                                    // flag.
                                    pricePackageContentItem = result;
                                    initPriceData();
                                    removeAllOtherPackage();
                                    showOtherpackage();

                                }
                            }
                        } else {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException jsonEx) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    hideLoading();
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_error));
                } catch (Exception e) {

                }
            }
        });
    }


}
