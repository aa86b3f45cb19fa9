/*
 * Fills the drop-size objective rows of kra_drop_size with what was actually achieved on each day.
 * calcular walks the rows ordered by dia and, for each date, runs three private queries: distinct
 * clients visited, distinct clients with qualifying orders, and the amount sold. It derives the
 * drop size as amount per visited client and writes all four values back through modificacion.
 * Only orders whose tipo is not STK, and only articles whose rubro is listed in kra_familias,
 * count toward purchases and sales.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegKraDropSize;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

public class TblKraDropSize extends Tabla {

    private static final String TABLA = "kra_drop_size";
    public static final String TITULO = "Objetivos de drop size";

    public TblKraDropSize(Context context) {
        super(context, TABLA, TITULO, new RegKraDropSize());
    }

    private int clientesVisitados(String fecha) {
        Cursor cursor = null;
        // Stored text laid out as two-digit day, separator, two-digit month, separator, four-digit
        // year is rebuilt as yyyy-mm-dd so it can be compared with fecha. fecha is spliced in
        // unquoted, so it must already be a valid SQL date expression.
        String sql = " SELECT count ( distinct id_cliente ) FROM cli_visitas "+
                " where "+
                " date(" +
                "DATE(substr(fecha_hora,7,4)||'-'||substr(fecha_hora,4,2)||'-'||substr(fecha_hora,1,2))"+
                ") = "+fecha;
        try {
            cursor = exeSql(sql);
            return cursor.getInt(0);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * The joins are left joins, but the rubro filter then drops orders that lack a matching detail
     * line and article.
     */
    private int clientesCompraron(String fecha) {
        String sql = " SELECT count ( distinct c.cliente )  FROM doc_pedidos_cab c "+
                " left join doc_pedidos_det d on(d.id_cab = c._id) "+
                " left join art_articulos a on(a.articulo = d.articulo) "+
                " where c.tipo<>'STK' and "+
                " date("+
                "DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2))"+
                ") = "+fecha+
                " and a.rubro in " +
                "(select titulo from kra_familias) ";
        Cursor cursor = null;
        try {
            cursor = exeSql(sql);
            return cursor.getInt(0);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    /**
     * Sums i_b_imp over the detail lines that pass the same filters as clientesCompraron.
     */
    private double importeVendido(String fecha) {
        String sql = " SELECT sum ( d.i_b_imp )  FROM doc_pedidos_cab c "+
                " left join doc_pedidos_det d on(d.id_cab = c._id) "+
                " left join art_articulos a on(a.articulo = d.articulo) "+
                " where c.tipo<>'STK' and "+
                " date("+
                "DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2))"+
                ") = "+fecha+
                " and a.rubro in " +
                "(select titulo from kra_familias) ";
        Cursor cursor = null;
        try {
            cursor = exeSql(sql);
            return cursor.getDouble(0);
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }

    public void calcular() {
        Cursor cursor = getCursorOrdenadoPor("dia");
        String fecha;
        int cli_visitados, cli_compro;
        double vol_cumplido, ds_cumplido;
        RegKraDropSize regKraDropSize;
        try {
            if(BDutil.cursorOk(cursor)) {
                // One record is reused for every row, and fromCursor is called on it for each row
                // before the update.
                regKraDropSize = new RegKraDropSize();
                while(!cursor.isAfterLast()) {
                    regKraDropSize.fromCursor(cursor);
                    fecha = Fecha.strToDate(regKraDropSize.fecha.toStr());
                    cli_visitados = clientesVisitados(fecha);
                    cli_compro = clientesCompraron(fecha);
                    vol_cumplido = importeVendido(fecha);
                    ds_cumplido = 0;
                    // The drop size is the amount sold per visited client, e.g. 1500 sold over 30
                    // visits gives 50; with no visits it stays 0 instead of dividing by zero.
                    if(cli_visitados != 0) ds_cumplido = vol_cumplido/cli_visitados;
                    regKraDropSize.cli_visitados.set(cli_visitados);
                    regKraDropSize.cli_compraron.set(cli_compro);
                    regKraDropSize.ds_cumplido.set(ds_cumplido);
                    regKraDropSize.vol_cumplido.set(vol_cumplido);
                    RefTbl.kraDropSize().modificacion(regKraDropSize);
                    cursor.moveToNext();
                }
            }
        } finally {
            BDutil.cerrarCursor(cursor);
        }
    }


}
