/*
 * Binds the obj_mix table and its RegObjMix record layout to the shared Tabla base, together with
 * a display title.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegObjMix;

public class TblObjMix extends Tabla {
	public static final String TITULO = "Objetivos Mix";
	private static final String TABLA = "obj_mix";

	public TblObjMix(Context oContext) {
		super(oContext, TABLA, TITULO, new RegObjMix());
	}
}
