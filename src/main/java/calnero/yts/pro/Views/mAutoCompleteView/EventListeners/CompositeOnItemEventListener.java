/*
 * Lets an AdapterView that accepts a single OnItemClickListener drive several; listeners run in
 * the order they were added, a listener added twice runs twice, and with none a click does
 * nothing.
 */
package calnero.yts.pro.Views.mAutoCompleteView.EventListeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards each item click to every registered listener.
 */

public class CompositeOnItemEventListener implements AdapterView.OnItemClickListener {
    private List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        for(AdapterView.OnItemClickListener listener:listeners){
            listener.onItemClick(parent,view,position, id);
        }
    }

    public void addOnClickListener(AdapterView.OnItemClickListener listener){
        listeners.add(listener);
    }
}
