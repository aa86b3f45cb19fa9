/*
 * Writes a fixed preset into Configuracion with Cambiar_iva, LocUsar and UsaUnidadMinimaDeVenta
 * on, Doc_c_x_defecto and Sel_tarifa off, ImporteMinimoDeVenta 3000 and Lineas_en_detalles 16;
 * always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigLaAutentica {

	public static boolean setDefault() {

		Configuracion.setDoc_c_x_defecto(false);
		Configuracion.setCambiar_iva(true);

		Configuracion.setUds_sel_arts(1);
		Configuracion.setLineas_en_detalles(16);
		Configuracion.setPer_borra_docs(5);

		Configuracion.setClie_ord_prior(false);
		Configuracion.setUsa_tomas_stk(false);
		Configuracion.setUsa_objetivos(false);

		Configuracion.setSel_tarifa(false);
		Configuracion.setLocUsar(true);
		Configuracion.setLocTiempo(5);
		Configuracion.setLocDistancia(100);

        Configuracion.setImporteMinimoDeVenta(3000);
        Configuracion.setUsaUnidadMinimaDeVenta(true);

		return true;
	}
}
