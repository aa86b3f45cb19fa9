/*
 * Writes a fixed preset into Configuracion, with Uds_sel_arts 2, Per_borra_docs 30,
 * Fac_arts_sin_stk, LocUsar and UsaCAE on and Depurando off; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigInterSoft {

	public static boolean setDefault() {
		Configuracion.setUds_sel_arts(2);
		Configuracion.setPer_borra_docs(30);
		Configuracion.setSel_tarifa(false);
		Configuracion.setFac_arts_sin_stk(true);
		Configuracion.setDepurando(false);

		Configuracion.setLocUsar(true);
		Configuracion.setLocTiempo(5);
		Configuracion.setLocDistancia(100);
        Configuracion.setUsaCAE(true);
		return true;
	}
}
