package ar.com.velnobex.cfg;

public class ConfigGA {

	/**
	 * Turns objectives on, orders clients alphabetically with 16 detail lines, and turns location
	 * on with time 5 and distance 100.
	 */
	public static boolean setDefault() {

		// config basicas de iniciacion inicial

		// config que habria que pedir basando en la empresa
		Configuracion.setUsa_objetivos(true);

		Configuracion.setPer_borra_docs(7);
		Configuracion.setClie_ord_alfa(true);
		Configuracion.setClie_ord_prior(false);

		Configuracion.setUds_sel_arts(0);
		Configuracion.setLineas_en_detalles(16);
		Configuracion.setUsa_tomas_stk(false);
		Configuracion.setArt_serv_usa(false);

		Configuracion.setLocUsar(true);
		Configuracion.setLocTiempo(5);
		Configuracion.setLocDistancia(100);
		return true;
	}
}
