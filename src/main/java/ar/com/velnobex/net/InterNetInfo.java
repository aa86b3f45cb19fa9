/*
 * Static pass-throughs to Red for the connection and Internet checks, plus get(), which builds a
 * two-line SI/NO report of both.
 */
package ar.com.velnobex.net;

public class InterNetInfo {

	public static boolean HayConexion() {
		return Red.hayConexion();
	}
	
	public static boolean HayInternet() {
		return Red.hayInternet();
	}
	
	public static String get() {
		String buff="Conexión: ";
		if (HayConexion()) {
			buff=buff+"SI";
		} else {
			buff=buff+"NO";
		}		
		buff=buff+"\nInternet: ";
		if (HayInternet()) {
			buff=buff+"SI";
		} else {
			buff=buff+"NO";
		}				
		return buff;
	}
	
}
