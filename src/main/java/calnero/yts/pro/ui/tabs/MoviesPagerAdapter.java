/*
 * Supplies two movie-list tabs as fragments. Position 0 is the latest movies and position 1 the
 * top-rated movies, and each tab's title comes from tabTitles at the same index.
 */
package calnero.yts.pro.ui.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import calnero.yts.pro.ui.tabs.latest.LatestMoviesFragment;
import calnero.yts.pro.ui.tabs.toprated.TopRatedMoviesFragment;

public class MoviesPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab Titles
     */
    private String[] tabTitles = new String[]{"Latest", "Top Rated"};

    /**
     * Count of tabs
     */
    final int pageCount = tabTitles.length;

    /**
     * The display context
     */
    private Context context;

    public MoviesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * This equals tabTitles.length, so adding a tab needs both a new title and a matching case in
     * getItem(int).
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call. Any position other than 0 or 1 falls through
        // both cases and returns null.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new LatestMoviesFragment();
                break;
            case 1:
                fragment = new TopRatedMoviesFragment();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes tabTitles directly, so a position outside 0 and 1 throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
