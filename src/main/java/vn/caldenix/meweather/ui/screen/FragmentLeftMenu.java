/*
 * Builds the navigation-drawer menu: it shows the user's name and avatar, a login/logout label and
 * a temperature-unit switch, and its entries open profile, password, feedback, web-page and share
 * screens. It reads the global session in Constraint.loginItem, and entries that need a session
 * show a toast and open the login screen when it is empty. The host must call initLayout with its
 * DrawerLayout after the view exists, because the click handlers close the drawer through
 * mDrawerLayout and initLayout resizes rootview. Logging out sends a server request without
 * waiting for its reply, clears the global login and package state and the saved settings, then
 * restarts the app flow in a fresh task.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.CircleImageView;
import vn.caldenix.meweather.common.eventBus.EvenBusItem;
import vn.caldenix.meweather.common.eventBus.EventBusType;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputLogoutItem;
import vn.caldenix.meweather.model.LoginItem;
import vn.caldenix.meweather.model.PackageItem;
import vn.caldenix.meweather.ui.base.BaseFragment;
import vn.caldenix.meweather.ui.base.WebViewActivity;

public class FragmentLeftMenu extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.sw_unit)
    Switch swUnit;
    /**
     * Holds the application context, set in onCreateView and used for toasts, settings and
     * intents.
     */
    private Context context;
    /**
     * Built in setupInitialViews and used by initMenu when loading the avatar.
     */
    DisplayImageOptions options;
    public ProgressBar pb;
    public TextView tvEmpty;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private View rootview;


    /**
     * Set by the drawer toggle's open and close callbacks, which exist only when initLayout
     * receives a toolbar.
     */
    boolean isOpen = false;

    @OnClick(R.id.view_user_info)
    public void showUserInfo() {
        // Entries that need a logged-in user are gated on a non-empty session; otherwise the user
        // gets a toast and the login screen.
        if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            MessageBox.showToast(context, getString(R.string.login_to_use));
            showLogin();
            return;
        }
        mDrawerLayout.closeDrawers();
        // The intent is built from the application context, but it is started through the
        // fragment, so it joins the current task.
        Intent intent = new Intent(context.getApplicationContext(), UserInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_change_pass)
    public void showChangePass() {
        if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            MessageBox.showToast(context, getString(R.string.login_to_use));
            showLogin();
            return;
        }
        mDrawerLayout.closeDrawers();
        Intent intent = new Intent(context.getApplicationContext(), ChangePasswordActivity.class);
        intent.putExtra("title", getString(R.string.change_password));
        startActivity(intent);
    }


    @OnClick(R.id.view_app_info)
    public void showAppInfo() {
        mDrawerLayout.closeDrawers();
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("content", getString(R.string.app_mebook_service_info));
        intent.putExtra("title", getString(R.string.app_info));
        startActivity(intent);
    }

    @OnClick(R.id.view_policy)
    public void showInfo() {
        mDrawerLayout.closeDrawers();
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("content", getString(R.string.policy_mebook));
        intent.putExtra("title", getString(R.string.info));
        startActivity(intent);
    }

    @OnClick(R.id.view_feedback)
    public void showFeedback() {
        if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            MessageBox.showToast(context, getString(R.string.login_to_use));
            showLogin();
            return;
        }
        mDrawerLayout.closeDrawers();
        Intent intent = new Intent(context.getApplicationContext(), FeedBackActivity.class);
        intent.putExtra("title", getString(R.string.feedback));
        startActivity(intent);
    }

    @OnClick(R.id.view_share)
    public void share() {
        mDrawerLayout.closeDrawers();
        // Closes the drawer first, then opens the system share chooser with a fixed title and
        // text.
        ActivityUtil.createShareList(getActivity(), "Chia sẻ với bạn bè", "http://app.example/");
    }

    @OnClick(R.id.view_otherapp)
    public void showOtherApp() {
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.view_logout)
    public void logout() {
        mDrawerLayout.closeDrawers();
        // With no session the label reads login (see initMenu), so this tap opens the login flow
        // with autologin set to true.
        if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            showLoginScreen(true);
            return;
        }
        logoutUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so it has no layout params until the drawer
        // attaches it; initLayout depends on that having happened.
        rootview = inflater.inflate(
                R.layout.fragment_left_menu, null);
        context = getActivity().getApplicationContext();
        ButterKnife.bind(this, rootview);
        setupInitialViews(rootview);
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        // The menu is refreshed on every resume, so login or profile changes made in other screens
        // appear when the user returns.
        initMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupInitialViews(View view) {
        pb = (ProgressBar) rootview.findViewById(R.id.base_progressBar);
        tvEmpty = (TextView) rootview.findViewById(R.id.tv_base_empty);
        // Tints the spinner with the primary color.
        pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        // The default avatar covers the loading, empty-URI and failed cases; images are cached on
        // disk only, not in memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_avatar) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_default_avatar) // resource or drawable
                .showImageOnFail(R.drawable.ic_default_avatar) // resource or drawable
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The unit preference under "is_c" defaults to true when it has never been saved.
        swUnit.setChecked(SettingHelper.getBoolean(context, "is_c", true));
        swUnit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved at once, and subscribers get the unit change event 400 ms later,
                // so they read the new value.
                mDrawerLayout.closeDrawers();
                SettingHelper.putBoolean(context, "is_c", isChecked);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EvenBusItem evenBusItem = new EvenBusItem();
                        evenBusItem.setType(EventBusType.CHANGE_UNIT_TEMP);
                        EventBus.getDefault().post(evenBusItem);
                    }
                }, 400);
            }
        });

    }

    private void initMenu() {
        // Without a session only the label changes; the subtitle and avatar keep whatever they
        // showed before.
        if (Constraint.loginItem==null ||Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            tvLogout.setText(R.string.btn_login);
            return;
        }
        // The name is shown when present, and the phone number is shown otherwise.
        tvSubTitle.setText(Utils.isNullOrEmpty(Constraint.loginItem.getName())?Constraint.loginItem.getPhone():Constraint.loginItem.getName());
        tvLogout.setText(R.string.btn_logout);
        ImageLoader.getInstance().displayImage(Constraint.loginItem.getAvatar(), ivAvatar, options);

    }

    /**
     * Set up the drawer.
     */
    public void initLayout(int fragmentId, DrawerLayout drawerLayout, Toolbar toolBar) {
        // Must run before any menu click, since every handler calls closeDrawers on this field.
        mDrawerLayout = drawerLayout;
        if (toolBar != null)
            mDrawerToggle = new ActionBarDrawerToggle(
                    getActivity(), mDrawerLayout, toolBar, R.string.drawer_open, R.string.drawer_close) {
                public void onDrawerClosed(View view) {
                    isOpen = false;
                    getActivity().invalidateOptionsMenu();
                }

                public void onDrawerOpened(View drawerView) {
                    getActivity().invalidateOptionsMenu();
                    isOpen = true;
                }
            };
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // The drawer takes 79% of the screen width, rounded; for example, a 1080 px wide screen
        // gives 853.2, so 853.
        double screenWidth = displaymetrics.widthPixels * 0.79;
        int width = (int) Math.round(screenWidth);
        ViewGroup.LayoutParams params = rootview.getLayoutParams();
        params.width = width;
        rootview.setLayoutParams(params);
    }



    /**
     * These helpers pair the empty-state text with the spinner: success hides both, error shows
     * the text and hides the spinner, and loading shows only the spinner.
     */
    private void success() {
        tvEmpty.setVisibility(View.GONE);
        hideLoading();
    }

    private void error() {
        tvEmpty.setVisibility(View.VISIBLE);
        hideLoading();
    }

    private void loading() {
        tvEmpty.setVisibility(View.GONE);
        showLoading();
    }

    public void showLoading() {
        pb.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        pb.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // No id has its own case, so any click routed here only closes the drawer.
        switch (v.getId()) {
            default:
                break;
        }
        mDrawerLayout.closeDrawers();

    }

    public void logoutUser() {
        // The order matters: logoutServer reads the session before removeData replaces loginItem,
        // so reversing the two steps would send an empty session.
        logoutServer();
        removeData();
        showLoginScreen(false);
    }

    private void showLoginScreen(boolean isShowLogin){
        Intent intent = new Intent(getContext(), FireBaseMessageLoadDataScreen.class);
        intent.putExtra("is_loginout", true);
        intent.putExtra("autologin", isShowLogin);
        // NEW_TASK with CLEAR_TASK wipes the back stack, so Back cannot return to the logged-in
        // screens, and the host activity is finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
    private void showLogin(){
        // Unlike showLoginScreen, this keeps the current task and puts the login screen on top, so
        // Back returns to the menu's activity.
        Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
        intent.putExtra("is_loginout", true);
        intent.putExtra("autologin", false);
        startActivity(intent);

    }
    private void logoutServer()
    {
        // The request carries the session and the device push id; both callbacks are empty, so the
        // outcome is ignored.
        InputLogoutItem item=new InputLogoutItem();
        item.setCmdCode("logout");
        item.setSession(Constraint.loginItem.getSession());
        item.setPushToken(Constraint.DEVICE_PUSH_ID);
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createRequestBody(item)).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    private void removeData(){
        // The globals are replaced with new empty items rather than null, so later getSession()
        // calls in the handlers still have an object to call.
        Constraint.loginItem = new LoginItem();
        Constraint.packageItem = new PackageItem();
        // Blanks the saved "pw" and "us" settings.
        SettingHelper.putString(getContext(), "pw", "");
        SettingHelper.putString(getContext(), "us", "");
    }
}
