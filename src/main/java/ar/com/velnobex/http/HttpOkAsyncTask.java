package ar.com.velnobex.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import ar.com.velnobex.msj.Depurar;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Envía un POST con los parámetros como formulario usando OkHttp, sin bloquear al que llama.
 * La respuesta llega en un hilo de OkHttp (no en el looper principal), así el que llama puede
 * esperar consultando isFinalizado() y luego leer getjObj() (null si no hubo respuesta válida).
 */
public class HttpOkAsyncTask {

	private volatile boolean finalizado = false;
	private volatile JSONObject jObj = null;

	public void getOkJSON(String url, List<NameValuePair> parametros) {
		finalizado = false;
		jObj = null;
		try {
			FormBody.Builder formulario = new FormBody.Builder();
			for (NameValuePair par : parametros)
				formulario.add(par.getName(), par.getValue() == null ? "" : par.getValue());
			Request pedido = new Request.Builder().url(url).post(formulario.build()).build();
			new HttpOkClientFactory().getThreadSafeClient().newCall(pedido).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					finalizado = true;
					Depurar.err("HttpOkAsyncTask", "getOkJSON", e);
				}

				@Override
				public void onResponse(Call call, Response respuesta) {
					try {
						// como los demás lectores de la app: ISO-8859-1
						String texto = new String(respuesta.body().bytes(), "iso-8859-1").trim();
						if (!texto.equals("") && !texto.equals("null"))
							jObj = new JSONObject(texto);
					} catch (Exception e) {
						Depurar.err("HttpOkAsyncTask", "getOkJSON", e);
					} finally {
						respuesta.close();
						finalizado = true;
					}
				}
			});
		} catch (Exception e) {
			finalizado = true;
			Depurar.err("HttpOkAsyncTask", "getOkJSON", e);
		}
	}

	public boolean isFinalizado() {return finalizado;}

	public JSONObject getjObj() {return jObj;}
}
