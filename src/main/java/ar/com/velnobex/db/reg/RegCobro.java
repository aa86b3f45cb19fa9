/*
 * Maps one payment row onto Campo fields for the table from RefTbl.cobros(). Each payment refers
 * to a debt through id_deuda and carries the same document fields (tipo, serie, rig) as a debt.
 * getDocumento joins those fields, and getData wraps them with the date and amount in a
 * DataDeudas. The static lists give the fixed payment type and origin labels.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.DataDeudas;

public class RegCobro extends Registro {
    public static final String CAMPO_ID_DEUDA   = "id_deuda";
    public static final String CAMPO_CLIENTE =  "cliente";
    public static final String CAMPO_TIPO =  "tipo";
    public static final String CAMPO_SERIE = "serie";
    public static final String CAMPO_RIG = "rig";
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_ORIGEN = "origen";
    public static final String CAMPO_PAGO = "pago";
    public static final String CAMPO_RIC = "ric";
    public static final String CAMPO_RENDICION = "rendicion";
    public static final String CAMPO_LINEA = "linea";
    public static final String CAMPO_T_COBRO = "tipo_cobro";

    public static final String COBRO_MANUAL = "Manual";
    public static final String COBRO_MAN_PAR_CON = "Man. PAR CON";
    public static final String COBRO_AUTOMATICO = "Automatico";

    public static final String COBRO_VARIOS = "Varios";
    public static final String COBRO_CIGARRILLOS = "Cigarrillos";

    public Campo id_deuda;
    public Campo cliente;
    public Campo tipo;
    public Campo serie;
    public Campo rig;
    public Campo fecha;
    public Campo origen;
    public Campo pago;
    public Campo ric;
    public Campo rendicion;
    public Campo linea;
    public Campo tipo_cobro;


    @Override
    public void crearCampos() {
        _titulo = "cobro";
        // Positions 0 to 13 follow the order of campos(), so a new field must be added in both
        // places with the same number.
        _id =   new Campo(0, "_id", 2);
        id_deuda = new Campo(1, CAMPO_ID_DEUDA, 2);
        cliente = new Campo(2, CAMPO_CLIENTE, 2);
        tipo =  new Campo(3, CAMPO_TIPO, 5);
        serie = new Campo(4, CAMPO_SERIE, 5);
        rig = new Campo(5, CAMPO_RIG, 2);
        fecha = new Campo(6, CAMPO_FECHA, 5);
        origen = new Campo(7, CAMPO_ORIGEN, 5);
        pago = new Campo(8, CAMPO_PAGO, 3);
        ric = new Campo(9, CAMPO_RIC, 2);
        rendicion = new Campo(10, CAMPO_RENDICION, 2);
        linea = new Campo(11, CAMPO_LINEA, 2);
        tipo_cobro = new Campo(12, CAMPO_T_COBRO, 5);
        sync = new Campo(13, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return
            new Campo[]{_id, id_deuda,
                cliente, tipo, serie, rig, fecha, origen,
                pago, ric, rendicion, linea, tipo_cobro,
                sync };
    }

    @Override
    public Tabla tabla() { return RefTbl.cobros(); }

    @Override
    public String condicionClave() {
        // No key condition is defined, so callers get null instead of a test string.
        return null;
    }

    @Override
    public void reset() {
        _reset();
        // One boxed -1 is shared by the three set calls. After reset, _id, id_deuda and rendicion
        // all read -1, while the other fields keep what _reset gives them.
        Integer menosUno = -1;
        _id.set(menosUno);
        id_deuda.set(menosUno);
        rendicion.set(menosUno);
    }

    @Override
    public String descripcion() {
        return _titulo + ": " +
            cliente.toStr() + " " +
            tipo.toStr() + " " +
            serie.toStr() + " " +
            rig.toStr() + " " +
            pago.toStr() + " " +
            "rend: " + rendicion.toStr();
    }

    public String getDocumento() {
        // Joins the three parts with single spaces, for example tipo FA, serie A and rig 123 give
        // "FA A 123"; an empty part still leaves its spaces.
        return tipo.toStr() + " " +
            serie.toStr() + " " +
            rig.toStr();
    }

    public DataDeudas getData() {
        // Unlike RegDeuda.getData, the id passed here is id_deuda, the debt this payment points
        // to, not this row's _id; pago fills the amount slot.
        return new DataDeudas(
            id_deuda.toLong(),
            getDocumento(),
            fecha.toStr(),
            pago.toDbl(),
            false);
    }

    public static String[] tiposDeCobros() {
        return new String[] { COBRO_VARIOS, COBRO_CIGARRILLOS };
    }

    public static String[] origenesDeCobros() {
        return new String[] { COBRO_MANUAL, COBRO_MAN_PAR_CON, COBRO_AUTOMATICO };
    }
}
