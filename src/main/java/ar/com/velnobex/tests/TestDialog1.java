package ar.com.velnobex.tests;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class TestDialog1 extends DialogFragment {

	public 	String 	strSeleccionado = "";
	public 	boolean hayEleccion = false;
	private String 	titulo;
	private String 	info;
	private String 	valDefault;
	private String[]lista;
			
	/**
	 * All inputs come from the fragment arguments (or savedInstanceState when there are none), so that
	 * bundle must be non-null and carry "titulo", "lista" and "default".
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
			
		
		// Reset on every creation, so it is true only after an item is clicked in this dialog.
		this.hayEleccion 	= false;

		// recuperar info
		Bundle args 		= getArguments() != null ? getArguments() : savedInstanceState;
		this.titulo 		= args.getString("titulo");
		this.info 			= args.getString("info");
		this.lista 			= args.getStringArray("lista");

		// iniciar default
		this.valDefault 	= args.getString("default");
		// Holds the default until a click replaces it.
		this.strSeleccionado= this.valDefault;

		   
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(this.titulo);
  
            builder.setItems(this.lista, new DialogInterface.OnClickListener() 
            	{

            		// posicion clickeada
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// which indexes lista, the same array given to setItems.
						dialog.dismiss();
						 	
						// recuperamos el valor
						strSeleccionado = lista[which];
						hayEleccion		= true;
						
					}
                    
                });
            
        return builder.create();

	}

	
}
