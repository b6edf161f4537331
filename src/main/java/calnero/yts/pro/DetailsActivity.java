/*
 * Shows one movie's details, either parsed directly from a HeavyMovie extra or fetched from the
 * API by title and year when the intent holds a SuggestionMovie. loadMovie runs on creation and
 * again on each new intent, so a reused activity is filled again. The activity is its own Retrofit
 * callback: onResponse fills the screen and onFailure shows an error, and both dismiss the
 * progress dialog that loadMovie showed. showMovie binds the views and wires click listeners to
 * the movie. The menu's search suggestions come back through openDetails.
 */
package calnero.yts.pro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import calnero.yts.pro.Views.mAutoCompleteView.mSearchView;
import calnero.yts.pro.util.ImageLoader;
import calnero.yts.pro.util.RateHelper;
import calnero.yts.pro.util.ShareHelper;
import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.models.ListMovies;
import calnero.yts.pro.models.SuggestionMovie;

public class DetailsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        Callback<ListMovies> {

    /**
     * Created once and reused across reloads. onResponse and onFailure dismiss it, so they rely on
     * loadMovie having created it before the request starts.
     */
    private ProgressDialog progressDialog;
    /**
     * Set on each suggestion load. The API search reads the title and year from it.
     */
    private SuggestionMovie suggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setupToolbarAndDrawer();
        loadMovie();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Without setIntent, getIntent in loadMovie would still return the first intent. A reused
        // activity (openDetails uses FLAG_ACTIVITY_REORDER_TO_FRONT) would then show the old movie
        // again.
        setIntent(intent);
        loadMovie();
    }

    private void setupToolbarAndDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // getSupportActionBar can return null. The catch logs that case instead of crashing;
            // the movie title is shown on the collapsing toolbar by showMovie instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException err) {
            Log.e("yts", err.toString());
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    final void loadMovie() {
		/*
		 * The Intent carries one of two objects serialized to a string
		 * using LoganSquare:
		 * 
		 * 1. A full HeavyMovie object, which is shown right away.
		 * 2. A SuggestionMovie object, for which the full movie details
		 *    are requested first while a progress dialog is shown.
		 */
        try {
            Intent intent = getIntent();

            // Only the HeavyMovie key is checked. Any intent without it, including one with
            // neither extra, takes the suggestion path.
            if (intent.hasExtra("HeavyMovie")) {
                HeavyMovie m = LoganSquare.parse(intent.getStringExtra("HeavyMovie"), HeavyMovie.class);
                showMovie(m);
            } else {
                // Reusing one dialog on later loads keeps a new intent from stacking a second
                // dialog over the first.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                // Neither a touch outside nor back closes it, so only the two callbacks end it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                suggestion = LoganSquare.parse(intent.getStringExtra("SuggestionMovie"), SuggestionMovie.class);
                // The answer arrives later in onResponse or onFailure on this activity. Until then
                // the screen stays empty behind the dialog.
                MovieApi.searchMovieWithRetry(suggestion.getTitle(), suggestion.getYear(), 1, this);
            }

        } catch (IOException e) {
            Log.e("yts", e.toString());
        }
    }

    /**
     * Fills every view from the movie and sets fresh click listeners bound to it. Calling it again
     * for another movie leaves no listener pointing at the old one.
     */
    private void showMovie(HeavyMovie m) {
        CollapsingToolbarLayout mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A title "Alien" with year 1979 shows as "Alien (1979)".
        mCollapsingToolbar.setTitle(m.getTitle() + " (" + m.getYear() + ")");

        ImageView youtubePreview = (ImageView) findViewById(R.id.youtube_preview);
        ImageLoader.getInstance(this).load(m.getYoutubePreviewUrl(), youtubePreview);

        FrameLayout youtubeContainer = (FrameLayout) findViewById(R.id.youtube_trailer);
        youtubeContainer.setOnClickListener(new PlayTrailerClickListener(this, m));

        TextView runtime = (TextView) findViewById(R.id.runtime);
        // A runtime of 117 shows as "117 mins", and a rating of 8.4 below shows as "8.4/10".
        runtime.setText(m.getRuntime() + " mins");

        TextView rating = (TextView) findViewById(R.id.imdb_rating);
        rating.setText(m.getRating() + "/10");

        TextView mpaRating = (TextView) findViewById(R.id.mpa_rating);
        mpaRating.setText(m.getMpaRating());

        TextView genres = (TextView) findViewById(R.id.genres);
        // Genres "Action" and "Drama" join to "Action, Drama".
        genres.setText(TextUtils.join(", ", m.getGenres()));

        ImageView coverImage = (ImageView) findViewById(R.id.cover_image);
        ImageLoader.getInstance(this).load(m.getCoverImage(), coverImage);

        TextView description = (TextView) findViewById(R.id.description);
        description.setText(m.getDescription());

        Button button = (Button) findViewById(R.id.yts_link);
        button.setOnClickListener(new MovieLinkClickListener(this, m));

        Button imdb = (Button) findViewById(R.id.imdb_link);
        imdb.setOnClickListener(new ImdbClickListener(this, m));

        Button downloadTorrent = (Button) findViewById(R.id.downloadTorrent);
        downloadTorrent.setOnClickListener(new TorrentQualityDialogListener(this, m));

        Button downloadMagnet = (Button) findViewById(R.id.downloadMagnet);
        downloadMagnet.setOnClickListener(new MagnetQualityDialogListener(this, m));

    }

    /**
     * Callback<ListMovies> related methods
     **/

    @Override
    public void onResponse(Call<ListMovies> call, Response<ListMovies> response) {
        // Only the first entry of data.movies is displayed. The screen is filled before the dialog
        // goes away. An answer with no body or no movie ends like a failure.
        ListMovies body = response.body();
        // Retrofit gives a null body for non-2xx responses, so an HTTP error also takes this
        // branch. onFailure receives a null Throwable, which it never reads.
        if (body == null || body.data == null || body.data.movies == null || body.data.movies.isEmpty()) {
            onFailure(call, null);
            return;
        }
        showMovie(body.data.movies.get(0));
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ListMovies> call, Throwable t) {
        // The dialog is dismissed first, so the error dialog that follows is the only one on
        // screen.
        progressDialog.dismiss();
        showNetworkError();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_activity_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search action's view is cast to mSearchView. Suggestion clicks go to
        // SuggestionItemClickListener and expand or collapse events go to
        // SearchViewExpandListener, both given this activity.
        mSearchView autoCompleteView = (mSearchView) MenuItemCompat.getActionView(item);
        autoCompleteView.getCompositeOnItemEventListener().addOnClickListener(new SuggestionItemClickListener(this, item));
        MenuItemCompat.setOnActionExpandListener(item, new SearchViewExpandListener(this, autoCompleteView));
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            openMainActivity();
        } else if (id == R.id.nav_search) {
            openAdvancedSearch();
        } else if (id == R.id.nav_share) {
            ShareHelper.share(this);
        } else if (id == R.id.nav_rate) {
            RateHelper.rate(this);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void openAdvancedSearch() {
        Intent searchIntent = new Intent(this, AdvancedSearchActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an AdvancedSearchActivity already in the task to
        // the front instead of starting another. That keeps the form and results it held.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(searchIntent);
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mainIntent);
    }

    /**
     * Takes the suggestion already serialized to a string. If this activity is brought to the
     * front, onNewIntent swaps in this intent and loadMovie fetches the movie.
     */
    void openDetails(String suggestion) {
        Intent detailsIntent = new Intent(this, DetailsActivity.class);
        detailsIntent.putExtra("SuggestionMovie", suggestion);
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(detailsIntent);
    }

    final void openUrl(String url) {
        // Any app that handles ACTION_VIEW for the URL opens it. With none installed,
        // startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void showNetworkError() {
        // The dialog is not cancelable, so the user must pick Retry or Cancel. Both button
        // listeners are given this activity.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("Network Error").setMessage("Please check the network and retry.")
                .setPositiveButton("Retry", new ReloadOnClickListener(this))
                .setNegativeButton("Cancel", new FinishOnClickListener(this)).show();
    }

}
