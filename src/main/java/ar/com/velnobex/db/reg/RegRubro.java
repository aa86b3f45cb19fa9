/*
 * Describes a product category by its title, and adds static helpers: the list of column names and
 * a test for whether a category title counts as cigarettes.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegRubro extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_TITULO = "titulo";

    public static final String RUBRO_TIT_TODOS = "Todos";
    public static final String RUBRO_TODOS = "0";

    // Campos:
    public Campo titulo;

    @Override
    public void crearCampos() {
        _titulo = "rubro";
        _id = new Campo(0, "_id", 2);
        titulo = new Campo(1, CAMPO_TITULO, 5);
    }

    public Campo[] campos() {
        return new Campo[]{_id, titulo};
    }

    public void reset() {
        _reset();
    }

    /**
     * Gives the column names as plain strings, in the same order as campos().
     */
    public static String[] ArrCampos() { return new String[]{"_id", RegRubro. CAMPO_TITULO}; }
    
    /** true si el título del rubro corresponde a cigarrillos. */
    public static boolean esCigarrillos(String rubro) {
        // Lower-casing first makes the match case-insensitive, so a title that contains any of the
        // four substrings in capitals still returns true; a null title throws NullPointerException
        // here.
        rubro = rubro.toLowerCase();
        return rubro.contains("massalin") || rubro.contains("particulares")
            || rubro.contains("nobleza") || rubro.contains("piccardo");
    }

    public String condicionClave() { return null; }
    
    public String descripcion() {
        return _titulo + ": " + titulo.toStr();
    }

    public Tabla tabla() {
        return RefTbl.rubros();
    }
}
