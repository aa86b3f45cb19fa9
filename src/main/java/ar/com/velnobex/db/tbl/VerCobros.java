/*
 * Wraps the "ver_cobros" view as a Tabla and serves a screen that filters payments. fcOrigenes
 * builds the combo entries for payment origins, and getCursorFiltrado returns a cursor over the
 * view, filtered by the chosen origin and by an autocomplete text on a chosen field.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegVerCobro;
import ar.com.velnobex.g2k.Err;

import java.util.LinkedList;

/**
 * Clase VerCobros,<br>
 * maneja la vista Android "ver_cobros"<br>
 */
public class VerCobros extends Tabla {
	public static final String TITULO = "Cobros"; // Titulo 
	private final static String TABLA = "ver_cobros"; // Nombre tabla
	
	public VerCobros( Context c ) {
		super( c, TABLA, TITULO, new RegVerCobro() );
	}
	
    //
    // Devuelve una lista con el filtro de origenes 
    //
	public LinkedList<FiltroEnCombo> fcOrigenes() {
		LinkedList<FiltroEnCombo> lista = new LinkedList<FiltroEnCombo>();
		try {
			// The first entry gets id -1, so it never clashes with the origin entries, whose ids
			// start at 0.
			lista.add( new FiltroEnCombo( -1, "Todos" ) );
			String[] array = RegCobro.origenesDeCobros();
			for (int i=0; i<array.length; i++) {
				// Each origin's id is its array index, e.g. the third origin gets id 2, so ids
				// follow the order of RegCobro.origenesDeCobros().
				lista.add( new FiltroEnCombo( i, array[i] ) );
			}
		} catch (Exception e) {
			// On any exception the partly built list is dropped, and the result of Err.errorNull
			// is returned instead.
			return (LinkedList<FiltroEnCombo>) Err.errorNull( tabla, "Obteniendo lista de origenes", e );
		}
		return lista;
	} // fcOrigenes

	//
	// Filtra el origen y el autocompletar
	//
	public Cursor getCursorFiltrado( String origen, String campoAuto, String textoAuto ) {
		TblFiltroAutocompletar filtro = new TblFiltroAutocompletar( "origen", origen, "Todos", campoAuto, textoAuto );
		String condicion = filtro.condicion();
		return getCursor( new RegVerCobro().nomCampos(), condicion );
	} // getCursorFiltrado

} // VerCobros
