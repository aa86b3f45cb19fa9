/*
 * Binds the art_tarifas table and its RegTarifa record to the shared Tabla operations without
 * adding methods.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegTarifa;

public class TblTarifas extends Tabla  {

    private static final String TABLA = "art_tarifas";
    public static final String TITULO = "Tarifas";

    public TblTarifas(Context app) {
        super(app, TABLA, TITULO , new RegTarifa()  );
    }

}
