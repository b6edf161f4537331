/*
 * Shows a paged list of movies in a RecyclerView that switches between a three-column grid and a
 * single-column list with dividers, and acts as the Retrofit callback for page requests.
 * Subclasses supply createCall for a page. loadPage records the page, cancels any earlier call and
 * keeps the new one, and it is driven by the scroll listeners, by pull-to-refresh and by the retry
 * dialog. onResponse appends each page's movies to the shared movies list and notifies the
 * adapter, and a page with no movie list marks the end. Tapped movies and search suggestions are
 * serialized to JSON and opened in the details activity.
 */
package calnero.yts.pro.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import calnero.yts.pro.DetailsActivity;
import calnero.yts.pro.R;
import calnero.yts.pro.Views.InfiniteScrollRecyclerView.Adapter.RecyclerViewAdapter;
import calnero.yts.pro.Views.InfiniteScrollRecyclerView.Decorator.DividerItemDecoration;
import calnero.yts.pro.Views.InfiniteScrollRecyclerView.EventListeners.RecyclerItemClickListener;
import calnero.yts.pro.Views.mAutoCompleteView.mSearchView;
import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.models.SuggestionMovie;

public abstract class MovieListFragment extends Fragment implements Callback<ListMovies> {
    /**
     * Given to the adapter and read by position in the click listener; each page's movies are
     * appended here in the order responses arrive.
     */
    List<HeavyMovie> movies = new ArrayList<>();
    private DividerItemDecoration divider;
    private RecyclerView recyclerView;
    RecyclerViewAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private Call<ListMovies> call;
    /**
     * 0 means grid and 1 means list; the adapter and the toggle icon use the same numbering.
     */
    private int listStyle = 0;
    /**
     * Set once a response has no movie list; after that, responses add nothing until loadPage(1)
     * clears it.
     */
    private boolean endReached = false;
    /**
     * The most recently requested page, kept so that the proxy retry in onResponse can ask for the
     * same page again.
     */
    private int page = 1;
    /**
     * Counts exceptions raised while reading responses: the first switches the base url, and a
     * second throws.
     */
    private int errorCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclerViewAdapter(movies, getContext());

        // The grid starts with three columns, which matches the initial listStyle of 0.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                new HeavyMovieClickListener(this)));
        recyclerView.addOnScrollListener(new GridScrollListener(this, mLayoutManager));

        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posted to the view's message queue, so the spinner turns on after this method returns
        // rather than right away.
        refreshLayout.post(new InitialRefreshRunnable(this));

