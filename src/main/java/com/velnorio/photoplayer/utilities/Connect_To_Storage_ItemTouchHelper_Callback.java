package com.velnorio.photoplayer.utilities;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.velnorio.photoplayer.Adapter_Connect_To_Storage;
import com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model;

/**
 * An implementation of ItemTouchHelper.Callback that enables basic drag &amp; drop and
 * swipe-to-dismiss. Drag events are automatically started by an item long-press.
 */
public class Connect_To_Storage_ItemTouchHelper_Callback extends ItemTouchHelper.Callback {

    public Adapter_Connect_To_Storage adapter;

    public Connect_To_Storage_ItemTouchHelper_Callback(Adapter_Connect_To_Storage adapter) {
        this.adapter = adapter;
    }

    /**
     * Gets the drag and swipe directions (flags) of the item.  Items can always be dragged up and down; they can be
     * swiped to the start only when the item's link flag is set.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;  // Can move up and down when dragged
        final int swipeFlags = ItemTouchHelper.START;     // Can move to the start when swiped

        // Assumes every view holder in this list is an Adapter_Connect_To_Storage_Item_View_Model;
        // any other holder type throws here.
        Adapter_Connect_To_Storage_Item_View_Model adapterItemViewModel = (Adapter_Connect_To_Storage_Item_View_Model) viewHolder;
        // Swipe-to-start is disabled for items whose showLinkSpinner flag is false, while dragging
        // stays enabled for all items.
        return makeMovementFlags(dragFlags, adapterItemViewModel.showLinkSpinner.get() ? swipeFlags : 0);
    }


    /**
     * Whether ItemTouchHelper should start a swipe operation if a pointer is swiped over the View.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    /**
     * Whether ItemTouchHelper should start a drag and drop operation if an item is 'long pressed' or not.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }


    /**
     * Defines the drag &amp; drop behavior.
     * onMove() is called whenever the view which is being actively dragged is moved to a new position
     *
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
     * @param source       The ViewHolder which is being dragged by the user.
     * @param target       The ViewHolder over which the currently active item is being dragged.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the holders on each move, so the adapter data is reordered step
        // by step while the user drags.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());  // update underlying data while dragging
        return true;
    }


    /**
     * Defines the swipe-slide behavior.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getAdapterPosition());
    }


    /**
     * Called when an interaction with an item has stopped. This can be a call when a View is released after being dragged or
     * it is settling into its final location after being released by the user.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The alpha and translation must be reset because recycled views would otherwise keep the
        // faded, shifted state from a swipe.
        super.clearView(recyclerView, viewHolder);

        // Reset the alpha applied when swiping
        viewHolder.itemView.setAlpha(1.0f);

        // Reset the translation applied when swiping
        viewHolder.itemView.setTranslationX(0f);
    }


    /**
     * Defines how the view is drawn while it is interacted with.  A swiped view fades out as it slides.
     *
     * @param c                 The canvas which RecyclerView is drawing its children
     * @param recyclerView      The RecyclerView to which ItemTouchHelper is attached to
     * @param viewHolder        The ViewHolder which is being interacted by the User or it was interacted and simply animating to its original position
     * @param dX                The amount of horizontal displacement.
     * @param dY                The amount of vertical displacement.
     * @param actionState       The type of interaction on the View.
     * @param isCurrentlyActive True if this view is currently being controlled by the user or false it is simply animating back to its original state
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Handle the swipe action & fade the view as swiping
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with the distance swiped. For a view 400 px wide, dX = -100
            // gives alpha 0.75, and a full swipe gives 0.
            final float alpha = 1 - (Math.abs(dX) / viewHolder.itemView.getWidth());  // fade the view as it is swiped
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);                   // slide the view
        } else {
            // perform the default drawing
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


    /**
     * Called when the ViewHolder swiped or dragged by the ItemTouchHelper is changed.  Selects the item's source in the adapter
     * when a drag or swipe starts.
     *
     * @param selected    The new ViewHolder that is being selected (or null in case of ACTION_STATE_IDLE)
     * @param actionState One of ACTION_STATE_IDLE, ACTION_STATE_SWIPE or ACTION_STATE_DRAG.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder selected, int actionState) {
        // In the idle state selected is null, so selection only happens when a drag or swipe
        // starts.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.setSelectedSource((Adapter_Connect_To_Storage_Item_View_Model) selected, true);
        }
        super.onSelectedChanged(selected, actionState);
    }
}
