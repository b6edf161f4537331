/*
 * Watches touches reaching the RecyclerView through a GestureDetector driven by
 * RowGestureListener. A completed tap over a row is reported from onInterceptTouchEvent and the
 * event is consumed. Long presses are reported by RowGestureListener itself.
 */
package calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a row into onItemClick and a long press into onLongItemClick, each with the
 * row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    /**
     * These fields are package-private so RowGestureListener can reach the listener and the view.
     */
    final OnItemClickListener listener;
    final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(context, new RowGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector returns true when RowGestureListener claims a single tap up, so other
        // events are not intercepted and scrolling keeps working.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION for a row being removed,
            // and that value is passed on as is.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    /**
     * Nothing is needed here, since interception happens only at the end of a tap.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
