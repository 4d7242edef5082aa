/*
 * Moves the header up with scrolling, by the flexible space height minus scroll and bar height,
 * but never below zero.
 */
package vn.caldenix.meweather.ui.screen;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

public abstract class  FillGap2BaseActivity<S extends Scrollable> extends FillGapBaseActivity<S> {
    @Override
    protected float getHeaderTranslationY(int scrollY) {
        // For example, with flexible space 300 and header bar 56, scrollY 100 gives 144, and
        // scrollY 300 gives -56, which is clamped to 0.
        return ScrollUtils.getFloat(-scrollY + mFlexibleSpaceImageHeight - mHeaderBar.getHeight(), 0, Float.MAX_VALUE);
    }

}
