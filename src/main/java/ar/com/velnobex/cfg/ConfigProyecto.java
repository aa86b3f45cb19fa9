package ar.com.velnobex.cfg;

/* ******************************************************
*
* ConfigProyecto
*
**************************************************** */

// Esta clase sirve para registrar una función que debe ser llamada
// para configurar valores por defecto para todo el proyecto

public abstract class ConfigProyecto {  
  
  /**
   * Hook for project-wide defaults. Unlike the static per-profile setDefault methods, this one is
   * an instance method and returns nothing.
   */
  public abstract void setDefault();
    
} // clase
