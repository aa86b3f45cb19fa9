/*
 * Binds the doc_estadisticas table, titled Estadísticas, to RegEstadisticas records; all querying
 * and writing comes from Tabla.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;

import ar.com.velnobex.db.reg.RegEstadisticas;

public class TblEstadisticas extends Tabla {

    private static final String TABLA = "doc_estadisticas";
    public static final String TITULO = "Estadísticas";

    public TblEstadisticas(Context context) {
        super(context, TABLA, TITULO, new RegEstadisticas());
    }

}
