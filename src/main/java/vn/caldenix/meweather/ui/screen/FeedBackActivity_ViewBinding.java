/*
 * Connects FeedBackActivity's edQuestion field to the EditText with id ed_question, and clears it
 * again on unbind. The one-argument constructor looks the view up under the window's decor view.
 * findRequiredViewAsType fails if the view is missing or is not an EditText.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        target.edQuestion = Utils.findRequiredViewAsType(source, R.id.ed_question, "field 'edQuestion'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // unbind nulls target the first time, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edQuestion = null;
    }
}
