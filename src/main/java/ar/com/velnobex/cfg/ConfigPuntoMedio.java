/*
 * Applies a fixed preset through Configuracion's static setters and returns true unconditionally.
 */
package ar.com.velnobex.cfg;

public class ConfigPuntoMedio {
  
  //
  // Método público
  // -------------
  
  public static boolean setDefault() 
    {
    Configuracion.setClie_ord_alfa(true);
    Configuracion.setArts_ord_alfa(true);
    Configuracion.setLineas_en_detalles(18);
    
    Configuracion.setClie_ord_prior(false);
    
    // setLocDistancia still gets 100 although setLocUsar is false.
    Configuracion.setLocUsar(false);
    Configuracion.setLocDistancia(100);
    
    return true;
    }

} // CLASE
