/*
 * Makes no Configuracion calls and just returns true.
 */
package ar.com.velnobex.cfg;

public class ConfigDemo {

	public static boolean setDefault() {
		return true;
	}
}
