package ar.com.velnobex.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * Un único HttpClient de Apache, con administrador de conexiones thread safe.
 */
public class HttpClientFactory {

	private static HttpClient cliente;

	public synchronized static HttpClient getThreadSafeClient() {
		if (cliente == null)
			cliente = new DefaultHttpClient(new ThreadSafeClientConnManager());
		return cliente;
	}
}
