/*
 * Reads and maintains client debts in the cli_deudas table: it lists a client's debt rows with a
 * running total, sums balances per client to recompute each client's risk, and finds the debt row
 * tied to an invoice document. getDeudas fills the deudaTotal field that getDeudaTotal returns, so
 * getDeudas must run first. Risk flows from here into the client table: actualizarRiesgos
 * subtracts manual collections from each client's summed balance, and nuevaDeuda triggers a risk
 * update for the client after each insert. Lookups return -1, 0 or null on failure, and exceptions
 * are routed through Err instead of being thrown.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.DataDeudas;

import java.util.ArrayList;

public class TblDeudas extends Tabla {

    public final static String TABLA = "cli_deudas";
    public final static String TITULO = "Deudas";

    /**
     * Sum of saldo over the rows read by the last getDeudas call; 0 until getDeudas has run.
     */
    private double deudaTotal;

    public TblDeudas(Context context) {
        super(context, TABLA, TITULO, new RegDeuda());
    }

    /**
     * Reuses one RegDeuda for every row, adding its getData() to the list and its saldo to
     * deudaTotal; with no matching rows the list is empty and the total 0.
     */
    public ArrayList<DataDeudas> getDeudas(int idCli) {
        // Reset here so the total covers only this client, not an earlier call.
        deudaTotal = 0;
        ArrayList<DataDeudas> al = new ArrayList<DataDeudas>();
        String condicion;
        Cursor cursor;
        RegDeuda regDeuda = new RegDeuda();
        condicion = "cliente=" + idCli;
        cursor = RefTbl.deudas().getCursor(regDeuda.nomCampos(), condicion);
        try {
            if(BDutil.cursorOk(cursor)) {
                while(!cursor.isAfterLast()) {
                    regDeuda.fromCursor(cursor);
                    al.add(regDeuda.getData());
                    deudaTotal += regDeuda.saldo.toDbl();
                    cursor.moveToNext();
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            BDutil.cerrarCursor(cursor);
        }
        return al;
    }

    public double getDeudaTotal() {
        return deudaTotal;
    }

    /**
     * One row per client: column 0 is the client id and column 1 the summed saldo. The caller owns
     * the returned cursor and must close it; on an exception the result comes from Err.errorNull.
     */
    public Cursor getRiesgos() {
        String sql = "select cliente, sum(saldo) from "+ TABLA +" group by cliente";
        try {
            return exeSql(sql);
        } catch (Exception e) {
            return Err.errorNull(tabla, "Obteniendo riesgos\n"+sql, e);
        }
    }

    /**
     * Recomputes each client's risk as summed saldo minus manual collections, e.g. saldo 1000 and
     * collections 250 give a risk of 750. Returns true when there are no debt rows, false if any
     * client update fails, and the Err.error result on an exception.
     */
    public boolean actualizarRiesgos() {
        boolean ok = true;
        int idCliente;
        double riesgo, cobrosManuales;
        Cursor cursor = null;
        try {
            cursor = getRiesgos();
            if(!BDutil.cursorOk(cursor))
                return true;
            while(!cursor.isAfterLast()) {
                idCliente = cursor.getInt(0);
                riesgo = cursor.getDouble(1);
                cobrosManuales = RefTbl.cobros().getCobrosManualesDeCliente(idCliente);
                riesgo -= cobrosManuales;
                // A failed update only flags the result; the remaining clients are still
                // processed.
                if(!RefTbl.clientes().actualizarRiesgo(idCliente, riesgo)) ok = false;
                cursor.moveToNext();
            }
        } catch (Exception e) {
            return Err.error(tabla, "Actualizando riesgos", e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
        return ok;
    }

    /**
     * Returns the client's summed saldo, or 0 when no row comes back, so a client with no debt
     * rows and one whose rows net to zero give the same value.
     */
    public double getDeudasDeCliente(int idCliente) {
        Cursor cursor;
        String sql = "select sum(saldo) from "+ TABLA +" where cliente="+idCliente+" group by cliente";
        double saldo;
        try {
            cursor = exeSql(sql);
            if(!BDutil.cursorOk(cursor)) return 0;
            saldo = cursor.getDouble(0);
            BDutil.cerrarCursor(cursor);
        } catch (Exception e) {
            return Err.error0(tabla, "Obteniendo deudas de cliente: "+idCliente+"\n"+sql, e);
        }
        return saldo;
    }

    /**
     * Only a positive balance counts; a zero or negative sum gives false.
     */
    public boolean tienDeudas(int idCliente) {
        return getDeudasDeCliente(idCliente) > 0;
    }

    /**
     * Inserts first so the new saldo is already in the sum that the risk update reads. A failed
     * risk update is only logged; the insert's id is returned either way.
     */
    public long nuevaDeuda(RegDeuda regDeuda) {
        long id_deuda = insertar(regDeuda);
        if(!RefTbl.actualizarRiesgoDeCliente(regDeuda.cliente.toInt()))
            Err.error(tabla, "No se ha podido actualizar el riesgo del cliente: "+regDeuda.toInfo());
        return id_deuda;
    }

    public RegDeuda getDeudaMovilDeCliente(long id_deuda) {
        // Negative ids, such as the -1 returned by the document lookups below, give null without a
        // query.
        if(id_deuda < 0) return null;
        return (RegDeuda) getRegistroId(id_deuda);
    }

    /**
     * Finds the debt created on the device for an invoice by matching client, tipo, serie and rig
     * plus origen 'Movil'. Returns -1 for a non-invoice document or no match, otherwise the _id of
     * the first matching row.
     */
    public long getDeudaDeDoc(long id_doc) {
        RegDocCab regDocCab = (RegDocCab) RefTbl.docPedCab().getRegistroId(id_doc);
        if(!regDocCab.esFactura()) return -1;
        // Single quotes in the text fields are doubled so each value stays inside its SQL string
        // literal; cliente and rig go in unquoted as numbers.
        String sql = "select _id from "+TABLA+" where cliente="+regDocCab.cliente.toStr()+
                " and tipo='"+regDocCab.tipo.toStr().replace("'", "''")+"' and serie='"+
                regDocCab.serie.toStr().replace("'", "''")+"' and rig="+
                regDocCab.rig.toStr()+" and origen='Movil'";
        Cursor cursor = null;
        try {
            cursor = exeSql(sql);
            if(!BDutil.cursorOk(cursor)) return -1;
            long id_deuda = cursor.getLong(0);
            return id_deuda;
        } catch (Exception e) {
            return Err.errorInt(tabla, "Obteniendo deudas de documento\n"+sql, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * Same match as getDeudaDeDoc but without the origen filter, so debts from any source qualify.
     */
    public long getDeudaDeDocParaReparto(long id_doc) {
        RegDocCab regDocCab = (RegDocCab) RefTbl.docPedCab().getRegistroId(id_doc);
        if(!regDocCab.esFactura()) return -1;
        String sql = "select _id from "+TABLA+" where cliente="+regDocCab.cliente.toStr()+
                " and tipo='"+regDocCab.tipo.toStr().replace("'", "''")+"' and serie='"+
                regDocCab.serie.toStr().replace("'", "''")+"' and rig="+
                regDocCab.rig.toStr();
        Cursor cursor = null;
        try {
            cursor = exeSql(sql);
            if(!BDutil.cursorOk(cursor)) return -1;
            long id_deuda = cursor.getLong(0);
            return id_deuda;
        } catch (Exception e) {
            return Err.errorInt(tabla, "Obteniendo deudas de documento para reparto\n"+sql, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * Filters only on the document's client, so it returns the _id of the first debt row the query
     * yields for that client, whatever its tipo, serie or rig.
     */
    public long getPrimerDeudaDeDocParaReparto(long id_doc) {
        RegDocCab regDocCab = (RegDocCab) RefTbl.docPedCab().getRegistroId(id_doc);
        if(!regDocCab.esFactura()) return -1;
        String sql = "select _id from "+TABLA+" where cliente="+regDocCab.cliente.toStr();
        Cursor cursor = null;
        try {
            cursor = exeSql(sql);
            if(!BDutil.cursorOk(cursor)) return -1;
            long id_deuda = cursor.getLong(0);
            return id_deuda;
        } catch (Exception e) {
            return Err.errorInt(tabla, "Obteniendo deudas de documento para reparto\n"+sql, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * Unlike getDeudasDeCliente, returns -1 rather than 0 when the query gives no usable row, so a
     * real zero balance stays distinguishable; exceptions return the Err.errorInt result.
     */
    public double getSaldoDeCliente(int cliente) {
        String sql = "select sum(saldo) from " + TABLA + " where cliente=" + cliente;
        Cursor cursor = null;
        try {
            cursor = exeSql(sql);
            if(!BDutil.cursorOk(cursor)) return -1;
            return cursor.getDouble(0);
        } catch (Exception e) {
            return Err.errorInt(tabla, "Obteniendo deudas de documento para reparto\n"+sql, e);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * Deletes every row in cli_deudas, not only old ones, and returns the execSQL result.
     */
    public boolean borrarViejas() {
        return bd().execSQL("delete from "+TABLA);
    }

}
