/*
 * Hosts a drawer screen where a search form fragment fills one container. When the form reports a
 * query, a results fragment replaces it on the back stack, so back returns to the form. The
 * activity is the form's listener: it reattaches itself to a restored form and receives
 * showResults with the query and filter. Drawer items lead home, share or rate, and back first
 * closes an open drawer.
 */
package calnero.yts.pro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import calnero.yts.pro.util.RateHelper;
import calnero.yts.pro.util.ShareHelper;
import calnero.yts.pro.ui.search.SearchParams;
import calnero.yts.pro.ui.search.results.ResultsFragment;
import calnero.yts.pro.ui.search.form.SearchFragment;

public class AdvancedSearchActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        SearchFragment.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search);

        setupToolbarAndDrawer();

        // The listener is set before the fragment is placed, so no form callback can fire without
        // a receiver. A form restored after a configuration change only gets the listener again.
        SearchFragment searchF = (SearchFragment) getSupportFragmentManager().findFragmentByTag("form");
        if (searchF != null) {
            searchF.setListener(this);
            return;
        }
        searchF = new SearchFragment();
        searchF.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, searchF, "form");
        fragmentTransaction.commit();

    }

    /**
     * The query goes under "query" and the filter under "filter" as a Serializable, so
     * ResultsFragment must read those same keys from its arguments. Fragment arguments are
     * restored when the fragment is recreated; plain fields would not be.
     */
    @Override
    public void showResults(String query, SearchParams searchParams) {
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putSerializable("filter", searchParams);
        ResultsFragment page = new ResultsFragment();
        page.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // addToBackStack lets back undo the replace and show the form again. Each search adds one
        // more entry, so three searches need three back presses to reach the form.
        fragmentTransaction.replace(R.id.fragment_container, page).addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void setupToolbarAndDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Advanced Search");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer. syncState then draws the icon
        // in the state that matches whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press. Only with it closed does back pop a results page or
        // leave the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            openMainActivity();
        } else if (id == R.id.nav_search) {
            // Already on the search screen.
        } else if (id == R.id.nav_share) {
            ShareHelper.share(this);
        } else if (id == R.id.nav_rate) {
            RateHelper.rate(this);
        }

        // The drawer closes whichever item was picked, including the search item that does nothing
        // here. Returning true tells NavigationView the item was handled and can be shown as
        // selected.
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    private void openMainActivity() {
        // No intent flags are set here, unlike the drawer in DetailsActivity, which adds
        // FLAG_ACTIVITY_REORDER_TO_FRONT.
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
    }
}
