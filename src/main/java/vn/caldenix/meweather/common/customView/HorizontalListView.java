package vn.caldenix.meweather.common.customView;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list that lays out its adapter's rows side by side, left to right, top aligned, and scrolls
 * sideways by dragging or flinging. Only the rows in view (and the one being scrolled in) are
 * children; rows that leave the view are kept per view type and handed back to the adapter as
 * convertView. A tap on a row is reported as an item click. When its height is not fixed by the
 * layout, the list is as tall as its first row.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            resetList();
            requestLayout();
            invalidate();
        }
    };

    /** Rows out of view, by view type, ready to be reused. */
    private final List<ArrayDeque<View>> recycledRows = new ArrayList<>();
    /** View type of every row made, so it goes back to the right queue. */
    private final Map<View, Integer> rowTypes = new HashMap<>();

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** Content x at the left edge of the list (after the left padding). */
    private int scrollPos = 0;
    /** Largest scrollPos; known once the last row has been laid out. */
    private int maxScrollPos = Integer.MAX_VALUE;
    /** Adapter position of the first child. */
    private int firstPosition = 0;
    /** Content x of the first child's left edge. */
    private int firstLeft = 0;
    private boolean dataChanged = false;
    private int selectedPosition = INVALID_POSITION;
    private boolean pendingSelection = false;

    private float downX;
    private float lastX;
    private boolean dragging = false;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---- adapter ----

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
        resetList();
        recycledRows.clear();
        rowTypes.clear();
        selectedPosition = INVALID_POSITION;
        pendingSelection = false;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < Math.max(1, adapter.getViewTypeCount()); i++) {
                recycledRows.add(new ArrayDeque<View>());
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        int index = selectedPosition - firstPosition;
        if (selectedPosition == INVALID_POSITION || index < 0 || index >= getChildCount()) {
            return null;
        }
        return getChildAt(index);
    }

    /**
     * Selects a row and scrolls so that it starts at the left edge (as far as the list can
     * scroll).
     */
    @Override
    public void setSelection(int position) {
        selectedPosition = position;
        pendingSelection = true;
        requestLayout();
        invalidate();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    /** Back to the first row at the start, no children. */
    private void resetList() {
        scroller.forceFinished(true);
        recycleAllRows();
        scrollPos = 0;
        maxScrollPos = Integer.MAX_VALUE;
        firstPosition = 0;
        firstLeft = 0;
        dataChanged = false;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getPaddingTop() + getPaddingBottom() + rowHeight(width - getPaddingLeft() - getPaddingRight());
            height = Math.max(height, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Natural height of the rows: the tallest child, else the first adapter row. */
    private int rowHeight(int contentWidth) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        if (height > 0 || adapter == null || adapter.getCount() == 0) {
            return height;
        }
        View row = obtainRow(0);
        LayoutParams lp = row.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        int heightSpec = lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        row.measure(rowWidthSpec(lp, contentWidth), heightSpec);
        recycleRow(row);
        return row.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // new size: rows are measured again
            dataChanged = true;
        }
        layoutRows();
    }

    private int contentWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int contentHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * Makes the children match scrollPos: rows that left the view go to the recycle queues, rows
     * that came into view are added, then all are placed.
     */
    private void layoutRows() {
        if (adapter == null) {
            recycleAllRows();
            return;
        }
        if (dataChanged) {
            recycleAllRows();
            maxScrollPos = Integer.MAX_VALUE;
            dataChanged = false;
            if (firstPosition > 0 && firstPosition >= adapter.getCount()) {
                // fewer rows than before: start again from the first one
                resetList();
            }
        }
        fillForScroll();
        if (pendingSelection && contentWidth() > 0) {
            pendingSelection = false;
            scrollToSelection();
        }
        placeRows();
    }

    private void fillForScroll() {
        // a second pass when the scroll position had to be pulled back inside the content
        for (int pass = 0; pass < 3; pass++) {
            removeRowsOutOfView();
            fillRight();
            fillLeft();
            removeRowsOutOfView();
            int clamped = clampScroll(scrollPos);
            if (clamped == scrollPos) {
                break;
            }
            scrollPos = clamped;
        }
    }

    private int clampScroll(int pos) {
        return Math.max(0, Math.min(pos, maxScrollPos));
    }

    private int childrenWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void fillRight() {
        int count = adapter.getCount();
        int right = firstLeft + childrenWidth();
        int position = firstPosition + getChildCount();
        int viewEnd = scrollPos + contentWidth();
        while (right < viewEnd && position < count) {
            View row = obtainRow(position);
            addRow(row, -1);
            right += row.getMeasuredWidth();
            position++;
        }
        if (position >= count) {
            maxScrollPos = Math.max(0, right - contentWidth());
        }
    }

    private void fillLeft() {
        while (firstLeft > scrollPos && firstPosition > 0) {
            View row = obtainRow(firstPosition - 1);
            addRow(row, 0);
            firstPosition--;
            firstLeft -= row.getMeasuredWidth();
        }
        if (firstPosition == 0 && firstLeft != 0) {
            // row widths changed: keep the first row at content x 0 and what is shown in place
            scrollPos -= firstLeft;
            if (maxScrollPos != Integer.MAX_VALUE) {
                maxScrollPos = Math.max(0, maxScrollPos - firstLeft);
            }
            firstLeft = 0;
        }
    }

    private void removeRowsOutOfView() {
        // from the left: rows ending before the view starts
        while (getChildCount() > 0) {
            View first = getChildAt(0);
            if (firstLeft + first.getMeasuredWidth() > scrollPos) {
                break;
            }
            firstLeft += first.getMeasuredWidth();
            firstPosition++;
            removeViewInLayout(first);
            recycleRow(first);
        }
        // from the right: rows starting after the view ends
        int viewEnd = scrollPos + contentWidth();
        int left = firstLeft + childrenWidth();
        while (getChildCount() > 0) {
            View last = getChildAt(getChildCount() - 1);
            left -= last.getMeasuredWidth();
            if (left < viewEnd) {
                break;
            }
            removeViewInLayout(last);
            recycleRow(last);
        }
    }

    private void placeRows() {
        int left = getPaddingLeft() + firstLeft - scrollPos;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    /** Pages towards the selected row until it is a child, then lines it up at the left edge. */
    private void scrollToSelection() {
        if (selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            return;
        }
        for (int guard = adapter.getCount() + 1; guard > 0; guard--) {
            int index = selectedPosition - firstPosition;
            if (index >= 0 && index < getChildCount()) {
                int rowLeft = firstLeft;
                for (int i = 0; i < index; i++) {
                    rowLeft += getChildAt(i).getMeasuredWidth();
                }
                scrollPos = rowLeft;
                fillForScroll();
                return;
            }
            int next = clampScroll(scrollPos + (index < 0 ? -contentWidth() : contentWidth()));
            if (next == scrollPos) {
                return;
            }
            scrollPos = next;
            fillForScroll();
        }
    }

    private View obtainRow(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        if (type >= 0 && type < recycledRows.size()) {
            convertView = recycledRows.get(type).poll();
        }
        View row = adapter.getView(position, convertView, this);
        rowTypes.put(row, type);
        return row;
    }

    private void addRow(View row, int index) {
        LayoutParams lp = row.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        addViewInLayout(row, index, lp, true);
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(contentHeight(), MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(contentHeight(), MeasureSpec.AT_MOST);
        }
        row.measure(rowWidthSpec(lp, contentWidth()), heightSpec);
    }

    private int rowWidthSpec(LayoutParams lp, int contentWidth) {
        if (lp.width >= 0) {
            return MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp.width == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private void recycleRow(View row) {
        Integer type = rowTypes.remove(row);
        if (type != null && type >= 0 && type < recycledRows.size()) {
            recycledRows.get(type).add(row);
        }
    }

    /** All children go to the recycle queues; firstPosition and firstLeft stay. */
    private void recycleAllRows() {
        for (int i = 0; i < getChildCount(); i++) {
            recycleRow(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    // ---- scrolling ----

    private void scrollToPos(int pos) {
        int clamped = clampScroll(pos);
        if (clamped == scrollPos) {
            return;
        }
        scrollPos = clamped;
        if (adapter != null) {
            fillForScroll();
            placeRows();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int before = scrollPos;
            scrollToPos(scroller.getCurrX());
            if (scrollPos == before && scroller.getCurrX() != before) {
                // reached an end
                scroller.forceFinished(true);
            } else {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                // a touch during a fling stops it and takes over
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDragging();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return false;
        }
    }

    private void startDragging() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = x;
                lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    startDragging();
                }
                if (dragging) {
                    scrollToPos(scrollPos + Math.round(lastX - x));
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(scrollPos, 0, -velocity, 0, 0, maxScrollPos, 0, 0);
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                } else {
                    clickRowAt(x);
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void clickRowAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                int position = firstPosition + i;
                performItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }
}
