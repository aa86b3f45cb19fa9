/*
 * Applies a fixed preset through Configuracion's static setters and returns true unconditionally.
 */
package ar.com.velnobex.cfg;

public class ConfigSoto {
  
  //
  // Método público
  // -------------
  
  public static boolean setDefault() 
    {
    Configuracion.setClie_ord_alfa(true);
    Configuracion.setArts_ord_alfa(true);
    Configuracion.setLineas_en_detalles(18);
    
    Configuracion.setClie_ord_prior(false);
    
    Configuracion.setLocUsar(false);
    // setLocTiempo gets 5 and setLocDistancia gets 100 even though setLocUsar is false.
    Configuracion.setLocTiempo(5);
    Configuracion.setLocDistancia(100);
    
    return true;
    }

} // CLASE
