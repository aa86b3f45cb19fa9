package ar.com.velnobex.prefs;

/**
 * Declares no fields or methods; it only exists as a type.
 */
public class Recursos {

} // fin Recursos
