/*
 * Tracks work days (jornadas) in sys_jornadas and decides whether one is open. The row with the
 * highest _id is the current jornada: getIdDeUltimaJornada finds it, ultimaJornadaAbierta and
 * getUltimaJornadaAbierta load it through getRegistroId, and verificarJornada gates work on it.
 * When asked, verificarJornada also tells the user to start a new jornada.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegJornada;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;

import java.util.ArrayList;

public class TblJornadas extends Tabla {

    public final static String TABLA = "sys_jornadas";
    public final static String TITULO = "Jornadas";

    public TblJornadas(Context context) {
        super(context, TABLA, TITULO, new RegJornada());
    }

    /**
     * Returns every row as a new RegJornada in cursor order; the list is empty when there are no
     * rows.
     */
    public ArrayList<RegJornada> getJornadas() {
        ArrayList<RegJornada> _bote = new ArrayList<>();
        RegJornada jornada;
        Cursor cursor = RefTbl.jornadas().getCursor();
        try {
            if(BDutil.cursorOk(cursor)) {
                while(!cursor.isAfterLast()) {
                    jornada = new RegJornada();
                    jornada.fromCursor(cursor);
                    _bote.add(jornada);
                    cursor.moveToNext();
                }
            }
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return _bote;
    }

    /**
     * max(_id) picks the jornada with the highest id; the result is -1 when the cursor check
     * fails.
     */
    public long getIdDeUltimaJornada() {
        String sql = "select max(_id) as _id from "+ tabla;
        long id;
        Cursor cursor = getCursorDesdeSQL(sql);
        if(BDutil.cursorOk(cursor)) {
            id = cursor.getLong(0);
            BDutil.cerrarCursor(cursor);
        } else {
            return -1;
        }
        return id;
    }

    /**
     * Open means the last row exists, has a start date and has no end date. No jornada gives
     * false, and an exception gives the Err.error result.
     */
    public boolean ultimaJornadaAbierta() {
        try {
            RegJornada reg;
            long idJornada = getIdDeUltimaJornada();
            if(idJornada < 0) {
                return false;
            } else {
                reg = new RegJornada();
                reg = (RegJornada) getRegistroId(idJornada);
                return reg.hayId() && !reg.fecha_ini.strVacio() && reg.fecha_fin.strVacio();
            }
        } catch (Exception e) {
            return Err.error(tabla, "Verificando ultima jornada abierta", e);
        }
    }

    /**
     * Returns the last jornada whenever it has an id, without checking fecha_fin, so the record
     * may already be closed; otherwise null.
     */
    public RegJornada getUltimaJornadaAbierta() {
        try {
            RegJornada reg;
            long idJornada = getIdDeUltimaJornada();
            if(idJornada < 0) {
                return null;
            } else {
                reg = new RegJornada();
                reg = (RegJornada) getRegistroId(idJornada);
                if(reg.hayId()) {
                    return reg;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            Err.error(tabla, "Obteniendo registro de ultima jornada abierta", e);
            return null;
        }
    }

    /**
     * Returns false when the last jornada is not open, and shows the info message only if info is
     * set.
     */
    public boolean verificarJornada(boolean info) {
        if(!ultimaJornadaAbierta()) {
            if(info) Msj.info("JORNADA", "Debe iniciar una nueva jornada de trabajo primero.");
            return false;
        }
        return true;
    }


}
