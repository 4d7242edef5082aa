/*
 * Runs the home weather screen: it gets the device location, fetches that spot's weather from the
 * server and draws the current conditions, a seven-day grid, a 24-hour temperature chart, a wind
 * chart and a rain list. Getting data runs in this order: onResume, then updateLocation, then
 * resetGetData, then checkTimeOutDataWWeather and getCurrentWeather. A pull to refresh goes
 * through refreshData straight to getCurrentWeather. The parsed result is kept in
 * currentWeatherItem and shown from a clone, converted to Fahrenheit when Constraint.TEMP_UNIT_C
 * is false. How much is shown depends on the session and package state in Constraint.loginItem and
 * Constraint.packageItem. A unit-change event arriving through EventBus redraws the last result
 * without a new request.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mumayank.com.airlocationlibrary.AirLocation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.HorizontalListView;
import vn.caldenix.meweather.common.eventBus.EvenBusItem;
import vn.caldenix.meweather.common.eventBus.EventBusType;
import vn.caldenix.meweather.common.util.ActivityUtil;
import vn.caldenix.meweather.common.util.ColorUtil;
import vn.caldenix.meweather.common.util.DateUtils;
import vn.caldenix.meweather.common.util.GpsUtils;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.SensorDataUtil;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.util.TemperatureUtil;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.common.util.WeatherIconUtil;
import vn.caldenix.meweather.common.webservice.DefaultResponse;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.common.webservice.RetrofitHttpUtils;
import vn.caldenix.meweather.constraint.Config;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.InputGetContentSessionItem;
import vn.caldenix.meweather.model.InputGetCurrentWeatherItem;
import vn.caldenix.meweather.model.LocationWeathearItem;
import vn.caldenix.meweather.model.PackageItem;
import vn.caldenix.meweather.model.WeathearItem;

public class ActivityHome extends AppCompatActivity implements View.OnClickListener, OnChartValueSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    public DrawerLayout mDrawerLayout;
    private TextView tvTopBarTitle;
    private ImageView ivTopBarBack;
    private ImageView ivTopSearch;
    private DisplayImageOptions options;
    public FragmentLeftMenu fragmentLeftMenu;
    /**
     * Bar width in x-axis units, shared by the wind bars and the wind x-axis minimum, which is
     * minus half of it so the first bar is not cut off.
     */
    float barWidth = 0.6f;
    /**
     * True until the first onResume, which is the only resume that hides the sections and starts
     * the location lookup.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only by a confirmed double back press, so onDestroy kills the process only on that exit
     * path and not when the system destroys the activity.
     */
    private boolean isKillApp = false;
    /**
     * Epoch millis of the last successful weather parse. It starts at 0, so the first freshness
     * check sees the whole current epoch time as elapsed.
     */
    private long timeGetWeatherInfo = 0;
    WeatherForcast7DayAdapter mAdapter;
    /**
     * Backing list of the seven-day adapter. It is refilled in place, so the adapter made by
     * initAdapter sees each new fetch after notifyDataSetChanged.
     */
    ArrayList<WeathearItem> data7Day = new ArrayList<>();
    /**
     * Up to 25 hourly items from the last fetch. The 24-hour chart, the wind chart and the rain
     * list all read from it.
     */
    ArrayList<WeathearItem> dataWeather24h = new ArrayList<>();


    @BindView(R.id.rc_7day_ago)
    RecyclerView recyclerView;
    @BindView(R.id.bc_wind)
    CombinedChart chartWind;
    @BindView(R.id.lc_24h)
    LineChart lcWeather24h;
    @BindView(R.id.hr_list)
    HorizontalListView hlRain;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_temp_now)
    TextView tvTempNow;
    @BindView(R.id.tv_temp_max)
    TextView tvTempMax;
    @BindView(R.id.tv_temp_min)
    TextView tvTempMin;
    @BindView(R.id.tv_temp_apparent)
    TextView tvTempApparent;
    @BindView(R.id.tv_weather_description)
    TextView tvWeatherDescription;
    @BindView(R.id.tv_precip_probability)
    TextView tvPrecipProbability;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_direct)
    TextView tvWindDirection;

    @BindView(R.id.base_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_icon_weather)
    ImageView ivIconWeather;

    //view
    @BindView(R.id.rl_bg_gradient)
    RelativeLayout rlGradient;
    @BindView(R.id.sv_main_wweather)
    ScrollView svMain;
    @BindView(R.id.ll_current_weather)
    LinearLayout llCurrentWeather;
    @BindView(R.id.ll_other_param)
    LinearLayout llOtherParam;
    @BindView(R.id.ll_chart_24h)
    LinearLayout llChart;
    @BindView(R.id.ll_7day)
    LinearLayout ll7day;
    @BindView(R.id.tv_total_rain)
    TextView totalRain;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llDetailSignInContent;
    @BindView(R.id.iv_bg_main)
    ImageView ivBg;

    //value param
    @BindView(R.id.tv_value_other_parameter)
    TextView tvValueOtherParam;
    @BindView(R.id.tv_title_other_parameter)
    TextView tvTitleOtherParam;
    @BindView(R.id.tv_wind_value)
    TextView tvWindValue;
    @BindView(R.id.tv_rain_value)
    TextView tvRainValue;
    @BindView(R.id.tv_uv_value)
    TextView tvUvValue;
    @BindView(R.id.tv_humidity_value)
    TextView tvHumidityValue;
    @BindView(R.id.tv_dewpoint_value)
    TextView tvDewpointValue;
    @BindView(R.id.tv_pressure_value)
    TextView tvPressureValue;

    @BindView(R.id.rl_noti_signin)
    RelativeLayout rlNotiSignIn;
    @BindView(R.id.tv_noti)
    TextView tvNotiLogin;
    @BindView(R.id.tv_rain_24h)
    TextView tvRain24h;
    @BindView(R.id.tv_rain_7day)
    TextView tvRain7day;
    @BindView(R.id.tv_wind_24h)
    TextView tvWind24h;
    @BindView(R.id.tv_wind_7day)
    TextView tvWind7day;

    @BindView(R.id.btn_active)
    Button btnActive;
    @BindView(R.id.ll_btn_reg)
    LinearLayout llBtnReg;

    @BindView(R.id.tv_temp_unit)
    TextView tvUnittemp;

    /**
     * Switches the rain list to hourly data and styles the two rain tabs: the chosen one gets
     * white text on the active background, the other gets purplish blue text on the normal
     * background.
     */
    @OnClick(R.id.tv_rain_24h)
    public void onRain24hClick()
    {
        showRainOfLcation(dataWeather24h);
        tvRain24h.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.white));
        tvRain24h.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvRain7day.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.purplish_blue));
        tvRain7day.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }
    /**
     * Same as the 24-hour rain tab, but feeds the daily items and swaps which tab looks active.
     */
    @OnClick(R.id.tv_rain_7day)
    public void onRain7dayClick()
    {
        showRainOfLcation(data7Day);
        tvRain7day.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.white));
        tvRain7day.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvRain24h.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.purplish_blue));
        tvRain24h.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }
    /**
     * Redraws the wind chart from the hourly list and marks the 24-hour wind tab as active.
     */
    @OnClick(R.id.tv_wind_24h)
    public void onWind24hClick()
    {
        presentChartWind(dataWeather24h);
        tvWind24h.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.white));
        tvWind24h.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvWind7day.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.purplish_blue));
        tvWind7day.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }
    /**
     * Redraws the wind chart from the daily list and marks the seven-day wind tab as active.
     */
    @OnClick(R.id.tv_wind_7day)
    public void onWind7dayClick()
    {
        presentChartWind(data7Day);
        tvWind7day.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.white));
        tvWind7day.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvWind24h.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(),R.color.purplish_blue));
        tvWind24h.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }
    /**
     * Sign-in button; it opens the login screen through showLogin.
     */
    @OnClick(2131296313)
    public void signIn()
    {
        showLogin();
    }
    @OnClick(R.id.btn_reg)
    public void onRegAccount()
    {
        showSendSmsRegAccount();
    }
    /**
     * Shows the package activation dialog.
     */
    @OnClick(R.id.btn_active)
    public void onActiveAccount()
    {
        sendSmsActivePackage();
    }
    /**
     * Only forwards to sendSmsRegAccount, which shows an information dialog.
     */
    private void showSendSmsRegAccount()
    {
        sendSmsRegAccount();
    }
    /**
     * Only forwards to sendSmsActivePackage; the title and search taps use it when the user is
     * signed in but has no active package.
     */
    private void showSendSmsRegService()
    {
        sendSmsActivePackage();
    }

    /**
     * Sets up the views, the drawer and the two tap handlers that decide between the favourite
     * points screen, the login screen and the activation dialog. No weather is requested here;
     * onResume starts the loading chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_drawer);
        // Binding has to happen right after setContentView, because every @BindView field is null
        // until then.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        tvTopBarTitle = findViewById(R.id.tv_top_bar_title);
        ivTopBarBack = findViewById(R.id.iv_top_bar_left);
        ivTopSearch = findViewById(R.id.iv_search);
        ivTopSearch.setVisibility(View.VISIBLE);
        ivTopSearch.setOnClickListener(this);
        ivTopBarBack.setImageResource(R.drawable.ico_menu);
        ivTopBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSlideMenu();
            }
        });
        mDrawerLayout = findViewById(R.id.drawer_layout);
        fragmentLeftMenu = (FragmentLeftMenu) getSupportFragmentManager().findFragmentById(R.id.fragment_left_menu);
        // The fragment needs the drawer and toolbar to set up its own menu, so the fragment lookup
        // must come after mDrawerLayout is found.
        fragmentLeftMenu.initLayout(R.id.drawer_layout, mDrawerLayout, toolbar);
        final LinearLayout content = findViewById(R.id.content);
        // With a transparent scrim the main content is not darkened. Instead, the listener below
        // slides it along with the drawer.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the part of the drawer that is open, so the two stay side
                // by side. For example, a 300 px drawer at slideOffset 0.5 shifts the content 150
                // px.
                float slideX = drawerView.getWidth() * slideOffset;
                content.setTranslationX(slideX);
            }
        };
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Image options: the same placeholder for loading, an empty URI and a failure, a disk
        // cache only, and RGB_565 bitmaps to halve the pixel memory compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_thumb_default_img)
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img)
                .showImageOnFail(R.drawable.bg_thumb_default_img)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Fixed starting coordinates. If the location lookup fails, getCurrentWeather sends these
        // because the failure callbacks leave them unchanged.
        Constraint.LAT = 21.017743;
        Constraint.LNG = 105.781038;
        // Tapping the title goes to the favourite points screen only with an active package.
        // Without a session it asks the user to sign in. With a session but no package it shows
        // the activation dialog.
        tvTopBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkRegWeatherPackage may start a package refresh in the background, but this
                // tap acts on the answer it has now.
                if (checkRegWeatherPackage()) {
                    Intent intent = new Intent(getApplicationContext(), FarvoritePointActivity.class);
                    startActivity(intent);
                } else {
                    if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.login_to_use));
                        showLogin();
                    } else {
                        showSendSmsRegService();
                    }
                }
            }
        });
        // The search icon uses the same three-way rule as the title. It replaces the activity-wide
        // listener set earlier, whose switch does nothing.
        ivTopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkRegWeatherPackage()) {
                    Intent intent = new Intent(getApplicationContext(), FarvoritePointActivity.class);
                    startActivity(intent);
                } else {
                    if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.login_to_use));
                        showLogin();
                    } else {
                        showSendSmsRegService();
                    }
                }
            }
        });
        // Seven columns, so the at most seven daily items from initShowWeatherInfoOfLocation fill
        // one row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 7);
        recyclerView.setLayoutManager(manager);
        tvNotiLogin.setText(Utils.fromHtml(getString(R.string.noti_login_home)));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The title shown when the location lookup fails. It replaces the field's starting value.
        addressLocation = getString(R.string.app_name);
    }

    /**
     * Static, so the time of the last back press outlives the activity instance and is shared by
     * all instances.
     */
    private static long back_pressed;

    /**
     * The first back press closes an open drawer. Otherwise the app exits only if a second press
     * comes within 2000 ms of the first.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            // Example: a press at t=10000 shows the exit toast and records 10000. A press at
            // t=11500 exits because 12000 > 11500. A press at t=12500 would show the toast again
            // and record 12500.
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                isKillApp = true;
                super.onBackPressed();
            } else {
                MessageBox.showToast(getApplicationContext(), getString(R.string.msg_exit_app));
            }
            // Recorded on both branches, so each press opens a new 2000 ms window.
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    /**
     * The process is killed only after super.onDestroy has run, and only when the double back
     * press set isKillApp.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isKillApp) {
            ActivityUtil.killApp(isKillApp);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityUtil.hideSoftKeyboard(this);
    }

    /**
     * The progress bar is hidden on every resume. Only the first resume hides the data sections
     * and, after 500 ms, starts the location lookup. Later resumes keep what is already on screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
        if (isFirstLoad) {
            // The request counter must be reset so updateLocation is allowed to create an
            // AirLocation.
            requestLocation = 0;
            isFirstLoad = false;
            llOtherParam.setVisibility(View.GONE);
            ll7day.setVisibility(View.GONE);
            llChart.setVisibility(View.GONE);
            llCurrentWeather.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLocation();
                }
            }, 500);
        }
    }

    /**
     * The swipe spinner stops at once; the progress bar shown by getCurrentWeather marks the load
     * instead. Resetting requestLocation lets refreshData start a new location lookup.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        requestLocation = 0;
        refreshData();
    }

    /**
     * The subscriber is registered only between onStart and onStop, so unit-change events posted
     * while the screen is stopped do not reach onChangeEvent.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Holds the current location request so the activity and permission results below can be
     * passed back to it.
     */
    private AirLocation airLocation;

    /**
     * Passes the result of the location settings screen to AirLocation so it can go on with its
     * request.
     */
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (airLocation != null) {
            airLocation.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the permission answer to AirLocation, then calls updateLocation. That call starts
     * nothing if a request is already counted in requestLocation.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (airLocation != null) {
            airLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        updateLocation();
    }


    /**
     * Counts the location lookups started since the last reset. Both lookup methods only run while
     * it is 0, so repeated calls start no second AirLocation until onResume or onRefresh sets it
     * back to 0.
     */
    int requestLocation = 0;
    /**
     * Title shown when no place name is found. onCreate replaces it with the app name, and each
     * location fix replaces it with a name made from the new coordinates.
     */
    String addressLocation = "Việt Nam";

    /**
     * Lookup used on the first resume. Success and failure both go on to resetGetData, so the
     * screen loads even without a fix, using the last coordinates in Constraint.
     */
    private void updateLocation() {
        if (requestLocation == 0) {
            airLocation = new AirLocation(ActivityHome.this, true, true, new AirLocation.Callbacks() {
                @Override
                public void onSuccess(@NotNull Location location) {
                    Constraint.LAT = location.getLatitude();
                    Constraint.LNG = location.getLongitude();
                    addressLocation = GpsUtils.getNameFormLocation(ActivityHome.this, false, Constraint.LAT, Constraint.LNG);
                    tvTopBarTitle.setText(addressLocation);
                    resetGetData();
                }

                @Override
                public void onFailed(@NotNull AirLocation.LocationFailedEnum locationFailedEnum) {
                    tvTopBarTitle.setText(addressLocation);
                    resetGetData();
                }
            });
            ++requestLocation;
        }
    }

    /**
     * Lookup used by pull to refresh. Unlike updateLocation, it calls getCurrentWeather directly,
     * so a refresh always fetches and ignores the time since the last fetch.
     */
    private void refreshData() {
        if (requestLocation == 0) {
            airLocation = new AirLocation(ActivityHome.this, true, true, new AirLocation.Callbacks() {
                @Override
                public void onSuccess(@NotNull Location location) {
                    Constraint.LAT = location.getLatitude();
                    Constraint.LNG = location.getLongitude();
                    addressLocation = GpsUtils.getNameFormLocation(ActivityHome.this, false, Constraint.LAT, Constraint.LNG);
                    tvTopBarTitle.setText(addressLocation);
                    getCurrentWeather();
                }

                @Override
                public void onFailed(@NotNull AirLocation.LocationFailedEnum locationFailedEnum) {
                    tvTopBarTitle.setText(addressLocation);
                    getCurrentWeather();
                }
            });
            ++requestLocation;
        }
    }


    public void openSlideMenu() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }


    /**
     * A new adapter is made over the shared data7Day list each time, so later in-place changes to
     * that list only need notifyDataSetChanged.
     */
    private void initAdapter() {
        mAdapter = new WeatherForcast7DayAdapter(getApplicationContext(), data7Day);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Empties the seven-day grid at once, then after 300 ms rebuilds the adapter and fetches only
     * if the last fetch is older than Config.EXPIRE_SERVICE_TIME.
     */
    private void resetGetData() {
        data7Day.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAdapter();
                checkTimeOutDataWWeather();
            }
        }, 300);
    }

    //24h
    private void initlcWeather24h() {
        // Sets the look and touch handling of the 24-hour chart. presentlcWeather24h calls it
        // again after each clear, so every redraw starts from the same settings.
        lcWeather24h.setOnChartValueSelectedListener(this);
        // no description text
        lcWeather24h.getDescription().setEnabled(false);
        // enable touch gestures
        lcWeather24h.setTouchEnabled(true);
        // enable scaling and dragging
        lcWeather24h.setDragDecelerationFrictionCoef(0.9f);
        lcWeather24h.setDragEnabled(true);
        lcWeather24h.setDrawGridBackground(false);
        lcWeather24h.setHighlightPerDragEnabled(true);
        lcWeather24h.setPinchZoom(true);
        lcWeather24h.setScaleXEnabled(true);
        lcWeather24h.setScaleYEnabled(false);
        lcWeather24h.animateX(2500);
        Legend l = lcWeather24h.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // keep the scroll view from stealing touch events while the chart is being touched
        lcWeather24h.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each branch returns false, so the chart still receives and handles the event
                // after the scroll view has been told to stay out or come back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        svMain.requestDisallowInterceptTouchEvent(true);
                        return false;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        svMain.requestDisallowInterceptTouchEvent(false);
                        return false;

                    default:
                        return false;
                }
            }
        });
        lcWeather24h.getAxisLeft().setDrawLabels(false);
        lcWeather24h.getAxisRight().setDrawLabels(false);
        lcWeather24h.getLegend().setEnabled(false);
        lcWeather24h.getAxisLeft().setDrawGridLines(false);
        lcWeather24h.getAxisRight().setDrawGridLines(false);
        lcWeather24h.getXAxis().setDrawGridLines(false);

        lcWeather24h.getAxisRight().setDrawAxisLine(false);
        lcWeather24h.getAxisLeft().setDrawAxisLine(false);
        lcWeather24h.getXAxis().setDrawAxisLine(false);

        // Leaves 50 px at the bottom for the x labels; the plot touches the other three edges.
        lcWeather24h.setViewPortOffsets(0f, 0f, 0f, 50f);
    }

    /**
     * Redraws the 24-hour temperature chart from dataWeather24h, one point per item at x equal to
     * the list index.
     */
    private void presentlcWeather24h() {
        if (dataWeather24h != null) {
            // clear() drops the old data, and the chart is set up again before new data goes in,
            // so no entries or scale from the last result remain.
            lcWeather24h.clear();
            lcWeather24h.removeAllViews();
            lcWeather24h.removeAllViewsInLayout();
            lcWeather24h.fitScreen();
            lcWeather24h.invalidate();

            initlcWeather24h();
            llChart.setVisibility(View.VISIBLE);
            XAxis xAxis = lcWeather24h.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(11);
            xAxis.setTextColor(Color.WHITE);
            // The axis runs 0.25 past both end points so the first and last values are not cut
            // off. With 25 hourly items the x range is -0.25 to 24.25.
            xAxis.setAxisMinimum(0f - 0.25f);
            if (dataWeather24h != null && dataWeather24h.size() > 0) {
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // The label is the text before the first space of the item's time, so
                        // "13:00 xyz" gives "13:00". The float x value is cut to an int to index
                        // the list.
                        String strTime = dataWeather24h.get((int) value).getTime();
                        int i = strTime.indexOf(" ");
                        return strTime.substring(0, i);
                    }
                });
            }
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < dataWeather24h.size(); i++) {
                values.add(new Entry(i, Float.parseFloat("" + dataWeather24h.get(i).getTemperature())));
            }
            if (lcWeather24h.getData() != null && lcWeather24h.getData().getDataSetCount() > 0) {
                ((LineDataSet) lcWeather24h.getData().getDataSetByIndex(0)).setValues(values);
                lcWeather24h.getData().notifyDataChanged();
                lcWeather24h.notifyDataSetChanged();

            } else {
                LineDataSet set1;
                // create a dataset and give it a type
                set1 = new LineDataSet(values, "Nhiệt độ");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.white));
                set1.setCircleColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.clr_bg_yellow));
                // Zero line width, no circles and the fill on below: the temperature shows only as
                // the gradient area under a smoothed curve.
                set1.setLineWidth(0f);
                set1.setCircleRadius(0f);
                Drawable drawable = getResources().getDrawable(R.drawable.gradient_chart);
                set1.setFillDrawable(drawable);
                set1.setHighLightColor(Color.BLACK);
                set1.setDrawCircleHole(false);
                set1.setDrawCircles(false);
                set1.setHighlightEnabled(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawFilled(true);
                LineData data = new LineData(set1);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);

                // set data
                xAxis.setAxisMaximum(data.getXMax() + 0.25f);
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Each point's label is its rounded value followed by the degree string.
                        return SensorDataUtil.formatRoundUpandDown(Double.valueOf(Double.parseDouble(value + ""))) + getString(R.string.degree);
                    }
                });
                lcWeather24h.setData(data);
                // Setting the maximum and the minimum to 7 fixes the view at seven x units, so the
                // rest of the hours are reached by dragging.
                lcWeather24h.setVisibleXRangeMaximum(7);
                lcWeather24h.setVisibleXRangeMinimum(7);
                lcWeather24h.invalidate();
            }
        }
    }
    /**
     * Builds a flat line at y = 0 with one point per item, or a single (0, 0) point for a null or
     * empty list. The values of the items are not read, so the line only spans the same x range as
     * the bars.
     */
    private LineDataSet generateLineDataWindDirection(ArrayList<WeathearItem> listData) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                entries.add(new Entry(i, Float.parseFloat("" + 0)));
            }
        } else {
            entries.add(new Entry(0f, 0f));
        }
        LineDataSet set = new LineDataSet(entries, getString(R.string.wind_direction));
        set.setColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.white));
        set.setLineWidth(0f);
        set.setCircleColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.white));
        set.setCircleRadius(0f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawCircleHole(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * Builds one bar per item, using its wind speed as the height and 0 for a null speed. A null
     * or empty list gives a single zero bar at x = 0, so the combined chart never gets an empty
     * bar set.
     */
    private BarData generateBarDataWindSpeed(ArrayList<WeathearItem> listData) {
        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                Double speed = listData.get(i).getWindSpeed();
                if (speed == null) {
                    speed = 0.0;
                }
                entries1.add(new BarEntry(i, Float.parseFloat(speed + "")));
            }
        } else {
            entries1.add(new BarEntry(0f, 0));
        }
        BarDataSet set1 = new BarDataSet(entries1, getString(R.string.wind_speed));
        set1.setColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.purplish_blue));
        set1.setValueTextColor(Color.BLACK);
        set1.setValueTextSize(10f);
        // The bars use the right axis and the flat line uses the left one, so the bar heights
        // scale on their own.
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        BarData barData = new BarData(set1);
        barData.setBarWidth(barWidth);
        return barData;
    }

    /**
     * Sets the look of the wind chart: white background, no labels, grid lines or axis lines, and
     * horizontal zoom only. presentChartWind runs it after every clear.
     */
    private void initChartWind() {
        chartWind.getDescription().setEnabled(false);
        chartWind.setBackgroundColor(Color.WHITE);
        chartWind.setDrawGridBackground(false);
        chartWind.setDrawBarShadow(false);
        chartWind.setHighlightFullBarEnabled(false);
        // draw bars behind lines
        chartWind.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        Legend l = chartWind.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // keep the scroll view from stealing touch events while the chart is being touched
        chartWind.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        svMain.requestDisallowInterceptTouchEvent(true);
                        return false;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        svMain.requestDisallowInterceptTouchEvent(false);
                        return false;

                    default:
                        return false;
                }
            }
        });
        chartWind.getAxisLeft().setDrawLabels(false);
        chartWind.getAxisRight().setDrawLabels(false);
        chartWind.getLegend().setEnabled(false);
        chartWind.getAxisLeft().setDrawGridLines(false);
        chartWind.getAxisRight().setDrawGridLines(false);
        chartWind.getXAxis().setDrawGridLines(false);

        chartWind.getAxisRight().setDrawAxisLine(false);
        chartWind.getAxisLeft().setDrawAxisLine(false);
        chartWind.getXAxis().setDrawAxisLine(false);
        chartWind.setScaleXEnabled(true);
        chartWind.setScaleYEnabled(false);
    }

    /**
     * Redraws the wind chart from the given list. Bars come from generateBarDataWindSpeed, and the
     * line comes from generateLineDataWindDirection, which always returns zeros.
     */
    private void presentChartWind(final ArrayList<WeathearItem> dataWind) {
        chartWind.clear();
        chartWind.removeAllViews();
        chartWind.removeAllViewsInLayout();
        chartWind.fitScreen();
        chartWind.invalidate();
        initChartWind();

        XAxis xAxis = chartWind.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With barWidth 0.6 the axis starts at -0.3, so the first bar is shown whole. Granularity
        // 1 keeps labels on whole indices.
        xAxis.setAxisMinimum(-barWidth / 2f);
        xAxis.setGranularity(1f);
        if (dataWind != null && dataWind.size() > 0) {
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The label is the text before the first space. A time starting with "00:00"
                    // instead shows the five characters after "00:00 ". Any exception, such as an
                    // index past the list or a time with no space, leaves the label empty.
                    String strTime = "";
                    try {
                        strTime = dataWind.get((int) value).getTime();
                        if (strTime.startsWith("00:00")) {
                            strTime = strTime.substring(6, 11);
                        } else {
                            int i = strTime.indexOf(" ");
                            strTime = strTime.substring(0, i);
                        }
                    } catch (Exception e) {
                    }
                    return strTime;
                }
            });
        }

        CombinedData combinedData = new CombinedData();
        LineData lineData = new LineData(generateLineDataWindDirection(dataWind));
        combinedData.setData(lineData);
        combinedData.setData(generateBarDataWindSpeed(dataWind));
        // The maximum is the larger x end of the two data sets plus 0.25. With 25 items the axis
        // ends at 24.25.
        xAxis.setAxisMaximum(combinedData.getXMax() + 0.25f);
        combinedData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SensorDataUtil.formatRoundUpandDown(Double.valueOf(Double.parseDouble(value + "")));
            }
        });
        chartWind.setData(combinedData);
        // The window is fixed at six x units wide, and the user drags to see the other bars.
        chartWind.setVisibleXRangeMaximum(6);
        chartWind.setVisibleXRangeMinimum(6);
        chartWind.invalidate();
    }

    /**
     * Puts the items into a new list before giving them to the adapter, so the list shown stays
     * the same when the shared lists are cleared and refilled by a later fetch.
     */
    private void showRainOfLcation(ArrayList<WeathearItem> listData) {
        if (listData != null) {
            hlRain.removeAllViewsInLayout();
            hlRain.invalidate();
            ArrayList<WeathearItem> arrItemForecast = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                arrItemForecast.add(listData.get(i));
            }
            RainHomeAdapter adapter = new RainHomeAdapter(getApplicationContext(), arrItemForecast);
            hlRain.setAdapter(adapter);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * The last successful server result, kept in the unit in use. onChangeEvent clones and
     * converts it when the unit changes.
     */
    LocationWeathearItem currentWeatherItem;

    /**
     * Always fills the current-weather panel, then picks one of three layouts. With no session it
     * shows the sign-in notice and register button. With an active package it shows the full
     * details and charts. With a session but no package it shows the activation notice and no
     * buttons.
     */
    private void initShowWeatherInfoOfLocation(LocationWeathearItem currentWeatherItem) {
        addWeatherInfo(currentWeatherItem.getCurrently());

        if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            rlNotiSignIn.setVisibility(View.VISIBLE);
            llBtnReg.setVisibility(View.VISIBLE);
            btnActive.setVisibility(View.GONE);
            tvNotiLogin.setText(Utils.fromHtml(getString(R.string.noti_login_home)));
            llDetailSignInContent.setVisibility(View.GONE);
            llChart.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
            rlGradient.setBackgroundResource(R.color.transparent);
        } else{
            if(checkRegWeatherPackage()) {
                rlNotiSignIn.setVisibility(View.GONE);
                llDetailSignInContent.setVisibility(View.VISIBLE);
                ivBg.setVisibility(View.GONE);
                llChart.setVisibility(View.VISIBLE);
                rlGradient.setBackgroundResource(R.drawable.gradient_bg_weather_detail);
                data7Day.clear();
                // Only the first seven daily items are kept, so a longer list still fills one row
                // of the seven-column grid.
                ArrayList<WeathearItem> weathearItems = (ArrayList<WeathearItem>) currentWeatherItem.getDaily();
                for (int i = 0; i < weathearItems.size(); i++) {
                    if (i < 7) {
                        data7Day.add(weathearItems.get(i));
                    }
                }
                ll7day.setVisibility(View.VISIBLE);
                // resetGetData creates mAdapter on the location path; a pull before the first fix
                // comes here first.
                if (mAdapter == null) initAdapter();
                // The grid is refreshed only here, after data7Day is fully rebuilt.
                mAdapter.notifyDataSetChanged();

                dataWeather24h.clear();
                // Only indices 0 to 24 are kept, so at most 25 hourly items go to the charts and
                // the rain list.
                ArrayList<WeathearItem> weathearItems24h = (ArrayList<WeathearItem>) currentWeatherItem.getHourly();
                for (int i = 0; i < weathearItems24h.size(); i++) {
                    if (i < 25) {
                        dataWeather24h.add(weathearItems24h.get(i));
                    }
                }
                // All three displays read dataWeather24h, so it must be filled before any of them
                // is drawn.
                presentlcWeather24h();
                presentChartWind(dataWeather24h);
                showRainOfLcation(dataWeather24h);
            }else{
                llDetailSignInContent.setVisibility(View.GONE);
                llChart.setVisibility(View.GONE);
                ivBg.setVisibility(View.VISIBLE);
                rlGradient.setBackgroundResource(R.color.transparent);
                rlNotiSignIn.setVisibility(View.VISIBLE);
                llBtnReg.setVisibility(View.GONE);
                btnActive.setVisibility(View.GONE);
                tvNotiLogin.setText(Utils.fromHtml(getString(R.string.msg_active_package)));
            }
        }
    }

    /**
     * Writes the current values into the header views. The extra readings such as humidity, UV,
     * dew point and pressure are set only when the login has a phone number; otherwise their
     * section keeps its old visibility and text.
     */
    private void addWeatherInfo(WeathearItem currentWeather) {
        llCurrentWeather.setVisibility(View.VISIBLE);
        // Only the unit label changes here; the values are already in the chosen unit, because the
        // caller converted them.
        if(Constraint.TEMP_UNIT_C){
            tvUnittemp.setText(R.string.c_unit);
        }else{
            tvUnittemp.setText(R.string.f_unit);
        }
        // The server time string is parsed and then formatted again as hour and minute with day
        // and month for the "updated at" line.
        tvTime.setText(getString(R.string.weather_update_at, DateUtils.formatHHmmDDMM(DateUtils.formatHHMMDDMMYYYY_DATETIME(currentWeather.getTime()))));
        tvTempNow.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getTemperature()));
        tvTempMax.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getTemperatureHigh()) + "°" + getString(R.string.up_arrow));
        tvTempMin.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getTemperatureLow()) + "°" + getString(R.string.down_arrow));
        // A missing apparent temperature hides its row; a later value shows it again.
        if (currentWeather.getApparentTemperature() != null) {
            tvTempApparent.setVisibility(View.VISIBLE);
            tvTempApparent.setText(getString(R.string.apparent_temp, SensorDataUtil.formatRoundUpandDown(currentWeather.getApparentTemperature()) + "°"));
        } else {
            tvTempApparent.setVisibility(View.GONE);
        }
        tvWeatherDescription.setText(currentWeather.getSummary());

        if (!Utils.isNullOrEmpty(Constraint.loginItem.getPhone())) {
            llOtherParam.setVisibility(View.VISIBLE);
            tvHumidityValue.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getHumidity()) + " %");
            tvUvValue.setText("" + currentWeather.getUvIndex() + "");
            tvWindValue.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getWindSpeed()) + " km/h");
            tvRainValue.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getPrecipIntensity(),2) + " mm");

            tvDewpointValue.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getDewPoint()) + "°");
            tvPressureValue.setText(SensorDataUtil.formatRoundUpandDown(currentWeather.getPressure()) + " mb");
        }

        ivIconWeather.setImageResource(WeatherIconUtil.getIconWWeather(currentWeather.getIcon()));
        // A missing precipitation probability is shown as "0 %" rather than being hidden.
        if (currentWeather.getPrecipProbability() != null) {
            tvPrecipProbability.setText(getString(R.string.precip_probability, SensorDataUtil.formatRoundUpandDown(currentWeather.getPrecipProbability())) + " %");
        } else {
            tvPrecipProbability.setText(getString(R.string.precip_probability, "0") + " %");
        }

        // A missing wind speed or wind bearing is shown as "---".
        tvWindSpeed.setText(currentWeather.getWindSpeed() != null ? SensorDataUtil.formatRoundUpandDown(currentWeather.getWindSpeed()) : "---");
        tvWindDirection.setText(!Utils.isNullOrEmpty(currentWeather.getWindBearing()) ? currentWeather.getWindBearing() : "---");
        // The daily total line uses the current precipitation intensity, rounded to two decimals.
        totalRain.setText(getString(R.string.total_rain_day, SensorDataUtil.formatRoundUpandDown(currentWeather.getPrecipIntensity(),2)));
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows an information dialog with the account registration message. Its close button has an
     * empty handler, so the only effect is closing the dialog.
     */
    private void sendSmsRegAccount() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(R.string.msg_reg_account);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(getString(R.string.btn_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    /**
     * Shows the activation message in a dialog that the user can cancel; the close button only
     * closes it.
     */
    private void sendSmsActivePackage() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(R.string.msg_active_package);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(getString(R.string.btn_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    /**
     * Sends the current Constraint coordinates, and the session when there is one, to the server,
     * then shows the result. The progress bar stays visible until a response or a failure arrives.
     */
    private void getCurrentWeather() {
        showLoading();
        InputGetCurrentWeatherItem inputGetCurrentWeatherItem = new InputGetCurrentWeatherItem();
        inputGetCurrentWeatherItem.setCmdCode("getCurrentWeather");
        inputGetCurrentWeatherItem.setLat(Constraint.LAT);
        inputGetCurrentWeatherItem.setLong(Constraint.LNG);
        if (!Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            inputGetCurrentWeatherItem.setSession(Constraint.loginItem.getSession());
        }
        // The shared client is reset and pointed at HOST_URL before every call, so each request is
        // built against that host.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createNoneNUllRequestBody(inputGetCurrentWeatherItem)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The progress bar is hidden first, so every outcome below, including a parse
                    // error, removes it.
                    hideLoading();
                    String data = "";
                    try {
                        if (response != null) {
                            // A missing body throws here and is caught by the inner catch, so data
                            // stays empty and the generic error toast is shown.
                            data = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        DefaultResponse<LocationWeathearItem> item = gson.fromJson(data, new TypeToken<DefaultResponse<LocationWeathearItem>>() {}.getType());
                        // Error code 0 with a result shows the weather. Error code 0 without a
                        // result shows the generic error. Any other code shows the server's own
                        // message. A missing code or a null parse result shows the generic error.
                        if (item != null && item.getErrorCode() != null) {
                            if (item.getErrorCode() == 0) {
                                if (item.getResult() != null) {
                                    // Display code works on clone(), which is shallow: a unit
                                    // conversion also converts currentWeatherItem's values, so
                                    // they stay in the unit in use.
                                    currentWeatherItem = item.getResult();
                                    // The fetch time is stored before the display code runs, so a
                                    // display failure still counts as a fresh fetch for
                                    // checkTimeOutDataWWeather.
                                    timeGetWeatherInfo = System.currentTimeMillis();
                                    try {
                                        if(Constraint.TEMP_UNIT_C){
                                            initShowWeatherInfoOfLocation((LocationWeathearItem) currentWeatherItem.clone());
                                        }else{
                                            initShowWeatherInfoOfLocation(convertCtoF((LocationWeathearItem) currentWeatherItem.clone()));
                                        }
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                                }
                            } else {
                                MessageBox.showToast(getApplicationContext(), item.getErrorMsg());
                            }
                        } else {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                        }
                    } else {
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException e) {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            // A network failure hides the progress bar and shows the HTTP error toast. Anything
            // thrown while doing that is ignored.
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

    /**
     * Asks the server for the package info of the current session and saves the first package as
     * Constraint.packageItem, stamped with the current time for the freshness check in
     * checkRegWeatherPackage. An empty list, an error, a parse error or a failed request leaves
     * the saved package as it was.
     */
    private void checkRegFormServer() {
        InputGetContentSessionItem inputGetContentSessionItem = new InputGetContentSessionItem();
        inputGetContentSessionItem.setCmdCode("getPackageInfo");
        inputGetContentSessionItem.setSession(Constraint.loginItem.getSession());
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createNoneNUllRequestBody(inputGetContentSessionItem)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    String data = "";
                    try {
                        if (response != null) {
                            data = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        DefaultResponse<ArrayList<PackageItem>> item = gson.fromJson(data, new TypeToken<DefaultResponse<ArrayList<PackageItem>>>() {}.getType());
                        if (item != null && item.getResult() != null) {
                            ArrayList<PackageItem> listItem = item.getResult();
                            if (listItem.size() > 0) {
                                Constraint.packageItem = listItem.get(0);
                                Constraint.packageItem.setTimeGetInfo(System.currentTimeMillis());
                            }
                        }
                    }
                } catch (JsonParseException e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * False without a login item or session. Otherwise the answer comes from the saved package.
     * When that package is missing, has no stamp, or is older than Config.EXPIRE_SERVICE_TIME, a
     * server refresh is also started. That refresh finishes later, so only later calls see its
     * result.
     */
    private boolean checkRegWeatherPackage() {
        boolean isReg = false;
        if (Constraint.loginItem == null || Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            isReg = false;
        } else {
            long curentTime = System.currentTimeMillis();
            if (Constraint.packageItem == null || Constraint.packageItem.getTimeGetInfo() == null || (curentTime - Constraint.packageItem.getTimeGetInfo()) > Config.EXPIRE_SERVICE_TIME) {
                checkRegFormServer();
                isReg = checkRegFormLocalData();
            } else {

                isReg = checkRegFormLocalData();
            }
        }
        return isReg;
    }

    /**
     * True only when a package exists with a non-empty expiry that parses, a status of exactly 1,
     * and an expiry date after now. For example, status 1 with an expiry equal to or before the
     * current time gives false, and so does status 0 with any expiry.
     */
    private boolean checkRegFormLocalData() {
        boolean isReg = true;
        if (Constraint.packageItem != null) {
            String strExpireTime = Constraint.packageItem.getExpireTime();
            if (Utils.isNullOrEmpty(strExpireTime)) {
                isReg = false;
            } else {
                Date dateExpiredTime = DateUtils.stringToDDMMYYYY(strExpireTime);
                // compareTo <= 0 means an expiry equal to or before the current time counts as
                // expired.
                if (Constraint.packageItem.getStatus() == null || Constraint.packageItem.getStatus() != 1 || dateExpiredTime == null || (dateExpiredTime.compareTo(new Date()) <= 0)) {
                    isReg = false;
                }
            }
        } else {
            isReg = false;
        }
        return isReg;
    }

    /**
     * Opens the login screen with the extras is_loginout set to true and autologin set to false.
     */
    private void showLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("is_loginout", true);
        intent.putExtra("autologin", false);
        startActivity(intent);
    }

    /**
     * Fetches only when more than Config.EXPIRE_SERVICE_TIME has passed since the last successful
     * parse. With timeGetWeatherInfo still 0, the gap is the full current epoch time.
     */
    private void checkTimeOutDataWWeather(){
        long curentTime = System.currentTimeMillis();
        if ((curentTime - timeGetWeatherInfo) > Config.EXPIRE_SERVICE_TIME) {
            getCurrentWeather();
        }
    }
    /**
     * Runs on the main thread because it redraws views. It handles only CHANGE_UNIT_TEMP, and only
     * when the saved "is_c" setting, default true, differs from Constraint.TEMP_UNIT_C. A repeated
     * event for the same unit does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(EvenBusItem item) {
        if (item != null) {
            if (item.getType() != null && item.getType() == EventBusType.CHANGE_UNIT_TEMP) {
                boolean currentUnit = SettingHelper.getBoolean(getApplicationContext(), "is_c", true);
                if (Constraint.TEMP_UNIT_C != currentUnit) {
                    Constraint.TEMP_UNIT_C = currentUnit;
                    try {
                        if(Constraint.TEMP_UNIT_C){
                            // The stored result is in the old unit, so switching to Celsius
                            // converts a clone from Fahrenheit. Because the clone is shallow, this
                            // also puts the stored values into Celsius.
                            initShowWeatherInfoOfLocation(convertFtoC((LocationWeathearItem) currentWeatherItem.clone()));
                        }else{
                            initShowWeatherInfoOfLocation(convertCtoF((LocationWeathearItem) currentWeatherItem.clone()));
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Converts the current, hourly and daily temperatures, apparent temperatures, highs, lows and
     * dew points from Celsius to Fahrenheit in place, then returns the same object. A null
     * argument is returned unchanged, and a null hourly or daily list is skipped.
     */
    private LocationWeathearItem convertCtoF(LocationWeathearItem locationWeathearItem) {
        if (locationWeathearItem != null) {
            WeathearItem currently = locationWeathearItem.getCurrently();
            // Each value goes through TemperatureUtil.convertCtoF; the usual formula maps 20 °C to
            // 68 °F.
            currently.setTemperature(TemperatureUtil.convertCtoF(currently.getTemperature()));
            currently.setApparentTemperature(TemperatureUtil.convertCtoF(currently.getApparentTemperature()));
            currently.setTemperatureHigh(TemperatureUtil.convertCtoF(currently.getTemperatureHigh()));
            currently.setTemperatureLow(TemperatureUtil.convertCtoF(currently.getTemperatureLow()));
            currently.setDewPoint(TemperatureUtil.convertCtoF(currently.getDewPoint()));
            locationWeathearItem.setCurrently(currently);

            List<WeathearItem> hourly = locationWeathearItem.getHourly();
            if (hourly != null) {
                for (int i = 0; i < hourly.size(); i++) {
                    WeathearItem weathearItem = hourly.get(i);
                    weathearItem.setTemperature(TemperatureUtil.convertCtoF(weathearItem.getTemperature()));
                    weathearItem.setApparentTemperature(TemperatureUtil.convertCtoF(weathearItem.getApparentTemperature()));
                    weathearItem.setTemperatureHigh(TemperatureUtil.convertCtoF(weathearItem.getTemperatureHigh()));
                    weathearItem.setTemperatureLow(TemperatureUtil.convertCtoF(weathearItem.getTemperatureLow()));
                    weathearItem.setDewPoint(TemperatureUtil.convertCtoF(weathearItem.getDewPoint()));
                    // set() writes back the same object that was just changed, so the list keeps
                    // its order and size.
                    hourly.set(i, weathearItem);
                }
                locationWeathearItem.setHourly(hourly);
            }

            List<WeathearItem> daily = locationWeathearItem.getDaily();
            if (daily != null) {
                for (int i = 0; i < daily.size(); i++) {
                    WeathearItem weathearItem = daily.get(i);
                    weathearItem.setTemperature(TemperatureUtil.convertCtoF(weathearItem.getTemperature()));
                    weathearItem.setApparentTemperature(TemperatureUtil.convertCtoF(weathearItem.getApparentTemperature()));
                    weathearItem.setTemperatureHigh(TemperatureUtil.convertCtoF(weathearItem.getTemperatureHigh()));
                    weathearItem.setTemperatureLow(TemperatureUtil.convertCtoF(weathearItem.getTemperatureLow()));
                    weathearItem.setDewPoint(TemperatureUtil.convertCtoF(weathearItem.getDewPoint()));
                    daily.set(i, weathearItem);
                }
                locationWeathearItem.setDaily(daily);
            }
        }
        return locationWeathearItem;
    }

    /**
     * Does the reverse of convertCtoF on the same fields, in place, with the same null handling.
     * onChangeEvent uses it when the unit goes back to Celsius.
     */
    private LocationWeathearItem convertFtoC(LocationWeathearItem locationWeathearItem) {
        if (locationWeathearItem != null) {
            WeathearItem currently = locationWeathearItem.getCurrently();
            // Each value goes through TemperatureUtil.convertFtoC; the usual formula maps 68 °F
            // back to 20 °C.
            currently.setTemperature(TemperatureUtil.convertFtoC(currently.getTemperature()));
            currently.setApparentTemperature(TemperatureUtil.convertFtoC(currently.getApparentTemperature()));
            currently.setTemperatureHigh(TemperatureUtil.convertFtoC(currently.getTemperatureHigh()));
            currently.setTemperatureLow(TemperatureUtil.convertFtoC(currently.getTemperatureLow()));
            currently.setDewPoint(TemperatureUtil.convertFtoC(currently.getDewPoint()));
            locationWeathearItem.setCurrently(currently);

            List<WeathearItem> hourly = locationWeathearItem.getHourly();
            if (hourly != null) {
                for (int i = 0; i < hourly.size(); i++) {
                    WeathearItem weathearItem = hourly.get(i);
                    weathearItem.setTemperature(TemperatureUtil.convertFtoC(weathearItem.getTemperature()));
                    weathearItem.setApparentTemperature(TemperatureUtil.convertFtoC(weathearItem.getApparentTemperature()));
                    weathearItem.setTemperatureHigh(TemperatureUtil.convertFtoC(weathearItem.getTemperatureHigh()));
                    weathearItem.setTemperatureLow(TemperatureUtil.convertFtoC(weathearItem.getTemperatureLow()));
                    weathearItem.setDewPoint(TemperatureUtil.convertFtoC(weathearItem.getDewPoint()));
                    hourly.set(i, weathearItem);
                }
                locationWeathearItem.setHourly(hourly);
            }

            List<WeathearItem> daily = locationWeathearItem.getDaily();
            if (daily != null) {
                for (int i = 0; i < daily.size(); i++) {
                    WeathearItem weathearItem = daily.get(i);
                    weathearItem.setTemperature(TemperatureUtil.convertFtoC(weathearItem.getTemperature()));
                    weathearItem.setApparentTemperature(TemperatureUtil.convertFtoC(weathearItem.getApparentTemperature()));
                    weathearItem.setTemperatureHigh(TemperatureUtil.convertFtoC(weathearItem.getTemperatureHigh()));
                    weathearItem.setTemperatureLow(TemperatureUtil.convertFtoC(weathearItem.getTemperatureLow()));
                    weathearItem.setDewPoint(TemperatureUtil.convertFtoC(weathearItem.getDewPoint()));
                    daily.set(i, weathearItem);
                }
                locationWeathearItem.setDaily(daily);
            }
        }
        return locationWeathearItem;
    }
}
