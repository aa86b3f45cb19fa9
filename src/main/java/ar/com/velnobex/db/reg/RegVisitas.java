/*
 * Records one visit to a client: a timestamp, the motive and client ids, an order header id,
 * notes, a position with its precision, and a settlement. The title comes from E.recStr when the
 * fields are created rather than from a literal. reset leaves rendicion at -1, and tabla links to
 * the visits table in RefTbl.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.E;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/** Visita al cliente. */
public class RegVisitas extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_FECHA_HORA = "fecha_hora";
    public static final String CAMPO_ID_MOTIVO = "id_motivo";
    public static final String CAMPO_ID_CLIENTE = "id_cliente";
    public static final String CAMPO_ID_PED_CAB = "id_ped_cab";
    public static final String CAMPO_NOTAS = "notas";
    public static final String CAMPO_LATITUD = "latitud";
    public static final String CAMPO_LONGITUD = "longitud";
    public static final String CAMPO_PRECISION = "precision";
    public static final String CAMPO_RENDICION = "rendicion";

    // Campos:
    public Campo fecha_hora, id_motivo, id_cliente, id_ped_cab, notas,
            latitud, longitud, precision, rendicion;

    @Override
    public void crearCampos() {
        _titulo = E.recStr(R.string.visita);
        _id = new Campo(0, "_id", 2);
        fecha_hora = new Campo(1, CAMPO_FECHA_HORA, 5);
        id_motivo = new Campo(2, CAMPO_ID_MOTIVO, 2);
        id_cliente = new Campo(3, CAMPO_ID_CLIENTE, 2);
        id_ped_cab = new Campo(4, CAMPO_ID_PED_CAB, 2);
        notas = new Campo(5, CAMPO_NOTAS, 5);
        // The three position columns share the third argument 3, which differs from the 2 used by
        // the id columns around them.
        latitud = new Campo(6, CAMPO_LATITUD, 3);
        longitud = new Campo(7, CAMPO_LONGITUD, 3);
        precision = new Campo(8, CAMPO_PRECISION, 3);
        rendicion = new Campo(9, CAMPO_RENDICION, 2);
        sync = new Campo(10, "sync", 2);
    }

    public Campo[] campos() {
        return new Campo[]{_id, fecha_hora, id_motivo, id_cliente, id_ped_cab, notas,
            latitud, longitud, precision, rendicion, sync};
    }

    public void reset() {
        _reset();
        // Set after _reset so that a freshly reset visit carries -1 as its settlement.
        rendicion.set(-1);
    }

    public String descripcion() {
        // Shows the motive's id number, not its text.
        return _titulo + ": " + fecha_hora.toStr() + " " + id_motivo.toStr();
    }

    public String condicionClave() { return null; }

    @Override
    public Tabla tabla() {
        return RefTbl.visitas();
    }

}
