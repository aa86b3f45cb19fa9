/*
 * Sends blocking OkHttp requests from the calling thread: a GET to any URL, a form POST to a
 * public search page, and a form POST of fixed fields to the server URL from Const. Before each
 * request, StrictMode is relaxed so the current thread may use the network. The response body is
 * returned as text.
 */
package ar.com.velnobex.tests;

import android.os.Build;
import android.os.StrictMode;

import ar.com.velnobex.g2k.Const;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TestGetOkHTTTP {

	/**
	 * One client per instance, shared by all three methods.
	 */
	OkHttpClient client = new OkHttpClient();

	String run (String url) throws IOException
	{ // Codigo para refrescar policy


		// Applies only on SDK levels above 9. The permissive policy stays on the current thread
		// after the method returns.
		if (Build.VERSION.SDK_INT > 9)
		{

			// permite usar la red en el hilo actual
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		Request request = new Request.Builder()
				.url(url)
				.build();

		// Try-with-resources closes the response once the body is read. Error statuses do not
		// throw, so their body is returned like any other.
		try (Response response = client.newCall(request).execute())
		{
			return response.body().string();
		}


	}

	String testPOST () throws Exception
	{

		if (Build.VERSION.SDK_INT > 9)
		{

			// permite usar la red en el hilo actual
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		FormBody formBody = new FormBody.Builder()
				.add("search", "Jurassic Park")
				.build();

		Request request = new Request.Builder()
				.url("https://en.wikipedia.org/w/index.php")
				.post(formBody)
				.build();

		try (Response response = client.newCall(request).execute())
		{
			return response.body().string();
		}

	}

	String testIMEI () throws Exception
	{

		if (Build.VERSION.SDK_INT > 9)
		{

			// permite usar la red en el hilo actual
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		// Every field is a fixed literal, sent as URL-encoded form pairs.
		FormBody formBody = new FormBody.Builder()
				.add("agente", "14")
				.add("tag", "imei")
				.add("imei", "350000000000000")
				.add("tabla", "imeis")
				.add("apk", "4.31")
				.add("bd", "28")
				.build();

		Request request = new Request.Builder()
				.url(Const.get_URL_SERVER_API())
				.post(formBody)
				.build();

		try (Response response = client.newCall(request).execute())
		{
			// The body is also printed to standard output before it is returned.
			String r = response.body().string();
			System.out.println(r);
			return r;
		}

		}


	}
