/*
 * Sets Lineas_en_detalles 16, LocUsar off, LocTiempo 5 and LocDistancia 100 in Configuracion, then
 * always returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigAguado {
    public static boolean setDefault() {
        // config basicas de iniciacion inicial
        Configuracion.setLineas_en_detalles(16);
        Configuracion.setLocUsar(false);
        Configuracion.setLocTiempo(5);
        Configuracion.setLocDistancia(100);
        return true;
    }
}
