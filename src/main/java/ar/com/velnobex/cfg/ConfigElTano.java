/*
 * Writes a fixed preset into Configuracion, turning Sel_tarifa, Clie_ord_alfa and Arts_ord_alfa on
 * and PermitirArtsSinTarifa off, with Lineas_en_detalles 18; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigElTano {

    public static boolean setDefault() {
        Configuracion.setClie_ord_alfa(true);
        Configuracion.setArts_ord_alfa(true);
        Configuracion.setLineas_en_detalles(18);
        Configuracion.setLocUsar(false);
        Configuracion.setClie_ord_prior(false);
        Configuracion.setUds_sel_arts(0);
        Configuracion.setPer_borra_docs(7);
        Configuracion.setSel_tarifa(true);
        Configuracion.setPermitirArtsSinTarifa(false);
        return true;
    }
}
