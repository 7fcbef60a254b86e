package unnamed;

/**
 * Scroll events of a list that loads further pages as it nears its end.
 */
public interface ScrollListener {
    void onReachedTop();

    void onLoadMore();

    void onDragging();

    void onScrollIdle();
}
