package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.prefs.Preferencias;

/**
 * URL de la API del servidor, en configuracion y en preferencias.
 */
public class UrlServerApi {

	public static boolean toConfig(final String url) {
		Configuracion.setUrl_server_api(url);
		return true;
	}

	/**
	 * Escribe la URL en configuracion y en preferencias, solo donde es distinta.
	 */
	public static boolean cambiar(final String url) {
		if (!Configuracion.getUrl_server_api().equals(url)) {
			if (!toConfig(url)) {
				return Err.error("Cambiar URL del Servidor", "Error cambiando la URL del servidor en configuración.");
			}
		}
		if (!Preferencias.getUrlServerAPI().equals(url)) {
			if (!Preferencias.setUrlServerApi(url)) {
				return Err.error("Cambiar URL del Servidor", "Error cambiando la URL del servidor en preferencias.");
			}
		}
		return true;
	}
}
