/*
 * Writes a fixed preset into Configuracion, with Usa_objetivos and Clie_ord_alfa on, four other
 * flags off and Per_borra_docs 7; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigDelBeck {

	public static boolean setDefault() {

		Configuracion.setUsa_objetivos(true);
		Configuracion.setLocUsar(false);
		Configuracion.setPer_borra_docs(7);
		Configuracion.setClie_ord_alfa(true);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setCambiar_iva(false);
		Configuracion.setArt_serv_usa(false);
		Configuracion.setUds_sel_arts(0);
		return true;
	}
}
