/*
 * Writes a fixed preset into Configuracion, with Clie_ord_alfa, Ver_filtro_all and
 * ControlarDuplicidad on, Lineas_en_detalles 30 and Uds_decimales 2; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigDonNestor {

    public static boolean setDefault() {

        // default obligatorias
        Configuracion.setLineas_en_detalles(30);
        Configuracion.setUds_sel_arts(0);
        Configuracion.setPer_borra_docs(7);
        Configuracion.setClie_ord_alfa(true);
        Configuracion.setVer_filtro_all(true);
        Configuracion.setUds_decimales(2);
        Configuracion.setControlarDuplicidad(true);

        return true;
    }
}
