package ar.com.velnobex.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Calls onItemDoubleClick when two clicks arrive less than 200 ms apart; subclasses override that
 * hook.
 */
public class ListaOnItemDobleClickListener implements AdapterView.OnItemClickListener {
    private boolean nonDoubleClick = true;
    private long firstClickTime = 0;
    private final int DOUBLE_CLICK_TIMEOUT = 200;

    public void onItemDoubleClick(AdapterView<?> parent,  View view, int position, long id){

    }

    public void onItemClick(final AdapterView<?> parent,  final View view, final int position, final long id) {
        synchronized (this) {
            // A firstClickTime of 0 means no click is pending; any second click resets it, so a
            // third click starts a new pair.
            if (0 == firstClickTime) {
                firstClickTime = SystemClock.elapsedRealtime();
                nonDoubleClick = true;
            } else {
                long work = SystemClock.elapsedRealtime() - firstClickTime;
                firstClickTime = 0;
                if ( work < DOUBLE_CLICK_TIMEOUT ){
                    nonDoubleClick = false;
                    onItemDoubleClick(parent, view,position,id);
                    return;
                }
            }
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean res = nonDoubleClick;
                }
            }, DOUBLE_CLICK_TIMEOUT);
        }
    }
}
