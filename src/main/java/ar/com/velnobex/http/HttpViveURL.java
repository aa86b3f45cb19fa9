package ar.com.velnobex.http;

import android.os.AsyncTask;

import ar.com.velnobex.g2k.Const;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Verifica si el servidor vive: pide Const.get_URL_SERVIDOR_VIVO(); cualquier respuesta HTTP cuenta.
 * fin se marca en el hilo de fondo, así Http.vive puede esperar sin depender del looper principal.
 */
public class HttpViveURL extends AsyncTask<Void, Void, Void> {

	private volatile boolean fin = false;
	private volatile boolean vive = false;

	@Override
	protected Void doInBackground(Void... nada) {
		try {
			Request pedido = new Request.Builder().url(Const.get_URL_SERVIDOR_VIVO()).build();
			Response respuesta = new HttpOkClientFactory().getThreadSafeClient().newCall(pedido).execute();
			respuesta.close();
			vive = true;
		} catch (Exception e) {
			vive = false;
		} finally {
			fin = true;
		}
		return null;
	}

	public boolean isFin() {return fin;}

	public boolean isVive() {return vive;}
}
