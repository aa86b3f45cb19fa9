/*
 * Blocking wrappers around asynchronous HTTP tasks. Each method starts a task, then spins on the
 * calling thread, polling the task's completion flag until it finishes or a minute-based Tiempo
 * timeout expires, and only then reads the task's result. getJSON first requires
 * Red.hayInternet(); vive makes no such check.
 */
package ar.com.velnobex.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Tiempo;
import ar.com.velnobex.http.HttpOkAsyncTask;
import ar.com.velnobex.http.HttpViveURL;
import ar.com.velnobex.msj.Depurar;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class Http {
	
	private static final boolean DEPURAR=Const.DEPURAR;
    public static void log(String log) {
        if (DEPURAR) {
            Depurar.log("HTTP", Thread.currentThread()
                    .getStackTrace(), log);
        }
    }

	/**
	 * Returns null without sending a request when Red.hayInternet() is false, and also when any
	 * exception is thrown; the contexto argument is not used.
	 */
	public static JSONObject getJSON(Context contexto, String url,List<NameValuePair> parametros) {
		try {
			if (!Red.hayInternet()) {return null;}
			Tiempo tiempo= new Tiempo();
			log("creamos HttpOkAsyncTask");
			HttpOkAsyncTask tarea  = new HttpOkAsyncTask();
			log("hacemos peticion, esperamos finalice");
            //noinspection unchecked
            tarea.getOkJSON(url, parametros);
			// Polls with no sleep between checks; after one minute it stops waiting and returns
			// whatever getjObj() holds at that moment, even if the task has not finished.
			while (!tarea.isFinalizado() && !tiempo.pasaronMinutos(1)){
				log(".");
			}
            log("Pedido HTTP finalizado en: "+tiempo.toStr());
			if (tarea.getjObj()!=null) {
				log("finalizo peticion, devolvemos:\n"+tarea.getjObj().toString());
			}
			return tarea.getjObj();
		} catch (Exception e) {
            Depurar.err("Http", "getJSON", e);
			return null;
		}
	}
	
	
	public static boolean vive(String strURL) {
		HttpViveURL htvu = new HttpViveURL();
		Tiempo tiempo= new Tiempo();
		int time_out_http = Configuracion.getTime_out_http();
		// executeOnExecutor exists only from API 11 (HONEYCOMB), so older devices fall back to
		// execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    htvu.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);			
		}
		else {
			htvu.execute();
		}
		// The timeout comes from Configuracion and is counted in minutes by pasaronMinutos; on
		// timeout, isVive() is returned as it stands.
		while (!htvu.isFin() & !tiempo.pasaronMinutos(time_out_http)) {
            log(".");
        }
        log("Pedido HTTP vive finalizado en: "+tiempo.toStr());
		return htvu.isVive();
	}

}
