/*
 * Supplies ItemTouchHelper with the drag rules for a RecyclerView whose adapter extends
 * BaseAbstractAdapter. Only OnDragVHListener holders get drag flags or accept drops. onMove
 * reorders the adapter's data list, animates the move and passes the two indices to an adapter
 * that implements OnItemMoveListener. onSelectedChanged and clearView tell the dragged holder when
 * a drag starts and ends.
 */
package com.jalrano.browser.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jalrano.browser.adapter.BaseAbstractAdapter;

import java.util.List;

/**
 * Drag-to-reorder for the home grid. Tiles move in every direction and are never swiped. Only
 * holders that implement OnDragVHListener (the bookmark tiles) can be dragged or dropped onto, so
 * the add tile keeps its place. Drags are started by the adapter itself (startDrag), not by the
 * helper's own long press.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof OnDragVHListener)) {
            // With zero flags the helper never picks up this holder.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        return target instanceof OnDragVHListener;
    }

    /**
     * Moves the dragged row to the target's place in the adapter's list, shows the move, then
     * tells the adapter through OnItemMoveListener (the home adapter saves the new order there).
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The cast requires the adapter to be a BaseAbstractAdapter. The rows only reorder on
        // screen if the returned list is the one the adapter binds from.
        List<Object> list = ((BaseAbstractAdapter<Object>) adapter).getDataList();
        // Removing and then inserting keeps every other item in order. Moving 0 to 2 in [A, B, C,
        // D] gives [B, C, D] after the removal and [B, C, A, D] after the insert, which matches
        // notifyItemMoved(0, 2).
        list.add(toPosition, list.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        if (adapter instanceof OnItemMoveListener) {
            ((OnItemMoveListener) adapter).onItemMove(fromPosition, toPosition);
        }
        // Returning true tells the helper the move was made, so the drag carries on from the new
        // position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when startDrag is called on the helper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the drag ends; clearView reports that.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        // The superclass call still runs for every state, including idle.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the view's drag translation before the holder is told the drag has
        // finished.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
    }
}
