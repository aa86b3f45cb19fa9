/*
 * Sets Uds_sel_arts to 10 and four Configuracion flags off, then always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigLia {

	public static boolean setDefault() {
		Configuracion.setUsa_objetivos(false);
		Configuracion.setLocUsar(false);
		Configuracion.setClie_ord_prior(false);
		Configuracion.setUsa_tomas_stk(false);
		Configuracion.setUds_sel_arts(10);
		return true;
	}
}
