/*
 * Drives RecyclerItemClickListener's GestureDetector. Claiming single taps up lets the owner
 * report a click, and on a long press it finds the row under the touch and reports that row's
 * adapter position to the owner's listener.
 */
package calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps to RecyclerItemClickListener and long presses straight to its listener.
 */
class RowGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final RecyclerItemClickListener owner;

    RowGestureListener(RecyclerItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true is what makes the detector's onTouchEvent return true for a tap.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A long press over empty space between rows reports nothing.
        if (child != null) {
            owner.listener.onLongItemClick(child, owner.recyclerView.getChildAdapterPosition(child));
        }
    }
}
