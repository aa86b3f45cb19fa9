/*
 * Maps a family row of familia and titulo onto Campo fields. crearCampos numbers _id, familia and
 * titulo 0 to 2, campos() returns them in that order, and descripcion joins the title "Kra
 * familia" with familia and titulo, separated by spaces.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegKraFamilias extends Registro {

	public final static String CAMPO_FAMILIA = "familia";
	public final static String CAMPO_TITULO = "titulo";
	
	public Campo familia;
	public Campo titulo;
	
	public String descripcion() {
		return _titulo + ": "
				+ familia.toStr() + " " + titulo.toStr() 
				;
	}
	
	@Override
	public void crearCampos() {
		_titulo = "Kra familia";
		_id = new Campo(0, "_id", 2);
		familia = new Campo(1, CAMPO_FAMILIA, 5);
		titulo = new Campo(2, CAMPO_TITULO, 5);
	}

	
	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, familia,
				titulo};
		return camposTbl;
	}

	public void reset() {
		_reset();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.kraFamilias();
	}

	@Override
	public String condicionClave() {
		return null;
	}
}
