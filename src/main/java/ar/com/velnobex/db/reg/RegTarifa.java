/*
 * Holds a rate value and its title, both built with the same third argument, plus the _id column.
 * descripcion prints the rate and then the title after the prefix, and tabla points at the rate
 * table in RefTbl.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegTarifa extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_TARIFA = "tarifa";
    public static final String CAMPO_TITULO = "titulo";

    // Campos:
    public Campo tarifa, titulo;

    @Override
    public void crearCampos() {
        _titulo = "tarifa";
        _id = new Campo(0, "_id", 2);
        tarifa = new Campo(1, CAMPO_TARIFA, 5);
        titulo = new Campo(2, CAMPO_TITULO, 5);
    }

    public Campo[] campos() {
        return new Campo[]{_id, tarifa, titulo};
    }

    public void reset() {
        _reset();
    }

    public String descripcion() {
        return _titulo + ": " + tarifa.toStr() + " " + titulo.toStr();
    }

    public String condicionClave() { return null; }
    
    public Tabla tabla() {
        return RefTbl.tarifas();
    }
}
