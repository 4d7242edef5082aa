package vn.caldenix.meweather.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    /**
     * The drawable resId names, styled by the context's theme.
     */
    public static Drawable getDrawableFromResource(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
