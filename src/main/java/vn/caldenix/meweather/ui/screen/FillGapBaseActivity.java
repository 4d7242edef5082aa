/*
 * Base screen for a parallax header that sits over a scrollable area. The scrolling view comes
 * from the subclass through getLayoutResId and createScrollable. onCreate reads the header
 * dimensions and finds the header views. Updates wait for the first global layout, which sets
 * mReady and applies the starting position without animation. After that, each scroll offset
 * passes through updateViews: the image moves at half speed and the header follows the content
 * until it reaches a floor. Crossing a threshold makes the header background grow or shrink and
 * switches its styling. mGapIsChanging and mGapHidden keep these transitions from overlapping or
 * repeating.
 */
package vn.caldenix.meweather.ui.screen;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.ColorUtil;
import vn.caldenix.meweather.common.util.ResourceUtils;

public abstract class FillGapBaseActivity<S extends Scrollable> extends BaseActivity implements ObservableScrollViewCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Both the force-not-fullscreen and the fullscreen flags are added.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutResId());
        mFlexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        mActionBarSize = getActionBarSize();
        mIntersectionHeight = getResources().getDimensionPixelSize(R.dimen.intersection_height);
        
        mImage = findViewById(R.id.image);
        mHeader = findViewById(R.id.header);
        mHeaderBar =findViewById(R.id.header_bar);
        mHeaderBackground = findViewById(R.id.header_background);
        
        final S scrollable = createScrollable();
  
        final TextView titleText = (TextView) findViewById(R.id.tv_title);
        // The activity title is moved into the custom tv_title view. setTitle(null) then clears it
        // from the window title.
        titleText.setText(getTitle());
        setTitle(null);
        ScrollUtils.addOnGlobalLayoutListener((View) scrollable, new Runnable() {

            @Override
            public void run() {
                // Before this layout pass the header bar's height is still 0. Scroll events that
                // arrive earlier are therefore ignored by updateViews.
                mReady = true;
                updateViews(scrollable.getCurrentScrollY(), false);
            }
        });
 
    	// tvTitle refers to the same tv_title view as titleText above. The style-switching methods
    	// below depend on these three views.
    	ivBack = (ImageView) findViewById(R.id.iv_back);
    	ivShare = (ImageView) findViewById(R.id.iv_share);
    	tvTitle = (TextView) findViewById(R.id.tv_title);
    }
    
    /**
     * Called when scrolling back up past the threshold. It hides back and share, sets a white
     * background and gives the title a dark green colour.
     */
    private void changeStyleHeaderAtBottom(){
    	ivBack.setVisibility(View.INVISIBLE);
		ivShare.setVisibility(View.INVISIBLE);
		mHeaderBackground.setBackgroundColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.white));
		tvTitle.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.dark_green));
    }
    
    /**
     * Called when scrolling down past the threshold. It shows back and share, applies the gradient
     * background and sets a white title.
     */
    private void changeStyleHeaderAtTop(){
    	ivBack.setVisibility(View.VISIBLE);
		ivShare.setVisibility(View.VISIBLE);
		mHeaderBackground.setBackground(ResourceUtils.getDrawableFromResource(getApplicationContext(), R.drawable.gradient_menu));
		tvTitle.setTextColor(ColorUtil.getColorWrapper(getApplicationContext(), R.color.white));
    }

    public ImageView ivBack;
	public ImageView ivShare;
	public TextView tvTitle;
    protected int mFlexibleSpaceImageHeight;
    protected int mActionBarSize;
    protected int mIntersectionHeight;
    
    protected View mHeader;
    protected View mHeaderBar;
    private View mImage;
    private View mHeaderBackground;

    /**
     * The last offset updateViews handled; comparing against it tells the scroll direction.
     */
    private int mPrevScrollY;
    /**
     * True when the background has settled at its expanded height, bar height plus action bar
     * size.
     */
    private boolean mGapHidden;

    private boolean mReady;
    private boolean mGapIsChanging;

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Offsets from user scrolling are animated. Only the first layout pass applies them
        // directly.
        updateViews(scrollY, true);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    protected void updateViews(int scrollY, boolean animated) {
        // Ignore scroll events that arrive before the scrollable has been laid out
        if (!mReady) {
            return;
        }

        // Translate image
        ViewHelper.setTranslationY(mImage, -scrollY / 2);


        // Translate header
        ViewHelper.setTranslationY(mHeader, getHeaderTranslationY(scrollY));


        int barHeight = mHeaderBar.getHeight();

        // Switch header background and style once the image has scrolled past the bar
        boolean scrollUp = mPrevScrollY < scrollY;
        // The threshold is image height minus bar height minus action bar size. For example, with
        // 300, 56 and 56 it is 188. Moving down at 188 or more expands the background. Moving up,
        // or staying put, at 188 or less shrinks it.
        if (scrollUp) {
            if (mFlexibleSpaceImageHeight - barHeight - mActionBarSize <= scrollY) {
                changeHeaderBackgroundHeightAnimated(false, animated);
                changeStyleHeaderAtTop();
            }
        } else {
            if (scrollY <= mFlexibleSpaceImageHeight - barHeight - mActionBarSize) {
                changeHeaderBackgroundHeightAnimated(true, animated);
                changeStyleHeaderAtBottom();
            }
        }
        mPrevScrollY = scrollY;
    }

    protected float getHeaderTranslationY(int scrollY) {
        int barHeight = mHeaderBar.getHeight();
        // The header follows the content until it is clamped. With the same 300, 56 and 56 and an
        // intersection height of 16, the result is max(40, 244 - scrollY): 244 at the top,
        // reaching 40 at scrollY 204 and staying there.
        int minHeaderTranslationY = mActionBarSize  - mIntersectionHeight;
        return Math.max(minHeaderTranslationY, -scrollY + mFlexibleSpaceImageHeight - barHeight);
    }

    private void changeHeaderBackgroundHeightAnimated(boolean shouldShrink, boolean animated) {
        // Returns while an animation is running, and also when the background is already in the
        // requested state. Without these checks every scroll event would restart the animation.
        if (mGapIsChanging) {
            return;
        }
        int barHeight = mHeaderBar.getHeight();
        int heightOnGapHidden = mHeaderBar.getHeight() + mActionBarSize;
        float current = mHeaderBackground.getLayoutParams().height;
        float to = current;
        if (shouldShrink) {
            if (!mGapHidden) {
                return;
            }
            to = barHeight;
        } else {
            if (mGapHidden) {
                return;
            }
            to =heightOnGapHidden;
        }
        if (animated) {
            ViewPropertyAnimator.animate(mHeaderBackground).cancel();
            ValueAnimator animator = ValueAnimator.ofFloat(current, to);
            final float finalTo = to;
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float height = (float) animation.getAnimatedValue();
                    changeHeaderBackgroundHeight(height, finalTo, heightOnGapHidden);
                }
            });
            animator.start();
        } else {
            // Without animation, the height and the target are the same value, so the change
            // settles immediately and mGapHidden is updated at once.
            changeHeaderBackgroundHeight(to, to, heightOnGapHidden);
        }
    }

    private void changeHeaderBackgroundHeight(float height, float to, float heightOnGapHidden) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHeaderBackground.getLayoutParams();
        lp.height = (int) height;
        // The top margin is the bar height minus the background height, so the bottom edge stays
        // level with the bar's bottom. For example, with a bar of 56 and a height of 112 the
        // margin is -56.
        lp.topMargin = (int) (mHeaderBar.getHeight() - height);
        mHeaderBackground.requestLayout();
        // This stays true until the animator delivers the target value. Only then is mGapHidden
        // recorded, as whether the background ended at the expanded height.
        mGapIsChanging = (height != to);
        if (!mGapIsChanging) {
            mGapHidden = height == heightOnGapHidden;
        }
    }

    protected abstract int getLayoutResId();

    protected abstract S createScrollable();
}
