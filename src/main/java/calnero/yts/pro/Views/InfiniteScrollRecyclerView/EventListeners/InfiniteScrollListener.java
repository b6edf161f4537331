/*
 * Counts rows through the given LinearLayoutManager on every scroll and calls the subclass's
 * onLoadMore with the next page number and the current count. A loading flag, together with the
 * count seen at the request, holds back further calls until the adapter reports a different count.
 */
package calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled to within a few rows of its end, then waits
 * until the item count changes before it asks again. Page 1 is loaded by the owner at start.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The API's page size (limit=50 in MovieService). The next page follows from the rows shown,
     * so a listener added after a style switch goes on from the pages already loaded.
     */
    private static final int PAGE_SIZE = 50;
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = false;

    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A changed count is taken to mean the requested page has arrived; while the count stays
        // the same, the flag stays set.
        if (loading && totalItemCount != previousTotal) {
            loading = false;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // With 50 rows and the last visible row at 45, the check 45 + 5 >= 50 triggers a request,
        // while an empty list never triggers one.
        if (!loading && totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            previousTotal = totalItemCount;
            // The page is the number of started pages plus one: 100 rows give (100 + 49) / 50 + 1
            // = 3, and 120 rows give 4.
            onLoadMore((totalItemCount + PAGE_SIZE - 1) / PAGE_SIZE + 1, totalItemCount);
        }
    }

    public abstract void onLoadMore(int currentPage, int totalItemCount);
}
