/*
 * Holds one visit-motive text with its id and a sync column. The title joins a fixed prefix with
 * E.recStr, and tabla points at the motives table in RefTbl.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.E;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/** Motivo de visita. */
public class RegVisitasMotivos extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_MOTIVO = "motivo";

    // Campos:
    public Campo motivo;

    @Override
    public void crearCampos() {
        _titulo = "motivos de " + E.recStr(R.string.visitas);
        _id = new Campo(0, "_id", 2);
        motivo = new Campo(1, CAMPO_MOTIVO, 5);
        // sync sits last, at index 2, matching its place in campos().
        sync = new Campo(2, "sync", 2);
    }

    public Campo[] campos() {
        return new Campo[]{_id, motivo, sync};
    }

    public void reset() {
        _reset();
    }

    public String descripcion() {
        return  _titulo + ": " + motivo.toStr();
    }

    public String condicionClave() { return null; }
    
    public Tabla tabla() {
        return RefTbl.visitasMotivos();
    }
}
