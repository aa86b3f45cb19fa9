/*
 * Static access point to the shared Entorno: almost every method forwards to the instance stored
 * by setEntRef. That setter must run before any other call here, or the forwarding calls throw a
 * NullPointerException. The exception is tipoDeDoc, which uses a static Entorno method and works
 * without it. The current activity that is stored here is what the printing code uses to start
 * intents and query packages.
 */
package ar.com.velnobex.refs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import ar.com.velnobex.g2k.Entorno;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.view.act.Actividad;

public class EntRef
{
	private static Entorno 	entorno;

	public static void 	setEntRef(Entorno entorno_)
	{
		entorno = entorno_;
	}
	
	public static Entorno get()
	{
		return entorno;
	}
	public static Context getContexto()
	{
		return entorno.getContexto();
	}
	public static Context getAppContext()
	{
		return entorno.getAppContext();
	}

    public static Context contextToPrint()
    {
        return entorno.contextToPrint();
    }
	public static boolean hayPedidosNoSync()
	{
		return entorno.hayPedidosNoSync();
	}
	public static void 		mostrarActividadFR(Activity desde, Class<?> hasta)
	{
		entorno.mostrarActividadFR(desde, hasta);
	}
	public static void 		mostrarActividadFR(Activity desde, Class<?> hasta, Bundle parametros, int RequestCode)
	{
		entorno.mostrarActividadFR(desde, hasta, parametros, RequestCode);
	}
	public static void 		mostrarActividadFR2(Activity desde, Class<?> hasta, Bundle parametros, int RequestCode)
	{
		entorno.mostrarActividadFR2(desde, hasta, parametros, RequestCode);
	}
	public static void 		mostrarActividad(Activity desde,Class<?> hasta, Bundle parametros)
	{
		entorno.mostrarActividad(desde,hasta, parametros);
	}
	public static void 		mostrarActividad(Activity desde,Class<?> hasta)
	{
		entorno.mostrarActividad(desde,hasta);
	}
	public static FmMain _FmMain()
	{
		return entorno._FmMain();
	}
	public static void 		esperar(int segundos)
	{
		entorno.esperar(segundos);
	}	
	public static void setActividadActual(Activity actividadActual)
	{
		entorno.setActividadActual(actividadActual);
	}
	public static Activity getActividadActual()
	{
		return entorno.getActividadActual();
	}

	/**
	 * The cast throws ClassCastException when the current activity is not an Actividad.
	 */
	public static Actividad getActividadAct()
	{
        Actividad act = (Actividad)entorno.getActividadActual();
		return act;
	}

	public static String	getFechaHora()
	{
		return entorno.getFechaHora();
	}
	
	public static String	tipoDeDoc()
	{
		return Entorno.getDocTipoFromConfig();
	}
	
	public static int getVersionDeAndroide()
	{
		return entorno.getVersionDeAndroide();
	}
	
	public static void showTecladito(boolean mostrar, final EditText e)
	{
		entorno.showTecladito(mostrar, e);
	}
	
	public static void		animaImg(int cual, int id)
	{
		entorno.animaImg(cual, id);
	}
}
