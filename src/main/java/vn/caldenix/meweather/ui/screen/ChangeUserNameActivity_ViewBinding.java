/*
 * Binds ChangeUserNameActivity's two input views in the way ButterKnife does. The constructor
 * looks up each view by id and stores it in the activity's field, and unbind sets both fields back
 * to null.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;

public class ChangeUserNameActivity_ViewBinding implements Unbinder {
    private ChangeUserNameActivity target;

    @UiThread
    public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target) {
        // Uses the decor view as the lookup root, so the layout must already be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target, View source) {
        this.target = target;

        // Throws if either id is absent or the view has the wrong type.
        target.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputLayout.class);
        target.tiedUsername = Utils.findRequiredViewAsType(source, R.id.tied_username, "field 'tiedUsername'", TextInputEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangeUserNameActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tilUsername = null;
        target.tiedUsername = null;
    }
}
