package vn.caldenix.meweather.ui.screen;

import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;

import vn.caldenix.meweather.R;

/**
 * Plain AppCompat base for the scroll screens; it sets no content view, so subclasses set their
 * own layout in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Height in pixels of the theme's action bar (?attr/actionBarSize).
     */
    protected int getActionBarSize() {
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int actionBarSize = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return actionBarSize;
    }
}
