/*
 * Text field that waits for typing to pause before asking its adapter for suggestions, and shows a
 * progress bar while a request is open. Every filter request from the base class becomes a delayed
 * Handler message, and only the newest text reaches the real filtering, which runs the adapter's
 * Filter. The adapter, registered back through setAdapter, reports the network result to the
 * listener methods here, which hide the bar again.
 */
package calnero.yts.pro.Views.mAutoCompleteView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import retrofit2.Call;
import retrofit2.Response;

import calnero.yts.pro.R;
import calnero.yts.pro.Views.mAutoCompleteView.Adapter.MovieAutoCompleteAdapter;
import calnero.yts.pro.Views.mAutoCompleteView.EventListeners.AutoCompleteAdapterListener;
import calnero.yts.pro.models.SuggestionMovies;

public class DelayAutoCompleteTextView extends AutoCompleteTextView implements AutoCompleteAdapterListener {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    /**
     * Milliseconds without new input before a request goes out; for example, with keys typed 200
     * ms apart, each key restarts the wait, so the query is sent 750 ms after the last one.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;
    private Context mContext;
    private int mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    private ProgressBar mLoadingIndicator;
    // Runs the real filtering once the delay has passed without new input
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Created without a Looper, the Handler runs on the thread that built the view;
            // obtainMessage(what, obj) leaves arg1 unset, so the base class gets 0 as the key
            // code.
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        mContext=context;
    }

    /**
     * Expects a non-null bar; its drawable is tinted with the accent colour through mContext,
     * which every constructor sets by calling init.
     */
    public void setLoadingIndicator(ProgressBar progressBar) {
        mLoadingIndicator = progressBar;
        mLoadingIndicator.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(mContext,R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
    }

    public void setAutoCompleteDelay(int autoCompleteDelay) {
        mAutoCompleteDelay = autoCompleteDelay;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if(!focused){
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    /**
     * The adapter must be a MovieAutoCompleteAdapter or the cast throws ClassCastException;
     * registering this view lets the adapter's network callbacks hide the indicator.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        ((MovieAutoCompleteAdapter) adapter).registerListener(this);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if(mLoadingIndicator!=null){
            mLoadingIndicator.setVisibility(VISIBLE);
        }
        // Removing the pending message first means only the newest text is left to be filtered.
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text),
                mAutoCompleteDelay);
    }

    @Override
    public void onResponse(Call<SuggestionMovies> call, Response<SuggestionMovies> response) {
        if(mLoadingIndicator!=null){
            mLoadingIndicator.setVisibility(GONE);
        }
    }

    @Override
    public void onFailure(Call<SuggestionMovies> call, Throwable t) {
        if(mLoadingIndicator!=null){
            mLoadingIndicator.setVisibility(GONE);
        }
    }
}
