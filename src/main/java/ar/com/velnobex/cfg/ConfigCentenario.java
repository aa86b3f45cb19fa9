/*
 * Writes a fixed preset into Configuracion, with Imprime_docs on, Impre_copias 2,
 * Lineas_en_detalles 19 and Lineas_al_final 3, and always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigCentenario {

	public static boolean setDefault() {
		// config basicas de iniciacion inicial
		Configuracion.setUsa_objetivos(false);
		Configuracion.setLocUsar(false);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setUsa_tomas_stk(false);
		Configuracion.setArt_serv_usa(false);
		Configuracion.setUds_sel_arts(0);
		Configuracion.setImp_rend_detallada(false);
		Configuracion.setImprime_docs(true);
		Configuracion.setImpre_copias(2);
		Configuracion.setLineas_en_detalles(19);
		Configuracion.setLineas_al_final(3);
		// Comes after the false call above, so true is the last value passed for
		// Imp_rend_detallada.
		Configuracion.setImp_rend_detallada(true);
		return true;
	}
}
