package ar.com.velnobex.tests;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * The task outlives the activity through attach and detach. attach() must run before execute(),
 * because onPreExecute uses the dialog that attach creates.
 */
public class LongRunningIO extends AsyncTask<Void, Integer, Void> {
	
	// act
	private Activity mActivity = null;
	
	// termina
	private boolean mDone = false;

	private ProgressDialog dialog;
	 
	// progreso
	private int progreso;
	
	// textview
	private int idTextView;
	
	// Activity before start
	@Override
	protected void onPreExecute() { 
		dialog.setMessage("Laburando, por favor espere un momento.");
		dialog.show();
	}
	
	// Activity after stop
	@Override
	protected void onPostExecute(Void unused) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		final int MAX = 11;
		
		// Counts 1 to 10 with one second per step, about ten seconds in all. This matches the
		// "/10" shown in the text view.
		for(int count=1; count < MAX; count++) {
			SystemClock.sleep(1000);
		
		    // Progress is published only while an activity is attached. Counts that pass while
		    // detached are never reported.
		    if(mActivity != null) {
		    	// notificar progreso
			    publishProgress(count);
		    }	
		}
	    
	     
		mDone = true;
		
		return null;
	
	}
	
	// Activity progress
    @Override
    protected void onProgressUpdate(Integer... values) {
    	 
    	this.progreso = values[0];
    	
        if(mActivity != null) {
        	// The view is looked up by id on every update. If the current layout lacks the id, the
        	// text is not set.
        	TextView txt = (TextView)mActivity.findViewById(idTextView);
        	if(txt != null)
        	{
        		// For example, count 3 shows "3/10". The total is fixed text and does not follow
        		// MAX.
        		txt.setText(Integer.toString(values[0]) + "/10");
        	}
        
        }
    }
    
    // El que llama pregunta si termino
	public boolean isDone() {
		return mDone;
	}

	// atachar la task al act
    public void attach(Activity activity) {
        mActivity = activity;
        // A new dialog is built on each attach, so it belongs to the latest activity.
        dialog = new ProgressDialog(mActivity);
        // A task already running shows its dialog again on the new activity.
        if (getStatus() == Status.RUNNING) onPreExecute();
        
        resetProgreso();
    }

    // Activity destroyed
    public void detach() {
        // The dialog belongs to the activity that is going away.
        dialog.dismiss();
        mActivity = null;
    }
    
    // id del textview donde se muestra el progreso
    public void setTextView(int idTextView) {
    	this.idTextView = idTextView;
    }
    
    // cant
    public int getProgreso() {
    	return this.progreso;
    }
    
    // resetear
    public void resetProgreso() {
    	this.progreso = 0;
    }
    
}
