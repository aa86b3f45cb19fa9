/*
 * An activity whose only view is a button that opens a three-item list dialog; picking an item
 * shows a Msj message naming that item. The static verifyAccount walks every account on the
 * device. For each account whose type equals the app's package name, it calls addAccountExplicitly
 * with that same account and logs any exception.
 */
package ar.com.velnobex.tests;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;

public class Test01 extends Activity {

	/**
	 * Built once in onCreate; buttonListener assumes it is set before the first click.
	 */
	AlertDialog actions;
	
	android.content.DialogInterface.OnClickListener actionListener = new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) 
		{
		    // which is the index into the array passed to setItems, so 0, 1 and 2 map to "0", "1"
		    // and "2"; any other value does nothing.
		    switch (which)
		    {
		      case 0:
		    	  Msj.mostrarInfoDep("0 cero");
		    	  break;
		      case 1:
		    	  Msj.mostrarInfoDep("1 uno");
		    	
		    	  break;
		      case 2:
		    	  Msj.mostrarInfoDep("2 dos"); 
		    	 
		    	  break;
		    }
	    }
	};
	
	View.OnClickListener buttonListener = new View.OnClickListener() 
	{

	  public void onClick(View v) 
	  {
	    actions.show();
	  }

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// simple button:
		setTitle("Activity");
		Button button = new Button(this);
		button.setText("Click para seleccionar la opción...");
		button.setOnClickListener(buttonListener);
		
		// build alert dialog:
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Seleccione la opción");
		builder.setItems(new String[] {"0", "1", "2"}, actionListener);
		// With a null listener the Cancel button only closes the dialog, and actionListener is not
		// called.
		builder.setNegativeButton("Cancelar", null);
		actions = builder.create();

		
		// The button alone is the whole content view, with no layout around it.
		setContentView(button);
		
	}
	
	
    public static void verifyAccount()
    {
    	Log.i("G2K TEST", "verifyAccount() ");
    	    
    	// The expected account type is the package name of EntRef's context.
    	String accountType = EntRef.getContexto().getPackageName();
    	AccountManager accountManager = AccountManager.get(EntRef.getContexto().getApplicationContext());
    	Account[] accounts = accountManager.getAccounts();

    	for (int i = 0; i < accounts.length; i++)
    	{
    		// verificamos lo q tenemos
    		
    		Log.v("G2K TEST", accounts[i].toString()); 
    		
    		// aca intentamos solucionarlo
    		

    	     if (accounts[i].type != null)
    	     {
    	    	             
    	    	 // contentEquals needs an exact, case-sensitive match, so a type that is only a
    	    	 // prefix of the package name is skipped.
    	    	 if(accounts[i].type.contentEquals(accountType))
    	    	 {
    	    		
    	    		 
    	    		 // ya lo tenemos?
    	    	     Log.v("G2K TEST", "verifyAccount(): bereitsAngelegt " + accounts[i].type); 
    	    	             
    	    	     Account account = accounts[i];

    	    	     Log.v("G2K TEST", "verifyAccount(): nach final Account account "); 
    	    	     
    	    	     // The account passed here already came from getAccounts. The boolean result
    	    	     // is ignored, and any exception is logged so the loop carries on with the
    	    	     // next account.
    	    	     try {
    	    	             // explicitly try to add the account
    	    	        accountManager.addAccountExplicitly(account, "PASSWORD_PLACEHOLDER", null);
    	    	     } catch (Exception e) {
    	    	    	 Log.v("G2K TEST", "verifyAccount(): Exception e1 " + e.toString() );
    	    	     }
      	    		 
    	    	 }
    	    	 
    	     }	
    	} 		
    }	
    
}
