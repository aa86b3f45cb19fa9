/*
 * Writes a fixed preset into Configuracion with Doc_c_x_defecto, Cambiar_iva, Sel_tarifa and
 * LocUsar on, Lineas_en_detalles 22, Per_borra_docs 5, LocTiempo 5 and LocDistancia 100; the
 * return value is always true.
 */
package ar.com.velnobex.cfg;

public class ConfigCastro {

    public static boolean setDefault() {
        // config basicas de iniciacion inicial
        Configuracion.setDoc_c_x_defecto(true);
        Configuracion.setCambiar_iva(true);
        Configuracion.setUds_sel_arts(0);
        Configuracion.setLineas_en_detalles(22);
        Configuracion.setPer_borra_docs(5);
        Configuracion.setClie_ord_prior(false);
        Configuracion.setUsa_tomas_stk(false);
        Configuracion.setUsa_objetivos(false);
        Configuracion.setSel_tarifa(true);
        Configuracion.setLocUsar(true);
        Configuracion.setLocTiempo(5);
        Configuracion.setLocDistancia(100);

        return true;
    }
}
