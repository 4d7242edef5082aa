/*
 * Drives the push service, the helpers shared by screens (reached through FeedBackActivity and
 * ActivityHome) and the dialog and message-box helpers inside Robolectric, with HostGeocoder
 * installed as the Geocoder shadow. Every test starts from AppHost.reset followed by
 * AppHost.device at AppHost.LAT/AppHost.LNG, and ends by stopping AppHost.server, so all tests
 * share the static AppHost state through that fixed setup and teardown. Screens are opened with
 * AppHost.start, and the intents they launch are read back through nextStarted, peekStarted and
 * follow. Work posted to the main looper, such as dialog click handlers and toasts, is flushed
 * with idle before each check.
 */
package vn.caldenix.meweather;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import vn.caldenix.meweather.common.notification.MyFirebaseMessagingService;
import vn.caldenix.meweather.common.notification.NotificationUtil;
import vn.caldenix.meweather.common.util.MessageBox;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.ui.popup.NoticeDialog;
import vn.caldenix.meweather.ui.popup.NoticeDialogListener;
import vn.caldenix.meweather.ui.popup.StatusDialog;
import vn.caldenix.meweather.ui.screen.ActivityHome;
import vn.caldenix.meweather.ui.screen.FeedBackActivity;
import vn.caldenix.meweather.ui.screen.FireBaseMessageLoadDataScreen;
import vn.caldenix.meweather.ui.screen.LoginActivity;

