/*
 * Home screen. It starts app services, then sets up the drawer, a tabbed pager of movie lists, a
 * floating action button and the rate prompt. The rate prompt is configured in onCreate; each
 * onStart then records the start and asks RateThisApp whether to show its dialog. Back closes an
 * open drawer first and otherwise needs two presses within two seconds to leave. lastBackPressTime
 * and exitToast carry that state between presses.
 */
package calnero.yts.pro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.kobakei.ratethisapp.RateThisApp;

import calnero.yts.pro.util.AppInitializer;
import calnero.yts.pro.util.RateHelper;
import calnero.yts.pro.util.ShareHelper;
import calnero.yts.pro.ui.tabs.MoviesPagerAdapter;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Zero until the first back press, so the first press always shows the toast: 0 + 2000 lies
     * far behind the current clock.
     */
    private long lastBackPressTime;
    /**
     * Null until the first toast. The exit branch that cancels it can only run after the toast
     * branch has set it.
     */
    private Toast exitToast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initServices();
        setupToolbarAndDrawer();
        setupViewPager();
        setupFab();
        // This runs in onCreate, which comes before onStart. So the callback and config are in
        // place before onStart asks whether to show the dialog.
        setupRateDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start is recorded before showRateDialogIfNeeded checks the library's counters, so it
        // counts toward this very check.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    private void initServices() {
        new AppInitializer(this).start();
    }

    private void setupRateDialog() {
        RateThisApp.setCallback(new MainActivityCallbacks(this));
        // 2 and 10 are the criteria RateThisApp checks in showRateDialogIfNeeded.
        RateThisApp.Config dialogConfig = new RateThisApp.Config(2, 10);
        dialogConfig.setMessage(R.string.rate_dialog_message);
        RateThisApp.init(dialogConfig);
    }

    private void setupToolbarAndDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // getSupportActionBar can return null. The catch prints the error instead of crashing.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException err) {
            System.out.println(err.toString());
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // setupWithViewPager below builds one tab per adapter page from the adapter's page titles.
        viewPager.setAdapter(new MoviesPagerAdapter(getSupportFragmentManager(), this));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupFab() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new MainActivityClickListener(this));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // Exit only when back is tapped twice within two seconds.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                // Cancelling hides the hint so it does not stay on screen after the activity
                // closes.
                exitToast.cancel();
                super.onBackPressed();
            } else {
                exitToast = Toast.makeText(getBaseContext(), "Tap back button in order to exit",
                        Toast.LENGTH_SHORT);
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Already on the home screen.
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
        Intent intent = new Intent(this, AdvancedSearchActivity.class);
        // Started without FLAG_ACTIVITY_REORDER_TO_FRONT, unlike the same drawer action in
        // DetailsActivity.
        startActivity(intent);
    }
}
