/*
 * Describes one volume objective row (titulo, agente, three dates and p_cumplido) as Campo fields
 * indexed 0 to 7 in campos() order, bound by tabla() to the volume objectives table, with
 * camposParaLista() naming the columns for a list.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegObjVolumen extends Registro {
    public static final String CAMPO_TITULO = "titulo";
    public static final String CAMPO_AGENTE = "agente";
    public static final String CAMPO_FECHA_INI = "fecha_ini";
    public static final String CAMPO_FECHA_FIN = "fecha_fin";
    public static final String CAMPO_P_CUMPLIDO = "p_cumplido";
    public static final String CAMPO_FECHA_CALCULO = "fecha_calculo";

    public Campo titulo;
    public Campo agente;
    public Campo fecha_ini;
    public Campo fecha_fin;
    public Campo fecha_calculo;
    public Campo p_cumplido;

    @Override
    public String descripcion() {
        return _titulo + ": " + titulo.toStr();
    }

    @Override
    public void crearCampos() {
        _titulo = "Obj volúmen";
        _id = new Campo(0, "_id", 2);
        titulo = new Campo(1, CAMPO_TITULO, 5);
        agente = new Campo(2, CAMPO_AGENTE, 2);
        fecha_ini = new Campo(3, CAMPO_FECHA_INI, 5);
        fecha_fin = new Campo(4, CAMPO_FECHA_FIN, 5);
        // fecha_calculo takes index 5 and p_cumplido 6, the reverse of the order of the name
        // constants; campos() follows the indices, so a new field must fit both crearCampos() and
        // that array.
        fecha_calculo = new Campo(5, CAMPO_FECHA_CALCULO, 5);
        p_cumplido = new Campo(6, CAMPO_P_CUMPLIDO, 3);
        sync = new Campo(7, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{_id, titulo, agente, fecha_ini, fecha_fin, fecha_calculo, p_cumplido, sync};
    }

    @Override
    public void reset() {
        _reset();
    }

    public static String[] camposParaLista() {
        // Four columns: _id, titulo, fecha_calculo and p_cumplido; agente and the range dates are
        // left out.
        return new String[]{"_id", CAMPO_TITULO, CAMPO_FECHA_CALCULO, CAMPO_P_CUMPLIDO};
    }

    @Override
    public Tabla tabla() {
        return RefTbl.objVolumen();
    }

    @Override
    public String condicionClave() {
        return null;
    }
}
