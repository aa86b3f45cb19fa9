/*
 * Pairs an article name with its starting stock quantity. campos lists the three columns in index
 * order, and descripcion prints the article and the quantity after the title.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegStock extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_ARTICULO = "articulo";
    public static final String CAMPO_STOCK_INI = "stock_ini";

    // Campos:
    public Campo articulo, stock_ini;

    @Override
    public void crearCampos() {
        _titulo = "stock";
        _id = new Campo(0, "_id", 2);
        articulo = new Campo(1, CAMPO_ARTICULO, 5);
        stock_ini = new Campo(2, CAMPO_STOCK_INI, 3);
    }

    public Campo[] campos() {
        return new Campo[]{_id, articulo, stock_ini};
    }

    public void reset() {
        _reset();
    }

    public String descripcion() {
        return  _titulo + ": " + articulo.toStr() + " " + stock_ini.toStr();
    }

    public String condicionClave() { return null; }
    
    public Tabla tabla() {
        // tabla points at RefTbl.articulos(), the same table reference that is used for articles.
        return RefTbl.articulos();
    }
}
