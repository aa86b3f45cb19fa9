package ar.com.velnobex.tests;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.EntRef;

public class TestDialogos{

		
	/**
	 * Static state is shared by every call, and each call overwrites it.
	 */
	public static 	String 	strSeleccionado = "";
	public static 	boolean hayEleccion = false;
		
	// arma y muestra un dialogo con opciones y devuelve enseguida el valor actual de strSeleccionado, que queda en el default; la eleccion llega despues a strSeleccionado y hayEleccion
	public static String showSelectStringDlg(final String titulo, final String info, final String[] valores, final String selDefault)
	{
				
		// para identificar q se seleciono algo cuando termina el ciclo
		TestDialogos.hayEleccion = false;
		
		// pie de strSeleccionado en default
		TestDialogos.strSeleccionado = selDefault;
		
		try
		{
		
		
        // Uses the current activity from EntRef. Any exception while building ends up in the catch
        // below.
        AlertDialog.Builder builder = new AlertDialog.Builder(EntRef.getActividadActual());

        builder.setTitle(titulo);
  
        builder.setItems(valores, new DialogInterface.OnClickListener() 
        	{

        		// posicion clickeada
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					 	
					// recuperamos el valor
					TestDialogos.strSeleccionado = valores[which];
					TestDialogos.hayEleccion 	 = true;
						
					
				}	
            
            });
        
    
        AlertDialog b = builder.create();
        b.show();

		}
		catch(Exception e)
		{
		   // On failure the default is restored before returning.
		   TestDialogos.strSeleccionado = selDefault;
		   Err.error("TestDialogos", "showSelectStringDlg", e);
		}		
		finally
		{

		   // A return inside finally discards any exception thrown in try or catch, including one
		   // from Err.error.
		   return TestDialogos.strSeleccionado;

		}
		
	}
		
		
	
}
