/*
 * Tracks the database schema version in sys_versiones and upgrades it. getVersionActual creates
 * the table with a first record when it is missing, or else reads the row with the highest
 * version, and the other checks build on it. controlarVersionesDeBD runs the upgrade script of
 * each version after the stored one up to BaseDeDatos.DATABASE_VERSION, in ascending order,
 * stopping at the first failure.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.BaseDeDatos;
import ar.com.velnobex.db.reg.RegRevision;
import ar.com.velnobex.db.scr.Scripts;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefBD;

public class TblVersiones extends Tabla  {

    private static final String TABLA = "sys_versiones";
    public static final String TITULO = "Versiones";
    public TblVersiones(Context app) {
        super(app, TABLA, TITULO, new RegRevision());
    }

    public RegRevision getRegistroDeVersion(int vr){
        RegRevision reg = new RegRevision();
        Cursor cursor = null;
        try {
            // This local name shadows the tabla field only inside the try; the catch below logs
            // with the field.
            String tabla = "sys_versiones";
            String query = RegRevision.condicion(vr);
            cursor = getCursorDeCondicion(tabla , reg.nomCampos(), query);
            if (BDutil.cursorOk(cursor)){
                reg.fromCursor(cursor);
            }
        }
        catch (Exception ex){ return (RegRevision) Err.errorNull(tabla, "Obteniendo registro de revision" , ex); }
        finally { BDutil.cerrarCursor(cursor); }
        return reg;
    }

    public RegRevision getVersionActual(){
        RegRevision result = new RegRevision();
        boolean existeTabla = existe();
        if (!existeTabla){
            // Only reached when sys_versiones is missing; the blank record is inserted only if the
            // table was created, and it is also what the method returns.
            String sql = " CREATE TABLE sys_versiones (" +
                    "   _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "   version INT DEFAULT 0," +
                    "   descripcion VARCHAR(512)" +
                    "); ";
            boolean exe = execSQL(sql);
            if (exe) {
                altaConId(result);
            }
        }
        else{
            Cursor cursor = null;
            // The subquery picks the highest version, and limit 1 keeps a single row if several
            // share it.
            String query = "select * from sys_versiones where version = (select max(version) from sys_versiones) limit 1";
            try {
                cursor = getCursorDesdeSQL(query);
                if (BDutil.cursorOk(cursor)){
                    result.fromCursor(cursor);
                }
            }
            catch (Exception ex){ Err.error(tabla, "Obteniendo registro de version actual\n" + query , ex); }
            finally { BDutil.cerrarCursor(cursor); }
        }
        return result;
    }

    public int getVersionEnBD(){
        return getVersionActual().version.toInt();
    }

    public boolean iguales(){
        return (getVersionEnBD() == BaseDeDatos.DATABASE_VERSION);
    }

    private void showVersionControlada(boolean ok, int verAnt, int ver){
        if (!ok){
            Err.error("VERSIÓN DE BASE DE DATOS", "No se ha podido actualizar la Base de Datos\n" + "desde la versión: " + verAnt + "\na la versión: " + ver);
        }
    }

    /**
     * True only when the versions differed and every script ran; equal versions give false without
     * running anything. For stored 3 and app 5, scripts 4 and 5 run; if 4 fails, the error names 3
     * and 4 and script 5 is skipped.
     */
    public boolean controlarVersionesDeBD(){

        int v_bd = getVersionEnBD();
        int v_ap = BaseDeDatos.DATABASE_VERSION;
        boolean result = false;
        if (v_bd != v_ap){
            result = true;
            for (int v = v_bd + 1; v <= v_ap; v++){
                java.util.List<String> script = Scripts.get(v);
                boolean exe = RefBD.exeScr(script);
                // Reports failures with the stored version, not v - 1, as the starting point.
                showVersionControlada(exe, v_bd, v);
                //si entra en false termina el bucle.
                if (!exe){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public boolean sonVersionesCorrectasDeBD(){
        int v_bd = getVersionEnBD();
        int v_ap = BaseDeDatos.DATABASE_VERSION;
        if (v_bd != v_ap){
            Msj.alerta("BASE DE DATOS", Const.getVersionDeBD_incorrecta(v_bd, v_ap));
            return false;
        }
        Msj.info("BASE DE DATOS", Const.getVersionDeBD_correcta(v_bd));
        return true;
    }
}
