/*
 * Lists the fixed data types a configuration entry can have and maps the record onto the table
 * from RefTbl.confTipoDatos(). Each type's id equals its index in tipos(), and the same ids appear
 * in RegConfiguracion.TIPO_*. getCondicionDeTipo relies on that link to turn a chosen label into
 * an id_tipo test.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

public class RegConfTipoDatos extends Registro {
    public static final int TIPO_TODOS_ID = 0;
    public static final int TIPO_ALFA_ID = 1;
    public static final int TIPO_BOOL_ID = 2;
    public static final int TIPO_NUME_ID = 3;
    public static final int TIPO_DECI_ID = 4;

    public static final String TIPO_TODOS_STR = "Todos";
    public static final String TIPO_ALFA_STR = "Alfanumérico";
    public static final String TIPO_BOOL_STR = "Lógico";
    public static final String TIPO_NUME_STR = "Numérico";
    public static final String TIPO_DECI_STR = "Decimal";

    public Campo tipo;

    public static final String CAMPO_TIPO = "tipo";

    public static String[] tipos() {
        return new String[]{ TIPO_TODOS_STR, TIPO_ALFA_STR, TIPO_BOOL_STR, TIPO_NUME_STR, TIPO_DECI_STR };
    }

    public static String getCondicionDeTipo(String tipoStr) {
        String condicion = "";
        String[] tipos = tipos();
        int indiceTipo = -1; // si no lo encuentra...
        for (int k=0; k<tipos.length; k++) {
            if (tipos[k].equals(tipoStr))
                indiceTipo = k;
        }
        if (indiceTipo!=-1) {
            condicion = RegConfiguracion.CAMPO_ID_TIPO + "=" + indiceTipo;
        }
        return condicion;
    }

    @Override
    public void crearCampos() {
        _titulo = "tipo de dato de config.";
        _id = new Campo(0, "_id", 2);
        tipo = new Campo(1, CAMPO_TIPO, 5);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{ _id, tipo };
    }

    @Override
    public Tabla tabla() { return RefTbl.confTipoDatos(); }

    @Override
    public String condicionClave() {
        return null;
    }

    @Override
    public void reset() {
        _reset();
        _id.set(-1);
    }

    public RegConfTipoDatos() {
    }

    public RegConfTipoDatos(final long id, final String t) {
        // _id and tipo must already have been built by crearCampos before this body runs, or these
        // set calls fail on null fields.
        _id.set(id);
        tipo.set(t);
    }

    public static LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
        LinkedList<FiltroEnCombo> rsu = new LinkedList<>();
        // Same ids and labels in the same order as tipos(), so the combo choices and
        // getCondicionDeTipo agree.
        rsu.add(new FiltroEnCombo(TIPO_TODOS_ID, TIPO_TODOS_STR));
        rsu.add(new FiltroEnCombo(TIPO_ALFA_ID, TIPO_ALFA_STR));
        rsu.add(new FiltroEnCombo(TIPO_BOOL_ID, TIPO_BOOL_STR));
        rsu.add(new FiltroEnCombo(TIPO_NUME_ID, TIPO_NUME_STR));
        rsu.add(new FiltroEnCombo(TIPO_DECI_ID, TIPO_DECI_STR));
        return rsu;
    }

    @Override
    public String descripcion() {
        return _titulo + ": " + tipo.toInfo();
    }
}
