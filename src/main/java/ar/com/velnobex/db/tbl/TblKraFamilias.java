/*
 * Binds the kra_familias table and its RegKraFamilias record layout to the shared Tabla base,
 * together with a display title.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegKraFamilias;

public class TblKraFamilias extends Tabla {
	public static final String TITULO = "Objetivos de familias";
	private static final String TABLA = "kra_familias";

	public TblKraFamilias(Context oContext) {
		super(oContext, TABLA, TITULO, new RegKraFamilias());
	}
}
