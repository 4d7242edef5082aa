package vn.caldenix.meweather.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import vn.caldenix.meweather.R;

/**
 * Lets a RecyclerView row be swiped sideways (left or right) to delete it; rows cannot be
 * dragged to a new place. While a row is swiped, the uncovered strip behind it is painted in
 * swipe_delete. What a finished swipe does is left to onSwiped.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    private final Paint backgroundPaint = new Paint();

    public SwipeToDeleteCallback(Context context) {
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.swipe_delete));
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            if (dX < 0) {
                c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), backgroundPaint);
            } else if (dX > 0) {
                c.drawRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom(), backgroundPaint);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
