/*
 * Writes a fixed preset into Configuracion: Uds_sel_arts 0, Per_borra_docs 7, Lineas_en_detalles
 * 30, LocUsar on and three other flags off; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigBracema {

	public static boolean setDefault() {

		Configuracion.setUds_sel_arts(0);
		Configuracion.setPer_borra_docs(7);
		Configuracion.setUds_sel_arts(0);

		// default sugeridas
		Configuracion.setLineas_en_detalles(30);

		// default obligatorias
		Configuracion.setLocUsar(true);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setUsa_tomas_stk(false);
		Configuracion.setUsa_objetivos(false);
		return true;
	}
}
