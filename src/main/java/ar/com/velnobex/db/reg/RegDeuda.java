/*
 * Maps one open debt row, identified by client plus document fields, onto the table from
 * RefTbl.deudas(). saldo holds the amount still owed and restarAlSaldo lowers it in place. getData
 * converts the row into a DataDeudas using this row's own id. agrupacion lists the columns that
 * describe a debt apart from its balance.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.DataDeudas;

public class RegDeuda extends Registro {
    public static final String ORIGEN_MOVIL = "Movil";
    public static final String CAMPO_CLIENTE =  "cliente";
    public static final String CAMPO_TIPO =  "tipo";
    public static final String CAMPO_SERIE = "serie";
    public static final String CAMPO_RIG = "rig";
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_ORIGEN = "origen";
    public static final String CAMPO_SALDO = "saldo";
    public static final String CAMPO_RIC    = "ric";
    public static final String CAMPO_LINEA = "linea";

    public Campo cliente;
    public Campo tipo;
    public Campo serie;
    public Campo rig;
    public Campo fecha;
    public Campo origen;
    public Campo saldo;
    public Campo ric;
    public Campo linea;


    @Override
    public void crearCampos() {
        _titulo = "deuda";
        // Positions 0 to 10 follow the order of campos().
        _id = new Campo(0, "_id", 2);
        cliente = new Campo(1, CAMPO_CLIENTE, 2);
        tipo =  new Campo(2, CAMPO_TIPO, 5);
        serie = new Campo(3, CAMPO_SERIE, 5);
        rig = new Campo(4, CAMPO_RIG, 2);
        fecha = new Campo(5, CAMPO_FECHA, 5);
        origen = new Campo(6, CAMPO_ORIGEN, 5);
        saldo = new Campo(7, CAMPO_SALDO, 3);
        ric = new Campo(8, CAMPO_RIC, 2);
        linea = new Campo(9, CAMPO_LINEA, 2);
        sync = new Campo(10, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return
            new Campo[]{_id,
                cliente, tipo, serie, rig, fecha, origen,
                saldo, ric, linea,
                sync };
    }

    public String[] agrupacion() {
        // Lists every column except _id, saldo and sync, so rows that differ only in balance or id
        // give the same entries.
        return
            new String[]{
                cliente.nombre,
                tipo.nombre,
                serie.nombre,
                rig.nombre, fecha.nombre,
                origen.nombre,
                ric.nombre, linea.nombre};
    }

    @Override
    public Tabla tabla() { return RefTbl.deudas(); }

    @Override
    public String condicionClave() {
        return null;
    }

    @Override
    public void reset() {
        _reset();
        _id.set(-1);
    }

    public void restarAlSaldo(double aRestar) {
        // Works only on the in-memory value. For example, saldo 150.0 minus 40 gives 110.0. No
        // lower limit is checked, so the saldo can go below zero, and a negative argument raises
        // it.
        saldo.set(saldo.toDbl() - aRestar);
    }

    @Override
    public String descripcion() {
        return _titulo + ": " +
            "Cli.: " + cliente.toStr() + " " +
            tipo.toStr() + " " +
            serie.toStr() + " " +
            rig.toStr() + " " +
            saldo.toStr();
    }

    public String getDocumento() {
        return tipo.toStr() + " " +
            serie.toStr() + " " +
            rig.toStr();
    }

    public DataDeudas getData() {
        // Uses this row's own id(), where RegCobro.getData uses the referenced id_deuda; saldo
        // fills the amount slot.
        return new DataDeudas(
            id(),
            getDocumento(),
            fecha.toStr(),
            saldo.toDbl(),
            false);
    }
}