/** Push, the base screen's helpers and the dialogs other code uses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class PushAndBaseScreenTest {
    /**
     * Application context used for system services, string resources and SettingHelper reads and
     * writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The host is cleared before the device position is set, so every test begins from the
        // same state at the same coordinates.
        AppHost.reset();
        AppHost.device(AppHost.LAT, AppHost.LNG);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped after every test.
        AppHost.server.stop();
    }

    /** A push token and a pushed message. */
    @Test
    public void pushTokenIsKeptAndAMessagePostsANotificationThatOpensTheApp() throws Exception {
        // The service is built through its create step so that its onCreate has run before any
        // token or message reaches it.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-26");
        // The token lands in the static Constraint.DEVICE_PUSH_ID, which stays set for the rest of
        // the JVM run.
        assertEquals("fcm-token-26", Constraint.DEVICE_PUSH_ID);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message whose data holds "msg" yields exactly one notification titled MeWeather, with
        // text containing the message, on a channel the manager has registered.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("msg", "Mưa lớn").build());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("MeWeather", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Mưa lớn"));
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        // Firing the notification's content intent launches FireBaseMessageLoadDataScreen.
        notification.contentIntent.send();
        assertEquals(FireBaseMessageLoadDataScreen.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // Cancelling id 1, and cancelling with a null context, both leave the one notification in
        // place, so the null context is tolerated and only id 0 removes it.
        NotificationUtil.cancelNotification(app, 1);
        NotificationUtil.cancelNotification(null, 0);
        assertEquals(1, shadowOf(manager).size());
        NotificationUtil.cancelNotification(app, 0);
        assertEquals(0, shadowOf(manager).size());
        // A message with no data still posts a notification.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").build());
        assertEquals(1, shadowOf(manager).size());
        NotificationUtil.cancelAllNotification(app);
        assertEquals(0, shadowOf(manager).size());
    }

    /** An expired session: the dialog dismisses, or logs out to the login form. */
    @Test
    public void tokenExpiredDialogDismissesOrLogsOut() {
        FeedBackActivity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        // reLogin shows the token-expired dialog with msg_token_expr as its content.
        screen.reLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.msg_token_expr), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The left button only dismisses: the screen keeps running and nothing is launched.
        dialog.findViewById(R.id.tv_left).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(AppHost.nextStarted());

        screen.reLogin();
        dialog = ShadowDialog.getLatestDialog();
        // The right button dismisses the dialog and finishes the screen.
        dialog.findViewById(R.id.tv_right).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        // The launched intent carries is_loginout=true and FLAG_ACTIVITY_CLEAR_TASK, so the back
        // stack is dropped.
        Intent trampoline = AppHost.peekStarted();
        assertTrue(trampoline.getBooleanExtra("is_loginout", false));
        assertTrue((trampoline.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Following the chain opens FireBaseMessageLoadDataScreen first, then LoginActivity with
        // its sign-in button visible.
        assertTrue(AppHost.follow() instanceof FireBaseMessageLoadDataScreen);
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sign_in).getVisibility());
    }

    /** The update prompt for a newer version, and its counter. */
    @Test
    public void updatePromptFollowsTheCounter() {
        FeedBackActivity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        // Offering "1.4.0" shows the msg_update_app prompt and raises isShowPopupUpdate.
        screen.showMessageUpdateApp("1.4.0");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing() && screen.isShowPopupUpdate);
        assertEquals(app.getString(R.string.msg_update_app), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Declining clears the flag and starts count_update at 1.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing() || screen.isShowPopupUpdate);
        assertEquals(1, count());
        // While the counter runs from 2 to 5, each offer of the same version only increments it
        // and shows nothing.
        for (int i = 2; i <= 5; i++) {
            screen.showMessageUpdateApp("1.4.0");
            assertEquals(i, count());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The offer after the counter reaches 5 shows the prompt again, and accepting sets the
        // counter back to 1.
        screen.showMessageUpdateApp("1.4.0");
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, count());
        Intent store = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Offering "1.3.9" or "1.2.0" resets the counter to 0, even when it was preset to 3.
        screen.showMessageUpdateApp("1.3.9");
        assertEquals(0, count());
        SettingHelper.putInt(app, "count_update", 3);
        screen.showMessageUpdateApp("1.2.0");
        assertEquals(0, count());
        // With the counter at 5, where "1.4.0" would show the prompt, an unparsable "1.4.x" and an
        // empty version leave it at 5 and show nothing.
        SettingHelper.putInt(app, "count_update", 5);
        screen.showMessageUpdateApp("1.4.x");
        screen.showMessageUpdateApp("");
        assertEquals(5, count());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The connection check, the update-time texts and the saved background. */
    @Test
    public void connectionCheckUpdateTimesAndBackground() throws Exception {
        FeedBackActivity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        // With the host's default active network the check passes and launches nothing.
        assertTrue(screen.checkInternetConnection());
        assertNull(AppHost.nextStarted());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the check fail, open the wireless settings and show
        // msg_not_internet_connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(screen.checkInternetConnection());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppHost.nextStarted().getAction());
        assertEquals(app.getString(R.string.msg_not_internet_connection), ShadowToast.getTextOfLatestToast());
        // Toasts are reset so that the next check must show its own toast, instead of passing on
        // the same text left by this one.
        ShadowToast.reset();
        ActivityHome home = AppHost.start(new Intent(app, ActivityHome.class));
        // The network is still absent within this test, so the left menu's own check fails the
        // same way.
        assertFalse(home.fragmentLeftMenu.checkInternetConnection());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppHost.nextStarted().getAction());
        assertEquals(app.getString(R.string.msg_not_internet_connection), ShadowToast.getTextOfLatestToast());

        // timeUpdateValue prefixes the given text, and for null it formats the current time as
        // HH:mm dd/MM/yyyy.
        assertEquals("Cập nhật lúc 07:30 29/07/2019", screen.timeUpdateValue("07:30 29/07/2019"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: 29 July gives "29/07".
        String today = String.format("%02d/%02d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1);
        assertTrue(screen.timeUpdateValue(null).matches("Cập nhật lúc \\d\\d:\\d\\d " + today + "/" + now.get(Calendar.YEAR)));
        // timeUpdateRain spans 00:00 today up to the given text; an empty argument uses the
        // current time.
        assertEquals("Lượng mưa từ 00:00 " + today + " đến 14:00 29/07", screen.timeUpdateRain("14:00 29/07"));
        assertTrue(screen.timeUpdateRain("").matches("Lượng mưa từ 00:00 " + today + " đến \\d\\d:\\d\\d " + today));

        // Only the first call stores a URL: the empty and null calls leave both the "_bg" setting
        // and Constraint.BACKGROUND_NAME unchanged.
        screen.saveBackground("http://img.example/bg1.jpg");
        screen.saveBackground("");
        screen.saveBackground(null);
        assertEquals("http://img.example/bg1.jpg", SettingHelper.getString(app, "_bg", null));
        assertEquals("http://img.example/bg1.jpg", Constraint.BACKGROUND_NAME);

        // A 7x5 PNG is written to the cache so the loaded image can be recognised by its size.
        File png = new File(app.getCacheDir(), "bg.png");
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView background = screen.findViewById(R.id.iv_bg_main);
        screen.setImageBackground("");
        // Loading is asynchronous, so the host is settled for up to 50 rounds until a
        // BitmapDrawable appears; if none arrives, the cast below fails the test.
        screen.setImageBackground("file://" + png.getAbsolutePath());
        for (int i = 0; i < 50 && !(background.getDrawable() instanceof BitmapDrawable); i++) {
            AppHost.settle();
        }
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The 7x5 size shows that the image on screen is the decoded file, after the earlier empty
        // URL.
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
    }

    /** The notice, status and message-box dialogs. */
    @Test
    public void noticeStatusAndMessageBoxDialogs() {
        Activity screen = AppHost.start(new Intent(app, FeedBackActivity.class));
        // Each callback records its button plus the string passed to it, so the expected "left",
        // "center", "right" entries show the string is empty.
        List<String> calls = new ArrayList<>();
        NoticeDialogListener listener = new NoticeDialogListener() {
            public void onLeftClick(String s) { calls.add("left" + s); }
            public void onCenterClick(String s) { calls.add("center" + s); }
            public void onRightClick(String s) { calls.add("right" + s); }
        };
        // The last argument false makes the dialog non-cancelable, and the HTML content is shown
        // with its tags stripped ("<b>Nội dung</b>" becomes "Nội dung").
        NoticeDialog three = new NoticeDialog(screen, listener, "Tiêu đề", "<b>Nội dung</b>", "Trái", "Giữa", "Phải", false);
        assertEquals("Nội dung", ((TextView) three.dialog.findViewById(R.id.tv_mess)).getText().toString());
        assertEquals("Giữa", ((TextView) three.dialog.findViewById(R.id.tv_center)).getText().toString());
        assertFalse(shadowOf(three.dialog).isCancelable());
        // The dialog is shown again before each click because every button dismisses it.
        for (int id : new int[]{R.id.tv_left, R.id.tv_center, R.id.tv_right}) {
            three.dialog.show();
            three.dialog.findViewById(id).performClick();
            idle();
            assertFalse(three.dialog.isShowing());
        }
        // The two-button form with true is cancelable, and its right button adds the fourth entry,
        // "right".
        NoticeDialog two = new NoticeDialog(screen, listener, "Tiêu đề", "Nội dung", "Không", "Có", true);
        assertTrue(shadowOf(two.dialog).isCancelable());
        two.dialog.show();
        two.dialog.findViewById(R.id.tv_right).performClick();
        idle();
        assertEquals(List.of("left", "center", "right", "right"), calls);
        // With a null listener, a click must not throw.
        new NoticeDialog(screen, null, "", "", "a", "b", true).dialog.findViewById(R.id.tv_left).performClick();
        idle();

        // SUCCESS shows icon_success and ERROR shows icon_error; tapping the root view "main"
        // dismisses the dialog.
        StatusDialog status = new StatusDialog(screen, "Gửi thành công", StatusDialog.SUCCESS);
        status.dialog.show();
        assertEquals("Gửi thành công", ((TextView) status.dialog.findViewById(R.id.tv_status)).getText().toString());
        status.dialog.findViewById(R.id.main).performClick();
        idle();
        assertFalse(status.dialog.isShowing());
        assertEquals(R.drawable.icon_success, shadowOf(((ImageView) status.dialog.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        StatusDialog error = new StatusDialog(screen, "Lỗi", StatusDialog.ERROR);
        assertEquals(R.drawable.icon_error, shadowOf(((ImageView) error.dialog.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());

        MessageBox.showToast(app, R.string.msg_token_expr);
        assertEquals(app.getString(R.string.msg_token_expr), ShadowToast.getTextOfLatestToast());
        // A null activity is ignored. A real one posts the toast to the UI thread, so the looper
        // is idled before checking.
        MessageBox.showToastOnUI(null, "x");
        MessageBox.showToastOnUI(screen, "Xin chào");
        idle();
        assertEquals("Xin chào", ShadowToast.getTextOfLatestToast());
        List<Integer> answers = new ArrayList<>();
        // showAlert builds a non-cancelable dialog whose listeners receive the button's "which"
        // value, here BUTTON_NEGATIVE.
        MessageBox.showAlert(screen, "T", "M", "Có", (d, w) -> answers.add(w), "Không", (d, w) -> answers.add(w));
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Collections.singletonList(DialogInterface.BUTTON_NEGATIVE), answers);
        // showConfirm supplies its own negative button labelled btn_no; pressing positive appends
        // BUTTON_POSITIVE.
        MessageBox.showConfirm(screen, "T", "M", "Có", (d, w) -> answers.add(w));
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.btn_no), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), answers);
        // The flag is preset so the test shows that pressing OK on the connection alert clears it.
        SharedApplication.isShowingDialog = true;
        MessageBox.showConnectionAlert(screen, "T", "M", "OK");
        alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SharedApplication.isShowingDialog || alert.isShowing());
        // getAlertDialog returns a dialog that is built but not shown.
        assertFalse(MessageBox.getAlertDialog(screen, "T", "M", "OK").isShowing());
    }

    /**
     * Runs every task queued on the main looper, including posted click handlers and toasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The default of -1 tells a missing count_update apart from a stored 0.
     */
    private int count() {
        return SettingHelper.getInt(app, "count_update", -1);
    }
}
