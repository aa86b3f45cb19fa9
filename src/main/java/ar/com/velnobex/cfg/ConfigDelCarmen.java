/*
 * Writes a fixed preset into Configuracion with Uds_sel_arts 10, Lineas_en_detalles 18,
 * Impre_copias 2, Imprime_docs on and Lineas_al_final 6; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigDelCarmen {

	public static boolean setDefault() {
		Configuracion.setUsa_objetivos(false);
		Configuracion.setLocUsar(false);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setUsa_tomas_stk(false);
		Configuracion.setUds_sel_arts(10);
		Configuracion.setLineas_en_detalles(18);
		Configuracion.setImpre_copias(2);
		Configuracion.setImprime_docs(true);
		Configuracion.setLineas_al_final(6);
		return true;
	}
}
