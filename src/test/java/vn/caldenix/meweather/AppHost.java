package vn.caldenix.meweather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.OkHttpClient;

import vn.caldenix.meweather.backend.BackendServer;
import vn.caldenix.meweather.common.webservice.RetrofitHttpApi;
import vn.caldenix.meweather.common.webservice.RetrofitHttpConfig;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.model.LoginItem;
import vn.caldenix.meweather.model.PackageItem;

/**
 * Plays the host's part for the app under Robolectric: the backend replacement, the device
 * (location permission, last known fix, geocoder address) and the activity starts that a real
 * system would carry out.
 */
public final class AppHost {
    /** The code's own coordinates (ActivityHome.onCreate). */
    public static final double LAT = 21.017743, LNG = 105.781038;

    public static BackendServer server;

    private AppHost() {
    }

    /**
     * Clears the app's process-wide state (Robolectric keeps the app's static fields between
     * tests, as one process would) and starts a fresh backend.
     */
    public static BackendServer reset() {
        Constraint.loginItem = new LoginItem();
        Constraint.packageItem = new PackageItem();
        Constraint.TEMP_UNIT_C = true;
        Constraint.LAT = 21.027763;
        Constraint.LNG = 105.834160;
        // a fresh bus: screens of earlier tests that never stopped would still take events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        return startBackend();
    }

    /** Starts the backend on a free port of this machine and points the app at it. */
    public static BackendServer startBackend() {
        server = BackendServer.start(0);
        RetrofitHttpConfig.HOST_URL = server.getUrl();
        return server;
    }

    /** POSTs a JSON command straight to the backend, as the app would, and returns the reply. */
    public static JsonObject post(String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants the location permission and gives the device a last known fix at lat, lng. */
    public static void device(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the manifest's launcher activity the way the system does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names, then lets it settle. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity start the app asked for, or null; it stays pending. */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Takes the next activity start the app asked for, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Carries out the next activity start the app asked for. */
    public static <T extends Activity> T follow() {
        Intent next = nextStarted();
        if (next == null) {
            throw new IllegalStateException("no activity was started");
        }
        return start(next);
    }

    /**
     * Runs the main looper (advancing its clock) while requests are on their way, until no call is
     * running and the backend has seen no new request for a while.
     */
    public static void settle() {
        long last = -1;
        int stable = 0;
        for (int i = 0; i < 600 && stable < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long count = server == null ? 0 : server.requestCount();
            if (count == last && runningCalls() == 0) {
                stable++;
            } else {
                stable = 0;
                last = count;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls of the app's HTTP client that have not delivered their reply yet. */
    private static int runningCalls() {
        try {
            Field field = RetrofitHttpApi.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(RetrofitHttpApi.INSTANCE)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
