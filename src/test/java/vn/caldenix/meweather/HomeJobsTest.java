/*
 * Tests the weather home screen and its drawer in three account states: no session, a session
 * without a package, and an active package. Accounts are created by posting signin to the backend
 * and saving the username and password that the app reads at start. The launcher is then run and
 * the screen it opens is followed. On-screen values are compared with what the backend returns for
 * the same point, converted and rounded by the app's own helpers. Several helpers are
 * package-visible and reused by FavouritePointsTest.
 */
package vn.caldenix.meweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import vn.caldenix.meweather.common.util.SensorDataUtil;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.util.WeatherIconUtil;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.LoginItem;
import vn.caldenix.meweather.model.PackageItem;
import vn.caldenix.meweather.model.WeathearItem;
import vn.caldenix.meweather.ui.base.WebViewActivity;
import vn.caldenix.meweather.ui.screen.ActivityHome;
import vn.caldenix.meweather.ui.screen.FarvoritePointActivity;
import vn.caldenix.meweather.ui.screen.LoginActivity;

/** Weather home and its drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Each test starts with a fresh backend and the device at AppHost's default point.
        AppHost.reset();
        AppHost.device(AppHost.LAT, AppHost.LNG);
    }

    @After
    public void tearDown() {
        AppHost.server.stop();
        // The geocoder's area names are static and some tests change them, so both are restored
        // for later tests.
        HostGeocoder.subAdminArea = "Cầu Giấy";
        HostGeocoder.adminArea = "Hà Nội";
    }

    @Test
    public void homeShowsLocalWeatherInEachAccountState() {
        // no session: sign-in notice with its buttons; the favourites gate asks for login
        ActivityHome home = start();
        // Without a session the title still shows the geocoded place, and the current block shows
        // the server's values in °C without the extra parameters.
        assertEquals("Cầu Giấy Hà Nội", text(home, R.id.tv_top_bar_title));
        assertCurrent(home, weather(AppHost.LAT, AppHost.LNG).getAsJsonObject("currently"), 1, false);
        assertTrue(text(home, R.id.tv_noti).startsWith("Đăng nhập để xem dự báo"));
        assertShown(home, true, R.id.rl_noti_signin, R.id.btn_login, R.id.btn_reg);
        assertShown(home, false, R.id.btn_active, R.id.ll_content, R.id.ll_chart_24h, R.id.ll_other_param);
        // Tapping the title is the gate to favourites. Without a session it shows login_to_use and
        // starts the login screen.
        home.findViewById(R.id.tv_top_bar_title).performClick();
        AppHost.settle();
        assertEquals(home.getString(R.string.login_to_use), ShadowToast.getTextOfLatestToast());
        assertLogin(AppHost.nextStarted());

        // session without a package: activation notice, no buttons, the extra parameters
        home = signIn("0912000011");
        // Signed in without a package, the extra parameters appear while the buttons, content and
        // chart stay hidden.
        assertCurrent(home, weather(AppHost.LAT, AppHost.LNG).getAsJsonObject("currently"), 1, true);
        assertEquals(home.getString(R.string.msg_active_package), text(home, R.id.tv_noti));
        assertShown(home, true, R.id.rl_noti_signin, R.id.ll_other_param);
        assertShown(home, false, R.id.ll_btn_reg, R.id.btn_active, R.id.ll_content, R.id.ll_chart_24h);
        home.findViewById(R.id.tv_top_bar_title).performClick();
        AppHost.settle();
        // With a session but no package, the gate shows a dialog instead and starts no screen.
        assertEquals(home.getString(R.string.msg_active_package), dialogMessage());
        assertNull(AppHost.nextStarted());

        // the package is bought and the app started again: the first load asks for the package
        // info, the next one shows the details, and the gate opens the favourites
        AppHost.server.activatePackage("0912000011");
        // Login and package state live in static fields, so newProcess clears them before the app
        // starts again and learns of the package.
        home = newProcess();
        pull(home);
        assertShown(home, false, R.id.rl_noti_signin);
        assertShown(home, true, R.id.ll_content, R.id.ll_chart_24h, R.id.ll_7day, R.id.ll_other_param);
        home.findViewById(R.id.tv_top_bar_title).performClick();
        AppHost.settle();
        // With an active package the gate opens the favourites screen.
        assertEquals(FarvoritePointActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshRefetchesAndReportsFailures() {
        ActivityHome home = signIn("0912000012");
        // The geocoder and the device move to a second point. The pull that follows must make
        // exactly one request.
        HostGeocoder.subAdminArea = "Quận 1";
        HostGeocoder.adminArea = "Hồ Chí Minh";
        AppHost.device(10.776, 106.700);
        long before = AppHost.server.requestCount();
        pull(home);
        assertEquals(before + 1, AppHost.server.requestCount());
        assertEquals("Quận 1 Hồ Chí Minh", text(home, R.id.tv_top_bar_title));
        JsonObject now = weather(10.776, 106.700).getAsJsonObject("currently");
        assertCurrent(home, now, 1, true);

        // a point the geocoder has no address for: no place name, the weather still loads
        HostGeocoder.adminArea = null;
        // With adminArea null the geocoder gives no address for the point, so the title becomes
        // empty while the weather still loads.
        pull(home);
        assertEquals("", text(home, R.id.tv_top_bar_title));

        // the server refuses an ended session with its own message; the block keeps its values
        AppHost.post("{\"cmd_code\":\"logout\",\"session\":\"" + Constraint.loginItem.getSession() + "\"}");
        pull(home);
        assertEquals("Phiên đăng nhập không hợp lệ hoặc đã hết hạn, vui lòng đăng nhập lại", ShadowToast.getTextOfLatestToast());
        // After the refused refresh, the block still shows the values from the last good load.
        assertCurrent(home, now, 1, true);

        // no server to reach
        RetrofitHttpConfig.HOST_URL = "http://127.0.0.1:1/api/weather/";
        pull(home);
        assertEquals(home.getString(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
        // The progress bar must be hidden again after a failure, not left showing.
        assertEquals(View.GONE, home.findViewById(R.id.base_progressBar).getVisibility());
    }

    @Test
    public void activePackageShowsChartsRainListAndSevenDays() {
        ActivityHome home = activeHome("0912000013");
        JsonObject forecast = weather(AppHost.LAT, AppHost.LNG);
        JsonArray hourly = forecast.getAsJsonArray("hourly"), daily = forecast.getAsJsonArray("daily");
        // The 24-hour chart holds 25 entries, and its x labels are the first five characters of
        // each hourly time.
        LineChart temp = home.findViewById(R.id.lc_24h);
        assertEquals(25, temp.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(hour(hourly, 3), temp.getXAxis().getValueFormatter().getFormattedValue(3));
        // The seven-day list holds one row for each daily item, seven in all.
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rc_7day_ago)).getAdapter().getItemCount());

        CombinedChart wind = home.findViewById(R.id.bc_wind);
        AdapterView<?> rain = home.findViewById(R.id.hr_list);
        assertEquals(25, wind.getData().getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(25, rain.getAdapter().getCount());
        // Switching wind and rain to 7 days gives the bar data 7 entries. The x labels become
        // characters 6 to 10 of each daily time, and the rain list shows the seven daily items in
        // order.
        click(home, R.id.tv_wind_7day);
        click(home, R.id.tv_rain_7day);
        assertEquals(7, wind.getData().getBarData().getDataSetByIndex(0).getEntryCount());
        String day = daily.get(2).getAsJsonObject().get("time").getAsString().substring(6, 11);
        assertEquals(day, wind.getXAxis().getValueFormatter().getFormattedValue(2));
        Adapter rain7 = rain.getAdapter();
        assertEquals(7, rain7.getCount());
        assertEquals(daily.get(6).getAsJsonObject().get("time").getAsString(), ((WeathearItem) rain7.getItem(6)).getTime());
        // Switching back to 24 hours restores 25 entries, the hourly labels and 25 rain rows.
        click(home, R.id.tv_wind_24h);
        click(home, R.id.tv_rain_24h);
        assertEquals(25, wind.getData().getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(hour(hourly, 1), wind.getXAxis().getValueFormatter().getFormattedValue(1));
        assertEquals(25, rain.getAdapter().getCount());

        // a new home screen pulled before its first location fix shows the same 7 days
        ActivityHome early = Robolectric.buildActivity(ActivityHome.class).setup().get();
        pull(early);
        assertEquals(7, ((RecyclerView) early.findViewById(R.id.rc_7day_ago)).getAdapter().getItemCount());
    }

    @Test
    public void registerButtonExplainsHowToRegister() {
        ActivityHome home = start();
        // The register button only explains itself in a dialog; the request count taken here must
        // not change.
        long before = AppHost.server.requestCount();
        click(home, R.id.btn_reg);
        assertEquals(home.getString(R.string.msg_reg_account), dialogMessage());
        assertEquals(before, AppHost.server.requestCount());
        click(home, R.id.btn_login);
        assertLogin(AppHost.nextStarted());
    }

    @Test
    public void unitSwitchRedrawsHomeAndIsKeptForTheNextStart() {
        ActivityHome home = start();
        JsonObject now = weather(AppHost.LAT, AppHost.LNG).getAsJsonObject("currently");
        Switch unit = home.findViewById(R.id.sw_unit);
        // The switch starts checked, meaning °C, the default.
        assertTrue(unit.isChecked());
        click(home, R.id.iv_top_bar_left);
        assertTrue(drawerOpen(home));
        // Flipping the switch saves is_c as false, closes the drawer and redraws the block in °F.
        unit.performClick();
        AppHost.settle();
        assertFalse(SettingHelper.getBoolean(home, "is_c", true));
        assertFalse(drawerOpen(home));
        assertCurrent(home, now, 1.8, false);
        // Two more flips bring it back to °C and then to °F again, so °F is the saved state before
        // the restart.
        unit.performClick();
        AppHost.settle();
        assertCurrent(home, now, 1, false);
        unit.performClick();
        AppHost.settle();

        // The new process reads the saved setting, so the switch is unchecked and °F is shown.
        ActivityHome again = newProcess();
        assertFalse(((Switch) again.findViewById(R.id.sw_unit)).isChecked());
        assertCurrent(again, now, 1.8, false);
    }

    @Test
    public void drawerEntriesHeaderAndBack() {
        AppHost.launch();
        // Runs the launcher, then builds home from the intent it started through an
        // ActivityController. Holding the controller lets the test pause, stop and destroy the
        // screen later.
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class, AppHost.nextStarted()).setup();
        AppHost.settle();
        ActivityHome home = controller.get();
        click(home, R.id.iv_top_bar_left);
        assertTrue(drawerOpen(home));
        assertEquals(home.getString(R.string.btn_login), text(home, R.id.tv_logout));
        // Without a session each guarded entry shows login_to_use and starts login while the
        // drawer stays open. The toast is reset first, so each entry is checked on its own.
        for (int guarded : new int[]{R.id.rl_user_info, R.id.rl_change_pass, R.id.rl_feedback}) {
            ShadowToast.reset();
            click(home, guarded);
            assertEquals(home.getString(R.string.login_to_use), ShadowToast.getTextOfLatestToast());
            assertLogin(AppHost.nextStarted());
            assertTrue(drawerOpen(home));
        }
        click(home, R.id.rl_app_info);
        // The two info entries open WebViewActivity with their content and title strings.
        assertPage(AppHost.nextStarted(), home.getString(R.string.app_mebook_service_info), home.getString(R.string.app_info));
        click(home, R.id.rl_info);
        assertPage(AppHost.nextStarted(), home.getString(R.string.policy_mebook), home.getString(R.string.info));
        click(home, R.id.rl_share);
        // Share opens a chooser that wraps an intent carrying the text to share.
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://app.example/", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(home, R.id.iv_top_bar_left);
        // The other-apps entry closes the drawer and starts nothing.
        click(home, R.id.rl_other_app);
        assertFalse(drawerOpen(home));
        assertNull(AppHost.nextStarted());

        // back: closes the drawer, then warns, then exits and ends the process
        click(home, R.id.iv_top_bar_left);
        assertTrue(drawerOpen(home));
        // The toast is reset so that the first back press can be shown to raise none.
        ShadowToast.reset();
        home.onBackPressed();
        AppHost.settle();
        assertFalse(drawerOpen(home));
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        // The second press only warns with msg_exit_app; the screen is not finishing yet.
        assertEquals(home.getString(R.string.msg_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Clears kills recorded earlier, so only a kill caused by this destroy counts.
        ShadowProcess.clearKilledProcesses();
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // with a session: the phone (no name yet), the logout label, the default avatar
        home = signIn("0912000016");
        // The phone is shown with 84 in place of its leading 0: "0912000016" appears as
        // "84912000016".
        assertEquals("84912000016", text(home, R.id.tv_sub_title));
        assertEquals(home.getString(R.string.btn_logout), text(home, R.id.tv_logout));
        assertEquals(R.drawable.ic_default_avatar,
                shadowOf(((ImageView) home.findViewById(R.id.iv_avatar)).getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the number on the backend, saves its credentials and starts the app: home with a session. */
    static ActivityHome signIn(String phone) {
        // Signing in on the backend creates the account. The password it issued is read back with
        // lastPassword and saved under "pw", with the phone under "us", where the app looks at
        // start.
        AppHost.post("{\"cmd_code\":\"signin\",\"msisdn\":\"" + phone + "\"}");
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "us", phone);
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "pw", AppHost.server.lastPassword(phone));
        return start();
    }

    /** Home of a user with an active package: the first load asks for the package, the next one sees it. */
    static ActivityHome activeHome(String phone) {
        AppHost.post("{\"cmd_code\":\"signin\",\"msisdn\":\"" + phone + "\"}");
        // The package is activated before the first start, and one pull then loads the details.
        AppHost.server.activatePackage(phone);
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "us", phone);
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "pw", AppHost.server.lastPassword(phone));
        ActivityHome home = start();
        pull(home);
        return home;
    }

    /** The app started anew: its static state as a new process has it, the application, the launcher. */
    static ActivityHome newProcess() {
        // The static login, package and unit state is reset, and the application's onCreate runs
        // again. Saved settings are not cleared, which the unit test relies on.
        Constraint.loginItem = new LoginItem();
        Constraint.packageItem = new PackageItem();
        Constraint.TEMP_UNIT_C = true;
        RuntimeEnvironment.getApplication().onCreate();
        return start();
    }

    /** The launcher, then the screen it opens. */
    static <T extends Activity> T start() {
        AppHost.launch();
        return AppHost.follow();
    }

    /** Draws one frame, as the device would: the drawer's slide moves on while it is drawn. */
    static boolean drawerOpen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Draws a frame into a throwaway bitmap and then idles the main looper so queued animation
        // steps run; only after that is the drawer's state read.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    /** A pull on the screen's SwipeRefreshLayout: its listener is called as the layout would. */
    static void pull(Activity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        AppHost.settle();
    }

    /** The server's weather for a point, as the app would get it now. */
    static JsonObject weather(double lat, double lng) {
        // Posts the same command the app sends and returns its result, the forecast for that
        // point.
        return AppHost.post("{\"cmd_code\":\"getCurrentWeather\",\"lat\":" + lat + ",\"long\":" + lng + "}").getAsJsonObject("result");
    }

    /** The current block shows the server's values; factor 1.8 means in °F. */
    private static void assertCurrent(Activity home, JsonObject now, double factor, boolean extra) {
        // factor only picks the unit text here; temp does the conversion.
        String unit = factor == 1 ? "°C" : "°F";
        assertEquals(unit, text(home, R.id.tv_temp_unit));
        assertEquals(temp(now, "temperature", factor), text(home, R.id.tv_temp_now));
        assertEquals(temp(now, "temperatureHigh", factor) + "°↑", text(home, R.id.tv_temp_max));
        assertEquals(temp(now, "temperatureLow", factor) + "°↓", text(home, R.id.tv_temp_min));
        assertEquals(now.get("summary").getAsString(), text(home, R.id.tv_weather_description));
        assertEquals(WeatherIconUtil.getIconWWeather(now.get("icon").getAsString()),
                shadowOf(((ImageView) home.findViewById(R.id.iv_icon_weather)).getDrawable()).getCreatedFromResId());
        // Rain chance, wind, humidity, UV and pressure are always compared unconverted, with
        // factor 1.
        assertEquals("Khả năng mưa " + temp(now, "precipProbability", 1) + " %", text(home, R.id.tv_precip_probability));
        assertEquals(temp(now, "windSpeed", 1), text(home, R.id.tv_wind_speed));
        assertEquals(now.get("windBearing").getAsString(), text(home, R.id.tv_wind_direct));
        // Rain intensity is rounded with the app's formatter using 2 as its second argument.
        String rain = SensorDataUtil.formatRoundUpandDown(now.get("precipIntensity").getAsDouble(), 2);
        assertEquals("Tổng lượng mưa: " + rain + " mm", text(home, R.id.tv_total_rain));
        if (extra) {
            assertEquals(temp(now, "humidity", 1) + " %", text(home, R.id.tv_humidity_value));
            assertEquals(now.get("uvIndex").getAsString(), text(home, R.id.tv_uv_value));
            assertEquals(temp(now, "windSpeed", 1) + " km/h", text(home, R.id.tv_wind_value));
            assertEquals(rain + " mm", text(home, R.id.tv_rain_value));
            assertEquals(temp(now, "pressure", 1) + " mb", text(home, R.id.tv_pressure_value));
        }
    }

    private static String temp(JsonObject item, String key, double factor) {
        double value = item.get(key).getAsDouble();
        // Any factor other than 1 means °F: value × 1.8 + 32, so 30 becomes 86.
        return SensorDataUtil.formatRoundUpandDown(factor == 1 ? value : value * 1.8 + 32);
    }

    private static String hour(JsonArray hourly, int i) {
        // Keeps the first five characters of an hourly time, the form the chart's x labels are
        // expected to use.
        return hourly.get(i).getAsJsonObject().get("time").getAsString().substring(0, 5);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        // Unlike ContentScreensTest's click, this does not assert that performClick found a
        // listener.
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    private static void assertShown(Activity activity, boolean shown, int... ids) {
        for (int id : ids) {
            // The view's resource entry name is the message, so a failure names the view that was
            // wrong.
            assertEquals(activity.getResources().getResourceEntryName(id), shown ? View.VISIBLE : View.GONE,
                    activity.findViewById(id).getVisibility());
        }
    }

    private static String dialogMessage() {
        // The latest dialog must still be showing before its message is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen must be asked to run as a logout with autologin off.
        assertTrue(intent.getBooleanExtra("is_loginout", false));
        assertFalse(intent.getBooleanExtra("autologin", true));
    }

    private static void assertPage(Intent intent, String content, String title) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(content, intent.getStringExtra("content"));
        assertEquals(title, intent.getStringExtra("title"));
    }
}