        // Starts the first request; asking for page 1 also clears endReached.
        loadPage(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        // The search item is checked for null before its action view is wired; suggestion taps and
        // expand/collapse are handled by helper listeners.
        if (searchItem != null) {
            final mSearchView searchView = ((mSearchView) MenuItemCompat.getActionView(searchItem));
            searchView.getCompositeOnItemEventListener().addOnClickListener(new SuggestionClickListener(this, searchItem));
            MenuItemCompat.setOnActionExpandListener(searchItem, new SearchExpandListener(this, searchView));
        }

        MenuItem itemToggleStyle = menu.findItem(R.id.action_toggleStyle);
        // The icon shows the style a tap would switch to: the list icon while in grid (0) and the
        // grid icon while in list (1).
        if (getListStyle() == 0)
            itemToggleStyle.setIcon(R.drawable.action_view_list);
        else
            itemToggleStyle.setIcon(R.drawable.action_view_grid);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Swaps the layout manager, the adapter style and the divider together, and adds a scroll
     * listener bound to the new manager so that load-more follows the current layout.
     */
    private void toggleListStyle() {
        if (listStyle == 1) {
            setListStyle(0);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            adapter.setListStyle(0);
            // A divider exists only after a switch to list style, so on the grid path it is
            // removed only if one was added.
            if (divider != null)
                recyclerView.removeItemDecoration(divider);
            recyclerView.addOnScrollListener(new GridStyleScrollListener(this, mLayoutManager));
        } else {
            setListStyle(1);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            adapter.setListStyle(1);
            divider = new DividerItemDecoration(this.getActivity(), R.drawable.divider);
            recyclerView.addItemDecoration(divider);
            recyclerView.addOnScrollListener(new ListStyleScrollListener(this, mLayoutManager));
        }
    }

    /**
     * Must return the request for the given page, with the first page numbered 1; this fragment is
     * the Callback that receives its result.
     */
    protected abstract Call<ListMovies> createCall(int page);

    protected void loadPage(int page) {
        this.page = page;
        // Cancelling the previous request first means its onFailure sees isCanceled and shows no
        // error dialog.
        cancelRequest();
        // Page 1 starts a fresh list, so the end flag is reset; later pages leave it as it is.
        if (page == 1)
            endReached = false;
        call = createCall(page);
    }

    private void cancelRequest() {
        if (call != null)
            call.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_toggleStyle) {
            // The icon is set from the style before toggling. Leaving list (1) shows the list icon
            // because grid is being entered, which matches the rule in onCreateOptionsMenu.
            if (listStyle == 1)
                item.setIcon(R.drawable.action_view_list);
            else
                item.setIcon(R.drawable.action_view_grid);
            this.toggleListStyle();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(Call<ListMovies> call, Response<ListMovies> response) {
        try {

            List<HeavyMovie> newMovies;
            int insertIndex;

            // Once the end is reached, later responses add nothing but still stop the spinner
            // below.
            if (!endReached) {
                // The insert position is the adapter's count before appending. For example, 20
                // existing items plus a page of 20 notifies 20 items inserted starting at index
                // 20.
                insertIndex = adapter.getItemCount();
                // Retrofit returns a null body for a non-2xx response, so in that case this line
                // throws into the catch below.
                newMovies = response.body().data.movies;
                if (newMovies == null) //no more results
                    endReached = true;
                else {
                    movies.addAll(newMovies);
                    adapter.notifyItemRangeInserted(insertIndex, newMovies.size());
                }
            }
        } catch (Exception ex) {
            // The first failure points the API base url at the proxy and requests the same page
            // again. A second failure throws, carrying the exception, the request url, the network
            // operator name and the raw response.
            errorCount++;
            if (errorCount == 1) {
                // retry once against the fallback base url
                MovieApi.ytsBaseUrl = MovieApi.proxyBaseUrl;
                loadPage(page);
            } else if (errorCount > 1) {
                TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                String carrierName = manager.getNetworkOperatorName();
                throw new RuntimeException(ex.toString() + "\n" + call.request().url()
                        + "\n" + carrierName + "\n" + response.raw());
            }
        }
        // Reached on every path except the throw after a second failure.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onFailure(Call<ListMovies> call, Throwable t) {
        // Cancelled calls come from loadPage replacing a request or from onDestroyView, so they
        // neither stop the spinner nor show the dialog.
        if (!call.isCanceled()) {
            refreshLayout.setRefreshing(false);
            showNetworkError();
        }
    }

    protected int getListStyle() {
        return listStyle;
    }

    protected void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    void openSuggestion(SuggestionMovie movie) {
        // If serialization fails, the extra stays an empty string and the activity is still
        // started.
        String serializedSuggestion = "";
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        try {
            serializedSuggestion = LoganSquare.serialize(movie);
        } catch (IOException ex) {
            System.out.println(ex.toString());
        }
        intent.putExtra("SuggestionMovie", serializedSuggestion);

        // REORDER_TO_FRONT brings an existing DetailsActivity in the task to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Works like openSuggestion but stores the JSON under the HeavyMovie extra key.
     */
    void openMovie(HeavyMovie movie) {
        String serializedMovie = "";
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        try {
            serializedMovie = LoganSquare.serialize(movie);
        } catch (IOException ex) {
            System.out.println(ex.toString());
        }
        intent.putExtra("HeavyMovie", serializedMovie);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void showNetworkError() {
        // The dialog cannot be cancelled, so the user must choose Retry (reload from page 1) or
        // Cancel (finish the activity).
        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("Network Error")
                .setMessage("Please check the network and retry.")
                .setPositiveButton("Retry", new RetryClickListener(this))
                .setNegativeButton("Cancel", new NetworkErrorCancelListener(this)).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshLayout.clearAnimation();
        // Cancels the pending request when the views go away; its onFailure then sees isCanceled
        // and does nothing.
        cancelRequest();
    }
}
