/*
 * Connects an ActivityHome to its layout. The constructors look up each required view by id, cast
 * it to the field's type and store it in the activity, and they attach debounced click listeners
 * that call the activity's handler methods. Seven views get listeners and are also kept in this
 * object's fields so that unbind can detach them. unbind may run only once: it clears every
 * activity field it set, removes the listeners and drops its own view references.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ActivityHome_ViewBinding implements Unbinder {
  private ActivityHome target;

  /**
   * Views that received click listeners. btn_login and btn_reg have no activity field, so these
   * references are the only way unbind can reach all seven.
   */
  private View tvRain24hView;
  private View tvRain7dayView;
  private View tvWind24hView;
  private View tvWind7dayView;
  private View btnActiveView;
  private View btnLoginView;
  private View btnRegView;

  @UiThread
  public ActivityHome_ViewBinding(ActivityHome target) {
    // Searches the window's decor view, so the activity's content view must already be set, or
    // each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains all of these ids. Each findRequired call throws
   * IllegalStateException with the quoted description when an id is missing, and the typed
   * variants also throw when the view has another type.
   */
  @UiThread
  public ActivityHome_ViewBinding(final ActivityHome target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the view is found once, then
    // cast, saved and wired.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_7day_ago, "field 'recyclerView'", RecyclerView.class);
    target.tvTitleOtherParam = Utils.findRequiredViewAsType(source, R.id.tv_title_other_parameter, "field 'tvTitleOtherParam'", TextView.class);
    target.tvValueOtherParam = Utils.findRequiredViewAsType(source, R.id.tv_value_other_parameter, "field 'tvValueOtherParam'", TextView.class);
    target.lcWeather24h = Utils.findRequiredViewAsType(source, R.id.lc_24h, "field 'lcWeather24h'", LineChart.class);
    target.llCurrentWeather = Utils.findRequiredViewAsType(source, R.id.ll_current_weather, "field 'llCurrentWeather'", LinearLayout.class);
    target.ll7day = Utils.findRequiredViewAsType(source, R.id.ll_7day, "field 'll7day'", LinearLayout.class);
    target.llOtherParam = Utils.findRequiredViewAsType(source, R.id.ll_other_param, "field 'llOtherParam'", LinearLayout.class);
    target.tvHumidityValue = Utils.findRequiredViewAsType(source, R.id.tv_humidity_value, "field 'tvHumidityValue'", TextView.class);
    target.tvUvValue = Utils.findRequiredViewAsType(source, R.id.tv_uv_value, "field 'tvUvValue'", TextView.class);
    target.tvWindValue = Utils.findRequiredViewAsType(source, R.id.tv_wind_value, "field 'tvWindValue'", TextView.class);
    target.tvRainValue = Utils.findRequiredViewAsType(source, R.id.tv_rain_value, "field 'tvRainValue'", TextView.class);
    target.tvDewpointValue = Utils.findRequiredViewAsType(source, R.id.tv_dewpoint_value, "field 'tvDewpointValue'", TextView.class);
    target.tvPressureValue = Utils.findRequiredViewAsType(source, R.id.tv_pressure_value, "field 'tvPressureValue'", TextView.class);
    target.llDetailSignInContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llDetailSignInContent'", LinearLayout.class);
    target.hlRain = Utils.findRequiredViewAsType(source, R.id.hr_list, "field 'hlRain'", HorizontalListView.class);
    // findRequiredView plus castView, rather than findRequiredViewAsType, keeps the uncast View
    // for saving and wiring. The description names both the field and the method, so a lookup
    // failure points at both.
    view = Utils.findRequiredView(source, R.id.tv_rain_24h, "field 'tvRain24h' and method 'onRain24hClick'");
    target.tvRain24h = Utils.castView(view, R.id.tv_rain_24h, "field 'tvRain24h'", TextView.class);
    tvRain24hView = view;
    // The debouncing listener ignores a tap that arrives right after an earlier one has just been
    // handled, so a quick double tap does not call onRain24hClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is not passed on. The anonymous
        // class captures target, which is why the parameter is final.
        target.onRain24hClick();
      }
    });
    // Same pattern as tv_rain_24h: the field, the saved view and the listener all refer to the one
    // View found here.
    view = Utils.findRequiredView(source, R.id.tv_rain_7day, "field 'tvRain7day' and method 'onRain7dayClick'");
    target.tvRain7day = Utils.castView(view, R.id.tv_rain_7day, "field 'tvRain7day'", TextView.class);
    tvRain7dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRain7dayClick();
      }
    });
    target.totalRain = Utils.findRequiredViewAsType(source, R.id.tv_total_rain, "field 'totalRain'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direct, "field 'tvWindDirection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wind_24h, "field 'tvWind24h' and method 'onWind24hClick'");
    target.tvWind24h = Utils.castView(view, R.id.tv_wind_24h, "field 'tvWind24h'", TextView.class);
    tvWind24hView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWind24hClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wind_7day, "field 'tvWind7day' and method 'onWind7dayClick'");
    target.tvWind7day = Utils.castView(view, R.id.tv_wind_7day, "field 'tvWind7day'", TextView.class);
    tvWind7dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWind7dayClick();
      }
    });
    target.chartWind = Utils.findRequiredViewAsType(source, R.id.bc_wind, "field 'chartWind'", CombinedChart.class);
    target.rlNotiSignIn = Utils.findRequiredViewAsType(source, R.id.rl_noti_signin, "field 'rlNotiSignIn'", RelativeLayout.class);
    target.llBtnReg = Utils.findRequiredViewAsType(source, R.id.ll_btn_reg, "field 'llBtnReg'", LinearLayout.class);
    target.tvNotiLogin = Utils.findRequiredViewAsType(source, R.id.tv_noti, "field 'tvNotiLogin'", TextView.class);
    // Any view that needs both a field and a handler takes these same steps: find, cast into the
    // field, save for unbind, set the listener.
    view = Utils.findRequiredView(source, R.id.btn_active, "field 'btnActive' and method 'onActiveAccount'");
    target.btnActive = Utils.castView(view, R.id.btn_active, "field 'btnActive'", Button.class);
    btnActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActiveAccount();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.base_progressBar, "field 'progressBar'", ProgressBar.class);
    // btn_login has only a handler, signIn, and no activity field, so btnLoginView is its only
    // reference. btn_reg below works the same way with onRegAccount.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'signIn'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "method 'onRegAccount'");
    btnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHome target = this.target;
    // Because this.target is cleared just after this check, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, in the same order, so the activity no longer
    // references the layout. A field added to the constructor needs a matching line here.
    target.swipeRefreshLayout = null;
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
    target.recyclerView = null;
    target.tvTitleOtherParam = null;
    target.tvValueOtherParam = null;
    target.lcWeather24h = null;
    target.llCurrentWeather = null;
    target.ll7day = null;
    target.llOtherParam = null;
    target.tvHumidityValue = null;
    target.tvUvValue = null;
    target.tvWindValue = null;
    target.tvRainValue = null;
    target.tvDewpointValue = null;
    target.tvPressureValue = null;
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
    target.llBtnReg = null;
    target.tvNotiLogin = null;
    target.btnActive = null;
    target.progressBar = null;

    // Each listener holds the activity through the captured target, so removing it stops the views
    // from keeping the activity reachable. The saved views are then dropped too. These calls
    // dereference each saved view, so they rely on the constructor having completed.
    tvRain24hView.setOnClickListener(null);
    tvRain24hView = null;
    tvRain7dayView.setOnClickListener(null);
    tvRain7dayView = null;
    tvWind24hView.setOnClickListener(null);
    tvWind24hView = null;
    tvWind7dayView.setOnClickListener(null);
    tvWind7dayView = null;
    btnActiveView.setOnClickListener(null);
    btnActiveView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegView.setOnClickListener(null);
    btnRegView = null;
  }
}
