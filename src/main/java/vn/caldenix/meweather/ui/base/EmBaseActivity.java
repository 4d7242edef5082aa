/*
 * Shared base for the app's swipe-back activities. onCreate inflates a common frame with toolbar,
 * background image and progress bar, then places the subclass layout from getMainLayout inside it.
 * It then runs initView and initData in that order, so subclasses can rely on the base views being
 * found first. The class also tracks Retrofit calls in listRequest and cancels them on destroy,
 * and toggles the static Constraint.isOpenApp flag across resume and destroy. It offers helpers
 * for loading state, logout and re-login, update-time labels, background image storage with a fade
 * swap, and a throttled prompt to update the app.
 */
package vn.caldenix.meweather.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.DateUtils;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.NetworkUtils;
import vn.caldenix.meweather.common.util.ResourceUtils;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.util.SettingsScreenUtils;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.ui.popup.NotificationDialog;
import vn.caldenix.meweather.ui.popup.NotificationDialogListener;
import vn.caldenix.meweather.ui.screen.FeedBackActivity;
import vn.caldenix.meweather.ui.screen.FireBaseMessageLoadDataScreen;
import vn.caldenix.meweather.ui.screen.QuestionActivity;

public abstract class EmBaseActivity extends SwipeBackActivity {

    /**
     * Built in onCreate and reused by setImageBackground. It caches on disk only and decodes
     * full-colour bitmaps at exact size.
     */
    public DisplayImageOptions displayImageOptionsBase;
    /**
     * Progress bar loading
     **/
    public ProgressBar pb;
    public boolean isFirstLoad = true;
    public boolean isLoading = false;
    public RelativeLayout rlMainContent;
    public EditText edSearchTop; // edt search top bar
    public ImageView ivRainMap; // image rain map
    public TextView tvTotalNotification;
    public ImageView ivBackground; /// background application
    public ImageView ivTopBarLeft; // image left top bar
    public TextView tvTopBarTitle; // tittle top bar
    public Toolbar toolbar;
    public View viewToolbar;
    public boolean isShowPopupUpdate = false; // khi đang hiển thị popup update => bỏ qua check
    public int getDataType = Constraint.GET_DATA_TYPE.NORMAL; // mặt định init la 1

    /**
     * Layout placed inside rlMainContent under the shared toolbar, so its views can be found from
     * this activity.
     */
    protected abstract int getMainLayout();

    /**
     * Runs after every base view is looked up and before initData.
     */
    protected abstract void initView(Bundle bundle);

    protected abstract void initData(Bundle bundle);

    protected abstract void emptyTextViewClick();

