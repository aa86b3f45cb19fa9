package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegVisitasMotivos;
import ar.com.velnobex.db.scr.Scripts;
import ar.com.velnobex.g2k.Err;

public class TblVisitasMotivos extends Tabla {
	public static final String TITULO = "Motivos de visitas"; // titulo
	/**
	 * Static, so it is shared by every instance. It stops a new reload from starting while one is
	 * already running.
	 */
	public static boolean cargandoPrimeraVez = false; // se estan cargando los motivos por primera vez
	private final static String TABLA = "sys_visitas_motivos"; // Nombre tabla
	
	public TblVisitasMotivos( Context c ) {
		super( c, TABLA, TITULO, new RegVisitasMotivos() );
	}

	// //////////////////////
	//Grabacion de Datos //
	///////////////////////
	
	//
	// Si la tabla esta vacia vuelve a cargar los motivos de visitas
	//
	@Override
	public void controlarDatos() {
		if( !tieneDatos() && !cargandoPrimeraVez ) { // si esta vacia la tabla y no estamos grabando
			try {
				cargandoPrimeraVez = true;
				Scripts.recargarVisitasMotivos(false);
			} finally {
				// Reset in finally so a failed reload does not block later reloads.
				cargandoPrimeraVez = false;
			}
		} // si esta vacia la tabla y no estamos grabando
	} // controlarDatos
	
    //
    // Devuelve un arreglo con los motivos de visitas 
    //
	public String[] getMotivos() {
		String array[] = null;
		Cursor cursor = null;
        try {
        	// Obtengo el cursor con los registros
        	cursor = getCursor();
			if ( !BDutil.cursorOk(cursor) ) {
				return null;
			}
			// Obtengo el arreglo con los motivos
			array = new String[cursor.getCount()];
			int cont = -1;
			while (!cursor.isAfterLast())  {
				cont++;
				array[cont] = cursor.getString(1);
				cursor.moveToNext();
			}
        } catch (Exception e) {
        	Err.error( tabla, "Obteniendo motivos de visitas", e );
        	return null;
        } finally {
        	BDutil.cerrarCursor(cursor);
        }
		return array;
	} // getMotivos
	
    //
    // Devuelve un arreglo con los motivos de visitas (sin el motivo de id 0) 
    //
	public String[] getMotivosSinVisitado() {
		String array[] = null;
		Cursor cursor = null;
        try {
        	// Obtengo el cursor con los registros
        	RegVisitasMotivos reg = new RegVisitasMotivos();
        	// Motivo id 0 is left out of this list.
        	String condicion = "_id<>0";
        	cursor = getCursorDeCondicion( TABLA, reg.nomCampos(), condicion );
			if ( !BDutil.cursorOk(cursor) ) {
				return null;
			}
			// Obtengo el arreglo con los motivos
			array = new String[cursor.getCount()];
			int cont = -1;
			while (!cursor.isAfterLast())  {
				cont++;
				array[cont] = cursor.getString(1);
				cursor.moveToNext();
			}
        } catch (Exception e) {
        	Err.error( tabla, "Obteniendo motivos de visitas", e );
        	return null;
        } finally {
        	BDutil.cerrarCursor(cursor);
        }
		return array;
	} // getMotivosSinVisitado
	
	//
	// Devuelve el cursor con los datos del motivo de visita
	//
	public Cursor getCursorDeMotivo( String motivo ) {
		// Se duplican las comillas simples para usar el texto como literal SQL
		String condicion = "motivo='"+String.valueOf(motivo).replace("'", "''")+"'";
		RegVisitasMotivos reg = new RegVisitasMotivos();
		return getCursorDeCondicion( TABLA, reg.nomCampos(), condicion );
	} // getCursorDeMotivo
	
	//
	// Devuelve el id del motivo en base a su nombre
	//
	public long getIdDeMotivo( String motivo ) {
		RegVisitasMotivos reg = new RegVisitasMotivos();
		Cursor cursor = null;
		try {
			// Looks up by exact text, so the name must match the stored motivo.
			cursor = getCursorDeMotivo( motivo );
			// 0 means no motivo has that name.
			if ( !BDutil.cursorOk(cursor) ) return 0;
			// Obtengo el id desde el cursor
			reg.fromCursor( cursor );
		} catch (Exception e) {
			Err.error( tabla, "Obteniendo id de motivo de visita", e );
		} finally {
			BDutil.cerrarCursor(cursor);
		}
		// After an exception this returns the id of a record never filled from the cursor.
		return reg.id();
	} // getIdDeMotivo
	
} // TblVisitasMotivos
