package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRendDesempenio;

/**
 * Performance records (ren_desempenios) belonging to a rendición.
 */
public class TblRenDesempenios extends Tabla{
    private static final String TABLA = "ren_desempenios";
    public static final String TITULO = "Rendición desempeños";

    public TblRenDesempenios(Context app) {
        super(app, TABLA, TITULO, new RegRendDesempenio());
    }

    /**
     * devuelve los registros de desempeño de la rendición :: idRendicion
     *
     * @param idRendicion id de la rendicion
     * @return cursor con los registros, o null si no hay
     */
    public Cursor getCurDeRendicion(long idRendicion){
        Cursor cur = getCursorDesdeSQL("select * from ren_desempenios where id_rendicion = " + idRendicion);

        // The caller owns the returned cursor and must close it.
        if (BDutil.cursorOk(cur)){
            return cur;
        }
        else {
            return null;
        }
    }
}
