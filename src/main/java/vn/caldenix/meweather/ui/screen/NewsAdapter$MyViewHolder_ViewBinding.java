/*
 * Assigns the five row views of a news item holder from its inflated view, and nulls them in
 * unbind. Both row layouts the adapter inflates must contain every one of these ids, or the lookup
 * throws while the holder is created.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;

public class NewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.MyViewHolder target;

  @UiThread
  public NewsAdapter$MyViewHolder_ViewBinding(NewsAdapter.MyViewHolder target, View source) {
    // The target is kept only so unbind can clear the same holder's fields later.
    this.target = target;

    target.rlCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'rlCardView'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws, because the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCardView = null;
    target.ivBg = null;
    target.ivPlay = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
