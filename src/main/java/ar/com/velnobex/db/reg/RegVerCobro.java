/*
 * Exposes a payment as a record with its debt, client, the client's denominacion, document parts,
 * date, origin, amount, settlement and line. tabla points at the payment view from RefTbl.
 * getDocumento and descripcion format those columns, and camposFiltroEnCombo lists the single
 * column offered for filtering.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

/** Vista del cobro con datos del cliente. */
public class RegVerCobro extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_DENOMINACION = "denominacion";

    public static final String ORIGEN_TODOS = "Todos";

    // Campos:
    public Campo id_deuda, cliente, denominacion, tipo, serie, rig,
    fecha, origen, pago, ric, rendicion, linea, tipo_cobro;

    @Override
    public void crearCampos() {
        _titulo = "cobro";
        _id = new Campo(0, "_id", 2);
        // Unlike most records in this package, the column names here are string literals; only
        // denominacion has a constant.
        id_deuda = new Campo(1, "id_deuda", 2);
        cliente = new Campo(2, "cliente", 2);
        denominacion = new Campo(3, CAMPO_DENOMINACION, 5);
        tipo = new Campo(4, "tipo", 5);
        serie = new Campo(5, "serie", 5);
        rig = new Campo(6, "rig", 2);
        fecha = new Campo(7, "fecha", 5);
        origen = new Campo(8, "origen", 5);
        pago = new Campo(9, "pago", 3);
        ric = new Campo(10, "ric", 2);
        rendicion = new Campo(11, "rendicion", 2);
        linea = new Campo(12, "linea", 2);
        tipo_cobro = new Campo(13, "tipo_cobro", 5);
        sync = new Campo(14, "sync", 2);
    }

    public Campo[] campos() {
        return new Campo[]{_id, id_deuda, cliente, denominacion, tipo, serie, rig,
                fecha, origen, pago, ric, rendicion, linea, tipo_cobro, sync};
    }

    public void reset() {
        _reset();
        // Sets the id to -1 after the inherited reset so that this is the value that remains.
        _id.set(-1);
    }

    public String descripcion() {
        return _titulo + ": " + cliente.toStr() + " " + tipo.toStr()
                + " " + serie.toStr() + " " + rig.toStr() + " " + pago.toStr()
            + " rend: " + rendicion.toStr();
    }

    public String getDocumento() {
        // Joins tipo, serie and rig with single spaces; for example, values A, 0001 and 123 give
        // "A 0001 123".
        return tipo.toStr() + " " + serie.toStr()	+ " " + rig.toStr();
    }

    public static LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
        LinkedList<FiltroEnCombo> filtros = new LinkedList<FiltroEnCombo>();
        // The only filter offered is on denominacion, with 1 as the first FiltroEnCombo argument.
        filtros.add(new FiltroEnCombo(1, CAMPO_DENOMINACION));
        return filtros;
    }

    @Override
    public String condicionClave() {
        return null;
    }

    public Tabla tabla() {
        return RefTbl.cobrosVista();
    }
}