    /**
     * Http
     ***/
    public List<Call<ResponseBody>> listRequest = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.em_activity_base);
        rlMainContent = findViewById(R.id.rl_base_main); // main content
        // The subclass layout is attached to rlMainContent, so ids from both the base and subclass
        // layouts resolve through findViewById on this activity.
        View.inflate(EmBaseActivity.this, getMainLayout(), rlMainContent);
        toolbar = findViewById(R.id.toolbar);
        viewToolbar = findViewById(R.id.rl_base_tab_top);
        ivTopBarLeft = findViewById(R.id.iv_top_bar_left);
        ivRainMap = findViewById(R.id.iv_search);
        tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        ivBackground = findViewById(R.id.iv_bg_main);
        pb = findViewById(R.id.base_progressBar);
        // Tints the indeterminate spinner with the active rain-map button colour.
        pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.bg_color_active_button_rain_map), PorterDuff.Mode.SRC_IN);
        displayImageOptionsBase = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        edSearchTop = findViewById(R.id.ed_search_top);
        // The left top-bar icon acts as back and closes the activity.
        ivTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmBaseActivity.this.finish();
            }
        });
        ivTopBarLeft.setImageResource(R.drawable.icon_back);
        // The rain-map icon starts hidden, and a subclass may show it in initView.
        ivRainMap.setVisibility(View.GONE);
        // initData runs after initView, so data can be written into views the subclass has already
        // bound.
        initView(savedInstanceState);
        initData(savedInstanceState);
        // content-only screens: no background image, gradient toolbar
        if (this instanceof QuestionActivity || this instanceof WebViewActivity || this instanceof FeedBackActivity) {
            ivBackground.setVisibility(View.GONE);
            viewToolbar.setBackground(ResourceUtils.getDrawableFromResource(getApplicationContext(), R.drawable.gradient_menu));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared here and set again one second after the next onResume of any
        // activity of this base.
        Constraint.isOpenApp = false;
        removeHttpRequest();
    }

    /**
     * Only calls that were added to listRequest are covered. Executed, uncancelled calls are
     * cancelled, and exceptions are ignored.
     */
    public void removeHttpRequest() {
        try {
            for (int i = 0; i < listRequest.size(); i++) {
                if (listRequest.get(i) != null && listRequest.get(i).isExecuted() && !listRequest.get(i).isCanceled()) {
                    listRequest.get(i).cancel();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityUtil.hideSoftKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delays setting isOpenApp by one second, so during that window after a resume the flag
        // still holds its earlier value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constraint.isOpenApp = true;
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the shared spinner and marks the screen busy. hideLoading reverses both.
     */
    public void showLoading() {
        isLoading = true;
        pb.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        isLoading = false;
        pb.setVisibility(View.GONE);
    }

    public void logout() {
        // mo trang chon man hinh  dau tien
        Intent intent = new Intent(getApplicationContext(), FireBaseMessageLoadDataScreen.class);
        intent.putExtra("is_loginout", true); // set  trang thai user logout
        // Clearing the task leaves the launcher screen as the only activity, so back cannot return
        // to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public boolean checkInternetConnection() {
        int connect = NetworkUtils.getConnectivityStatus(getApplicationContext());
        if (connect == NetworkUtils.TYPE_NOT_CONNECTED) {
            SettingsScreenUtils.showSettingScreen(getApplicationContext());
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_not_internet_connection));
        }
        // True only for a status above TYPE_NOT_CONNECTED. In the offline case the settings screen
        // and a toast are shown first.
        return connect > NetworkUtils.TYPE_NOT_CONNECTED;
    }

    /**
     * Tells the user the token expired. The right button dismisses the dialog and logs out, and
     * the left one only dismisses it.
     */
    public void reLogin() {
        final NotificationDialog dlg = new NotificationDialog(this, getLayoutInflater());
        dlg.showData(getString(R.string.msg_token_expr));
        dlg.setDialogListenner(new NotificationDialogListener() {
            @Override
            public void onLeftClick(String msg) {
                dlg.dialog.dismiss();
            }

            @Override
            public void onRightClick(String msg) {
                dlg.dialog.dismiss();
                logout();
            }
        });

        dlg.dialog.show();
    }

    public String timeUpdateValue(String data) {
        // With a null or empty input the label uses the current time, formatted by
        // DateUtils.formatHHMMDDMMYYYY_DATETIME. Otherwise the given text is used unchanged.
        String value = Utils.isNullOrEmpty(data) ? DateUtils.formatHHMMDDMMYYYY_DATETIME(new Date()) : data;
        return getString(R.string.update_at, value);
    }

    public String timeUpdateRain(String data) {
        Date date = new Date();
        if (Utils.isNullOrEmpty(data)) {
            // The range always starts at 00:00 today. The end is the current time when data is
            // empty, otherwise the given data.
            String dateStart = "00:00 " + DateUtils.formatDDMM(date);
            return getString(R.string.time_update_rain, dateStart, DateUtils.formatHHmmDDMM(date));
        } else {
            String dateStart = "00:00 " + DateUtils.formatDDMM(date);
            return getString(R.string.time_update_rain, dateStart, data);
        }
    }

    /**
     * Null or empty URLs are ignored, so an earlier background stays in effect. A valid URL is
     * written to both static fields and persisted under the "_bg" key.
     */
    public void saveBackground(String url) {
        if (!Utils.isNullOrEmpty(url)) {
            Constraint.BACKGROUND_NAME = url;
            Constraint.BACKGROUND_STATION_DETAIL = url;
            SettingHelper.putString(getApplicationContext(), "_bg", url);
        }
    }

    public void setImageBackground(String url_background) {
        if (!Utils.isNullOrEmpty(url_background)) {
            // Nothing happens on a failed or cancelled load, so the current background remains.
            ImageLoader.getInstance().loadImage(url_background, displayImageOptionsBase, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // The old image fades out first, and the new bitmap is set and faded in
                        // only when that animation ends.
                        final Animation outAnimation = AnimationUtils.loadAnimation(EmBaseActivity.this, R.anim.fade_out);
                        ivBackground.startAnimation(outAnimation);
                        outAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final Animation inAnimation = AnimationUtils.loadAnimation(EmBaseActivity.this, R.anim.fade_in);
                                ivBackground.setImageBitmap(loadedImage);
                                ivBackground.startAnimation(inAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }


    public void showMessageUpdateApp(String versionServer) {
        // Versions are compared as integers made by removing the dots. For example, server "1.4.0"
        // becomes 140, which is greater than 139 from the package version, so an update is
        // offered.
        if (!Utils.isNullOrEmpty(versionServer) && !Utils.isNullOrEmpty("1.3.9")) {
            String serverDigits = versionServer.replace(".", "");
            String packageDigits = "1.3.9".replace(".", "");
            // count_update throttles the prompt and defaults to 0 on first run.
            final int count = SettingHelper.getInt(getApplicationContext(), "count_update", 0);
            // A version that is not all digits once the dots are removed throws
            // NumberFormatException. That case is ignored and the counter is left untouched.
            try {
                int version_server = Integer.parseInt(serverDigits);
                int version_package = Integer.parseInt(packageDigits);
                if (version_package < version_server) {
                    // có bản cập nhật ng dùng có muốn update hay k
                    if (count % 5 == 0) { // số chia hết cho 5
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(R.string.msg_update_app);
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isShowPopupUpdate = false;
                                // After choosing update the counter is set to 1, so the next four
                                // checks stay silent before the prompt returns at 5.
                                SettingHelper.putInt(getApplicationContext(), "count_update", 1);
                                ActivityUtil.showApplicationInGooglePlay(EmBaseActivity.this.getApplicationContext());
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isShowPopupUpdate = false;
                                dialog.dismiss();
                                SettingHelper.putInt(getApplicationContext(), "count_update", count + 1);
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isShowPopupUpdate = false;
                            }
                        });
                        // Marked true before show, and every button or dismiss path sets it back
                        // to false.
                        isShowPopupUpdate = true;
                        dialog.show();
                    } else {
                        // Skipped prompt: advance the counter toward the next multiple of five.
                        SettingHelper.putInt(getApplicationContext(), "count_update", count + 1);
                    }
                } else {
                    // Installed version is current or newer, so the throttle resets and the next
                    // outdated check prompts at once.
                    SettingHelper.putInt(getApplicationContext(), "count_update", 0);
                }
            } catch (NumberFormatException ignored) {
            }
        }

    }

}
