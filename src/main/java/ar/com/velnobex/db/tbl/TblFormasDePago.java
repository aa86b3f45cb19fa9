/*
 * Serves payment-method records from sys_formas_pago: it refills the table through Scripts when it
 * is empty, and reads it as a list, a JSON array, a single record by mode code, or a title by
 * code. getArrayList feeds toJSONArray, and a null list from it means the cursor was unusable. The
 * static cargandoPrimeraVez flag is shared by all instances and keeps a refill from starting while
 * another is running.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegFormasDePago;
import ar.com.velnobex.db.scr.Scripts;
import ar.com.velnobex.g2k.Err;

import java.util.ArrayList;

import org.json.JSONArray;

public class TblFormasDePago extends Tabla {

    private final static String TABLA = "sys_formas_pago";
    public final static String TITULO = "Formas de pago";

    /**
     * Set only while recargarFormasDePago runs; a controlarDatos call made during that reload
     * returns at once instead of reloading again.
     */
    public static boolean cargandoPrimeraVez;

    public TblFormasDePago(Context context) {
        super(context, TABLA, TITULO, new RegFormasDePago());
    }

    public void controlarDatos() {
        if(!tieneDatos()) {
            if(cargandoPrimeraVez) return;
            cargandoPrimeraVez = true;
            try {
                Scripts.recargarFormasDePago(false);
            } finally {
                // Cleared in finally so a failed reload does not leave the flag set and block
                // later refills.
                cargandoPrimeraVez = false;
            }
        }
    }

    /**
     * Builds a fresh record per row so list entries share no state. Returns null, not an empty
     * list, when the cursor check fails, and the Err.errorNull result on an exception.
     */
    public ArrayList<RegFormasDePago> getArrayList() {
        ArrayList<RegFormasDePago> al = new ArrayList<>();
        RegFormasDePago regFormasDePago = null;
        Cursor cursor = null;
        try {
            cursor = getCursor();
            if (BDutil.cursorOk(cursor)) {
                while (!cursor.isAfterLast()) {
                    regFormasDePago = new RegFormasDePago();
                    regFormasDePago.fromCursor(cursor);
                    al.add(regFormasDePago);
                    cursor.moveToNext();
                }
            } else {
                al = null;
            }
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo arreglo de registros", e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return al;
    }

    public JSONArray toJSONArray() {
        ArrayList<RegFormasDePago> al = getArrayList();
        JSONArray ja = new JSONArray();
        // A null list from getArrayList becomes an empty array.
        if(al == null) return ja;
        for(int i=0; i<al.size(); i++) {
            try {
                ja.put(al.get(i).toJSON());
            } catch (Exception e) {
                Err.error(tabla, "Cargando arreglo JSON de registros", e);
            }
        }
        return ja;
    }

    /**
     * With no match the empty new record is returned, not null; null comes only from an exception.
     */
    public RegFormasDePago getRegistroFp(String modoCodigo) {
        RegFormasDePago regFormasDePago = new RegFormasDePago();
        Cursor cursor = null;
        try {
            cursor = getCursorDeCondicion(TABLA, regFormasDePago.nomCampos(), RegFormasDePago.condicionFp(modoCodigo));
            if(BDutil.cursorOk(cursor)) regFormasDePago.fromCursor(cursor);
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo registro de forma de pago: "+modoCodigo, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return regFormasDePago;
    }

    public String getTituloDeFP(String codigoFP) {
        String titulo = "";
        String sql = "select titulo from "+TABLA+" where codigo='"+codigoFP.replace("'", "''")+"'";
        Cursor cursor = null;
        try {
            cursor = bd().exeSql(sql);
            // The title stays "" when no row matches or the query fails.
            if(BDutil.cursorOk(cursor)) titulo = cursor.getString(0);
        } catch (Exception e) {
            Err.error(tabla, "Obteniendo titulo de forma de pago\n"+sql, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return titulo;
    }


}
