/*
 * Connects UserInfoActivity's annotated fields and click methods to the views of its layout, in
 * the ButterKnife binding pattern. The constructor looks up each required view under the given
 * root, writes it into the activity's fields, and attaches click listeners that call
 * editDisplayName, onShowFullAvatarClick, showPackageInfo and onBtnEditAvatarClick. unbind
 * reverses this once, clearing the fields and removing the listeners.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * The clickable views are kept here only so that unbind can detach their listeners later.
     */
    private View viewName;
    private View viewAvatar;
    private View viewPackage;
    private View viewCamera;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // With no root given, the activity window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing from the layout, or of the wrong type, makes the lookup
        // fail with the given description in the message.
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubtitle'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        // tv_name is both a field and a click target, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'editDisplayName'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewName = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap opens the name editor only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDisplayName();
            }
        });
        target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
        target.tvPackageTime = Utils.findRequiredViewAsType(source, R.id.tv_package_time, "field 'tvPackageTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onShowFullAvatarClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowFullAvatarClick();
            }
        });
        // rl_package and rl_camera have no field; they are looked up only to attach their click
        // handlers.
        view = Utils.findRequiredView(source, R.id.rl_package, "method 'showPackageInfo'");
        viewPackage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPackageInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_camera, "method 'onBtnEditAvatarClick'");
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnEditAvatarClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that any later unbind fails the check above.
        this.target = null;

        target.tvSubtitle = null;
        target.tvId = null;
        target.tvName = null;
        target.tvPackage = null;
        target.tvPackageTime = null;
        target.ivAvatar = null;

        // Detaching the listeners stops them from calling methods on the activity once it is
        // unbound.
        viewName.setOnClickListener(null);
        viewName = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewPackage.setOnClickListener(null);
        viewPackage = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
    }
}
