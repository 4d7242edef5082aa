/*
 * Connects a FragmentLeftMenu's views to its fields, and its menu rows to its handler methods,
 * then undoes both on request. The constructor looks up four views by resource id and stores them
 * in the fragment's fields. It then looks up eight clickable rows, keeps each in a private field,
 * and attaches a debouncing click listener that calls the matching fragment method. unbind may run
 * only once after construction: it clears the fragment's fields, detaches every listener and drops
 * the kept rows, and a second call throws.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.customView.CircleImageView;

public class FragmentLeftMenu_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set in the constructor and nulled by unbind, which uses the null value to
   * detect a repeated call.
   */
  private FragmentLeftMenu target;

  /**
   * Row views are kept only so unbind can remove the click listeners attached to them; the
   * fragment has no field for any of them.
   */
  private View viewUserInfo;

  private View viewChangePass;

  private View viewAppInfo;

  private View viewInfo;

  private View viewFeedback;

  private View viewShare;

  private View viewOtherApp;

  private View viewLogout;

  /**
   * Each required lookup throws an IllegalStateException naming the field or method when source
   * lacks the id or, for typed lookups, holds a view of another class. The layout must therefore
   * contain all twelve ids used here.
   */
  @UiThread
  public FragmentLeftMenu_ViewBinding(final FragmentLeftMenu target, View source) {
    this.target = target;

    View view;
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.swUnit = Utils.findRequiredViewAsType(source, R.id.sw_unit, "field 'swUnit'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'showUserInfo'");
    viewUserInfo = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // handled the first one, so a fast double tap calls showUserInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the captured final parameter, so each listener keeps the fragment reachable
        // from its view until unbind removes the listener.
        target.showUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pass, "method 'showChangePass'");
    viewChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_info, "method 'showAppInfo'");
    viewAppInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAppInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'showInfo'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'showFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_other_app, "method 'showOtherApp'");
    viewOtherApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOtherApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the fields below be cleared after this.target is already null, so
    // any later call trips the guard.
    FragmentLeftMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubTitle = null;
    target.tvLogout = null;
    target.ivAvatar = null;
    target.swUnit = null;

    // Each listener captures the fragment, so removing them before dropping the row references
    // breaks every path from these views back to the fragment.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewChangePass.setOnClickListener(null);
    viewChangePass = null;
    viewAppInfo.setOnClickListener(null);
    viewAppInfo = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewOtherApp.setOnClickListener(null);
    viewOtherApp = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
