/*
 * Writes a fixed preset into Configuracion, turning Imprime_docs and Clie_ord_alfa on and
 * Jor_sync_stock, Jor_sync_precios and four other flags off, with Lineas_en_detalles 15,
 * Lineas_al_final 4, Impre_copias 2 and Uds_sel_arts 1; always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigDirMan {

   public static boolean setDefault() {

      // default sugeridas
      Configuracion.setImprime_docs(true);

      Configuracion.setClie_ord_alfa(true);
      Configuracion.setJor_sync_stock(false);
      Configuracion.setJor_sync_precios(false);

      // default obligatorias
      Configuracion.setLineas_en_detalles(15);
      Configuracion.setLineas_al_final(4);
      Configuracion.setImpre_copias(2);
      Configuracion.setUds_sel_arts(1);

      //basicas
      Configuracion.setLocUsar(false);
      Configuracion.setClie_ord_prior(false);
      Configuracion.setUsa_tomas_stk(false);
      Configuracion.setUsa_objetivos(false);

      return true;
   }
}
