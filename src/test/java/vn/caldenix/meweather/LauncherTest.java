package vn.caldenix.meweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.caldenix.meweather.ui.screen.ActivityHome;
import vn.caldenix.meweather.ui.screen.LoginActivity;

/** Job 1 without saved credentials: the launcher opens home without a session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class LauncherTest {

    @Before
    public void setUp() {
        AppHost.reset();
        AppHost.device(AppHost.LAT, AppHost.LNG);
    }

    @After
    public void tearDown() {
        AppHost.server.stop();
    }

    @Test
    public void launcherWithoutCredentialsOpensHomeWithSignInNotice() {
        Activity launcher = AppHost.launch();
        assertTrue(launcher instanceof LoginActivity);
        assertTrue(launcher.isFinishing());
        Activity home = AppHost.follow();
        assertTrue(home instanceof ActivityHome);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_noti_signin).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_btn_reg).getVisibility());
        assertEquals("Cầu Giấy Hà Nội", ((TextView) home.findViewById(R.id.tv_top_bar_title)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_temp_now)).getText().length() > 0);
    }
}
