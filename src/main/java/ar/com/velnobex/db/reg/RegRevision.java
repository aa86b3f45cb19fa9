/*
 * Holds a version number with its description in a three-column record; descripcion prints both
 * after the title, and tabla returns null, so the record names no table.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;

public class RegRevision extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_VERSION = "version";
    public static final String CAMPO_DESCRIPCION = "descripcion";

    // Campos:
    public Campo version, descripcion;

    @Override
    public void crearCampos() {
        _titulo = "revición";
        _id = new Campo(0, "_id", 2);
        version = new Campo(1, CAMPO_VERSION, 2);
        descripcion = new Campo(2, CAMPO_DESCRIPCION, 5);
    }

    public Campo[] campos() {
        // The array order matches each field's first constructor argument, 0 to 2.
        return new Campo[]{_id, version, descripcion};
    }

    public void reset() {
        _reset();
    }

    public String descripcion() {
        return _titulo + ": " + version.toStr() + " " + descripcion.toStr();
    }

    public String condicionClave() { return null; }
    
    public Tabla tabla() {
        return null;
    }
}
