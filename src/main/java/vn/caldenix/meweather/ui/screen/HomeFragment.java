/*
 * Home screen fragment that fetches current, hourly and daily weather for
 * Constraint.LAT/Constraint.LNG from the server and renders it. Data flows from getCurrentWeather
 * through Gson into currentWeatherItem, then a clone of it (converted with convertCtoF when
 * Fahrenheit is selected) goes to initShowWeatherInfoOfLocation, which always fills the
 * current-conditions panel. The 7-day grid, 24-hour temperature chart, wind chart and rain list
 * are filled only when checkRegWeatherPackage finds an active package in Constraint.packageItem.
 * The shared lists data7Day and dataWeather24h feed the adapter, the charts and the 24h/7-day
 * toggle buttons. mAdapter must exist before a response arrives, which resetGetData ensures by
 * calling initAdapter before checkTimeOutDataWWeather; EventBus unit-change events re-render from
 * the cached item between onStart and onStop.
 */
package vn.caldenix.meweather.ui.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mumayank.com.airlocationlibrary.AirLocation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
import vn.caldenix.meweather.ui.base.BaseFragment;

/**
 * Implements OnChartValueSelectedListener only so initlcWeather24h can register itself on the
 * temperature chart; both callbacks at the end are empty and highlighting is disabled on the
 * dataset.
 */
public class HomeFragment extends BaseFragment implements OnChartValueSelectedListener {

    /**
     * Background switches between the gradient drawable when the package is active and transparent
     * for signed-out users.
     */
    @BindView(R.id.rl_bg_gradient)
    RelativeLayout rlGradient;

    /**
     * Both chart touch listeners ask this ScrollView to stop intercepting touches while a finger
     * is down, so horizontal drags reach the chart instead of scrolling the page.
     */
    @BindView(R.id.sv_main_wweather)
    ScrollView svMain;

    /**
     * Shown for signed-out users and hidden whenever the detailed content is displayed.
     */
    @BindView(R.id.iv_bg_main)
    ImageView ivBg;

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

    /**
     * Hidden on first resume and made visible in addWeatherInfo only when the login phone is
     * non-empty.
     */
    @BindView(R.id.ll_other_param)
    LinearLayout llOtherParam;
    @BindView(R.id.tv_title_other_parameter)
    TextView tvTitleOtherParam;
    @BindView(R.id.tv_value_other_parameter)
    TextView tvValueOtherParam;

