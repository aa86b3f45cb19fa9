/*
 * Binds a Spinner found in the given activity to the cursor returned by the Tabla's getCursor. It
 * maps the from columns onto the to view ids through a SimpleCursorAdapter. The closed spinner
 * uses simple_spinner_item and the open list uses the dropdown layout.
 */
package ar.com.velnobex.ctrls;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import ar.com.velnobex.db.tbl.Tabla;

public abstract class Combo {
	
	private Context contexto;
	private Activity actividad;

	private final Spinner combo;
	private int idCombo;
	private String[] from;
	private int[] to;
  private Cursor cursor;
  private SimpleCursorAdapter adaptador;
	
	private Tabla tabla;
	
	private long id; 
	
  public Combo(Context contexto, int idCombo, String[] from, int[] to, Tabla tabla) {
    
  	this.contexto = contexto;
  	// This cast throws ClassCastException unless the context is an Activity. The findViewById call
  	// below needs that activity.
  	actividad = (Activity) contexto;
  	
  	this.idCombo = idCombo;
  	this.from = from;
  	this.to = to;
  	this.tabla = tabla;
  	
  	this.id = -1;
  	
    combo = (Spinner) actividad.findViewById(idCombo);
      
    cursor = this.tabla.getCursor();
    
    adaptador
      = new SimpleCursorAdapter( this.contexto,
                                 android.R.layout.simple_spinner_item,
                                 cursor,
                                 this.from,
                                 this.to);
    
    adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    combo.setAdapter(adaptador);
  }

  public long getId(){ return id; }
  

}
