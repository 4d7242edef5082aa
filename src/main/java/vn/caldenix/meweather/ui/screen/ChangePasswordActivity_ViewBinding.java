/*
 * Binds ChangePasswordActivity's six input views in the way ButterKnife does. The constructor
 * looks up each view by id under a root view and stores it in the activity's package-private
 * field. unbind clears those fields and may run only once per binding.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set for
        // the lookups to find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field name appears in that error message.
        target.tilOldPass = Utils.findRequiredViewAsType(source, R.id.til_old_pass, "field 'tilOldPass'", TextInputLayout.class);
        target.tiedOldPassword = Utils.findRequiredViewAsType(source, R.id.tied_old_password, "field 'tiedOldPassword'", TextInputEditText.class);
        target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
        target.tiedNewassword = Utils.findRequiredViewAsType(source, R.id.tied_new_password, "field 'tiedNewassword'", TextInputEditText.class);
        target.tilReInputNewPassword = Utils.findRequiredViewAsType(source, R.id.til_reinput_new_password, "field 'tilReInputNewPassword'", TextInputLayout.class);
        target.tiedReinputNewassword = Utils.findRequiredViewAsType(source, R.id.tied_reinput_new_password, "field 'tiedReinputNewassword'", TextInputEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views once the binding
        // is released.
        target.tilOldPass = null;
        target.tiedOldPassword = null;
        target.tilNewPassword = null;
        target.tiedNewassword = null;
        target.tilReInputNewPassword = null;
        target.tiedReinputNewassword = null;
    }
}
