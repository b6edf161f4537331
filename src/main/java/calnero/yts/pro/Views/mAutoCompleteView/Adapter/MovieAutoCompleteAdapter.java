package calnero.yts.pro.Views.mAutoCompleteView.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import calnero.yts.pro.R;
import calnero.yts.pro.Views.mAutoCompleteView.EventListeners.AutoCompleteAdapterListener;
import calnero.yts.pro.util.ImageLoader;
import calnero.yts.pro.data.MovieApi;
import calnero.yts.pro.models.SuggestionMovie;
import calnero.yts.pro.models.SuggestionMovies;

/**
 * This adapter for our AutoCompleteTextView requests movie suggestions from the search API
 * and receives JSON results.
 */
public class MovieAutoCompleteAdapter extends BaseAdapter implements Filterable,Callback<SuggestionMovies> {

    private ArrayList<SuggestionMovie> resultList;
    private Context mContext;
    private AutoCompleteAdapterListener listener;

    public MovieAutoCompleteAdapter(Context context) {
        mContext = context;
        resultList = new ArrayList<>();
    }

    /**
     * Returns the number of results received in the last autocomplete query.
     */
    @Override
    public int getCount() {
        return resultList.size();
    }

    /**
     * Returns the result at the given position in the list of autocomplete results.
     *
     * @param position The position of the item in the list.
     */
    @Override
    public SuggestionMovie getItem(int position) {
        return resultList.get(position);
    }

    /**
     * Returns the position in the list of the given autocomplete result, which
     * in our implementation is simply the position in our ArrayList.
     *
     * @param position The position of the item in the list.
     */
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to a movie when the result list is
        // replaced.
        return position;
    }

    /**
     * Returns the view for the result item at the given position in the list.
     * This implementation inflates R.layout.two_line_list_item and loads the
     * suggestion's image into it.
     *
     * @param position    The position of the item in the list.
     * @param convertView The recycled view to populate.
     * @param parent      The parent ViewGroup that is used for inflation.
     * @return The View for the position in the list.
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is supplied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.two_line_list_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.listItemText1);
        textView.setText(getItem(position).getTitle());
        textView = (TextView) convertView.findViewById(R.id.listItemText2);
        // Appending an empty string turns any info value into text; a null value shows as "null".
        textView.setText(getItem(position).getInfo()+"");
        ImageView imageView =(ImageView)convertView.findViewById(R.id.listItemImage);
        ImageLoader.getInstance(mContext).load(getItem(position).getImageUrl(),imageView);
        return convertView;
    }

    /**
     * Returns a filter that can be used to constrain data with a filtering
     * pattern.
     * <p/>
     * <p>This method is usually implemented by {@link android.widget.Adapter}
     * classes.</p>
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint sends no request at all.
                if (constraint != null) {
                    // Results arrive asynchronously through onResponse
                    MovieApi.searchSuggestions(constraint.toString(),MovieAutoCompleteAdapter.this);
                }
                // Returning null and leaving publishResults empty means the Filter never changes
                // the data itself; the list is only updated through onResponse.
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }

    /**
     * A null or empty list keeps the previous results and only invalidates the views; a non-empty
     * list must be an ArrayList or the cast fails.
     */
    private void updateData(List<SuggestionMovie> list){
        if(list!=null && list.size()>0) {
            resultList =(ArrayList<SuggestionMovie>) list;
            notifyDataSetChanged();
        }else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public void onResponse(Call<SuggestionMovies> call, Response<SuggestionMovies> response) {
        // A null anywhere along this chain leaves the current results untouched.
        if(response!=null && response.body()!=null && response.body().getMovies()!=null) {
            updateData(response.body().getMovies());
        }
        // The listener is told after every response, even one with no usable movies, so
        // registerListener must be called before any request finishes.
        listener.onResponse(call,response);
    }

    @Override
    public void onFailure(Call<SuggestionMovies> call, Throwable t) {
        // Failures are passed on unchanged, and the current results are kept.
        listener.onFailure(call,t);
    }

    public void registerListener(AutoCompleteAdapterListener listener) {
        this.listener=listener;
    }
}
