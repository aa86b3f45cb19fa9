/*
 * Maps an IVA row of modo and titulo onto Campo fields and builds a where fragment that selects a
 * row by modo. RegDocCab.esIvaNoCategorizado compares a header's tipo_iva with
 * IVA_NO_CATEGORIZADO, defined here.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegIVA extends Registro {

	public final static String CAMPO_TITULO = "titulo";
	public final static String CAMPO_MODO = "modo";

	public Campo modo;
	public Campo titulo;
	
	public final static String IVA_NO_CATEGORIZADO = "NC";
	public final static String IVA_DOC_C = "CE";

	@Override
	public void crearCampos() {
		_titulo = "iva";
		_id = new Campo(0, "_id", 2);
		// The literal "modo" equals CAMPO_MODO.
		modo = new Campo(1, "modo", 5);
		titulo = new Campo(2, CAMPO_TITULO, 5);
	}

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, modo, titulo };
		return camposTbl;
	}

	public void reset() {
		_reset();
	}

	/**
	 * For NC this yields modo='NC'; a null argument ends up as modo='null'.
	 */
	public static String condicionModo(String cond) {
		// las comillas simples se duplican para no romper el literal SQL
		return "modo='" + (cond == null ? null : cond.replace("'", "''")) + "'"; 
	}

	public String descripcion() {
		return _titulo + ": " + modo.toInfo() + " " + titulo.toInfo();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.ivas();
	}

	@Override
	public String condicionClave() {
		return null;
	}

}
