/*
 * Wires the four views of a favorite-list row into its holder's fields by looking each one up by
 * id in the row view, and clears those fields again in unbind so the holder stops referencing the
 * views.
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

public class FavoriteAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FavoriteAdapter.MyViewHolder target;

  @UiThread
  public FavoriteAdapter$MyViewHolder_ViewBinding(FavoriteAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field for later binding code to hit.
    target.rlMainItem = Utils.findRequiredViewAsType(source, R.id.rl_main_item, "field 'rlMainItem'", RelativeLayout.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_weather, "field 'ivWeatherIcon'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCity'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws, since the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMainItem = null;
    target.ivWeatherIcon = null;
    target.tvCity = null;
    target.tvTemp = null;
  }
}
