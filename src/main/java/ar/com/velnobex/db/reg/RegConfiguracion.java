/*
 * Stores one key/value configuration entry, with its value type in id_tipo, in the table from
 * RefTbl.config(). The TIPO_* ids match RegConfTipoDatos, and the esTipo* checks compare id_tipo
 * against them through Campo.igual. tituloDeTipo and esTipoDesconocido are both built on those
 * checks.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

public class RegConfiguracion extends Registro {
    /**
     * Same ids as RegConfTipoDatos.TIPO_*_ID. TIPO_TODOS is for filtering only, and a stored entry
     * with it counts as unknown type in esTipoDesconocido.
     */
    public static final Integer TIPO_TODOS = 0;
    public static final Integer TIPO_ALFA = 1;
    public static final Integer TIPO_BOOL = 2;
    public static final Integer TIPO_NUME = 3;
    public static final Integer TIPO_DECI = 4;

    public Campo clave;
    public Campo id_tipo;
    public Campo valor;

    public static final String CAMPO_CLAVE = "clave";
    public static final String CAMPO_ID_TIPO = "id_tipo";
    public static final String CAMPO_VALOR = "valor";

    public static final int UDS_SEL_ARTS_DEFAULT = 1;
    public static final int UDS_REDOND_MULT_DEFAULT = 0;
    public static final int LINEAS_AL_FINAL_DEFAULT = 5;
    public static final int LINEAS_EN_DETALLES_DEFAULT = 16;

    @Override
    public void crearCampos() {
        _titulo = "configuración";
        // Positions 0 to 4 follow the order of campos().
        _id = new Campo(0, "_id", 2);
        clave = new Campo(1, CAMPO_CLAVE, 5);
        id_tipo = new Campo(2, CAMPO_ID_TIPO, 2);
        valor = new Campo(3, CAMPO_VALOR, 5);
        sync = new Campo(4, "sync", 2);
    }

    @Override
    public Campo[] campos() {
        return new Campo[]{ _id, clave, id_tipo, valor, sync };
    }

    @Override
    public Tabla tabla() { return RefTbl.config(); }

    @Override
    public String condicionClave() {
        return null;
    }

    @Override
    public void reset() {
        _reset();
        _id.set(-1);
    }

    public RegConfiguracion() {
    }

    public RegConfiguracion(final String c, final Integer t, final String v) {
        // clave, id_tipo and valor must already exist from crearCampos, or these set calls fail on
        // null fields.
        clave.set(c);
        id_tipo.set(t);
        valor.set(v);
    }

    public static LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
        LinkedList<FiltroEnCombo> rsu = new LinkedList<>();
        rsu.add(new FiltroEnCombo(1, CAMPO_CLAVE));
        rsu.add(new FiltroEnCombo(2, CAMPO_VALOR));
        return rsu;
    }

    public String clave_Valor() {
        // Gives key and value joined by an equals sign, for example key a with value b gives a=b.
        return clave.toStr() + "=" + valor.toStr();
    }

    public boolean esTipoAlfa() {
        return id_tipo.igual(TIPO_ALFA);
    }
    public boolean esTipoBool() {
        return id_tipo.igual(TIPO_BOOL);
    }
    public boolean esTipoNume() {
        return id_tipo.igual(TIPO_NUME);
    }
    public boolean esTipoDeci() {
        return id_tipo.igual(TIPO_DECI);
    }

    public boolean esTipoDesconocido() {
        // True for any id_tipo outside 1 to 4, including TIPO_TODOS (0).
        return !esTipoAlfa() && !esTipoBool() && !esTipoNume() && !esTipoDeci();
    }

    public String tituloDeTipo() {
        // Checks run in id order and the first match decides, for example id_tipo 2 gives
        // "Booleano". Any other id, such as 0, falls through to "Desconocido !!!".
        if (esTipoAlfa()) {
            return "Alfanumérico";
        } else if (esTipoBool()) {
            return "Booleano";
        } else if (esTipoNume()) {
            return "Numérico";
        } else if (esTipoDeci()) {
            return "Decimal";
        } else {
            return "Desconocido !!!";
        }
    }

    @Override
    public String descripcion() {
        return _titulo + ": " + clave.toStr() + " " + valor.toStr();
    }
}
