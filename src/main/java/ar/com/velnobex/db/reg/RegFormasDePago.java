/*
 * Maps a payment-method row of codigo and titulo onto Campo fields and builds a where fragment
 * that selects a row by codigo.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegFormasDePago extends Registro {

	public final static String CAMPO_TITULO = "titulo";
	public final static String CAMPO_CODIGO = "codigo";
	
	public Campo codigo;
	public Campo titulo;
	public final static String FP_PARCIAL = "PAR";
	public final static String FP_CONTADO = "CON";

	@Override
	public void crearCampos() {
		_titulo = "forma de pago";
		_id = new Campo(0, "_id", 2);
		// The column names are written literally here; they equal CAMPO_CODIGO and CAMPO_TITULO.
		codigo = new Campo(1, "codigo", 5);
		titulo = new Campo(2, "titulo", 5);
	}

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, codigo, titulo };
		return camposTbl;
	}

	public void reset() {
		_reset();
	}

	/**
	 * For CON this yields codigo='CON', and for A'B it yields codigo='A''B'. A null argument is
	 * concatenated as the text null, giving codigo='null'.
	 */
	public static String condicionFp(String cond) {
		// las comillas simples se duplican para no romper el literal SQL
		return CAMPO_CODIGO + "='" + (cond == null ? null : cond.replace("'", "''")) + "'"; 
	}

	public String descripcion() {
		return _titulo + ": " + codigo.toInfo() + " " + titulo.toInfo();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.fPag();
	}

	@Override
	public String condicionClave() {
		return null;
	}

}
