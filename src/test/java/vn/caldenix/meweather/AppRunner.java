package vn.caldenix.meweather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command's run (not a test: its name keeps it out of `mvn verify`). Starts the backend
 * replacement, plays the device, launches the manifest's launcher activity as a user would, follows
 * the screens it opens, then prints the view tree and writes a screenshot.
 * System properties: app.lat, app.lng (default: the code's own coordinates), app.screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostGeocoder.class, qualifiers = "w360dp-h780dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws IOException {
        AppHost.startBackend();
        AppHost.device(Double.parseDouble(System.getProperty("app.lat", "" + AppHost.LAT)),
                Double.parseDouble(System.getProperty("app.lng", "" + AppHost.LNG)));
        Activity activity = AppHost.launch();
        while (activity.isFinishing() && AppHost.peekStarted() != null) {
            activity = AppHost.follow();
        }
        AppHost.settle();
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("app.screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        AppHost.server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        String id = view.getId() > 0 ? "#" + idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
