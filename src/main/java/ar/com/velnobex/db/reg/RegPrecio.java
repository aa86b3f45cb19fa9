/*
 * Describes one price row (tarifa, articulo, linea, uds_min, uds_max, precio, descuento) as Campo
 * fields indexed 0 to 7 in campos() order, read from the price table that tabla() returns.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegPrecio extends Registro {
    public static final String CAMPO_TARIFA = "tarifa";
    public static final String CAMPO_ARTICULO = "articulo";
    public static final String CAMPO_LINEA = "linea";
    public static final String CAMPO_UDS_MIN = "uds_min";
    public static final String CAMPO_UDS_MAX = "uds_max";
    public static final String CAMPO_PRECIO = "precio";
    public static final String CAMPO_DESCUENTO = "descuento";

    public Campo tarifa;
    public Campo articulo;
    public Campo linea;
    public Campo uds_min;
    public Campo uds_max;
    public Campo precio;
    public Campo descuento;

    @Override
    public void crearCampos() {
        _titulo = "precio";
        // This record has no sync field, so campos() ends at descuento, index 7.
        _id = new Campo(0, "_id", 2);
        tarifa = new Campo(1, CAMPO_TARIFA, 5);
        articulo = new Campo(2, CAMPO_ARTICULO, 5);
        linea = new Campo(3, CAMPO_LINEA, 2);
        uds_min = new Campo(4, CAMPO_UDS_MIN, 3);
        uds_max = new Campo(5, CAMPO_UDS_MAX, 3);
        precio = new Campo(6, CAMPO_PRECIO, 3);
        descuento = new Campo(7, CAMPO_DESCUENTO, 3);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, tarifa, articulo, linea, uds_min, uds_max, precio, descuento};
    }

    @Override
    public void reset() {
        _reset();
    }

    @Override
    public String descripcion() {
        // Title then tarifa, articulo, precio and descuento, each joined by a single space; linea,
        // uds_min and uds_max are left out.
        return _titulo + ": " + tarifa.toStr() + " " + articulo.toStr() + " " + precio.toStr() + " " + descuento.toStr();
    }

    @Override
    public Tabla tabla() {
        return RefTbl.precios();
    }

    @Override
    public String condicionClave() {
        // Returns null for every instance rather than a key condition string.
        return null;
    }
}
