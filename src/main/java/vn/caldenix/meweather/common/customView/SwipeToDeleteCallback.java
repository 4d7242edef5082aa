package vn.caldenix.meweather.common.customView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets a RecyclerView row be swiped sideways (left or right) to delete it; rows cannot be
 * dragged to a new place. What a finished swipe does is left to onSwiped.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    public SwipeToDeleteCallback(Context context) {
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
}
