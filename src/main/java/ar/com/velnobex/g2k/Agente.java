/*
 * Reads and writes the agent number in two stores, Configuracion and Preferencias, and asks the
 * user for one through a numeric prompt that defaults to 1.
 */
package ar.com.velnobex.g2k;

import android.content.Context;
import android.os.Build;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefIMEI;

public class Agente
{
	public static long fromConfig()
	{
		return Configuracion.getAgente();
	}
	public static boolean toConfig(long agente)
	{
		Configuracion.setAgente(agente);
		return true;
	}

	public static long fromPreferencias()
	{
		return Preferencias.getAgente();
	}
	public static boolean toPreferencias(long agente)
	{
		return Preferencias.setAgente(agente);
	}

	private static Context contexto()
	{
		return EntRef.getContexto();
	}

	public static int pedir()
	{
		long agente = Msj.pedirLong("AGENTE", Const.getSelAgente(), 1L);
		// The long from the prompt is narrowed to int, so values beyond int range wrap around.
		return (int)agente;
	}

	public static boolean cambiar(long agente)
	{
		boolean modificado = false;

		if (fromConfig() != agente)
		{
			if (!toConfig(agente))
				Err.error("Cambiar Agente","Cambiando Agente en configuración.");
			modificado = true;
		}

		if (fromPreferencias() != agente)
		{
			if (!toPreferencias(agente))
				Err.error("Cambiar Agente","Cambiando Agente en preferencias.");
			modificado = true;
		}

		// Only on Android versions before M, and only when either store changed, the IMEI is
		// re-verified in the background; cambiar returns true in every case.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			if (modificado)
				RefIMEI.sync().verificarImeiEnSegundoPlano(null);

		return true;
	}
}
