/*
 * Turns RecyclerView scroll callbacks into four abstract events: reaching the top, needing more
 * items, dragging and going idle. Each scroll reads the first and last visible positions from the
 * attached staggered-grid, grid or linear layout manager. It then fires onReachedTop at position 0
 * and onLoadMore when the last adapter item is visible. A loading flag stops repeated scroll
 * events at the end from asking for more again; setLoading sets it and clearLoading clears it.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener implements ScrollListener {

    private int lastVisibleItem;
    private int firstVisibleItem;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * The first onScrolled call only records positions, and no event fires until the next call.
     */
    private boolean firstLoad = true;
    /**
     * While true, reaching the last item does not call onLoadMore again; reaching the top or an
     * outside clearLoading call resets it.
     */
    private boolean loading;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        layoutManager = recyclerView.getLayoutManager();

        if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) this.layoutManager;
            // Staggered grids report one position per span, so the last visible item is the
            // largest entry and the first is the smallest.
            int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions((int[]) null);
            int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions((int[]) null);
            lastVisibleItem = findMaxPosition(lastVisibleItems);
            firstVisibleItem = findMinPosition(firstVisibleItems);

        }
        //get the position of last visible item of view
        else if (this.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) this.layoutManager;
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        } else if (this.layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        }

        if (!firstLoad) {
            //find the last visible item in view and notify app
            if (firstVisibleItem == 0) {
                // Clearing the flag at the top lets onLoadMore fire again the next time the end is
                // reached.
                onReachedTop();
                clearLoading();
            }
            // Fires when the last visible position is the final adapter index, e.g. 20 items with
            // 19 visible last; setLoading runs first so a clearLoading inside onLoadMore is not
            // undone.
            if (!loading && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                setLoading();
                onLoadMore();
            }
        }
        firstLoad = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                onScrollIdle();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                onDragging();
                break;
        }
    }

    @Override
    public abstract void onReachedTop();

    @Override
    public abstract void onLoadMore();

    @Override
    public abstract void onDragging();

    @Override
    public abstract void onScrollIdle();

    public void setLoading() {
        loading = true;
    }

    public void clearLoading() {
        loading = false;
    }

    /**
     * Seeds from the first entry and keeps the largest, so [5, 7, 6] gives 7; an empty array gives
     * 0.
     */
    private int findMaxPosition(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * Same scan keeping the smallest, so [3, 1, 2] gives 1; an empty array gives 0.
     */
    private int findMinPosition(int[] lastVisibleItemPositions) {
        int minSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                minSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] < minSize) {
                minSize = lastVisibleItemPositions[i];
            }
        }
        return minSize;
    }
}
