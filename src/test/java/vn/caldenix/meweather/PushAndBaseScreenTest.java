package vn.caldenix.meweather;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import vn.caldenix.meweather.common.notification.MyFirebaseMessagingService;
import vn.caldenix.meweather.common.notification.NotificationUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.ui.popup.NoticeDialog;
import vn.caldenix.meweather.ui.popup.NoticeDialogListener;
import vn.caldenix.meweather.ui.popup.StatusDialog;
import vn.caldenix.meweather.ui.screen.ActivityHome;
import vn.caldenix.meweather.ui.screen.FeedBackActivity;
import vn.caldenix.meweather.ui.screen.FireBaseMessageLoadDataScreen;
import vn.caldenix.meweather.ui.screen.LoginActivity;

/** Jobs 26-30: push, the base screen's helpers and the dialogs other code uses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class PushAndBaseScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer proxy;

    @Before
    public void setUp() {
        AppHost.reset();
        AppHost.device(AppHost.LAT, AppHost.LNG);
    }

    @After
    public void tearDown() {
        if (proxy != null) {
            proxy.stop(0);
        }
        AppHost.server.stop();
    }

    /** Job 26. */
    @Test
    public void pushTokenGoesOutAtLogoutAndAMessagePostsANotification() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-26");
        assertEquals("fcm-token-26", Constraint.DEVICE_PUSH_ID);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("msg", "Mưa lớn").build());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("MeWeather", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Mưa lớn"));
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        notification.contentIntent.send();
        assertEquals(FireBaseMessageLoadDataScreen.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        NotificationUtil.cancelNotification(app, 1);
        NotificationUtil.cancelNotification(null, 0);
        assertEquals(1, shadowOf(manager).size());
        NotificationUtil.cancelNotification(app, 0);
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").build());
        assertEquals(1, shadowOf(manager).size());
        NotificationUtil.cancelAllNotification(app);
        assertEquals(0, shadowOf(manager).size());

        // A user logs in by the launcher with saved credentials, then logs out from the drawer.
        AppHost.post("{\"cmd_code\":\"signin\",\"msisdn\":\"0912000026\"}");
        SettingHelper.putString(app, "us", "0912000026");
        SettingHelper.putString(app, "pw", AppHost.server.lastPassword("0912000026"));
        AppHost.launch();
        Activity home = AppHost.follow();
        assertTrue(home instanceof ActivityHome);
        String session = Constraint.loginItem.getSession();
        assertNotNull(session);
        List<String> received = recordRequests();
        home.findViewById(R.id.rl_logout).performClick();
        AppHost.settle();
        String logout = null;
        for (String body : received) {
            if (body.contains("\"logout\"")) {
                logout = body;
            }
        }
        assertNotNull(logout);
        assertTrue(logout, logout.contains("\"push_token\":\"fcm-token-26\"") && logout.contains("\"session\":\"" + session + "\""));
        assertTrue(post(AppHost.server.getUrl(), "{\"cmd_code\":\"getUserInfo\",\"session\":\"" + session + "\"}").contains("\"error_code\":2"));
    }

    /** Job 27 (mend 2). */
    @Test
    public void tokenExpiredDialogDismissesOrLogsOut() {
        FeedBackActivity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        screen.reLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.msg_token_expr), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_left).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(AppHost.nextStarted());

        screen.reLogin();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        Intent trampoline = AppHost.peekStarted();
        assertTrue(trampoline.getBooleanExtra("is_loginout", false));
        assertTrue((trampoline.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppHost.follow() instanceof FireBaseMessageLoadDataScreen);
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sign_in).getVisibility());
    }

    /** Job 28. */
    @Test
    public void updatePromptFollowsTheCounter() {
        FeedBackActivity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        screen.showMessageUpdateApp("1.4.0");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing() && screen.isShowPopupUpdate);
        assertEquals(app.getString(R.string.msg_update_app), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing() || screen.isShowPopupUpdate);
        assertEquals(1, count());
        for (int i = 2; i <= 5; i++) {
            screen.showMessageUpdateApp("1.4.0");
            assertEquals(i, count());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        screen.showMessageUpdateApp("1.4.0");
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, count());
        Intent store = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        screen.showMessageUpdateApp("1.3.9");
        assertEquals(0, count());
        SettingHelper.putInt(app, "count_update", 3);
        screen.showMessageUpdateApp("1.2.0");
        assertEquals(0, count());
        SettingHelper.putInt(app, "count_update", 5);
        screen.showMessageUpdateApp("1.4.x");
        screen.showMessageUpdateApp("");
        assertEquals(5, count());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 29. */
    @Test
    public void connectionCheckUpdateTimesAndBackground() throws Exception {
        FeedBackActivity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        assertTrue(screen.checkInternetConnection());
        assertNull(AppHost.nextStarted());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(screen.checkInternetConnection());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppHost.nextStarted().getAction());
        assertEquals(app.getString(R.string.msg_not_internet_connection), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ActivityHome home = AppHost.start(new Intent(app, ActivityHome.class));
        assertFalse(home.fragmentLeftMenu.checkInternetConnection());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppHost.nextStarted().getAction());
        assertEquals(app.getString(R.string.msg_not_internet_connection), ShadowToast.getTextOfLatestToast());

        assertEquals("Cập nhật lúc 07:30 29/07/2019", screen.timeUpdateValue("07:30 29/07/2019"));
        Calendar now = Calendar.getInstance();
        String today = String.format("%02d/%02d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1);
        assertTrue(screen.timeUpdateValue(null).matches("Cập nhật lúc \\d\\d:\\d\\d " + today + "/" + now.get(Calendar.YEAR)));
        assertEquals("Lượng mưa từ 00:00 " + today + " đến 14:00 29/07", screen.timeUpdateRain("14:00 29/07"));
        assertTrue(screen.timeUpdateRain("").matches("Lượng mưa từ 00:00 " + today + " đến \\d\\d:\\d\\d " + today));

        screen.saveBackground("http://img.example/bg1.jpg");
        screen.saveBackground("");
        screen.saveBackground(null);
        assertEquals("http://img.example/bg1.jpg", SettingHelper.getString(app, "_bg", null));
        assertEquals("http://img.example/bg1.jpg", Constraint.BACKGROUND_NAME);

        File png = new File(app.getCacheDir(), "bg.png");
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView background = screen.findViewById(R.id.iv_bg_main);
        screen.setImageBackground("");
        screen.setImageBackground("file://" + png.getAbsolutePath());
        for (int i = 0; i < 50 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
            AppHost.settle();
        }
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
    }

    /** Job 30. */
    @Test
    public void noticeStatusAndMessageBoxDialogs() {
        Activity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        List<String> calls = new ArrayList<>();
        NoticeDialogListener listener = new NoticeDialogListener() {
            public void onLeftClick(String s) { calls.add("left" + s); }
            public void onCenterClick(String s) { calls.add("center" + s); }
            public void onRightClick(String s) { calls.add("right" + s); }
        };
        NoticeDialog three = new NoticeDialog(screen, listener, "Tiêu đề", "<b>Nội dung</b>", "Trái", "Giữa", "Phải", false);
        assertEquals("Nội dung", ((TextView) three.dialog.findViewById(R.id.tv_mess)).getText().toString());
        assertEquals("Giữa", ((TextView) three.dialog.findViewById(R.id.tv_center)).getText().toString());
        assertFalse(shadowOf(three.dialog).isCancelable());
        for (int id : new int[]{R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
            three.dialog.show();
            three.dialog.findViewById(id).performClick();
            idle();
            assertFalse(three.dialog.isShowing());
        }
        NoticeDialog two = new NoticeDialog(screen, listener, "Tiêu đề", "Nội dung", "Không", "Có", true);
        assertTrue(shadowOf(two.dialog).isCancelable());
        two.dialog.show();
        two.dialog.findViewById(R.id.tv_right).performClick();
        idle();
        assertEquals(List.of("left", "center", "right", "right"), calls);
        new NoticeDialog(screen, null, "", "", "a", "b", true).dialog.findViewById(R.id.tv_left).performClick();
        idle();

        StatusDialog status = new StatusDialog(screen, "Gửi thành công", StatusDialog.SUCCESS);
        status.dialog.show();
        assertEquals("Gửi thành công", ((TextView) status.dialog.findViewById(R.id.tv_status)).getText().toString());
        status.dialog.findViewById(R.id.main).performClick();
        idle();
        assertFalse(status.dialog.isShowing());

        MessageBox.showToast(app, R.string.msg_token_expr);
        assertEquals(app.getString(R.string.msg_token_expr), ShadowToast.getTextOfLatestToast());
        MessageBox.showToastOnUI(null, "x");
        MessageBox.showToastOnUI(screen, "Xin chào");
        idle();
        assertEquals("Xin chào", ShadowToast.getTextOfLatestToast());
        List<Integer> answers = new ArrayList<>();
        MessageBox.showAlert(screen, "T", "M", "Có", (d, w) -> answers.add(w), "Không", (d, w) -> answers.add(w));
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Collections.singletonList(DialogInterface.BUTTON_NEGATIVE), answers);
        MessageBox.showConfirm(screen, "T", "M", "Có", (d, w) -> answers.add(w));
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.btn_no), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), answers);
        SharedApplication.isShowingDialog = true;
        MessageBox.showConnectionAlert(screen, "T", "M", "OK");
        alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SharedApplication.isShowingDialog || alert.isShowing());
        assertFalse(MessageBox.getAlertDialog(screen, "T", "M", "OK").isShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count() {
        return SettingHelper.getInt(app, "count_update", -1);
    }

    /** Puts a recorder between the app and the backend; returns the request bodies it passes on. */
    private List<String> recordRequests() throws IOException {
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        String target = AppHost.server.getUrl();
        proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            bodies.add(body);
            byte[] reply = post(target, body).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        proxy.start();
        RetrofitHttpConfig.HOST_URL = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/weather/";
        return bodies;
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
