/*
 * Page indicator driven by a RecyclerView. setRecyclerView stores the list and, in a posted
 * runnable, resets lastSelectedPosition, calls refreshItems and attaches a scroll listener. That
 * listener calls updateSelection whenever scrolling settles and there is at least one item. The
 * current position is the first visible item of the list's LinearLayoutManager.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewIndicator extends AnyViewIndicator {

    /**
     * Movement during a scroll is ignored. Only the idle state triggers a selection update, and an
     * empty adapter skips it.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (getItemCount() > 0) {
                    updateSelection();
                }
            }
        }
    };
    public RecyclerView recyclerView;

    public RecyclerViewIndicator(Context context) {
        super(context);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getCurrentPosition() {
        // Requires setRecyclerView to have been called with a list that uses a
        // LinearLayoutManager; any other layout manager fails the cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return linearLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list or no adapter is set, so callers can test for items without
        // null checks.
        return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
    }

    public void setRecyclerView(final RecyclerView view) {
        this.recyclerView = view;
        if (view != null) {
            // Posting runs the setup later on the view's thread, after this call has returned.
            view.post(new Runnable() {
                @Override
                public void run() {
                    lastSelectedPosition = getItemCount() > 0 ? 0 : -1;
                    refreshItems();
                    // Removing before adding keeps a single registration when the same list is set
                    // more than once.
                    view.removeOnScrollListener(scrollListener);
                    view.addOnScrollListener(scrollListener);
                    // This forces a first selection update without waiting for a scroll.
                    scrollListener.onScrollStateChanged(view, RecyclerView.SCROLL_STATE_IDLE);
                }
            });
        }
    }
}
