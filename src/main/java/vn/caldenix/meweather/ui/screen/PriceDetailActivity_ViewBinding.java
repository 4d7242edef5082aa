/*
 * Wires a PriceDetailActivity to its layout. The constructor looks up each required view under a
 * source view and stores it in the activity's fields. It also attaches debounced click handlers to
 * the like row and the SMS row, which call onLikeClick and onSendSmsClixk. The two clickable views
 * are also kept here so unbind can detach their listeners after nulling the activity's fields;
 * unbind works once only.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;

import vn.caldenix.meweather.R;

public class PriceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind is detected.
   */
  private PriceDetailActivity target;

  private View viewLike;

  private View viewSms;

  @UiThread
  public PriceDetailActivity_ViewBinding(PriceDetailActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceDetailActivity_ViewBinding(final PriceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", SelectableRoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wv'", WebView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    // rl_like is both a field and a click target, so it is fetched untyped, then cast, and that
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'onLikeClick'");
    target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    target.llOtherPackage = Utils.findRequiredViewAsType(source, R.id.ll_other_package, "field 'llOtherPackage'", LinearLayout.class);
    // No activity field holds rl_sms, so viewSms is the only reference unbind has to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_sms, "method 'onSendSmsClixk'");
    viewSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsClixk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.wv = null;
    target.tvLike = null;
    target.ivLike = null;
    target.rlLike = null;
    target.llOtherPackage = null;

    viewLike.setOnClickListener(null);
    viewLike = null;
    viewSms.setOnClickListener(null);
    viewSms = null;
  }
}
