/*
 * Writes a fixed preset into Configuracion with Usa_objetivos, Clie_ord_prior and LocUsar on,
 * Uds_sel_arts 1 and Per_borra_docs 7; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigChabela {
	public static boolean setDefault() {

		Configuracion.setUsa_objetivos(true);
		Configuracion.setPer_borra_docs(7);
		Configuracion.setClie_ord_alfa(false);
		Configuracion.setClie_ord_prior(true);
		Configuracion.setCambiar_iva(false);
		Configuracion.setUds_sel_arts(1);

		Configuracion.setLocUsar(true);
		Configuracion.setLocTiempo(5);
		Configuracion.setLocDistancia(100);
		return true;
	}
}
