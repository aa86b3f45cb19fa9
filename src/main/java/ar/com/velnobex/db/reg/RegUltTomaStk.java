/*
 * Keeps, for one client and one article, the units and dates of the last purchase and of the
 * previous and current stock counts, plus a sync column. The two-argument constructor sets the
 * client and the article. reset puts the client back to -1 after the inherited reset, and NoExiste
 * combines the id and the article to tell whether the record has both.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

/** Información sobre la última toma de stock por cliente y artículo. */
public class RegUltTomaStk extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_CLIENTE = "cliente";
    public static final String CAMPO_ARTICULO = "articulo";
    public static final String CAMPO_UDS_ULT_COMPRA = "uds_ult_compra";
    public static final String CAMPO_UDS_STK_ANTERIOR = "uds_stk_anterior";
    public static final String CAMPO_UDS_STK_ACTUAL = "uds_stk_actual";
    public static final String CAMPO_FECHA_ULT_COMPRA = "fecha_ult_compra";
    public static final String CAMPO_FECHA_STK_ANTERIOR = "fecha_stk_anterior";
    public static final String CAMPO_FECHA_STK_ACTUAL = "fecha_stk_actual";
    
    public static final String MARCA_STK = "(STK)";

    // Campos:
    public Campo cliente, articulo, uds_ult_compra, uds_stk_anterior, uds_stk_actual,
        fecha_ult_compra, fecha_stk_anterior, fecha_stk_actual;

    @Override
    public void crearCampos() {
        _titulo = "última toma de stok";
        _id = new Campo(0, "_id", 2);
        cliente = new Campo(1, CAMPO_CLIENTE, 2);
        articulo = new Campo(2, CAMPO_ARTICULO, 5);
        uds_ult_compra = new Campo(3, CAMPO_UDS_ULT_COMPRA, 3);
        uds_stk_anterior = new Campo(4, CAMPO_UDS_STK_ANTERIOR, 3);
        uds_stk_actual = new Campo(5, CAMPO_UDS_STK_ACTUAL, 3);
        // The three date columns use the same third argument as _id and cliente, not the 3 used by
        // the unit columns.
        fecha_ult_compra = new Campo(6, CAMPO_FECHA_ULT_COMPRA, 2);
        fecha_stk_anterior = new Campo(7, CAMPO_FECHA_STK_ANTERIOR, 2);
        fecha_stk_actual = new Campo(8, CAMPO_FECHA_STK_ACTUAL, 2);
        sync = new Campo(9, "sync", 2);
    }

    public Campo[] campos() {
        return new Campo[]{_id, cliente, articulo, uds_ult_compra, uds_stk_anterior, uds_stk_actual,
           fecha_ult_compra, fecha_stk_anterior, fecha_stk_actual, sync};
    }

    public void reset() {
        _reset();
        // Runs after _reset so that -1 is the client value left in place.
        cliente.set(-1);
    }

    public RegUltTomaStk() {
    }
    
    public RegUltTomaStk(long idCliente, String nomArticulo) {
        cliente.set(idCliente);
        articulo.set(nomArticulo);
    }

    public boolean NoExiste() {
        // True when id() is -1 or lower, or when articulo.igual("") is true. For example, id 5
        // with an article set gives false, and id -1 gives true whatever the article holds.
        return !(id() > -1L && !articulo.igual(""));
    }

    public String descripcion() {
        return _titulo + ": " + cliente.toStr() + " " + articulo.toStr();
    }

    public String condicionClave() { return null; }
    
    public Tabla tabla() {
        return RefTbl.ultimaTomaDeStk();
    }
}
