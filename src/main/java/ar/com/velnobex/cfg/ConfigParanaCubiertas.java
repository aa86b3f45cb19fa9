/*
 * Applies a fixed preset of configuration values through Configuracion's static setters, one call
 * per setting, and returns true unconditionally.
 */
package ar.com.velnobex.cfg;

public class ConfigParanaCubiertas {  
  
  //
  // Método público
  // -------------
  
  public static boolean setDefault()
    {
    Configuracion.setClie_ord_alfa(true);
    // setArts_ord_alfa is set false before setArts_ord_cod_num is set true, so of these two
    // ordering flags only the second is on when the method ends.
    Configuracion.setArts_ord_alfa(false);
      Configuracion.setArts_ord_cod_num(true);
    Configuracion.setLineas_en_detalles(20);
    
    Configuracion.setLocUsar(false);
    Configuracion.setClie_ord_prior(false);
    Configuracion.setUsa_objetivos(false);
    
    Configuracion.setPer_borra_docs(7);
    Configuracion.setCambiar_iva(false);
    Configuracion.setUsa_descuentos(true);
    
    Configuracion.setUds_sel_arts(1); 
    
    // The literal "red" goes to setImpreTipo unchanged.
    Configuracion.setImpreTipo("red");
    Configuracion.setImprime_docs(true);
    Configuracion.setUds_decimales(2);
    
    return true;
    }

} // CLASE
