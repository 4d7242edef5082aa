package vn.caldenix.meweather.common.customView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays out all of its adapter's rows side by side, left to right, and scrolls
 * sideways by dragging. When its height is not fixed by the layout, it is as tall as its tallest
 * row.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };
    private final int touchSlop;
    private int contentWidth = 0;
    private int selectedPosition = INVALID_POSITION;
    private float downX;
    private float lastX;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the rows of a new adapter from the start.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        selectedPosition = INVALID_POSITION;
        fillRows();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition == INVALID_POSITION ? null : getChildAt(selectedPosition);
    }

    /**
     * Selects the row and scrolls it to the left edge.
     */
    @Override
    public void setSelection(int position) {
        selectedPosition = position;
        View row = getChildAt(position);
        if (row != null) {
            scrollToX(row.getLeft() - getPaddingLeft());
        }
    }

    private void fillRows() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, this);
            LayoutParams params = row.getLayoutParams();
            addViewInLayout(row, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            tallest = Math.max(tallest, row.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : tallest + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.layout(left, getPaddingTop(), left + row.getMeasuredWidth(), getPaddingTop() + row.getMeasuredHeight());
            left += row.getMeasuredWidth();
        }
        contentWidth = left + getPaddingRight();
        scrollToX(getScrollX());
    }

    private void scrollToX(int x) {
        int max = Math.max(0, contentWidth - getWidth());
        scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    /**
     * Takes the touch from the rows (and from the ScrollView around) once it moves sideways.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            lastX = downX;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollToX(getScrollX() + (int) (lastX - event.getX()));
                lastX = event.getX();
                return true;
            default:
                return true;
        }
    }
}
