/*
 * Describes one mix objective row (articulo, titulo, mix_actual, mix_deseado, avance) as Campo
 * fields indexed 0 to 6, in the order campos() returns them, bound to the mix objectives table.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegObjMix extends Registro {
    public static final String CAMPO_ARTICULO = "articulo";
    public static final String CAMPO_TITULO = "titulo";
    public static final String CAMPO_MIX_ACTUAL = "mix_actual";
    public static final String CAMPO_MIX_DESEADO = "mix_deseado";
    public static final String CAMPO_AVANCE = "avance";

    public Campo articulo;
    public Campo titulo;
    public Campo mix_actual;
    public Campo mix_deseado;
    public Campo avance;

    @Override
    public String descripcion() {
        // Built from toInfo() of the two fields rather than toStr(), the same per-field text other
        // records concatenate in their info dumps.
        return _titulo + ": " + articulo.toInfo() + " " + titulo.toInfo();
    }

    @Override
    public void crearCampos() {
        _titulo = "Objetivos Mix";
        _id = new Campo(0, "_id", 2);
        articulo = new Campo(1, CAMPO_ARTICULO, 5);
        titulo = new Campo(2, CAMPO_TITULO, 5);
        mix_actual = new Campo(3, CAMPO_MIX_ACTUAL, 3);
        mix_deseado = new Campo(4, CAMPO_MIX_DESEADO, 3);
        avance = new Campo(5, CAMPO_AVANCE, 2);
        sync = new Campo(6, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, articulo, titulo, mix_actual, mix_deseado, avance, sync};
    }

    @Override
    public void reset() {
        _reset();
    }

    @Override
    public Tabla tabla() {
        return RefTbl.objMix();
    }

    @Override
    public String condicionClave() {
        return null;
    }
}
