/*
 * Converts between strings, ints, longs and booleans with small static helpers.
 */
package ar.com.velnobex.msj;

public class Convert {

	public static String toStr(boolean valor) {
		return boolToStr(valor);
	}
	
	public static String toStr(long valor) {
		return longToStr(valor);
	}
	
	public static String toStr(int valor) {
		return intToStr(valor);
	}
	
	public static int StrToInt(String valor) {
		return Integer.valueOf(valor);
	}
	
	public static boolean strToBool(String valor) {
		// This is a case-insensitive match against six accepted words, so "SI" and "1" give true
		// while "yes" or "2" give false. A null argument throws NullPointerException.
		return valor.equalsIgnoreCase("true") || valor.equalsIgnoreCase("si") || valor.equalsIgnoreCase("t") || valor.equalsIgnoreCase("1") || valor.equalsIgnoreCase("verdadero") || valor.equalsIgnoreCase("v");
	}
	
	public static String longToStr(long valor) {
		return Long.valueOf(valor).toString();
	}
	
	public static String intToStr(int valor) {
		return Integer.valueOf(valor).toString();
	}

	public static int boolToInt(boolean valor) {
		return valor ? 1 : 0;
	}
	
	public static String boolToStr(boolean valor) {
		return valor ? "true" : "false";
	}
	
	/**
	 * Only 1 maps to true; 2 or -1 give false.
	 */
	public static boolean intToBool(int valor) {
		return valor == 1;
	}
}
