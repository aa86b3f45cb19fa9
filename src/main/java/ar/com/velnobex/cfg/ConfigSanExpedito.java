/*
 * Applies a fixed preset of configuration values through Configuracion's static setters and
 * returns true unconditionally.
 */
package ar.com.velnobex.cfg;

public class ConfigSanExpedito {  
  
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
    
    // The three setArt_serv_ calls go together: the flag is turned on, then the code string "7777"
    // and the number 10 are passed as literals.
    Configuracion.setArt_serv_usa(true);
    Configuracion.setArt_serv_cod("7777");
    Configuracion.setArt_serv_por(10);
    
    return true;
    }

} // CLASE
