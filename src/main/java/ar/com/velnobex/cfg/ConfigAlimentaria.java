/*
 * Writes a fixed preset into Configuracion, turning on Clie_ord_alfa, Arts_ord_alfa, LocUsar and
 * Usa_descuentos, with Lineas_en_detalles 20 and Per_borra_docs 7, and always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigAlimentaria {

    public static boolean setDefault() {
        Configuracion.setClie_ord_alfa(true);
        Configuracion.setArts_ord_alfa(true);
        Configuracion.setLineas_en_detalles(20);
        Configuracion.setLocUsar(true);
        Configuracion.setClie_ord_prior(false);
        Configuracion.setUsa_objetivos(false);
        Configuracion.setPer_borra_docs(7);
        Configuracion.setCambiar_iva(false);
        Configuracion.setUsa_descuentos(true);
        Configuracion.setUsa_descuentos(true);
        return true;
    }
}
