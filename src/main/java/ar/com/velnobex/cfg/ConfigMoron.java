/*
 * Applies one fixed preset of configuration values through Configuracion's static setters and
 * returns true unconditionally.
 */
package ar.com.velnobex.cfg;

public class ConfigMoron {  
  
  //
  // Método público
  // -------------
  
  public static boolean setDefault()
    {
    Configuracion.setDoc_c_x_defecto(true);
    Configuracion.setCambiar_iva(true);
    Configuracion.setUds_sel_arts(0);
    Configuracion.setLineas_en_detalles(22);
    Configuracion.setPer_borra_docs(5);
    
    Configuracion.setClie_ord_prior(false);
    Configuracion.setUsa_tomas_stk(false);
    Configuracion.setUsa_objetivos(false);
    Configuracion.setSel_tarifa(true);
    
    // This preset turns setLocUsar on and gives setLocDistancia the value 100 right after it.
    Configuracion.setLocUsar(true);
    Configuracion.setLocDistancia(100);
    
    return true;
    }

} // CLASE
