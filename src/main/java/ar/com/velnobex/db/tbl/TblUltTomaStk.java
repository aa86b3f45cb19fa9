/*
 * Looks up the last stock count stored in stk_ultima_toma for a client and article pair: checks
 * that it exists, loads the record or gets its id.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegUltTomaStk;

public class TblUltTomaStk extends Tabla {

    private static final String TABLA = "stk_ultima_toma";
    public static final String TITULO = "Ultima toma de stock";
    public TblUltTomaStk(Context app) {
        super(app, TABLA, TITULO , new RegUltTomaStk());
    }

    private static String literal(String valor){
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    public boolean yaExiste(long cliente, String articulo){
        // cantRegistros takes a clause that starts with where, while getCursor below takes the
        // bare condition.
        String where = " where cliente=" + cliente + " and articulo=" + literal(articulo);
        long cant = cantRegistros(where);
        return (cant > 0);
    }

    /**
     * Never returns null: without a matching row the fresh, unfilled record comes back. Only the
     * first match is loaded.
     */
    public RegUltTomaStk getRegistro(long cliente, String articulo){
        String condicion = "cliente=" + cliente + " and articulo=" + literal(articulo);
        Cursor cur = getCursor(condicion);
        try{
            RegUltTomaStk reg = new RegUltTomaStk();
            if (BDutil.cursorOk(cur)){
                reg.fromCursor(cur);
            }
            return reg;
        }
        finally {
            BDutil.cerrarCursor(cur);
        }
    }

    public long getId(long cliente, String articulo){
        String where = "cliente=" + cliente + " and articulo=" + literal(articulo);
        Cursor cur = getCursor(where);

        try{
            RegUltTomaStk ultTomaStk = new RegUltTomaStk();
            if (BDutil.cursorOk(cur)){
                ultTomaStk.fromCursor(cur);
            }
            // Without a match this is whatever id() yields for a fresh record; the cursor is
            // closed in finally after the value is taken.
            return ultTomaStk.id();
        }
        finally {
            BDutil.cerrarCursor(cur);
        }

    }

}
