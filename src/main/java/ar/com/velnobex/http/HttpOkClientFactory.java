package ar.com.velnobex.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Un único OkHttpClient compartido por toda la aplicación (OkHttp es thread safe).
 */
public class HttpOkClientFactory {

	private static OkHttpClient cliente;

	public synchronized OkHttpClient getThreadSafeClient() {
		if (cliente == null)
			cliente = new OkHttpClient.Builder()
					.connectTimeout(1, TimeUnit.MINUTES)
					.readTimeout(1, TimeUnit.MINUTES)
					.build();
		return cliente;
	}
}
