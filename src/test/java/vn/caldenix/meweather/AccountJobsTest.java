/*
 * Robolectric tests that drive the account screens against AppHost's local backend. Numbers are
 * registered over raw HTTP, screens are launched or started through AppHost, and views are tapped.
 * Results are checked through toasts, field errors, saved prefs, started intents and server state
 * read back by posting commands directly. Replies arrive asynchronously, so click and until pump
 * AppHost.settle, at most 30 rounds, until a request finishes. Tests read and change shared
 * statics (Constraint.loginItem, Constraint.packageItem, RetrofitHttpConfig.HOST_URL), and
 * tearDown stops the backend and any recording proxy.
 */
package vn.caldenix.meweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import vn.caldenix.meweather.common.notification.MyFirebaseMessagingService;
import vn.caldenix.meweather.common.util.SettingHelper;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.PackageItem;
import vn.caldenix.meweather.ui.base.EmBaseActivity;
import vn.caldenix.meweather.ui.screen.ActivityHome;
import vn.caldenix.meweather.ui.screen.ChangePasswordActivity;
import vn.caldenix.meweather.ui.screen.ChangeUserNameActivity;
import vn.caldenix.meweather.ui.screen.FeedBackActivity;
import vn.caldenix.meweather.ui.screen.FireBaseMessageLoadDataScreen;
import vn.caldenix.meweather.ui.screen.ForgetPasswordActivity;
import vn.caldenix.meweather.ui.screen.FullAvatarActivity;
import vn.caldenix.meweather.ui.screen.LoginActivity;
import vn.caldenix.meweather.ui.screen.UserInfoActivity;

