/*
 * Applies a fixed preset through Configuracion's static setters and returns true unconditionally.
 */
package ar.com.velnobex.cfg;

public class ConfigOasis {
  
  //
  // Método público
  // -------------
  
  public static boolean setDefault()
    {
    Configuracion.setUsa_objetivos(false);
    
    Configuracion.setLocUsar(false);
    Configuracion.setClie_ord_prior(false);
    Configuracion.setUsa_tomas_stk(false);
    Configuracion.setUds_sel_arts(10);
    
    // In this printing group, setImpre_copias gets 2 and setLineas_al_final gets 4, with
    // setImprime_docs turned on.
    Configuracion.setLineas_en_detalles(11);    
    Configuracion.setImpre_copias(2);
    Configuracion.setImprime_docs(true);
    Configuracion.setLineas_al_final(4);
    
    return true;
    }

} // CLASE
