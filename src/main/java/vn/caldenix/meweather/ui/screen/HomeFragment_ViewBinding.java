/*
 * Wires a HomeFragment's weather screen to its layout. It finds 32 views by id, from temperature
 * texts and the background to two charts, a recycler list and a horizontal list, and stores them
 * in the fragment's fields. Six views also get debouncing click listeners that call the fragment's
 * rain and wind period handlers and its sign-in and register actions. Four of those six are also
 * stored as typed fields. unbind may run only once: it nulls every field it set and removes every
 * listener it attached.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.HorizontalListView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners. The four rain and wind ones are
   * also reachable through typed fields on the fragment.
   */
  private View viewRain24h;

  private View viewRain7day;

  private View viewWind24h;

  private View viewWind7day;

  private View viewLogin;

  private View viewRegister;

  /**
   * Lookups run in this order and stop at the first missing id or wrong view class with an
   * IllegalStateException, leaving the fields already assigned on target set. The fragment's
   * layout must hold every id used below.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main_wweather, "field 'svMain'", ScrollView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUnittemp = Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'tvUnittemp'", TextView.class);
    target.tvTempNow = Utils.findRequiredViewAsType(source, R.id.tv_temp_now, "field 'tvTempNow'", TextView.class);
    target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
    target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
    target.tvTempApparent = Utils.findRequiredViewAsType(source, R.id.tv_temp_apparent, "field 'tvTempApparent'", TextView.class);
    target.ivIconWeather = Utils.findRequiredViewAsType(source, R.id.iv_icon_weather, "field 'ivIconWeather'", ImageView.class);
    target.tvWeatherDescription = Utils.findRequiredViewAsType(source, R.id.tv_weather_description, "field 'tvWeatherDescription'", TextView.class);
    target.tvPrecipProbability = Utils.findRequiredViewAsType(source, R.id.tv_precip_probability, "field 'tvPrecipProbability'", TextView.class);
    target.rlGradient = Utils.findRequiredViewAsType(source, R.id.rl_bg_gradient, "field 'rlGradient'", RelativeLayout.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart_24h, "field 'llChart'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg_main, "field 'ivBg'", ImageView.class);
    target.tvNotiLogin = Utils.findRequiredViewAsType(source, R.id.tv_noti, "field 'tvNotiLogin'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_7day_ago, "field 'recyclerView'", RecyclerView.class);
    target.tvTitleOtherParam = Utils.findRequiredViewAsType(source, R.id.tv_title_other_parameter, "field 'tvTitleOtherParam'", TextView.class);
    target.tvValueOtherParam = Utils.findRequiredViewAsType(source, R.id.tv_value_other_parameter, "field 'tvValueOtherParam'", TextView.class);
    target.lcWeather24h = Utils.findRequiredViewAsType(source, R.id.lc_24h, "field 'lcWeather24h'", LineChart.class);
    target.llCurrentWeather = Utils.findRequiredViewAsType(source, R.id.ll_current_weather, "field 'llCurrentWeather'", LinearLayout.class);
    target.ll7day = Utils.findRequiredViewAsType(source, R.id.ll_7day, "field 'll7day'", LinearLayout.class);
    target.llOtherParam = Utils.findRequiredViewAsType(source, R.id.ll_other_param, "field 'llOtherParam'", LinearLayout.class);
    target.llDetailSignInContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llDetailSignInContent'", LinearLayout.class);
    target.hlRain = Utils.findRequiredViewAsType(source, R.id.hr_list, "field 'hlRain'", HorizontalListView.class);
    // For a view that is both a field and a click target, it is found once and then cast, so the
    // field and the listener share one instance. The description names both uses so a failure
    // message points at either.
    view = Utils.findRequiredView(source, R.id.tv_rain_24h, "field 'tvRain24h' and method 'onRain24hClick'");
    // castView throws if tv_rain_24h is not a TextView, before any listener is attached to it.
    target.tvRain24h = Utils.castView(view, R.id.tv_rain_24h, "field 'tvRain24h'", TextView.class);
    viewRain24h = view;
    // Each debounced tap calls onRain24hClick once, and a fast double tap counts as a single tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRain24hClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rain_7day, "field 'tvRain7day' and method 'onRain7dayClick'");
    target.tvRain7day = Utils.castView(view, R.id.tv_rain_7day, "field 'tvRain7day'", TextView.class);
    viewRain7day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRain7dayClick();
      }
    });
    target.totalRain = Utils.findRequiredViewAsType(source, R.id.tv_total_rain, "field 'totalRain'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direct, "field 'tvWindDirection'", TextView.class);
    // The wind handlers follow the same find-then-cast pattern as the rain ones. A missing
    // tv_wind_24h stops binding before chartWind and the sign-in views are reached.
    view = Utils.findRequiredView(source, R.id.tv_wind_24h, "field 'tvWind24h' and method 'onWind24hClick'");
    target.tvWind24h = Utils.castView(view, R.id.tv_wind_24h, "field 'tvWind24h'", TextView.class);
    viewWind24h = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWind24hClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wind_7day, "field 'tvWind7day' and method 'onWind7dayClick'");
    target.tvWind7day = Utils.castView(view, R.id.tv_wind_7day, "field 'tvWind7day'", TextView.class);
    viewWind7day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWind7dayClick();
      }
    });
    // chartWind is typed as a CombinedChart, unlike lcWeather24h, so the view at bc_wind must be a
    // CombinedChart or a subclass of it.
    target.chartWind = Utils.findRequiredViewAsType(source, R.id.bc_wind, "field 'chartWind'", CombinedChart.class);
    target.rlNotiSignIn = Utils.findRequiredViewAsType(source, R.id.rl_noti_signin, "field 'rlNotiSignIn'", RelativeLayout.class);
    // btn_login and btn_reg are click targets only; the fragment gets no field for either of them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'signIn'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'onRegAccount'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegAccount();
      }
    });
  }

  /**
   * Reading into a local and nulling this.target first means a second unbind finds null and throws
   * instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all 32 view fields leaves the fragment holding no references to these views.
    target.svMain = null;
    target.tvTime = null;
    target.tvUnittemp = null;
    target.tvTempNow = null;
    target.tvTempMax = null;
    target.tvTempMin = null;
    target.tvTempApparent = null;
    target.ivIconWeather = null;
    target.tvWeatherDescription = null;
    target.tvPrecipProbability = null;
    target.rlGradient = null;
    target.llChart = null;
    target.ivBg = null;
    target.tvNotiLogin = null;
    target.recyclerView = null;
    target.tvTitleOtherParam = null;
    target.tvValueOtherParam = null;
    target.lcWeather24h = null;
    target.llCurrentWeather = null;
    target.ll7day = null;
    target.llOtherParam = null;
    target.llDetailSignInContent = null;
    target.hlRain = null;
    target.tvRain24h = null;
    target.tvRain7day = null;
    target.totalRain = null;
    target.tvWindSpeed = null;
    target.tvWindDirection = null;
    target.tvWind24h = null;
    target.tvWind7day = null;
    target.chartWind = null;
    target.rlNotiSignIn = null;

    // Listeners are removed after the fields are cleared. Each one captured target, so removing
    // them breaks the views' link back to the fragment.
    viewRain24h.setOnClickListener(null);
    viewRain24h = null;
    viewRain7day.setOnClickListener(null);
    viewRain7day = null;
    viewWind24h.setOnClickListener(null);
    viewWind24h = null;
    viewWind7day.setOnClickListener(null);
    viewWind7day = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
