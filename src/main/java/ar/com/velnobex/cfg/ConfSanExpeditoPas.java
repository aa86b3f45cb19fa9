/*
 * Writes one fixed preset into Configuracion through eight static setters, turning Usa_descuentos
 * on and LocUsar, Usa_objetivos and two other flags off, and always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfSanExpeditoPas {

    //TODO ver si esto se puede ir !!
    public static boolean setDefault() {
        Configuracion.setUds_sel_arts(0);
        Configuracion.setPer_borra_docs(7);
        Configuracion.setLineas_en_detalles(30);
        Configuracion.setLocUsar(false);
        Configuracion.setClie_ord_prior(false);
        Configuracion.setUsa_tomas_stk(false);
        Configuracion.setUsa_objetivos(false);
        Configuracion.setUsa_descuentos(true);
        return true;
    }
}
