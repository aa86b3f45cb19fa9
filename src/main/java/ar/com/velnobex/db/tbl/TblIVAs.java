/*
 * Serves VAT records from sys_ivas: it refills the table through Scripts when it is empty, fetches
 * a record by mode, opens a cursor filtered by a client's VAT mode, and exports the table as a
 * list or JSON array. getArrayList feeds toJSONArray. The static cargandoPrimeraVez flag, shared
 * by all instances, keeps a reload from starting again while one is running.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegIVA;
import ar.com.velnobex.db.scr.Scripts;
import ar.com.velnobex.g2k.Err;

import java.util.ArrayList;

import org.json.JSONArray;

public class TblIVAs extends Tabla {

    private static final String TABLA = "sys_ivas";
    public static final String TITULO = "IVAs";

    public static boolean cargandoPrimeraVez;

    public TblIVAs(Context context) {
        super(context, TABLA, TITULO, new RegIVA());
    }

    public void controlarDatos() {
        if(!tieneDatos()) {
            // Skips the reload while one is already running; the finally below clears the flag
            // even if the reload throws.
            if(cargandoPrimeraVez) return;
            cargandoPrimeraVez = true;
            try {
                Scripts.recargarIVAs(false);
            } finally {
                cargandoPrimeraVez = false;
            }
        }
    }

    /**
     * Returns an empty RegIVA when no row matches, and the Err.errorNull result on an exception.
     */
    public RegIVA getRegistroDeModo(String modoCodigo) {
        RegIVA regIVA = new RegIVA();
        Cursor cursor = null;
        try {
            cursor = getCursorDeCondicion(TABLA, regIVA.nomCampos(), RegIVA.condicionModo(modoCodigo));
            if(BDutil.cursorOk(cursor)) regIVA.fromCursor(cursor);
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo registro de iva modo: "+modoCodigo, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return regIVA;
    }

    /**
     * Selects rows whose modo is 'CE' or the client's own mode, with quotes in the argument
     * doubled. The open cursor goes to the caller, who must close it; the result is null when the
     * check fails and the Err.errorNull result when the query throws.
     */
    public Cursor getCursorParaDocsC(String ivaDelCliente) {
        String condicion = "modo='CE'" +
                " or modo='"+ivaDelCliente.replace("'", "''")+"'";
        Cursor cursor = null;
        boolean ok = false;
        try {
            cursor = getCursorDeCondicion(TABLA, new RegIVA().nomCampos(), condicion);
            ok = BDutil.cursorOk(cursor);
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo cursor\n"+condicion, e);
        }
        if(ok) return cursor;
        return null;
    }

    /**
     * Null means the cursor was unusable, which is distinct from an empty table.
     */
    public ArrayList<RegIVA> getArrayList() {
        ArrayList<RegIVA> al = new ArrayList<>();
        RegIVA regIVA = null;
        Cursor cursor = null;
        try {
            cursor = getCursor();
            if(BDutil.cursorOk(cursor)) {
                while(!cursor.isAfterLast()) {
                    regIVA = new RegIVA();
                    regIVA.fromCursor(cursor);
                    al.add(regIVA);
                    cursor.moveToNext();
                }
                cursor.close();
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
        ArrayList<RegIVA> al = getArrayList();
        JSONArray ja = new JSONArray();
        if(al == null) return ja;
        for(int i=0; i<al.size(); i++) {
            try {
                ja.put(al.get(i).toJSON());
            } catch (Exception e) {
                return Err.errorNull(tabla, "Cargando arreglo JSON desde registros", e);
            }
        }
        return ja;
    }


}
