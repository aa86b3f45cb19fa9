/*
 * Wraps the configuration table, keyed by clave. It returns cursors by key or filtered by data
 * type and text, lists of records or keys, and the keys as a JSON array. Loading the settings into
 * memory is left to Configuracion.leerTodas.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegConfTipoDatos;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.g2k.Err;

import java.util.ArrayList;

import org.json.JSONArray;

public class TblConfiguracion extends Tabla {

    private static final String TABLA = "sys_configuracion";
    public static final String TITULO = "Configuración";


    public TblConfiguracion(Context cnt) {
        super(cnt, TABLA, TITULO, new RegConfiguracion());
    }

    /**
     * Obtener cursor por clave
     * @return cursor de claves
     */
    public Cursor getCursorDeClaves() {
        return getCursorForAll(TABLA, new String[]{"clave"});
    }

    /**
     * Obtener cursor con informacion de la configuracion
     * @param clave del parametro
     * @return cursor con el registro
     */
    public Cursor getCursorDeClave(String clave) {
        RegConfiguracion regConf = new RegConfiguracion();
        // Single quotes in the key are doubled so the literal stays valid SQL.
        return getCursorDeCondicion(TABLA,regConf.nomCampos(),"clave='" + clave.replace("'", "''") + "'");
    }

    public Cursor getCursorFiltrado(String filtro, String campo, String str)
    {
        String condicion = "";
        if (filtro.equals("Todos")) {  // todos los items
            if (!str.equals(""))
                condicion = campo + " like '%" + str.replace("'", "''") + "%'";
        }
        else if (!filtro.equals("") && !str.equals(""))
            condicion = RegConfTipoDatos.getCondicionDeTipo(filtro) + " and " + campo + " like '%" + str.replace("'", "''") + "%'";
        else if (!filtro.equals(""))
            condicion = RegConfTipoDatos.getCondicionDeTipo(filtro);
        RegConfiguracion regConf = new RegConfiguracion();
        Cursor cur = getCursor(regConf.nomCampos(),condicion,"id_tipo");
        return cur;
    }

    /**
     * Obtener los registros de configuración en un ArrayList
     */
    public ArrayList<RegConfiguracion> getArrayList() {
        ArrayList<RegConfiguracion> conf = new ArrayList<RegConfiguracion>();
        Cursor cursor = null;
        try {
            cursor = getCursor();
            // Returns null rather than an empty list when the cursor fails the check; the finally
            // block also closes the cursor.
            if (!BDutil.cursorOk(cursor))
                return null;
            while (!cursor.isAfterLast()) {
                RegConfiguracion regConfig = new RegConfiguracion();
                regConfig.fromCursor(cursor);
                conf.add(regConfig);
                cursor.moveToNext();
			}
            cursor.close();
            return conf;
		}
        catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo arreglo de registros", e);
		}
        finally {
            if (cursor != null)
                cursor.close();
        }
	}


    /**
     * Obtener las claves de configuración en un ArrayList
     */
    public ArrayList<String> getArrayListDeClaves() {
        ArrayList<String> conf = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getCursor();
            if (!BDutil.cursorOk(cursor))
                return null;
            while (!cursor.isAfterLast()) {
                RegConfiguracion regConfig = new RegConfiguracion();
                regConfig.fromCursor(cursor);
                conf.add(regConfig.clave.toStr());
                cursor.moveToNext();
            }
            cursor.close();
            return conf;
        }
        catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo arreglo de claves", e);
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public JSONArray clavesToJSONArray() {
        ArrayList<String> conf = getArrayListDeClaves();
        JSONArray jsClaves = new JSONArray();
        // A null key list gives an empty JSON array. A key that fails to be added is logged and
        // skipped, and the loop continues.
        for (int a = 0; conf != null && a < conf.size(); a++) {
            try {
                jsClaves.put(conf.get(a));
            }
            catch (Exception e) {
                Err.error(tabla, "Cargando arreglo JSON con claves",e);
            }
        }
        return jsClaves;
    }


    /**
     * Leer todos los parametros de la configuración
     */
    public void leerTodas() {
        Configuracion.leerTodas();
    }
}
