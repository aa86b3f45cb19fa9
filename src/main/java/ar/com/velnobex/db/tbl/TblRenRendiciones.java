/*
 * Binds the ren_rendiciones table and its RegRenRendicion record to the shared Tabla operations,
 * adding nothing else.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegRenRendicion;

public class TblRenRendiciones extends Tabla{
    private static final String TABLA = "ren_rendiciones";
    public static final String TITULO = "Rendiciones";

    public TblRenRendiciones(Context app) {
        super(app, TABLA, TITULO, new RegRenRendicion());
    }
}
