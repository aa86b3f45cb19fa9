/*
 * Writes a fixed preset into Configuracion, including ImpreTipo "red", Imprime_docs and UsaCAE on,
 * Uds_decimales 2, Uds_sel_arts 1 and Lineas_en_detalles 30, and always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigCopacho {

	public static boolean setDefault() {
		Configuracion.setClie_ord_alfa(true);
		Configuracion.setArts_ord_alfa(true);
		Configuracion.setLineas_en_detalles(30);
		Configuracion.setLocUsar(false);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setUsa_objetivos(false);
		Configuracion.setPer_borra_docs(7);
		Configuracion.setCambiar_iva(false);
		Configuracion.setUsa_descuentos(true);
		Configuracion.setUds_sel_arts(1);
		Configuracion.setImpreTipo("red");
		Configuracion.setImprime_docs(true);
		Configuracion.setUds_decimales(2);
        Configuracion.setUsaCAE(true);
		return true;
	}
}
