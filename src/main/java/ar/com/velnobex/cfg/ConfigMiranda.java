/*
 * Applies one fixed preset of configuration values through Configuracion's static setters, one
 * call per setting, and setDefault returns true unconditionally, whatever those calls do.
 */
package ar.com.velnobex.cfg;

public class ConfigMiranda {  
  
  //
  // Método público
  // -------------
  
  public static boolean setDefault()
    {
    Configuracion.setUds_sel_arts(0);
    Configuracion.setPer_borra_docs(7);
    Configuracion.setLineas_en_detalles(30);
    
    Configuracion.setLocUsar(false);
    Configuracion.setClie_ord_prior(false);
    Configuracion.setUsa_tomas_stk(false);
    Configuracion.setUsa_objetivos(false);
    
    Configuracion.setUsa_descuentos(true);
    
    return true;
    }

} // CLASE
