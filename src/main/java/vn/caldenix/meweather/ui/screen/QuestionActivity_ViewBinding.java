/*
 * Binds QuestionActivity's shimmer container, swipe refresh layout, main layout, list and
 * create-question button from a source view, and routes debounced taps on the button to
 * onCreateQuestion. The button is also kept in viewCreateQuestion so unbind can remove its
 * listener after nulling the activity's fields. A second unbind throws, because target is already
 * null.
 */
package vn.caldenix.meweather.ui.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import vn.caldenix.meweather.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View viewCreateQuestion;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Looks views up from the window's decor view, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rlMainNews = Utils.findRequiredViewAsType(source, R.id.rl_main_news, "field 'rlMainNews'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'recyclerView'", RecyclerView.class);
    // Fetched untyped and then cast, so one instance serves as the activity field and as the
    // listener's target.
    view = Utils.findRequiredView(source, R.id.iv_create_question, "field 'ivCreateQuestion' and method 'onCreateQuestion'");
    target.ivCreateQuestion = Utils.castView(view, R.id.iv_create_question, "field 'ivCreateQuestion'", ImageView.class);
    viewCreateQuestion = view;
    // The debouncing listener filters out rapid repeat taps before they reach onCreateQuestion.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmerViewContainer = null;
    target.swipeRefreshLayout = null;
    target.rlMainNews = null;
    target.recyclerView = null;
    target.ivCreateQuestion = null;

    // Detaches the click listener so the binding's anonymous listener no longer points at the
    // activity.
    viewCreateQuestion.setOnClickListener(null);
    viewCreateQuestion = null;
  }
}
