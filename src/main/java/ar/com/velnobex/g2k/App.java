/*
 * Static shortcuts for display data: APK and database versions, owner, company and agent text come
 * from RefVer and RefPrefs, and the app name is fixed.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefVer;

public class App
{
	public static String version_apk()
	{
		return RefVer.getAPKconRevision();
	}

	public static String version_bd()
	{
		return RefVer.getBd();
	}

	public static String propietario()
	{
		return RefPrefs.getPropietario();
	}

	public static String empresa()
	{
		return RefPrefs.getNombreDeEmpresa();
	}

	public static String agente()
	{
		return RefPrefs.getAgenteStr();
	}

	public static String nombre() {return "G2K móvil";}
}
