/*
 * Tests the favourite points screen that a user with an active package opens from the home title.
 * It covers rows built from the server's list in its order, adding a point from the location
 * picker, and deleting a row by swipe. Points are seeded and read back by posting commands
 * straight to the backend through AppHost.post, and every assertion compares the screen with that
 * server list. The HomeJobsTest helpers open the active home, click and pull to refresh.
 */
package vn.caldenix.meweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vn.caldenix.meweather.HomeJobsTest.activeHome;
import static vn.caldenix.meweather.HomeJobsTest.click;
import static vn.caldenix.meweather.HomeJobsTest.pull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.schibstedspain.leku.LocationPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vn.caldenix.meweather.common.util.SensorDataUtil;
import vn.caldenix.meweather.common.util.WeatherIconUtil;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.ui.screen.ActivityHome;
import vn.caldenix.meweather.ui.screen.FarvoritePointActivity;

/** The favourite points of a user with an active package: list, add from the picker, swipe to delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class FavouritePointsTest {

    @Before
    public void setUp() {
        // A fresh backend, and a device location so that the home screen has a point to load.
        AppHost.reset();
        AppHost.device(AppHost.LAT, AppHost.LNG);
    }

    @After
    public void tearDown() {
        AppHost.server.stop();
        // HostGeocoder's area name is static and one test changes it, so it is put back for the
        // tests that follow.
        HostGeocoder.subAdminArea = "Cầu Giấy";
    }

    @Test
    public void listShowsEachPointInTheChosenUnitAndReloadsOnPull() {
        ActivityHome home = activeHome("0912000017");
        String session = Constraint.loginItem.getSession();
        add(session, "Hồ Gươm", 21.0287, 105.8524);
        // Opens the drawer and flips the unit switch to °F before opening the list, so the rows
        // must follow the saved unit.
        click(home, R.id.iv_top_bar_left);
        click(home, R.id.sw_unit);
        FarvoritePointActivity list = open(home);
        assertEquals("Địa điểm yêu thích", HomeJobsTest.text(list, R.id.tv_top_bar_title));
        assertRows(list, points(session), "°F");

        add(session, "Hồ Tây", 21.0545, 105.8185);
        // Refreshes after adding a point on the server; the newest point is then first in the
        // server's list.
        pull(list);
        JsonArray server = points(session);
        assertEquals("Hồ Tây", server.get(0).getAsJsonObject().getAsJsonObject("info").get("name").getAsString());
        assertRows(list, server, "°F");

        // an ended session gets the server's message; no server gets msg_http_error
        AppHost.post("{\"cmd_code\":\"logout\",\"session\":\"" + session + "\"}");
        // After the session is logged out on the server, the refresh shows the server's own
        // message rather than a generic error.
        pull(list);
        assertEquals("Phiên đăng nhập không hợp lệ hoặc đã hết hạn, vui lòng đăng nhập lại", ShadowToast.getTextOfLatestToast());
        // Points the app at an address where nothing answers, so the next refresh fails and shows
        // msg_http_error.
        RetrofitHttpConfig.HOST_URL = "http://127.0.0.1:1/api/weather/";
        pull(list);
        assertEquals(list.getString(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPointIsAddedOnTopWithItsPlaceName() {
        ActivityHome home = activeHome("0912000018");
        String session = Constraint.loginItem.getSession();
        add(session, "Hồ Gươm", 21.0287, 105.8524);
        FarvoritePointActivity list = open(home);
        click(list, R.id.rl_search);
        Intent pick = AppHost.nextStarted();
        assertEquals(LocationPickerActivity.class.getName(), pick.getComponent().getClassName());

        // cancelled, or no coordinates: nothing is sent
        long before = AppHost.server.requestCount();
        // Neither a cancelled result nor an OK result without latitude and longitude may send
        // anything, so the request count taken before must be unchanged.
        shadowOf(list).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("location_address", "?"));
        AppHost.settle();
        assertEquals(before, AppHost.server.requestCount());

        // The new point's name comes from the geocoder: the sub-admin area, then the admin area,
        // joined by a space.
        HostGeocoder.subAdminArea = "Tây Hồ";
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", 21.0545)
                .putExtra("longitude", 105.8185).putExtra("location_address", "21.0545, 105.8185"));
        AppHost.settle();
        JsonArray server = points(session);
        // The picked point is stored on top of the existing one, so the server now holds two.
        assertEquals(2, server.size());
        assertEquals("Tây Hồ Hà Nội", server.get(0).getAsJsonObject().getAsJsonObject("info").get("name").getAsString());
        assertRows(list, server, "°C");
    }

    @Test
    public void swipedRowIsDeletedOnTheServer() {
        ActivityHome home = activeHome("0912000019");
        String session = Constraint.loginItem.getSession();
        add(session, "Hồ Gươm", 21.0287, 105.8524);
        add(session, "Hồ Tây", 21.0545, 105.8185);
        FarvoritePointActivity list = open(home);
        RecyclerView rows = list.findViewById(R.id.rc_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Calls the swipe callback directly with LEFT, as ItemTouchHelper would once a swipe is
        // finished.
        swipeCallback(rows).onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AppHost.settle();
        JsonArray server = points(session);
        assertEquals(1, server.size());
        assertRows(list, server, "°C");
        // A refresh after the delete still shows the single remaining row, so the point is gone on
        // the server and not only from the adapter.
        pull(list);
        assertRows(list, server, "°C");
    }

    // ------------------------------------------------------------------ helpers

    /** Favourites through the home title, as a user with an active package opens them. */
    private static FarvoritePointActivity open(ActivityHome home) {
        // The title opens favourites only for an active package; follow opens the started screen
        // and settle lets its first load finish.
        click(home, R.id.tv_top_bar_title);
        FarvoritePointActivity list = AppHost.follow();
        AppHost.settle();
        return list;
    }

    private static void add(String session, String name, double lat, double lng) {
        JsonObject reply = AppHost.post("{\"cmd_code\":\"addFavouriteLocation\",\"session\":\"" + session + "\",\"lat\":" + lat
                + ",\"long\":" + lng + ",\"name\":\"" + name + "\"}");
        // The longitude key is "long", and an error_code of 0 means the server accepted the point.
        assertEquals(0, reply.get("error_code").getAsInt());
    }

    private static JsonArray points(String session) {
        // The server's list for the session, in the order the screen is expected to show it.
        return AppHost.post("{\"cmd_code\":\"getListFavouriteLocation\",\"session\":\"" + session + "\"}").getAsJsonArray("result");
    }

    /** The rows show the server's points in its order: name, weather icon, temperature in the unit. */
    private static void assertRows(Activity list, JsonArray server, String unit) {
        RecyclerView rows = list.findViewById(R.id.rc_list);
        assertEquals(server.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < server.size(); i++) {
            JsonObject point = server.get(i).getAsJsonObject();
            JsonObject now = point.getAsJsonObject("weather").getAsJsonObject("currently");
            double celsius = now.get("temperature").getAsDouble();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            assertEquals(point.getAsJsonObject("info").get("name").getAsString(),
                    ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(WeatherIconUtil.getIconWWeather(now.get("icon").getAsString()),
                    shadowOf(((ImageView) row.itemView.findViewById(R.id.iv_icon_weather)).getDrawable()).getCreatedFromResId());
            // Temperatures arrive in °C. For °F they are converted as c × 1.8 + 32, so 30 becomes
            // 86, then rounded by the app's own formatter with the unit appended.
            assertEquals(SensorDataUtil.formatRoundUpandDown(unit.equals("°C") ? celsius : celsius * 1.8 + 32) + unit,
                    ((TextView) row.itemView.findViewById(R.id.tv_temp)).getText().toString());
        }
    }

    /** The callback the screen's ItemTouchHelper calls when a row has been swiped away. */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView rows) {
        // ItemTouchHelper attaches itself to the list as an item decoration, so it is found among
        // the decorations and its private mCallback is read by reflection.
        for (int i = 0; i < rows.getItemDecorationCount(); i++) {
            if (rows.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                return ReflectionHelpers.getField(rows.getItemDecorationAt(i), "mCallback");
            }
        }
        // Fails the test when the screen has attached no swipe handling to the list.
        throw new AssertionError("no ItemTouchHelper on the list");
    }
}
