/*
 * Binds the obj_volumen table, whose name is public here, and its RegObjVolumen record layout to
 * the shared Tabla base.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegObjVolumen;

public class TblObjVolumen extends Tabla {
	public static final String TITULO = "Objetivos de volúmen";
	public static final String TABLA = "obj_volumen";

	public TblObjVolumen(Context oContext) {
		super(oContext, TABLA, TITULO, new RegObjVolumen());
	}
}
