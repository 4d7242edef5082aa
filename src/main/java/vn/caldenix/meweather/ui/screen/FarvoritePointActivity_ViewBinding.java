/*
 * Connects FarvoritePointActivity's swipeRefreshLayout and recyclerView fields and its search row
 * click to the layout views, and clears them again in unbind.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.caldenix.meweather.R;

public class FarvoritePointActivity_ViewBinding implements Unbinder {
  private FarvoritePointActivity target;

  private View rlSearchView;

  @UiThread
  public FarvoritePointActivity_ViewBinding(FarvoritePointActivity target) {
    // Uses the window's decor view as the root where the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FarvoritePointActivity_ViewBinding(final FarvoritePointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'AddMorePoint'");
    rlSearchView = view;
    // The debouncing listener drops clicks that come in again too quickly, before AddMorePoint's
    // own isAdding check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddMorePoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FarvoritePointActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // The listener is removed so the view no longer holds the activity.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
