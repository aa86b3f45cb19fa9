/*
 * Wraps the payments table. getPagos lists a client's payments and adds up their amounts in a
 * field that getPagosTotales reads afterwards, so the two calls depend on order. Other methods add
 * up manual payments, insert a payment and refresh the client's risk, and reset the sync flag on
 * every row.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.DataDeudas;

import java.util.ArrayList;

public class TblCobros extends Tabla {

    public static final String TABLA = "cli_cobros";
    public static final String TITULO = "Cobros";

    /**
     * Holds the sum from the latest getPagos call; it is 0 until getPagos has run.
     */
    private double pagosTotales;

    public TblCobros(Context cnt) {
        super(cnt, TABLA, TITULO, new RegCobro());
    }


    /**
     * Obtengo arreglo con los movimientos de pagos de un cliente
     */
    public ArrayList<DataDeudas> getPagos(int codigo) {
        // Reset on each call so sums from earlier clients don't carry over.
        pagosTotales = 0;
        ArrayList<DataDeudas> movimientos = new ArrayList<DataDeudas>();

        // One register is reused for every row; getData is taken before the next fromCursor
        // overwrites it.
        RegCobro cob = new RegCobro();

        Cursor cursor = RefTbl.cobros().getCursor(cob.nomCampos(),"cliente=" + codigo);
        try {
            if (BDutil.cursorOk(cursor)) {
                while (!cursor.isAfterLast()) {
                    cob.fromCursor(cursor);
                    movimientos.add(cob.getData());
                    pagosTotales += cob.pago.toDbl();
                    cursor.moveToNext();
                }
            }
        }
        finally {
            BDutil.cerrarCursor(cursor);
        }

        return movimientos;
    }

    /**
     * obtengo sumatoria de pagos totales de facturas
     * @return sumatoria de pagos totales
     */
    public double getPagosTotales() {
        return pagosTotales;
    }

    /**
     * Obtener el total de cobros manuales de un cliente
     *
     * @param codCliente cliente
     * @return total
     */
    public double getCobrosManualesDeCliente(int codCliente) {
        double total = 0;
        String sql = "";
        try {
            // Grouping by the single client gives at most one row. With no manual payments the
            // cursor fails the check and 0 is returned; on an error the failure is logged and 0 is
            // returned.
            sql = "select sum(pago) from " + TABLA +
                    " where cliente=" + codCliente +
                    " and origen='Manual'" +
                    " group by cliente";
            Cursor cursor = exeSql(sql);
            if (!BDutil.cursorOk(cursor))
                return 0;
            double cobMa = cursor.getDouble(0);
            BDutil.cerrarCursor(cursor);
            return cobMa;
        }
        catch (Exception e) {
            Err.error(tabla, "Obteniendo cobros manuales de cliente: " + codCliente + "\n" + sql, e);
        }
        return total;
    }

    /**
     * Alta de cobro, actualizando el riesgo del cliente
     */
    public boolean nuevoCobro(RegCobro reg) {
        // The risk refresh runs whatever the insert result was. A failed refresh is only logged,
        // and the returned value is the insert result.
        boolean alta = alta(reg);
        if (!RefTbl.actualizarRiesgoDeCliente(reg.cliente.toInt()))
            Err.error("Riesgos de Clientes","No se ha podido actualizar el riesgo del cliente: " + reg.cliente.toInt());
        return alta;
    }

    /**
     * Cambiar el sync de todos los cobros.
     */
    public boolean cambiarSyncsEn5(final int nuevoCampo) {
        // There is no WHERE, so every payment row gets the new sync value.
        String sql = " update " + TABLA + " set sync = " + nuevoCampo;
        return bd().execSQL(sql);
    }

}