/** Start and account: launcher auto-login, sign in, register, forgot password, logout, user info, name, avatar, password, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class AccountJobsTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * Set only by recordRequests and stopped in tearDown, so its port is released between tests.
     */
    private HttpServer proxy;

    @Before
    public void setUp() {
        // reset comes first, then the device is placed at AppHost.LAT/LNG on the fresh host,
        // before every test.
        AppHost.reset();
        AppHost.device(AppHost.LAT, AppHost.LNG);
    }

    @After
    public void tearDown() {
        // Null in every test that never called recordRequests.
        if (proxy != null) {
            proxy.stop(0);
        }
        // JUnit runs @After even when the test fails, so the backend is stopped in every case.
        AppHost.server.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void launcherOpensHomeWithoutOrWithTheSavedCredentialsSession() throws Exception {
        // With no saved us/pw the launcher finishes at once and forwards to home with an empty
        // loginItem.
        Activity launcher = AppHost.launch();
        assertTrue(launcher instanceof LoginActivity && launcher.isFinishing());
        assertTrue(AppHost.follow() instanceof ActivityHome);
        assertNull(Constraint.loginItem.getSession());

        // Second half: with saved credentials the launcher finishes only inside the login
        // callback, so until polls isFinishing instead of checking it once.
        String pw = register("0912000001");
        save("0912000001", pw);
        launcher = AppHost.launch();
        assertTrue(launcher instanceof LoginActivity);
        until(launcher::isFinishing);
        ActivityHome home = AppHost.follow();
        String session = Constraint.loginItem.getSession();
        // The session the app stored is checked live on the server: getUserInfo answers with
        // error_code 0.
        assertEquals(0, post("cmd_code", "getUserInfo", "session", session).get("error_code").getAsInt());
        // Once signed in, the left menu shows the normalised number and a logout label.
        assertEquals("84912000001", text(home.fragmentLeftMenu.getView(), R.id.tv_sub_title));
        assertEquals(str(R.string.btn_logout), text(home.fragmentLeftMenu.getView(), R.id.tv_logout));
    }

    @Test
    public void signInFromHomeChecksFieldsShowsServerMessageAndOpensFreshHome() throws Exception {
        String pw = register("0912000002");
        AppHost.launch();
        ActivityHome home = AppHost.follow();
        click(home, R.id.btn_login);
        Intent intent = AppHost.nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Home's sign-in passes autologin false, so initData skips the saved-account branch and
        // the form shows.
        assertFalse(intent.getBooleanExtra("autologin", true));
        LoginActivity login = AppHost.start(intent);
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_phone).getVisibility());

        // Request count snapshot: taps with empty fields must send nothing to the backend.
        long before = AppHost.server.requestCount();
        click(login, R.id.btn_sign_in);
        assertEquals(str(R.string.msg_input_phone), error(login, R.id.til_phone));
        assertEquals(str(R.string.msg_input_password), error(login, R.id.til_password));
        type(login, R.id.tied_phone, "0912000002");
        click(login, R.id.btn_sign_in);
        assertNull(error(login, R.id.til_phone));
        assertEquals(str(R.string.msg_input_password), error(login, R.id.til_password));
        assertEquals(before, AppHost.server.requestCount());

        // The password with a 9 appended is refused: the server's message is shown as a toast, no
        // session is set, and the screen stays open.
        type(login, R.id.tied_password, pw + "9");
        click(login, R.id.btn_sign_in);
        assertEquals("Số điện thoại hoặc mật khẩu không đúng", ShadowToast.getTextOfLatestToast());
        assertNull(Constraint.loginItem.getSession());
        assertFalse(login.isFinishing());

        type(login, R.id.tied_password, pw);
        click(login, R.id.btn_sign_in);
        assertEquals("84912000002", Constraint.loginItem.getPhone());
        // Prefs keep the number as typed (0912000002), while the server's phone is 84912000002.
        assertEquals("0912000002", pref("us"));
        assertEquals(pw, pref("pw"));
        Intent next = AppHost.nextStarted();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // Only these two flags are masked out, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerSendsPasswordBySmsAndHandsNumberBackToLogin() throws Exception {
        LoginActivity login = loginForm();
        ForgetPasswordActivity screen = openPasswordScreen(login, R.id.tv_register, "signin", Constraint.RESULT_PAGE_CODE.SIGNIN);
        long before = AppHost.server.requestCount();
        // A five-digit number fails the phone check on ForgetPasswordActivity before any request
        // is sent.
        type(screen, R.id.tied_phone, "12345");
        click(screen, R.id.btn_get_password);
        assertEquals(str(R.string.msg_phone_incorrect), error(screen, R.id.til_phone));
        assertEquals(before, AppHost.server.requestCount());

        type(screen, R.id.tied_phone, "0912000003");
        click(screen, R.id.btn_get_password);
        assertEquals(str(R.string.msg_signin_success, "84912000003"), text(screen.getWindow().getDecorView(), R.id.tv_welcome));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_get_password).getVisibility());
        // lastPassword reads the password the backend recorded for the number, which is used to
        // log in below.
        String pw = AppHost.server.lastPassword("84912000003");

        // backToLogin fills the field with the normalised 84912000003, and that is what the login
        // sends.
        backToLogin(login, screen, "84912000003");
        type(login, R.id.tied_password, pw);
        click(login, R.id.btn_sign_in);
        assertEquals("84912000003", Constraint.loginItem.getPhone());
        assertEquals(ActivityHome.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordReplacesThePasswordBySms() throws Exception {
        String old = register("0912000004");
        LoginActivity login = loginForm();
        ForgetPasswordActivity screen = openPasswordScreen(login, R.id.tv_forget_password, "forgetPassword", Constraint.RESULT_PAGE_CODE.FORGET_PASSWORD);
        type(screen, R.id.tied_phone, "0912000004");
        click(screen, R.id.btn_get_password);
        assertEquals(str(R.string.msg_reset_pass_success, "84912000004"), text(screen.getWindow().getDecorView(), R.id.tv_welcome));
        String pw = AppHost.server.lastPassword("84912000004");
        // Forgot password issues a new password that differs from the registered one.
        assertNotEquals(old, pw);

        backToLogin(login, screen, "84912000004");
        type(login, R.id.tied_password, old);
        click(login, R.id.btn_sign_in);
        assertEquals("Số điện thoại hoặc mật khẩu không đúng", ShadowToast.getTextOfLatestToast());
        // The old password is refused, so no screen is started.
        assertNull(AppHost.nextStarted());
        type(login, R.id.tied_password, pw);
        click(login, R.id.btn_sign_in);
        assertEquals("84912000004", Constraint.loginItem.getPhone());
        assertEquals(ActivityHome.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheServerSessionClearsCredentialsAndTheirPackageAndOpensLogin() throws Exception {
        // Registers a push token before sign-in so the logout body can be checked for it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-5");
        ActivityHome home = signedInHome("0912000005");
        // Makes getPackageInfo report status 1 for this number, so there is a package the logout
        // must discard.
        AppHost.server.activatePackage("0912000005");
        userInfo(home);
        assertEquals(Integer.valueOf(1), Constraint.packageItem.getStatus());
        String session = Constraint.loginItem.getSession();
        // From here on, app traffic goes through the proxy, so the logout body can be inspected.
        List<String> received = recordRequests();
        click(home, R.id.rl_logout);
        String logout = received.stream().filter(body -> body.contains("\"logout\"")).findFirst().orElse("");
        // The logout body must carry both the push token and the session; the body itself is the
        // assertion message.
        assertTrue(logout, logout.contains("\"push_token\":\"fcm-token-5\"") && logout.contains("\"session\":\"" + session + "\""));
        // error_code 2 for the old session shows the server ended it.
        assertEquals(2, post("cmd_code", "getUserInfo", "session", session).get("error_code").getAsInt());
        assertEquals("", pref("us"));
        assertEquals("", pref("pw"));
        assertNull(Constraint.loginItem.getSession());
        assertTrue(home.isFinishing());
        Intent next = AppHost.peekStarted();
        // Logout goes through FireBaseMessageLoadDataScreen, which then opens login with
        // is_loginout true.
        assertEquals(FireBaseMessageLoadDataScreen.class.getName(), next.getComponent().getClassName());
        AppHost.follow();
        Intent loginIntent = AppHost.peekStarted();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertTrue(loginIntent.getBooleanExtra("is_loginout", false));
        LoginActivity login = AppHost.follow();
        // is_loginout true with empty prefs keeps the form instead of jumping to home.
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sign_in).getVisibility());

        // the next user, without a package, signs in in the same process: no package of the last one
        type(login, R.id.tied_phone, "0912000015");
        type(login, R.id.tied_password, register("0912000015"));
        click(login, R.id.btn_sign_in);
        ActivityHome second = AppHost.follow();
        // The second user has no package: home shows the activation prompt and a title tap starts
        // nothing, so no package state of the first user remains.
        assertEquals(str(R.string.msg_active_package), text(second.getWindow().getDecorView(), R.id.tv_noti));
        click(second, R.id.tv_top_bar_title);
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void userInfoShowsServerProfilePackageLineAndRegistersBySms() throws Exception {
        ActivityHome home = signedInHome("0912000006");
        // The profile is changed on the server directly, so the screen must show server data, not
        // local state.
        JsonObject updated = post("cmd_code", "updateUserInfo", "session", Constraint.loginItem.getSession(),
                "name", "Lan Anh", "avatar", Base64.getEncoder().encodeToString(PNG));
        // The stored avatar URL from the reply is what the full-screen intent must carry.
        String avatar = updated.getAsJsonObject("result").get("avatar").getAsString();
        UserInfoActivity info = userInfo(home);
        // Waits for the profile reload that fills in the name.
        until(() -> text(info.getWindow().getDecorView(), R.id.tv_name).equals("Lan Anh"));
        assertEquals("Lan Anh", text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("84912000006", text(info.getWindow().getDecorView(), R.id.tv_id));
        assertEquals(str(R.string.not_reg_package), text(info.getWindow().getDecorView(), R.id.tv_package));
        // With no package, status is 0 and the screen shows the not-registered line.
        assertEquals(Integer.valueOf(0), Constraint.packageItem.getStatus());
        click(info, R.id.iv_avatar);
        assertEquals(avatar, AppHost.nextStarted().getStringExtra("content"));

        click(info, R.id.rl_package);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's register button is labelled with the package name. Tapping it opens an SMS
        // intent to the package's short code with its keyword as the body, and closes the dialog.
        assertEquals("Gói thời tiết ngày", text(dialog.getWindow().getDecorView(), R.id.btn_reg));
        dialog.findViewById(R.id.btn_reg).performClick();
        AppHost.settle();
        Intent sms = AppHost.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9xxx", sms.getData().toString());
        assertEquals("DK TT", sms.getStringExtra("sms_body"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeDisplayNameRefusesEmptyAndStoresTheNewName() throws Exception {
        ActivityHome home = signedInHome("0912000007");
        UserInfoActivity info = userInfo(home);
        click(info, R.id.tv_name);
        // Editing the name is a startActivityForResult; the result is delivered by hand with
        // receiveResult further down.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Constraint.RESULT_PAGE_CODE.EDIT_DISPLAY_NAME, request.requestCode);
        // Takes the same start off AppHost's queue so later nextStarted calls only see new ones.
        AppHost.nextStarted();
        ChangeUserNameActivity edit = AppHost.start(request.intent);
        click(edit, R.id.iv_search);
        assertEquals(str(R.string.msg_input_display_username), error(edit, R.id.til_username));
        assertFalse(edit.isFinishing());

        // Leading and trailing spaces are dropped: both the screen and the server get the trimmed
        // name.
        type(edit, R.id.tied_username, "  Minh Châu ");
        click(edit, R.id.iv_search);
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppHost.settle();
        assertEquals(str(R.string.update_user_info_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Minh Châu", text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("Minh Châu", post("cmd_code", "getUserInfo", "session", Constraint.loginItem.getSession())
                .getAsJsonObject("result").get("name").getAsString());
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploadedAndShownFullScreen() throws Exception {
        ActivityHome home = signedInHome("0912000008");
        UserInfoActivity info = userInfo(home);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(file.toPath(), PNG);

        click(info, R.id.rl_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        AppHost.settle();
        assertEquals(CameraActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // The camera result is fed straight into CameraActivity.sResult with a real file path,
        // which the app then uploads.
        CameraActivity.sResult.onAction(file.getPath());
        AppHost.settle();
        String first = serverAvatar();
        // The uploaded avatar becomes a URL on the test backend, and the bytes behind it equal the
        // PNG.
        assertTrue(first.startsWith(AppHost.server.getUrl()));
        assertEquals(Base64.getEncoder().encodeToString(PNG), Base64.getEncoder().encodeToString(download(first)));

        click(info, R.id.rl_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_gallery).performClick();
        AppHost.settle();
        assertEquals(AlbumActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        AppHost.settle();
        String second = serverAvatar();
        // A second upload gets a new URL with the same byte count.
        assertNotEquals(first, second);
        assertEquals(PNG.length, download(second).length);

        click(info, R.id.iv_avatar);
        Intent full = AppHost.peekStarted();
        assertEquals(FullAvatarActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(second, full.getStringExtra("content"));
        FullAvatarActivity screen = AppHost.follow();
        click(screen, R.id.iv_close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordChecksFieldsInOrderAndSavesTheNewPassword() throws Exception {
        ActivityHome home = signedInHome("0912000009");
        String old = pref("pw");
        click(home, R.id.rl_change_pass);
        ChangePasswordActivity screen = AppHost.follow();
        long before = AppHost.server.requestCount();
        // Checks go field by field: only the first empty or mismatched field gets an error, and
        // none of these taps sends a request.
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_input_old_pass), error(screen, R.id.til_old_pass));
        assertNull(error(screen, R.id.til_new_password));
        type(screen, R.id.tied_old_password, old);
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_input_new_pass), error(screen, R.id.til_new_password));
        assertNull(error(screen, R.id.til_reinput_new_password));
        type(screen, R.id.tied_new_password, "abc123");
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_input_retype_pass), error(screen, R.id.til_reinput_new_password));
        type(screen, R.id.tied_reinput_new_password, "abc124");
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_input_retype_pass_not_match), error(screen, R.id.til_reinput_new_password));
        assertEquals(before, AppHost.server.requestCount());

        type(screen, R.id.tied_reinput_new_password, "abc123");
        // All fields are valid but the old password is wrong: the refusal toast appears and the
        // saved pw is unchanged.
        type(screen, R.id.tied_old_password, old + "0");
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_change_pass_error), ShadowToast.getTextOfLatestToast());
        assertEquals(old, pref("pw"));

        type(screen, R.id.tied_old_password, old);
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_change_pass_success), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_status));
        // Success rewrites the saved pw for the next auto-login; the server then accepts abc123
        // and refuses the old password with error_code 1.
        assertEquals("abc123", pref("pw"));
        assertEquals(0, post("cmd_code", "login", "msisdn", "84912000009", "password", "abc123").get("error_code").getAsInt());
        assertEquals(1, post("cmd_code", "login", "msisdn", "84912000009", "password", old).get("error_code").getAsInt());
    }

    @Test
    public void feedbackRefusesEmptyTextAndStoresTheSentText() throws Exception {
        ActivityHome home = signedInHome("0912000010");
        click(home, R.id.rl_feedback);
        FeedBackActivity screen = AppHost.follow();
        long before = AppHost.server.requestCount();
        // Spaces only count as empty text.
        type(screen, R.id.ed_question, "   ");
        click(screen, R.id.iv_search);
        assertEquals(str(R.string.msg_input_feedback), ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppHost.server.requestCount());

        type(screen, R.id.ed_question, " Dự báo rất chính xác ");
        click(screen, R.id.iv_search);
        // The backend stores the trimmed text for this number.
        assertEquals("[Dự báo rất chính xác]", AppHost.server.feedback("0912000010").toString());
        assertEquals(str(R.string.send_feedback_success), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_status));
    }

    /** Launcher auto-login failures show the form: the server's refusal, then a backend that cannot be reached. */
    @Test
    public void launcherLoginFailuresShowTheFormWithTheReason() throws Exception {
        String pw = register("0912000011");
        // The saved password has an x appended, so the launcher's auto-login is refused.
        save("0912000011", pw + "x");
        LoginActivity login = (LoginActivity) AppHost.launch();
        // Waits for the reply rather than for finishing, since a refused login keeps the screen
        // open.
        until(() -> !login.isLoading);
        assertFalse(login.isFinishing());
        assertNull(AppHost.nextStarted());
        assertEquals("Số điện thoại hoặc mật khẩu không đúng", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_phone).getVisibility());
        // The saved number was put in the field before the hidden login and stays there.
        assertEquals("0912000011", text(login.getWindow().getDecorView(), R.id.tied_phone));
        assertNull(Constraint.loginItem.getSession());

        // Binding port 0 and then closing the socket gives a port with nothing listening, so the
        // next login fails to connect and reaches onFailure.
        try (ServerSocket socket = new ServerSocket(0)) {
            RetrofitHttpConfig.HOST_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/api/weather/";
        }
        type(login, R.id.tied_password, pw);
        click(login, R.id.btn_sign_in);
        assertEquals(str(R.string.msg_http_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sign_in).getVisibility());
        assertFalse(login.isFinishing());
        assertNull(Constraint.loginItem.getSession());
        // A failed connection leaves the saved credentials untouched.
        assertEquals(pw + "x", pref("pw"));
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the number on the backend over HTTP and returns the password it sent by SMS. */
    private static String register(String phone) throws Exception {
        // Sends signin straight to the backend, the same command the register link uses, and
        // requires error_code 0.
        assertEquals(0, post("cmd_code", "signin", "msisdn", phone).get("error_code").getAsInt());
        return AppHost.server.lastPassword(phone);
    }

    /** Registers the number, saves its credentials and lets the launcher log in: home with the session. */
    private static ActivityHome signedInHome(String phone) throws Exception {
        // Saving happens before launch because initData reads the prefs when the screen starts.
        save(phone, register(phone));
        Activity launcher = AppHost.launch();
        until(launcher::isFinishing);
        ActivityHome home = AppHost.follow();
        assertNotNull(Constraint.loginItem.getSession());
        return home;
    }

    /** Opens user info from the drawer and waits for its getPackageInfo reply (a fresh packageItem marks it). */
    private static UserInfoActivity userInfo(ActivityHome home) {
        click(home, R.id.rl_user_info);
        // Reset before follow creates the screen, so a stamp left by an earlier reply cannot
        // satisfy the wait below.
        Constraint.packageItem = new PackageItem();
        UserInfoActivity info = AppHost.follow();
        until(() -> Constraint.packageItem.getTimeGetInfo() != null);
        return info;
    }

    /** The login form as home's sign-in button opens it. */
    private static LoginActivity loginForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("is_loginout", true);
        intent.putExtra("autologin", false);
        return AppHost.start(intent);
    }

    private static ForgetPasswordActivity openPasswordScreen(LoginActivity login, int link, String cmd, int requestCode) {
        click(login, link);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        AppHost.nextStarted();
        // Checks the request code and cmd extra that LoginActivity.openPasswordScreen put on the
        // intent.
        assertEquals(requestCode, request.requestCode);
        assertEquals(ForgetPasswordActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(cmd, request.intent.getStringExtra("cmd"));
        return AppHost.start(request.intent);
    }

    /** Taps "back to login" and delivers the screen's result to the login form. */
    private static void backToLogin(LoginActivity login, ForgetPasswordActivity screen, String number) {
        click(screen, R.id.tv_login);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(number, shadowOf(screen).getResultIntent().getStringExtra("us"));
        // receiveResult runs the login form's onActivityResult with the screen's code and intent,
        // which puts the us extra into the phone field.
        shadowOf(login).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.settle();
        assertEquals(number, text(login.getWindow().getDecorView(), R.id.tied_phone));
    }

    /** Puts a recorder between the app and the backend; returns the request bodies it passes on. */
    private List<String> recordRequests() throws Exception {
        List<String> bodies = Collections.synchronizedList(new ArrayList<>());
        // Loopback with port 0, so the system picks a free port; it is read back for HOST_URL
        // below.
        proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            bodies.add(body);
            // Each body is passed to the backend through AppHost.post and its reply returned with
            // status 200, so the app gets the same answers as without the proxy.
            byte[] reply = AppHost.post(body).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        proxy.start();
        // App requests made after this point go to the proxy.
        RetrofitHttpConfig.HOST_URL = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/weather/";
        return bodies;
    }

    private static String serverAvatar() throws Exception {
        return post("cmd_code", "getUserInfo", "session", Constraint.loginItem.getSession())
                .getAsJsonObject("result").get("avatar").getAsString();
    }

    /** POSTs a lower-case family command (key/value pairs) straight to the backend. */
    private static JsonObject post(String... pairs) throws Exception {
        JsonObject body = new JsonObject();
        // Pairs run key, value, key, value; an odd count makes pairs[i + 1] throw on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        return AppHost.post(body.toString());
    }

    private static byte[] download(String url) throws Exception {
        return download((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] download(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static void save(String us, String pw) {
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "us", us);
        SettingHelper.putString(RuntimeEnvironment.getApplication(), "pw", pw);
    }

    private static String pref(String key) {
        // The null default tells an absent key apart from the empty string that logout leaves
        // behind.
        return SettingHelper.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    /** Clicks and settles; a screen that shows its spinner also waits for the reply (a cold client can outlast settle). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.settle();
        // Only EmBaseActivity screens have isLoading; other screens get a single settle.
        if (activity instanceof EmBaseActivity) {
            until(() -> !((EmBaseActivity) activity).isLoading);
        }
    }

    private static void until(BooleanSupplier condition) {
        // At most 30 settles, then it gives up silently and the caller's asserts report the
        // failure.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            AppHost.settle();
        }
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        // getError is null once the error is cleared, which the tests check with assertNull.
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String str(int id, Object... args) {
        // Fills format arguments too, for example msg_signin_success with the number.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
