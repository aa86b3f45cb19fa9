package ar.com.velnobex.net;

import android.content.Context;
import android.os.AsyncTask;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.http.HttpClientFactory;
import ar.com.velnobex.msj.Depurar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tarea asincrona que envia un POST HTTP y convierte la respuesta en un JSONObject.
 */
public class HttpAsyncTask extends AsyncTask<List<NameValuePair>, String, JSONObject> {

	@SuppressWarnings("unused")
	private static final String TAG="G2K Http AsyncTask";
	private static final boolean DEPURAR=Const.DEPURAR;
    private static void log(String texto) {
        if (DEPURAR) {
            Depurar.log("G2K Http AsyncTask", Thread.currentThread().getStackTrace(),
                    texto);
        }
    }


	private Context contexto;
	private boolean finalizado;
	private String url="";
	private String jsonStr="";
	private String errorStr="";
	private boolean huboError=false;
	private JSONObject jObj=null;
	
	public HttpAsyncTask(Context contexto, String url) {
		this.contexto = contexto;
		this.huboError=false;
		this.url=url;
	}
	
	@Override
	protected void onPreExecute() {
		this.finalizado = false;
	    this.huboError=false;
		this.errorStr="";
		this.jObj=null;
	}
	
	/**
	 * Posts the first parameter list as a form-encoded body to url and parses the reply as JSON.
	 * Every failure goes through finalNulo, so finalizado is set and null returned. An empty or
	 * "null" body sets errorStr but not huboError, and also returns null.
	 */
	@Override
	protected JSONObject doInBackground(@SuppressWarnings("unchecked") List<NameValuePair> ... paramList)  {
		// This early return does not set finalizado; onPostExecute sets it afterwards on the UI
		// thread.
		if (!Red.hayInternet()) {return null;}
		InputStream is=null;
		try {
			HttpClient client = HttpClientFactory.getThreadSafeClient();
			HttpPost httppost = new HttpPost(url);
			// Only paramList[0] is used. If no list is passed, the resulting exception is caught
			// below and ends in finalNulo.
			httppost.setEntity(new UrlEncodedFormEntity(paramList[0]));
			HttpResponse response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			if (is==null){
				return finalNulo("Respuesta nula", null); // de una, no devuelve mas nada
			}
		} catch (ConnectTimeoutException e) {
			return finalNulo("ConnectTimeoutException", e); // de una, no devuelve mas nada
		} catch (UnsupportedEncodingException e) {
			return finalNulo("UnsupportedEncodingException", e); // de una, no devuelve mas nada
		} catch (ClientProtocolException e) {
			return finalNulo("ClientProtocolException", e); // de una, no devuelve mas nada
		} catch (IOException e) {
			return finalNulo("IOException", e); // de una, no devuelve mas nada
		} catch (Exception e) {
			return finalNulo("Exception", e); // de una, no devuelve mas nada
		}
		 try {
		     // Always decodes as ISO-8859-1, whatever charset the response declares. The
		     // 8-character buffer only affects how the stream is read in chunks.
		     BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
		     StringBuilder sb = new StringBuilder();
		     String line = null;
		     while ((line = reader.readLine()) != null) {
		     	// Line breaks become \n, and a \n is also added after the last line.
		     	sb.append(line + "\n");
		     }
		     is.close();
		     jsonStr = sb.toString();
		     log(jsonStr);
		     } catch(Exception e) {
			return finalNulo("Exception convirtiendo result", e); // de una, no devuelve mas nada
		    }
		try {
			// tratamos de pasarlo a Json
			if (this.jsonStr.equals("") || this.jsonStr.equals("null") ) {
				errorStr="No hay datos";
			}
			else {
			   jObj = new JSONObject(jsonStr);
			   }
	   }	catch (JSONException e) {
		    return finalNulo("JSONException al analizar los datos", e); // de una, no devuelve mas nada
	   } catch (Exception e) {
			return finalNulo("Exception al analizar los datos", e); // de una, no devuelve nada
	   }	
		// Set here as well as in onPostExecute, so callers polling isFinalizado() can see
		// completion before the UI thread runs onPostExecute.
		finalizado = true;
		return jObj;
	}
	
	@Override
	protected void onPostExecute(JSONObject v) {
	    // Also covers the no-internet return, which leaves finalizado false until this point.
	    finalizado = true;
	}
	
	/**
	 * Prefixes "ERROR: " and appends the exception message when one is given. e is null for a null
	 * content stream.
	 */
	private void doError(String descripcion, Exception e) {
		this.huboError=true;
		this.errorStr="ERROR: "+descripcion;
		if (e != null) {
			this.errorStr+=". "+e.getMessage();
		}
		Depurar.err("HttpAsyncTask", errorStr);
	}
	
	/**
	 * Shared exit for failures: records the error, marks the task finished and returns null as the
	 * result.
	 */
	private JSONObject finalNulo(String descripcion, Exception e) {
	    doError(descripcion, e);
	    this.finalizado = true;
		return null;
	}
	
	public String getErrorStr() {return errorStr;}
	public boolean isHuboError() {return huboError;}

	/**
	 * Devolvemos el JSONObject obtenido
     * @return JSONObject obtenido
     */
	public JSONObject getjObj() {return jObj;}

	/**
	 * Devolvemos COMO finalizo el proceso
     * @return TRUE finalizo / FALSE NO finalizo
     */
	public boolean isFinalizado() {return finalizado;}
}
