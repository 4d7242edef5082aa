/*
 * Binds a FullAvatarActivity's full-size image field and close button to views found under a root
 * view, and clears both in unbind, which throws if called twice.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.TouchImageView;

public class FullAvatarActivity_ViewBinding implements Unbinder {
  private FullAvatarActivity target;

  private View viewClose;

  /**
   * Searches the activity's window decor view, so the activity's content must already be set when
   * this is called.
   */
  @UiThread
  public FullAvatarActivity_ViewBinding(FullAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullAvatarActivity_ViewBinding(final FullAvatarActivity target, View source) {
    this.target = target;

    View view;
    target.iVAvatarFull = Utils.findRequiredViewAsType(source, R.id.iv_avatar_full, "field 'iVAvatarFull'", TouchImageView.class);
    // A tap on iv_close calls onBtnCloseFullAvatarClick, and the debouncing listener folds a fast
    // double tap into one call.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onBtnCloseFullAvatarClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseFullAvatarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iVAvatarFull = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
