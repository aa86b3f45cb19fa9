/*
 * Keeps one static Context and wraps location settings kept in two stores: Configuracion for the
 * Cfg methods and PreferenciasSrv for the Prf methods. Each setter writes the value, reads it back
 * and returns whether the read value equals the one written.
 */
package ar.com.velnobex.g2k;

import android.content.Context;
import android.util.Log;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.srvs.lanza.EscuchaBroadcast;
import ar.com.velnobex.srvs.util.PreferenciasSrv;

public class Localizaciones
{
	private static final String TAG = "G2K_SRV Localizaciones";
	
	/**
	 * Only the first non-null context passed to setContexto is kept; later calls are ignored.
	 */
	private static Context contexto = null;
	
	private static boolean actualizandoLocUsa = false;
	
	public static void setContexto(Context c)
	{
		if (contexto == null)
		{
			contexto = c;
		}
	}
	
	public static Context getContexto()
	{
		return contexto;
	}
	
	/**
	 * Returns false only when neither the stored context nor the one from EscuchaBroadcast exists.
	 * On success the broadcast context stays cached, so later calls skip the lookup.
	 */
	private static boolean contextoCorrecto()
	{
		if (contexto == null)
		{
			Log.d(TAG,"*****\nNO TENEMOS CONTEXTO\ntomamos el del broadcast\n****");
			contexto = EscuchaBroadcast.getContexto();
			if (contexto == null)
			{
				Log.d(TAG,"*****\nNO TENEMOS CONTEXTO\nNI EN EL broadcast\n****");
				return false;
			}
		}
		
		return true;
	}

	//***
	
	public static boolean getCfgLocUsa()
	{
		return Configuracion.isLocUsar();
	}
	
	public static boolean setCfgLocUsa(boolean valor)
	{
		Configuracion.setLocUsar(valor);
		return getCfgLocUsa() == valor;
	}
	
	//***
	
	public static long getCfgLocTiempo()
	{
		return Configuracion.getLocTiempo();
	}
	
	public static boolean setCfgLocTiempo(long valor)
	{
		Configuracion.setLocTiempo(valor);
		return getCfgLocTiempo() == valor;
	}

	//***
	
	public static float getCfgLocDistancia()
	{
		return Configuracion.getLocDistancia();
	}
	
	public static boolean setCfgLocDistancia(float valor)
	{
		Configuracion.setLocDistancia(valor);
		return getCfgLocDistancia() == valor;
	}
	
	//***

	public static boolean getPrfLocUsa()
	{
		return PreferenciasSrv.getLocActivada();
	}
	
	public static boolean setPrfLocUsa(boolean valor)
	{
		PreferenciasSrv.setLocActivada(valor);
		return getPrfLocUsa() == valor;
	}
	
	//***
	
	public static long getPrfLocTiempo()
	{
		return PreferenciasSrv.getLocTiempo();
	}
	
	public static boolean setPrfLocTiempo(long valor)
	{
		PreferenciasSrv.setLocTiempo(valor);
		// The time is also written as the timer time, but only the location time is compared in
		// the result.
		PreferenciasSrv.setTiempoDeCronometro(valor);
		return getPrfLocTiempo() == valor;
	}

	//***
	
	public static float getPrfLocDistancia()
	{
		return PreferenciasSrv.getLocDistancia();
	}
	
	public static boolean setPrfLocDistancia(float valor)
	{
		PreferenciasSrv.setLocDistancia(valor);
		return getPrfLocDistancia() == valor;
	}
}