    @BindView(R.id.iv_icon_weather)
    ImageView ivIconWeather;
    @BindView(R.id.tv_precip_probability)
    TextView tvPrecipProbability;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_direct)
    TextView tvWindDirection;

    @BindView(R.id.tv_temp_unit)
    TextView tvUnittemp;

    /**
     * Container for the charts; shown by presentlcWeather24h and by the active-package branch,
     * hidden for signed-out users.
     */
    @BindView(R.id.ll_chart_24h)
    LinearLayout llChart;

    @BindView(R.id.lc_24h)
    LineChart lcWeather24h;
    @BindView(R.id.bc_wind)
    CombinedChart chartWind;

    /**
     * Filled by showRainOfLcation with a RainHomeAdapter over a copy of either the hourly or the
     * daily list.
     */
    @BindView(R.id.hr_list)
    HorizontalListView hlRain;

    /**
     * Uses a 7-span GridLayoutManager set in onViewCreated, so up to seven daily items sit in one
     * row.
     */
    @BindView(R.id.rc_7day_ago)
    RecyclerView recyclerView;
    /**
     * Built in initAdapter over the data7Day list object itself, so clearing or refilling data7Day
     * and calling notifyDataSetChanged updates the grid; it is null until initAdapter has run.
     */
    WeatherForcast7DayAdapter mAdapter;
    @BindView(R.id.tv_rain_24h)
    TextView tvRain24h;
    @BindView(R.id.tv_rain_7day)
    TextView tvRain7day;
    @BindView(R.id.tv_total_rain)
    TextView totalRain;
    @BindView(R.id.tv_wind_24h)
    TextView tvWind24h;
    @BindView(R.id.tv_wind_7day)
    TextView tvWind7day;
    @BindView(R.id.ll_7day)
    LinearLayout ll7day;

    View rootview;
    /**
     * Assigned from getActivity in onViewCreated; click handlers, toasts and color lookups rely on
     * it, so it is null if any of them runs earlier.
     */
    private Context context;
    @BindView(R.id.ll_current_weather)
    LinearLayout llCurrentWeather;
    @BindView(R.id.rl_noti_signin)
    RelativeLayout rlNotiSignIn;
    @BindView(R.id.tv_noti)
    TextView tvNotiLogin;
    @BindView(R.id.ll_content)
    LinearLayout llDetailSignInContent;

    /**
     * Shows hourly rain in the horizontal list and swaps button styles so 24h is active (white
     * text, active background) and 7-day is normal; the other three toggle handlers follow the
     * same pattern for the other view or the wind chart.
     */
    @OnClick(R.id.tv_rain_24h)
    public void onRain24hClick() {
        showRainOfLcation(dataWeather24h);
        tvRain24h.setTextColor(ColorUtil.getColorWrapper(getActivity(), R.color.white));
        tvRain24h.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvRain7day.setTextColor(ColorUtil.getColorWrapper(context, R.color.purplish_blue));
        tvRain7day.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }

    /**
     * Same toggle as the 24h button but feeds data7Day into the rain list.
     */
    @OnClick(R.id.tv_rain_7day)
    public void onRain7dayClick() {
        showRainOfLcation(data7Day);
        tvRain7day.setTextColor(ColorUtil.getColorWrapper(context, R.color.white));
        tvRain7day.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvRain24h.setTextColor(ColorUtil.getColorWrapper(context, R.color.purplish_blue));
        tvRain24h.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }

    /**
     * Redraws the wind chart from the hourly list and marks the 24h wind button active.
     */
    @OnClick(R.id.tv_wind_24h)
    public void onWind24hClick() {
        presentChartWind(dataWeather24h);
        tvWind24h.setTextColor(ColorUtil.getColorWrapper(context, R.color.white));
        tvWind24h.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvWind7day.setTextColor(ColorUtil.getColorWrapper(context, R.color.purplish_blue));
        tvWind7day.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }

    /**
     * Redraws the wind chart from the 7-day list and marks the 7-day wind button active.
     */
    @OnClick(R.id.tv_wind_7day)
    public void onWind7dayClick() {
        presentChartWind(data7Day);
        tvWind7day.setTextColor(ColorUtil.getColorWrapper(context, R.color.white));
        tvWind7day.setBackgroundResource(R.drawable.bg_active_button_24h);
        tvWind24h.setTextColor(ColorUtil.getColorWrapper(context, R.color.purplish_blue));
        tvWind24h.setBackgroundResource(R.drawable.bg_normal_button_24h);
    }

    private final String TAG = getClass().getSimpleName();
    private AirLocation airLocation;
    private boolean isKillApp = false;
    /**
     * Epoch milliseconds of the last successful weather response; starting at 0 means the first
     * checkTimeOutDataWWeather compares the full current epoch time against
     * Config.EXPIRE_SERVICE_TIME.
     */
    private long timeGetWeatherInfo = 0;
    private static long back_pressed;

    // khởi tạo đối tượng options cho quản lý cache
    private DisplayImageOptions options;

    /**
     * Last parsed server result, kept as received; display and unit switches work on objects
     * obtained from its clone method, and it stays null until a response succeeds.
     */
    LocationWeathearItem currentWeatherItem;
    /**
     * Holds at most the first 7 daily items and is the same list the 7-day adapter displays.
     */
    ArrayList<WeathearItem> data7Day = new ArrayList<>();
    /**
     * Holds at most the first 25 hourly items (indices 0 to 24); chart x values are indices into
     * this list.
     */
    ArrayList<WeathearItem> dataWeather24h = new ArrayList<>();
    String addressLocation = "Hà Nội";

    // khai báo tính hiệu lần đầu tiên vào trang
    boolean isFirstLoad = true;

    // khai báo tính hiệu load dữ liệu
    boolean isLoading = false;

    @OnClick(R.id.tv_signin)
    public void signIn() {
        showLogin();
    }

    /**
     * Opens the SMS composer through ActivityUtil with a fixed recipient and body.
     */
    @OnClick(R.id.tv_reg)
    public void onRegAccount() {
        showSendSmsRegAccount();
    }

    private void showSendSmsRegAccount() {
        ActivityUtil.OpenSMSSender(getActivity(), "1095", "MK");
    }

    private void showSendSmsRegService() {
        ActivityUtil.OpenSMSSender(getActivity(), "1095", "V");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied against the container.
        rootview = inflater.inflate(R.layout.activity_home_drawer, null);
        // Must run before any @BindView field is touched; it also wires the @OnClick handlers
        // above.
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setup danh sách hiển thị 7 ngày tới
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        recyclerView.setLayoutManager(layoutManager);
        // hiển thị thông tin chưa đăng nhập
        tvNotiLogin.setText(Utils.fromHtml(getString(R.string.noti_login_home)));
        // Set after the views are prepared, so anything that needs context must run after
        // onViewCreated.
        context = getActivity();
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

    /**
     * On the first resume only, hides the advanced parameters, 7-day section, charts and
     * current-weather panel until data arrives; the flag is cleared first so later resumes keep
     * whatever visibility rendering has set.
     */
    @Override
    public void onResume() {
        super.onResume();
        // thực hiện trong lần đầu vào trang
        if (isFirstLoad) {
            // chuyển tính hiệu cho lần load kế tiếp
            isFirstLoad = false;
            // ẩn các tiêu đề theo tham số như ban đầu
            llOtherParam.setVisibility(View.GONE);
            ll7day.setVisibility(View.GONE);
            llChart.setVisibility(View.GONE);
            llCurrentWeather.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    /**
     * Registration is tied to start/stop, so onChangeEvent only receives unit changes while the
     * fragment is started; the two calls must stay paired.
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

    /**
     * Creates a new adapter each time, bound to the shared data7Day list.
     */
    private void initAdapter() {
        mAdapter = new WeatherForcast7DayAdapter(context, data7Day);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Clears the 7-day list and refreshes any existing adapter at once, then after 300 ms rebuilds
     * the adapter, refetches weather if stale and toggles the sign-in notice.
     */
    private void resetGetData() {
        data7Day.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        // The Handler binds to the calling thread's looper, so the runnable runs there after the
        // delay; initAdapter must precede checkTimeOutDataWWeather because the response path calls
        // mAdapter.notifyDataSetChanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // khởi tạo lại adapter
                initAdapter();
                // kiểm tra dữ liệu thời tiết quá hạn
                checkTimeOutDataWWeather();
                // Reads Constraint.loginItem without a null check; a non-empty session hides the
                // sign-in notice, otherwise it is shown.
                if (!Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
                    rlNotiSignIn.setVisibility(View.GONE);
                } else {
                    rlNotiSignIn.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }

    /**
     * Configures the temperature chart's interaction and styling; presentlcWeather24h calls it
     * after every clear, so these settings are reapplied on each redraw.
     */
    private void initlcWeather24h() {

        lcWeather24h.setOnChartValueSelectedListener(this);

        lcWeather24h.getDescription().setEnabled(false);

        // enable scaling and dragging
        lcWeather24h.setTouchEnabled(true);
        // Higher friction values make a fling keep moving longer before it stops.
        lcWeather24h.setDragDecelerationFrictionCoef(0.9f);
        lcWeather24h.setDragEnabled(true);
        lcWeather24h.setDrawGridBackground(false);
        lcWeather24h.setHighlightPerDragEnabled(true);

        // then enable/disable pinch zooming
        lcWeather24h.setPinchZoom(true);

        // only X-Scale
        lcWeather24h.setScaleXEnabled(true);
        lcWeather24h.setScaleYEnabled(false);

        // Runs on each call, so every redraw replays a 2.5-second horizontal reveal.
        lcWeather24h.animateX(2500);

        // get the legend
        Legend l = lcWeather24h.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);


        // Returning false leaves the chart to handle the event itself; the listener only toggles
        // the ScrollView's interception, on for DOWN and released on UP or CANCEL so page
        // scrolling resumes.
        lcWeather24h.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        svMain.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        svMain.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // remove label y
        lcWeather24h.getAxisLeft().setDrawLabels(false);
        lcWeather24h.getAxisRight().setDrawLabels(false);
        // The legend is disabled after being styled above, so the chart shows no legend.
        lcWeather24h.getLegend().setEnabled(false);
        // remove line grid
        lcWeather24h.getAxisLeft().setDrawGridLines(false);
        lcWeather24h.getAxisRight().setDrawGridLines(false);
        lcWeather24h.getXAxis().setDrawGridLines(false);
        // remove line aix x, y
        lcWeather24h.getAxisRight().setDrawAxisLine(false);
        lcWeather24h.getAxisLeft().setDrawAxisLine(false);
        lcWeather24h.getXAxis().setDrawAxisLine(false);
        // fixed viewport offsets, leaving room for the x axis labels
        lcWeather24h.setViewPortOffsets(0, 0, 0, 50);
    }

    /**
     * Clears the chart, reapplies initlcWeather24h, sets up x labels and builds a filled cubic
     * line of hourly temperatures with the x value equal to the list index.
     */
    private void presentlcWeather24h() {

        if (dataWeather24h != null) {
            // clear data
            lcWeather24h.clear();
            lcWeather24h.removeAllViews();
            lcWeather24h.removeAllViewsInLayout();
            lcWeather24h.fitScreen();
            lcWeather24h.invalidate();

            // set param
            initlcWeather24h();

            // Makes the chart container visible whenever the temperature chart is drawn.
            llChart.setVisibility(View.VISIBLE);

            XAxis xAxis = lcWeather24h.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(11f);
            xAxis.setTextColor(Color.WHITE);
            if (dataWeather24h != null) {
                if (dataWeather24h.size() > 0) {
                    // The formatter is installed only when there are hourly items, because it
                    // indexes into dataWeather24h.
                    xAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            // The float x value is truncated to an index and the label is the
                            // item's time up to the first space, e.g. a time of "14:00 21/03"
                            // gives "14:00"; it reads the field at draw time, so later changes to
                            // the list change the labels.
                            String time = dataWeather24h.get((int) value).getTime();
                            int index = time.indexOf(" ");
                            time = time.substring(0, index);
                            return time;
                        }
                    });
                }
            }
            // Each temperature is turned into a float by going through its string form.
            ArrayList<Entry> values = new ArrayList<>();

            for (int i = 0; i < dataWeather24h.size(); i++) {
                float val = Float.parseFloat(dataWeather24h.get(i).getTemperature() + "");
                values.add(new Entry(i, val));
            }

            LineDataSet set1;

            // After clear() above the chart holds no data, so this flow builds a new dataset in
            // the else branch; the first branch would reuse dataset 0 and just replace its values.
            if (lcWeather24h.getData() != null &&
                    lcWeather24h.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) lcWeather24h.getData().getDataSetByIndex(0);
                set1.setValues(values);
                lcWeather24h.getData().notifyDataChanged();
                lcWeather24h.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(values, "Nhiệt độ");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(ColorUtil.getColorWrapper(context, R.color.white));
                set1.setCircleColor(ColorUtil.getColorWrapper(context, R.color.clr_bg_yellow));
                // With zero line width and circles turned off, the visible shape comes mainly from
                // the gradient fill under the curve.
                set1.setLineWidth(0f);
                set1.setCircleRadius(0f);
                set1.setFillDrawable(getResources().getDrawable(R.drawable.gradient_chart));
                set1.setHighLightColor(Color.BLACK);
                set1.setDrawCircleHole(false);
                set1.setDrawCircles(false);
                // Highlighting is off, so taps do not select values or call onValueSelected.
                set1.setHighlightEnabled(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawFilled(true);

                // create a data object with the datasets
                LineData data = new LineData(set1);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                // Value labels above points are the rounded temperature followed by the degree
                // string resource.
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return SensorDataUtil.formatRoundUpandDown(Double.parseDouble(value + "")) + getString(R.string.degree);
                    }
                });

                // set data
                lcWeather24h.setData(data);
                lcWeather24h.invalidate();
            }
        }
    }

    /**
     * Styles the combined wind chart: white background, no description, legend or grid, bars drawn
     * before the line, and horizontal-only scaling.
     */
    private void initChartWind() {
        chartWind.getDescription().setEnabled(false);
        chartWind.setBackgroundColor(Color.WHITE);
        chartWind.setDrawGridBackground(false);
        chartWind.setDrawBarShadow(false);
        chartWind.setHighlightFullBarEnabled(false);

        // draw bars behind lines
        chartWind.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });

        Legend l = chartWind.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // Same touch handling as the temperature chart, keeping the ScrollView from stealing
        // horizontal drags while a finger is down.
        chartWind.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        svMain.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        svMain.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // remove label y
        chartWind.getAxisLeft().setDrawLabels(false);
        chartWind.getAxisRight().setDrawLabels(false);
        chartWind.getLegend().setEnabled(false);
        // remove lines grid
        chartWind.getAxisLeft().setDrawGridLines(false);
        chartWind.getAxisRight().setDrawGridLines(false);
        chartWind.getXAxis().setDrawGridLines(false);
        // remove line aix x, y
        chartWind.getAxisRight().setDrawAxisLine(false);
        chartWind.getAxisLeft().setDrawAxisLine(false);
        chartWind.getXAxis().setDrawAxisLine(false);

        // only X-Scale
        chartWind.setScaleXEnabled(true);
        chartWind.setScaleYEnabled(false);
    }

    /**
     * Redraws the wind chart from either the hourly or the daily list: a zero-height direction
     * line plus speed bars, one per item at x equal to its index.
     */
    private void presentChartWind(final ArrayList<WeathearItem> dataWind) {
        // clear data
        chartWind.clear();
        chartWind.removeAllViews();
        chartWind.removeAllViewsInLayout();
        chartWind.fitScreen();
        chartWind.invalidate();

        // set param
        initChartWind();

        XAxis xAxis = chartWind.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A minimum of 0 and granularity 1 keep labels on whole indices, one per item.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);

        if (dataWind != null) {
            if (dataWind.size() > 0) {
                // The formatter is installed only for a non-empty list, since it indexes into
                // dataWind.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // convert float to string
                        String time = "";
                        try {
                            // If get throws (index past the end) the label stays empty; if the
                            // time has no space and is shorter than five characters, substring
                            // throws after time was assigned, so the full time is shown.
                            time = dataWind.get((int) value).getTime();
                            if (time != null) {
                                if (time.contains(" ")) {
                                    int index = time.indexOf(" ");
                                    time = time.substring(0, index);
                                } else {
                                    // Without a space, the first five characters are used, e.g.
                                    // "14:00:00" becomes "14:00".
                                    time = time.substring(0, 5);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        return time;
                    }
                });
            }
        }
        // Rotates x labels 60 degrees so time labels fit between bars.
        xAxis.setLabelRotationAngle(60);

        CombinedData data = new CombinedData();

        LineData line = new LineData(generateLineDataWindDirection(dataWind));
        data.setData(line);

        BarData barData = generateBarDataWindSpeed(dataWind);
        data.setData(barData);

        // Adds a quarter unit after the last x value, e.g. 25 hourly items give x 0 to 24 and an
        // axis maximum of 24.25; 7 daily items give 6.25.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);

        // Set on the combined data, so it formats value labels of both sets; the line set has
        // values hidden, so only bar speeds show rounded numbers.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SensorDataUtil.formatRoundUpandDown(Double.parseDouble(value + ""));
            }
        });
        chartWind.setData(data);
        chartWind.invalidate();
    }

    /*  Builds the wind direction line; every point is drawn at zero.
     */
    private LineDataSet generateLineDataWindDirection(ArrayList<WeathearItem> dataWind) {
        // One zero-valued entry per item at x equal to its index, so the line spans the same x
        // range as the bars; a null or empty list yields a single (0, 0) entry so the dataset is
        // never empty.
        ArrayList<Entry> values = new ArrayList<>();
        if (dataWind != null) {
            if (dataWind.size() > 0) {
                for (int i = 0; i < dataWind.size(); i++) {
                    float val = Float.parseFloat("0");
                    values.add(new Entry(i, val));
                }
            } else {
                values.add(new Entry(0, 0));
            }
        } else {
            values.add(new Entry(0, 0));
        }
        LineDataSet set = new LineDataSet(values, getString(R.string.wind_direction));
        set.setColor(ColorUtil.getColorWrapper(context, R.color.white));
        set.setLineWidth(0f);
        set.setCircleColor(ColorUtil.getColorWrapper(context, R.color.white));
        set.setCircleRadius(0f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawCircleHole(false);

        // The line uses the left axis while the bars use the right, giving the two sets
        // independent y scales.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /* Builds the wind speed bars; a missing speed is drawn as zero.
     */
    private BarData generateBarDataWindSpeed(ArrayList<WeathearItem> dataWind) {

        // One bar per item at x equal to its index, e.g. speeds [12.5, null, 8] become bars at x
        // 0, 1, 2 with heights 12.5, 0 and 8; a null or empty list yields a single zero bar at x
        // 0.
        ArrayList<BarEntry> values = new ArrayList<>();

        if (dataWind != null) {
            if (dataWind.size() > 0) {
                for (int i = 0; i < dataWind.size(); i++) {
                    Double val = dataWind.get(i).getWindSpeed();
                    if (val == null)
                        val = 0D;
                    values.add(new BarEntry(i, Float.parseFloat(val + "")));
                }
            } else {
                values.add(new BarEntry(0, 0));
            }
        } else {
            values.add(new BarEntry(0, 0));
        }


        BarDataSet set = new BarDataSet(values, getString(R.string.wind_speed));
        set.setColor(ColorUtil.getColorWrapper(context, R.color.purplish_blue));
        set.setValueTextColor(Color.BLACK);
        set.setValueTextSize(10f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        BarData data = new BarData(set);
        // Each bar takes 0.6 of one x unit, leaving 0.4 between neighbours.
        data.setBarWidth(0.6f);
        return data;
    }

    /**
     * A null list leaves the previous rain list in place; otherwise the view is cleared and a new
     * adapter is set.
     */
    private void showRainOfLcation(ArrayList<WeathearItem> rainData) {
        if (rainData != null) {
            hlRain.removeAllViewsInLayout();
            hlRain.invalidate();
            // Copies the item references into a new list, so later clear() calls on dataWeather24h
            // or data7Day do not empty the adapter's list.
            ArrayList<WeathearItem> data = new ArrayList<>();
            for (int i = 0; i < rainData.size(); i++) {
                data.add(rainData.get(i));
            }
            hlRain.setAdapter(new RainHomeAdapter(context, data));
        }
    }

    /**
     * Always fills the current-conditions panel first; the detailed sections are shown only when
     * checkRegWeatherPackage reports an active package at call time.
     */
    private void initShowWeatherInfoOfLocation(LocationWeathearItem weatherItem) {

        addWeatherInfo(weatherItem.getCurrently());

        // Inside this branch, 7-day and 24h views are rebuilt from the passed item, which is the
        // unit-converted clone, so the charts show the selected unit.
        if (checkRegWeatherPackage()) {
            // hiển thị nội dung chi tiết
            llDetailSignInContent.setVisibility(View.VISIBLE);
            ivBg.setVisibility(View.GONE);
            // show chart
            llChart.setVisibility(View.VISIBLE);
            // thiết lập hình nền theo điều kiện
            rlGradient.setBackgroundResource(R.drawable.gradient_bg_weather_detail);
            // show thông tin thời tiết 7 ngày tới
            data7Day.clear();
            List<WeathearItem> daily = weatherItem.getDaily();
            // Copies at most the first 7 daily items, e.g. a daily list of 8 gives indices 0 to 6.
            for (int i = 0; i < daily.size(); i++) {
                if (i < 7)
                    data7Day.add(daily.get(i));
            }
            ll7day.setVisibility(View.VISIBLE);
            // Requires mAdapter to exist; it is created by initAdapter.
            mAdapter.notifyDataSetChanged();

            // show chart 24h
            dataWeather24h.clear();
            // Copies at most the first 25 hourly items, e.g. 48 hourly entries give indices 0 to
            // 24.
            List<WeathearItem> hourly = weatherItem.getHourly();
            for (int i = 0; i < hourly.size(); i++) {
                if (i < 25)
                    dataWeather24h.add(hourly.get(i));
            }

            // hiển thị thông tin thời tiết 24h
            presentlcWeather24h();

            // hiển thị hướng gió 24h
            presentChartWind(dataWeather24h);

            // hiển thị lượng mưa 24h
            showRainOfLcation(dataWeather24h);
        } else {
            // check đăng nhập
            if (Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
                // hiển thị mời đăng ký
                llDetailSignInContent.setVisibility(View.GONE);
                // Signed-out users get the invitation layout with the plain background; a
                // signed-in user without an active package only gets a toast, and the detail
                // sections keep whatever visibility they had.
                llChart.setVisibility(View.GONE);
                ivBg.setVisibility(View.VISIBLE);
                // reset hình nền
                rlGradient.setBackgroundResource(R.color.transparent);
            } else {
                // thông báo đăng ký tài khoản trên hệ thống
                MessageBox.showToast(context, getString(R.string.reg_to_user));
            }
        }
    }

    /**
     * Fills the current-conditions panel from one item: unit label, time, current/high/low
     * temperatures, optional apparent temperature, summary, icon, rain probability, wind and daily
     * rain, plus the advanced block for users with a phone number.
     */
    private void addWeatherInfo(WeathearItem currently) {

        llCurrentWeather.setVisibility(View.VISIBLE);

        // hiển thị nhiệt độ theo đơn vị thiết lập
        if (Constraint.TEMP_UNIT_C) {
            tvUnittemp.setText(R.string.c_unit);
        } else {
            tvUnittemp.setText(R.string.f_unit);
        }

        // The item's time string is parsed by one DateUtils helper and reformatted by the other
        // for display.
        tvTime.setText(DateUtils.formatHHmmDDMM(DateUtils.formatHHMMDDMMYYYY_DATETIME(currently.getTime())));
        tvTempNow.setText(SensorDataUtil.formatRoundUpandDown(currently.getTemperature()));
        // High and low are shown as the rounded value, a degree sign and an arrow string.
        tvTempMax.setText(SensorDataUtil.formatRoundUpandDown(currently.getTemperatureHigh()) + "°" + getString(R.string.up_arrow));
        tvTempMin.setText(SensorDataUtil.formatRoundUpandDown(currently.getTemperatureLow()) + "°" + getString(R.string.down_arrow));

        // hiển thị cảm nhận nhiệt độ
        if (currently.getApparentTemperature() != null) {
            // The apparent temperature view is hidden when the value is null, shown otherwise.
            tvTempApparent.setVisibility(View.VISIBLE);
            tvTempApparent.setText(getString(R.string.apparent_temp,
                    SensorDataUtil.formatRoundUpandDown(currently.getApparentTemperature()) + "°"));
        } else
            tvTempApparent.setVisibility(View.GONE);
        tvWeatherDescription.setText(currently.getSummary());

        // The advanced block is populated only when the login phone is non-empty; otherwise it
        // keeps its previous visibility, which starts hidden from onResume.
        if (!Utils.isNullOrEmpty(Constraint.loginItem.getPhone())) { // sử dụng thông tin nâng cao khi đăng ký thông tin
            // Titles and values go through the same template string with eight arguments in the
            // same order, so each value lines up with its title.
            final String title = getString(R.string.tmp_other_paramenter,
                    getString(R.string.precip),
                    getString(R.string.dew_point),
                    getString(R.string.humidity),
                    getString(R.string.wind_speed),
                    getString(R.string.wind_gust),
                    getString(R.string.pressure),
                    getString(R.string.wind_direction),
                    getString(R.string.solar_radiation));
            final String value = getString(R.string.tmp_other_paramenter,
                    SensorDataUtil.formatRoundUpandDown(currently.getPrecipIntensity(), 2) + " mm",
                    SensorDataUtil.formatRoundUpandDown(currently.getDewPoint()) + "°",
                    SensorDataUtil.formatRoundUpandDown(currently.getHumidity()) + " %",
                    SensorDataUtil.formatRoundUpandDown(currently.getWindSpeed()) + " km/h",
                    SensorDataUtil.formatRoundUpandDown(currently.getWindGust()) + " km/h",
                    SensorDataUtil.formatRoundUpandDown(currently.getPressure()) + " mb",
                    currently.getWindBearing(),
                    currently.getUvIndex() + " UV");
            llOtherParam.setVisibility(View.VISIBLE);
            tvTitleOtherParam.setText(Utils.fromHtml(title));
            tvValueOtherParam.setText(Utils.fromHtml(value));
        }

        ivIconWeather.setImageResource(WeatherIconUtil.getIconWWeather(currently.getIcon()));
        // A missing precipitation probability is shown as "0 %".
        if (currently.getPrecipProbability() != null)
            tvPrecipProbability.setText(getString(R.string.precip_probability,
                    SensorDataUtil.formatRoundUpandDown(currently.getPrecipProbability())) + " %");
        else
            tvPrecipProbability.setText(getString(R.string.precip_probability, "0") + " %");

        // Wind speed and bearing fall back to "---" when absent.
        tvWindSpeed.setText(currently.getWindSpeed() != null ? SensorDataUtil.formatRoundUpandDown(currently.getWindSpeed())
                : "---");
        tvWindDirection.setText(!Utils.isNullOrEmpty(currently.getWindBearing()) ? currently.getWindBearing()
                : "---");

        // Uses the same precipitation intensity, with the same second argument of 2, as the
        // advanced block's precipitation value.
        totalRain.setText(getString(R.string.total_rain_day, SensorDataUtil.formatRoundUpandDown(currently.getPrecipIntensity(), 2)));
    }

    /**
     * Sends the getCurrentWeather command with the global coordinates and the session when one
     * exists, then handles the asynchronous reply on the response callback.
     */
    private void getCurrentWeather() {
        InputGetCurrentWeatherItem inputGetCurrentWeatherItem = new InputGetCurrentWeatherItem();
        inputGetCurrentWeatherItem.setCmdCode("getCurrentWeather");
        inputGetCurrentWeatherItem.setLat(Constraint.LAT);
        inputGetCurrentWeatherItem.setLong(Constraint.LNG);
        if (!Utils.isNullOrEmpty(Constraint.loginItem.getSession()))
            inputGetCurrentWeatherItem.setSession(Constraint.loginItem.getSession());

        // send data
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        retrofit2.Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(
                RetrofitHttpUtils.createNoneNUllRequestBody(inputGetCurrentWeatherItem));
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, which the view updates below rely on.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String strData = "";
                    try {
                        // For an unsuccessful HTTP status body() is null, so string() throws; the
                        // catch leaves strData empty and the generic error toast is shown.
                        strData = response.body().string();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(strData)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();

                        Type typeOfT = new TypeToken<DefaultResponse<LocationWeathearItem>>() {
                        }.getType();
                        // The TypeToken keeps the generic type
                        // DefaultResponse<LocationWeathearItem> so Gson can build the nested
                        // result.
                        DefaultResponse<LocationWeathearItem> result = gson.fromJson(strData, typeOfT);
                        // A missing result or error code gives the generic error, a non-zero code
                        // shows the server's message, and code 0 with a null result gives the
                        // generic error again.
                        if (result != null && result.getErrorCode() != null) {
                            if (result.getErrorCode() != 0) {
                                MessageBox.showToast(context, result.getErrorMsg());
                            } else {
                                if (result.getResult() == null) {
                                    MessageBox.showToast(context, getString(R.string.msg_http_response_error));
                                } else {
                                    currentWeatherItem = result.getResult();
                                    // The timestamp is updated only on success, so after a failure
                                    // the next checkTimeOutDataWWeather still finds the data stale
                                    // and refetches.
                                    timeGetWeatherInfo = System.currentTimeMillis();
                                    try {
                                        // kiểm tra đơn vị tính để hiển thị
                                        if (Constraint.TEMP_UNIT_C) {
                                            // Celsius is displayed as received; Fahrenheit passes
                                            // the clone through convertCtoF first.
                                            LocationWeathearItem locationWeathearItemC = (LocationWeathearItem) currentWeatherItem.clone();
                                            initShowWeatherInfoOfLocation(locationWeathearItemC);
                                        } else {
                                            LocationWeathearItem locationWeathearItemF = convertCtoF((LocationWeathearItem) currentWeatherItem.clone());
                                            initShowWeatherInfoOfLocation(locationWeathearItemF);
                                        }

                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            MessageBox.showToast(context, getString(R.string.msg_http_response_error));
                        }
                    } else {
                        MessageBox.showToast(context, getString(R.string.msg_http_response_error));
                    }
                } catch (JsonParseException e) {
                    // Only JSON parse failures are caught here; they show the parse error toast.
                    MessageBox.showToast(context, getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                try {
                    // The toast is wrapped because getString throws if the fragment is no longer
                    // attached; that exception is swallowed.
                    MessageBox.showToast(context, getString(R.string.msg_http_error));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Asks the server for package information with the current session; on success it stores the
     * first package in Constraint.packageItem and stamps it, while errors and failures are
     * ignored.
     */
    private void checkRegFormServer() {
        InputGetContentSessionItem inputGetContentSessionItem = new InputGetContentSessionItem();
        inputGetContentSessionItem.setCmdCode("getPackageInfo");
        inputGetContentSessionItem.setSession(Constraint.loginItem.getSession());
        // send data
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        retrofit2.Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getContentFormServer(RetrofitHttpUtils.createNoneNUllRequestBody(inputGetContentSessionItem));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String strData = "";
                    try {
                        strData = response.body().string();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(strData)) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type typeOfT = new TypeToken<DefaultResponse<ArrayList<PackageItem>>>() {
                        }.getType();
                        // The response is decoded as a list of packages; only the first one is
                        // kept.
                        DefaultResponse<ArrayList<PackageItem>> Result = (DefaultResponse<ArrayList<PackageItem>>) gson.fromJson(strData, typeOfT);
                        if (Result != null && Result.getResult() != null) {
                            ArrayList<PackageItem> temp = Result.getResult();
                            // An empty list leaves the previous Constraint.packageItem and its
                            // timestamp unchanged.
                            if (temp.size() > 0) {
                                Constraint.packageItem = temp.get(0);
                                Constraint.packageItem.setTimeGetInfo(System.currentTimeMillis());
                            }
                        }
                    }
                } catch (JsonParseException e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    // kiểm tra đăng ký dịch vụ weathear
    private boolean checkRegWeatherPackage() {
        // Returns false without a session; otherwise it starts a package refresh when the stored
        // package is missing, unstamped or older than Config.EXPIRE_SERVICE_TIME, but the answer
        // always comes from local data at call time, so a refreshed package only counts on a later
        // call.
        boolean result = false;
        if (Constraint.loginItem != null && !Utils.isNullOrEmpty(Constraint.loginItem.getSession())) {
            long timeCurrent = System.currentTimeMillis();
            if (Constraint.packageItem == null
                    || Constraint.packageItem.getTimeGetInfo() == null
                    || timeCurrent - Constraint.packageItem.getTimeGetInfo() > Config.EXPIRE_SERVICE_TIME) {
                checkRegFormServer();
                result = checkRegFormLocalData();
            } else { // data không quá hạn
                result = checkRegFormLocalData();
            }
        }
        return result;
    }

    // check đăng ký dịch vụ tại data local
    private boolean checkRegFormLocalData() {
        // True only when the stored package has a non-empty expiry string that DateUtils parses,
        // status exactly 1 and an expiry date strictly after now; a parse result of null gives
        // false.
        boolean result = false;
        if (Constraint.packageItem != null) {
            String expire = Constraint.packageItem.getExpireTime();
            if (!Utils.isNullOrEmpty(expire)) {
                Date expireDate = DateUtils.stringToDDMMYYYY(expire);
                if (Constraint.packageItem.getStatus() != null &&
                        Constraint.packageItem.getStatus() == 1 &&
                        expireDate != null && expireDate.compareTo(new Date()) > 0)
                    return true;
            }
        }
        return result;
    }

    private void showLogin() {
        // Starts LoginActivity with two boolean extras: is_loginout set to true and autologin set
        // to false.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_loginout", true);
        intent.putExtra("autologin", false);
        startActivity(intent);
    }

    private void checkTimeOutDataWWeather() {
        // Refetches only when more than Config.EXPIRE_SERVICE_TIME milliseconds have passed since
        // the last successful response.
        if (System.currentTimeMillis() - timeGetWeatherInfo > Config.EXPIRE_SERVICE_TIME) {
            getCurrentWeather();
        }
    }

    // đón sự kiện eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(EvenBusItem item) {
        // Runs on the main thread and reacts only to CHANGE_UNIT_TEMP; the stored "is_c" setting
        // (default true) is compared with the global flag, so repeated events without an actual
        // change do nothing.
        if (item != null && item.getType() != null && item.getType() == EventBusType.CHANGE_UNIT_TEMP) {
            boolean isCelsius = SettingHelper.getBoolean(context, "is_c", true);
            if (Constraint.TEMP_UNIT_C != isCelsius) {
                // The global flag is updated before rendering because addWeatherInfo reads it to
                // choose the unit label; with no cached weather only the flag changes.
                Constraint.TEMP_UNIT_C = isCelsius;
                if (currentWeatherItem != null) {
                    try {
                        if (Constraint.TEMP_UNIT_C) {
                            // Switching to Celsius passes the clone of the cached item through
                            // convertFtoC; switching to Fahrenheit passes it through convertCtoF.
                            LocationWeathearItem locationWeathearItemC = convertFtoC((LocationWeathearItem) currentWeatherItem.clone());
                            initShowWeatherInfoOfLocation(locationWeathearItemC);
                        } else {
                            LocationWeathearItem locationWeathearItemF = convertCtoF((LocationWeathearItem) currentWeatherItem.clone());
                            initShowWeatherInfoOfLocation(locationWeathearItemF);
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rewrites in place, on the object it is given, five temperature fields (temperature,
     * apparent, high, low, dew point) of the current item, of every hourly item and of every daily
     * item, then returns that same object; null hourly or daily lists are skipped.
     */
    private LocationWeathearItem convertCtoF(LocationWeathearItem weatherItem) {
        if (weatherItem != null) {
            WeathearItem currently = weatherItem.getCurrently();
            currently.setTemperature(TemperatureUtil.convertCtoF(currently.getTemperature()));
            currently.setApparentTemperature(TemperatureUtil.convertCtoF(currently.getApparentTemperature()));
            currently.setTemperatureHigh(TemperatureUtil.convertCtoF(currently.getTemperatureHigh()));
            currently.setTemperatureLow(TemperatureUtil.convertCtoF(currently.getTemperatureLow()));
            currently.setDewPoint(TemperatureUtil.convertCtoF(currently.getDewPoint()));
            weatherItem.setCurrently(currently);

            List<WeathearItem> hourly = weatherItem.getHourly();
            if (hourly != null) {
                for (int i = 0; i < hourly.size(); i++) {
                    WeathearItem hourItem = hourly.get(i);
                    hourItem.setTemperature(TemperatureUtil.convertCtoF(hourItem.getTemperature()));
                    hourItem.setApparentTemperature(TemperatureUtil.convertCtoF(hourItem.getApparentTemperature()));
                    hourItem.setTemperatureHigh(TemperatureUtil.convertCtoF(hourItem.getTemperatureHigh()));
                    hourItem.setTemperatureLow(TemperatureUtil.convertCtoF(hourItem.getTemperatureLow()));
                    hourItem.setDewPoint(TemperatureUtil.convertCtoF(hourItem.getDewPoint()));
                    hourly.set(i, hourItem);
                }
                weatherItem.setHourly(hourly);
            }

            List<WeathearItem> daily = weatherItem.getDaily();
            if (daily != null) {
                for (int i = 0; i < daily.size(); i++) {
                    WeathearItem dayItem = daily.get(i);
                    dayItem.setTemperature(TemperatureUtil.convertCtoF(dayItem.getTemperature()));
                    dayItem.setApparentTemperature(TemperatureUtil.convertCtoF(dayItem.getApparentTemperature()));
                    dayItem.setTemperatureHigh(TemperatureUtil.convertCtoF(dayItem.getTemperatureHigh()));
                    dayItem.setTemperatureLow(TemperatureUtil.convertCtoF(dayItem.getTemperatureLow()));
                    dayItem.setDewPoint(TemperatureUtil.convertCtoF(dayItem.getDewPoint()));
                    daily.set(i, dayItem);
                }
                weatherItem.setDaily(daily);
            }
        }
        return weatherItem;
    }

    /**
     * Mirror of convertCtoF using TemperatureUtil.convertFtoC on the same five fields of the
     * current, hourly and daily items, in place, returning the object it was given.
     */
    private LocationWeathearItem convertFtoC(LocationWeathearItem weatherItem) {
        if (weatherItem != null) {
            WeathearItem currently = weatherItem.getCurrently();
            currently.setTemperature(TemperatureUtil.convertFtoC(currently.getTemperature()));
            currently.setApparentTemperature(TemperatureUtil.convertFtoC(currently.getApparentTemperature()));
            currently.setTemperatureHigh(TemperatureUtil.convertFtoC(currently.getTemperatureHigh()));
            currently.setTemperatureLow(TemperatureUtil.convertFtoC(currently.getTemperatureLow()));
            currently.setDewPoint(TemperatureUtil.convertFtoC(currently.getDewPoint()));
            weatherItem.setCurrently(currently);

            List<WeathearItem> hourly = weatherItem.getHourly();
            if (hourly != null) {
                for (int i = 0; i < hourly.size(); i++) {
                    WeathearItem hourItem = hourly.get(i);
                    hourItem.setTemperature(TemperatureUtil.convertFtoC(hourItem.getTemperature()));
                    hourItem.setApparentTemperature(TemperatureUtil.convertFtoC(hourItem.getApparentTemperature()));
                    hourItem.setTemperatureHigh(TemperatureUtil.convertFtoC(hourItem.getTemperatureHigh()));
                    hourItem.setTemperatureLow(TemperatureUtil.convertFtoC(hourItem.getTemperatureLow()));
                    hourItem.setDewPoint(TemperatureUtil.convertFtoC(hourItem.getDewPoint()));
                    hourly.set(i, hourItem);
                }
                weatherItem.setHourly(hourly);
            }

            List<WeathearItem> daily = weatherItem.getDaily();
            if (daily != null) {
                for (int i = 0; i < daily.size(); i++) {
                    WeathearItem dayItem = daily.get(i);
                    dayItem.setTemperature(TemperatureUtil.convertFtoC(dayItem.getTemperature()));
                    dayItem.setApparentTemperature(TemperatureUtil.convertFtoC(dayItem.getApparentTemperature()));
                    dayItem.setTemperatureHigh(TemperatureUtil.convertFtoC(dayItem.getTemperatureHigh()));
                    dayItem.setTemperatureLow(TemperatureUtil.convertFtoC(dayItem.getTemperatureLow()));
                    dayItem.setDewPoint(TemperatureUtil.convertFtoC(dayItem.getDewPoint()));
                    daily.set(i, dayItem);
                }
                weatherItem.setDaily(daily);
            }
        }
        return weatherItem;
    }

    /**
     * Empty because the temperature dataset has highlighting disabled and selections need no
     * action.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
