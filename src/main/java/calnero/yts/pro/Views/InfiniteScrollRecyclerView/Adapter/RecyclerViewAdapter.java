/*
 * Binds HeavyMovie entries to cells of one of two layouts, chosen by a single style value for the
 * whole list. getItemViewType returns that style for every position, so setListStyle followed by
 * notifyDataSetChanged makes the RecyclerView build holders of the other layout. Each bind sets
 * the title, fills year and rating only where the layout has those views, and asks the shared
 * ImageLoader for the cover.
 */
package calnero.yts.pro.Views.InfiniteScrollRecyclerView.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import calnero.yts.pro.R;
import calnero.yts.pro.models.HeavyMovie;
import calnero.yts.pro.util.ImageLoader;

/**
 * Shows the very list it was given, as grid cells (style 0) or list rows (style 1).
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MovieViewHolder> {

    /**
     * The list is held by reference, so changes to it, including removeAllAndNotify's clear, are
     * seen by whoever passed it in. A caller that changes it directly must notify the adapter
     * itself.
     */
    private final List<HeavyMovie> movies;
    private final Context context;
    private int listStyle = 0;

    public RecyclerViewAdapter(List<HeavyMovie> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
        notifyDataSetChanged();
    }

    public void removeAllAndNotify() {
        movies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return listStyle;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 falls back to the grid layout.
        int layout = viewType == 1 ? R.layout.movie_list_item : R.layout.movie_grid_item;
        return new MovieViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        HeavyMovie movie = movies.get(position);
        holder.title.setText(movie.getTitle());
        // A layout without R.id.movie_year gives null here, and the rating view is taken to exist
        // exactly when the year view does.
        if (holder.year != null) {
            holder.year.setText(String.valueOf(movie.getYear()));
            // A rating of 7.5 shows as "7.5/10".
            holder.rating.setText(movie.getRating() + "/10");
        }
        // ImageLoader tags the cover view with this URL, so an image still arriving for the movie
        // this recycled holder showed before is dropped.
        ImageLoader.getInstance(context).load(movie.getMediumCoverImage(), holder.cover);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Looks up its four views once per inflated cell; year and rating stay null when the layout
     * lacks them.
     */
    static class MovieViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView year;
        final TextView rating;

        MovieViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.movie_cover);
            title = (TextView) view.findViewById(R.id.movie_title);
            year = (TextView) view.findViewById(R.id.movie_year);
            rating = (TextView) view.findViewById(R.id.movie_rating);
        }
    }
}
