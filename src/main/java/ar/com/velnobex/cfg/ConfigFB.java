/*
 * Writes a fixed preset into Configuracion; Art_serv_usa is on, with Art_serv_cod "7777" and
 * Art_serv_por 1.5, and the call always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigFB {

	public static boolean setDefault() {

		Configuracion.setUsa_objetivos(false);
		Configuracion.setLocUsar(false);
		Configuracion.setPer_borra_docs(7);
		Configuracion.setClie_ord_alfa(true);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setCambiar_iva(false);
		Configuracion.setArt_serv_usa(true);
		Configuracion.setArt_serv_cod("7777");
		Configuracion.setArt_serv_por(1.5);
		return true;
	}
}
