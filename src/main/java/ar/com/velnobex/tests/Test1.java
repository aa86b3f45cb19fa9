/*
 * An AsyncTask that shows a progress dialog on the given FmMain activity. It then waits one second
 * five times on its worker thread, calling Msj.mostrarInfoDep with the elapsed milliseconds after
 * each wait, and closes the dialog at the end.
 */
package ar.com.velnobex.tests;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.msj.Msj;

public class Test1 extends AsyncTask<Void, Void, Void> {

	private ProgressDialog dialog;

	public Test1(FmMain activity) {   
		dialog = new ProgressDialog(activity);    
		} 
	
	 @Override
	    protected void onPreExecute() {  
		 	dialog.setMessage("Laburando, por favor espere un momento.");   
		 	dialog.show(); 
	 }      
	 
	 @Override  
	 protected void onPostExecute(Void result) { 
		 	if(dialog.isShowing()){   
			 	dialog.dismiss(); 
			 	}
	 }      
	 
	 @Override  
	 protected Void doInBackground(Void... params) 
	 {  
		 // Any exception skips the remaining steps, but the task still returns normally, so
		 // onPostExecute still dismisses the dialog.
		 try 
		 	{    
			Thread.sleep(1000);    
			Msj.mostrarInfoDep("1000");
      	
			Thread.sleep(1000);           
			Msj.mostrarInfoDep("2000");
			
    		
			Thread.sleep(1000); 
			Msj.mostrarInfoDep("3000");
    		
			Thread.sleep(1000);
			Msj.mostrarInfoDep("4000");
     
			Thread.sleep(1000);
			Msj.mostrarInfoDep("5000");
			}		
		 
		 catch (Exception e) 
		 { 
			e.printStackTrace(); 
			}  
		 
		 return null;  
		 } 
}
