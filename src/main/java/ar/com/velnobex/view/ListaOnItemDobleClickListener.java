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
            // A firstClickTime of 0 means no click is pending; a second click within the timeout
            // resets it, so a third click starts a new pair; a late click starts a new pair itself.
            if (0 == firstClickTime) {
                firstClickTime = SystemClock.elapsedRealtime();
                nonDoubleClick = true;
            } else {
                long now = SystemClock.elapsedRealtime();
                long work = now - firstClickTime;
                firstClickTime = 0;
                if ( work < DOUBLE_CLICK_TIMEOUT ){
                    nonDoubleClick = false;
                    onItemDoubleClick(parent, view,position,id);
                    return;
                }
                firstClickTime = now;
                nonDoubleClick = true;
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
