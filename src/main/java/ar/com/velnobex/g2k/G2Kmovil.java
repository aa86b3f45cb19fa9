package ar.com.velnobex.g2k;

import android.app.Application;
import android.content.Context;

/**
 * La aplicación: guarda su contexto para el código sin pantalla (Contexto.getNoUI).
 */
public class G2Kmovil extends Application
{
	private static Context contexto;

	@Override
	public void onCreate()
	{
		super.onCreate();
		contexto = getApplicationContext();
	}

	public static Context getAppContext()
	{
		return contexto;
	}
}
