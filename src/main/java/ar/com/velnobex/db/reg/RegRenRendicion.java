/*
 * Describes one settlement record as a fixed set of named columns. crearCampos builds one Campo
 * per column, and campos, descripcion and reset then work on those objects. The string constants
 * double as column names, so the same text is used to build each Campo and is available to any
 * code that refers to the column by name. tabla links the record to the settlement table held by
 * RefTbl.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

/** Rendición. */
public class RegRenRendicion extends Registro {
    // Campos de la tabla:
    public static final String CAMPO_FECHA = "fecha";
    public static final String CAMPO_TOT_A_RENDIR = "tot_a_rendir";
    public static final String CAMPO_TOT_GRL = "tot_grl";
    public static final String CAMPO_TOT_GRL_CIGARR = "tot_grl_cigarr";
    public static final String CAMPO_TOT_GRL_VARIOS = "tot_grl_varios";
    public static final String CAMPO_TOT_CON = "tot_con";
    public static final String CAMPO_TOT_CON_CIGARR = "tot_con_cigarr";
    public static final String CAMPO_TOT_CON_VARIOS = "tot_con_varios";
    public static final String CAMPO_TOT_CTA = "tot_cta";
    public static final String CAMPO_TOT_CTA_CIGARR = "tot_cta_cigarr";
    public static final String CAMPO_TOT_CTA_VARIOS = "tot_cta_varios";
    public static final String CAMPO_TOT_PAR = "tot_par";
    public static final String CAMPO_TOT_PAR_CON = "tot_par_con";
    public static final String CAMPO_TOT_PAR_CTA = "tot_par_cta";
    public static final String CAMPO_TOT_COB_CIGARR = "tot_cob_cigarr";
    public static final String CAMPO_TOT_COB_VARIOS = "tot_cob_varios";
    public static final String CAMPO_TOT_COBROS = "tot_cobros";
    public static final String CAMPO_TOT_ING_BRUT_CIGARR = "tot_ing_brut_cigarr";
    public static final String CAMPO_TOT_ING_BRUT_VARIOS = "tot_ing_brut_varios";
    public static final String CAMPO_TOT_ING_BRUT = "tot_ing_brut";
    public static final String CAMPO_CANT_CIGARRILLOS = "cant_cigarrillos";
    public static final String CAMPO_CANT_VISITAS = "cant_visitas";
    public static final String CAMPO_CANT_CLIENTES = "cant_clientes";

    // Campos:
    public Campo fecha, tot_a_rendir, tot_grl, tot_grl_cigarr, tot_grl_varios,
            tot_con, tot_con_cigarr, tot_con_varios, tot_cta, tot_cta_cigarr,
            tot_cta_varios, tot_par, tot_par_con, tot_par_cta, tot_cob_cigarr,
            tot_cob_varios, tot_cobros, tot_ing_brut_cigarr, tot_ing_brut_varios,
            tot_ing_brut, cant_cigarrillos, cant_visitas, cant_clientes;

    @Override
    public void crearCampos() {
        _titulo = "rendición";
        // Each first argument equals the field's position in the array that campos() returns, from
        // 0 for _id to 23 for cant_clientes, so a new column has to take the next index in both
        // places.
        _id = new Campo(0, "_id", 2);
        fecha = new Campo(1, CAMPO_FECHA, 5);
        tot_a_rendir = new Campo(2, CAMPO_TOT_A_RENDIR, 3);
        tot_grl = new Campo(3, CAMPO_TOT_GRL, 3);
        tot_grl_cigarr = new Campo(4, CAMPO_TOT_GRL_CIGARR, 3);
        tot_grl_varios = new Campo(5, CAMPO_TOT_GRL_VARIOS, 3);
        tot_con = new Campo(6, CAMPO_TOT_CON, 3);
        tot_con_cigarr = new Campo(7, CAMPO_TOT_CON_CIGARR, 3);
        tot_con_varios = new Campo(8, CAMPO_TOT_CON_VARIOS, 3);
        tot_cta = new Campo(9, CAMPO_TOT_CTA, 3);
        tot_cta_cigarr = new Campo(10, CAMPO_TOT_CTA_CIGARR, 3);
        tot_cta_varios = new Campo(11, CAMPO_TOT_CTA_VARIOS, 3);
        tot_par = new Campo(12, CAMPO_TOT_PAR, 3);
        tot_par_con = new Campo(13, CAMPO_TOT_PAR_CON, 3);
        tot_par_cta = new Campo(14, CAMPO_TOT_PAR_CTA, 3);
        tot_cob_cigarr = new Campo(15, CAMPO_TOT_COB_CIGARR, 3);
        tot_cob_varios = new Campo(16, CAMPO_TOT_COB_VARIOS, 3);
        tot_cobros = new Campo(17, CAMPO_TOT_COBROS, 3);
        tot_ing_brut_cigarr = new Campo(18, CAMPO_TOT_ING_BRUT_CIGARR, 3);
        tot_ing_brut_varios = new Campo(19, CAMPO_TOT_ING_BRUT_VARIOS, 3);
        tot_ing_brut = new Campo(20, CAMPO_TOT_ING_BRUT, 3);
        // The visit and client counts below use the third argument 2, like _id, while
        // cant_cigarrillos uses 3, like every money total above.
        cant_cigarrillos = new Campo(21, CAMPO_CANT_CIGARRILLOS, 3);
        cant_visitas = new Campo(22, CAMPO_CANT_VISITAS, 2);
        cant_clientes = new Campo(23, CAMPO_CANT_CLIENTES, 2);
    }

    /**
     * Returns a new 24-entry array on each call, ordered so that index i holds the field whose
     * first constructor argument is i.
     */
    public Campo[] campos() {
        return new Campo[]{_id, fecha, tot_a_rendir, tot_grl, tot_grl_cigarr, tot_grl_varios, 
            tot_con, tot_con_cigarr, tot_con_varios, tot_cta, tot_cta_cigarr, tot_cta_varios,
            tot_par, tot_par_con, tot_par_cta, tot_cob_cigarr, tot_cob_varios,
            tot_cobros, tot_ing_brut_cigarr, tot_ing_brut_varios, tot_ing_brut, 
            cant_cigarrillos,cant_visitas, cant_clientes};
    }

    /**
     * Delegates entirely to the inherited _reset, and no field gets a special starting value here.
     */
    public void reset() {
        _reset();
    }

    /**
     * Builds text like "rendición: <fecha> <tot_a_rendir as money>", using toMoneda only for the
     * amount; both fields exist only after crearCampos has run.
     */
    public String descripcion() {
        return _titulo + ": " + fecha.toStr() + " " + tot_a_rendir.toMoneda();
    }

    /**
     * Returning null means this record defines no key condition.
     */
    public String condicionClave() { return null; }
    
    public Tabla tabla() {
        return RefTbl.renRendiciones();
    }
}
