/*
 * Fills a QuestionAdapter.MyViewHolder's row layout, question icon and question text fields from
 * its item view. unbind nulls them again, and a second unbind throws because target is already
 * null.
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

public class QuestionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.MyViewHolder target;

  @UiThread
  public QuestionAdapter$MyViewHolder_ViewBinding(QuestionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The item view must contain all three ids with matching view types, or the lookup fails for
    // that row.
    target.rlAsk = Utils.findRequiredViewAsType(source, R.id.rl_ask, "field 'rlAsk'", RelativeLayout.class);
    target.ivAsk = Utils.findRequiredViewAsType(source, R.id.iv_ask, "field 'ivAsk'", ImageView.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAsk = null;
    target.ivAsk = null;
    target.tvAsk = null;
  }
}
