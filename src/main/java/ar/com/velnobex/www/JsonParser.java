/*
 * Posts form-encoded parameters to a URL, reads the response body as ISO-8859-1 text and parses it
 * as either a JSON object or a JSON array. Both request methods take the same three steps: send
 * the request, read the body into jsonStr, then parse it. On any failure they record the reason in
 * errorStr and return null. The instance keeps the last raw text, array and error, so getJson,
 * getJsonArray and getErrorStr reflect the latest call on that instance. The object variant takes
 * its client from HttpClientFactory, while the array variant builds a new DefaultHttpClient on
 * each call.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.http.HttpClientFactory;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Classe que conecta a internet y trae informacuon de una URL.
 */
public class JsonParser {
    private static final String TAG = "JsonParser";
    private static final boolean DEPURAR = true;

    /**
     * Each instance keeps its own response. The constructor and each request reset it.
     */
    InputStream is = null;
    JSONObject jObj = null;
    JSONArray jsonArray = null;
    String jsonStr = "";
    private String errorStr = "";

    /**
     * Logs only while DEPURAR is true, passing the current stack trace along with the text.
     */
    private static void log(String txt) {
        if (DEPURAR) Depurar.log(TAG, Thread.currentThread().getStackTrace(), txt);
    }

    /**
     * Creating an instance starts with an empty response.
     */
    public JsonParser() {
        is = null;
        jObj = null;
        jsonArray = null;
        jsonStr = "";
        errorStr = "";
    }

    public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
        jObj = null;
        // Without a connection it returns null at once, before any request is built.
        if (!Red.hayInternet()) return jObj;

        // Realizamos una peticion y como respuesta obtenes
        // un HttpResponse
        try {
            HttpClient cliente = HttpClientFactory.getThreadSafeClient();

            HttpPost httpPost = new HttpPost(url);

            // Sends the parameters as a URL-encoded form body; building this entity can throw
            // UnsupportedEncodingException, which is handled below.
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = cliente.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {

            errorStr = e.getMessage();
            Depurar.err(TAG, "UnsupportedEncodingException", e);
            return jObj;

        } catch (ClientProtocolException e) {
            errorStr = e.getMessage();
            Depurar.err(TAG, "ClientProtocolException", e);
            return jObj;

        } catch (IOException e) {
            errorStr = e.getMessage();
            Depurar.err(TAG, "IOException", e);
            return jObj;
        }

        // Convertimos la respuesta a String
        try {
            // Each line read gets "\n" appended, so a body of "{}" is stored as "{}\n"; the
            // response is decoded as ISO-8859-1 whatever the server declares.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();

            jsonStr = sb.toString();
            log(jsonStr);
        } catch (Exception e) {
            errorStr = "Error convirtiendo result: " + e.getMessage();
            Depurar.err(TAG, errorStr, e);
            return jObj;
        }

        // try parse the string to a JSON object
        try {
            // An empty body yields no lines, which leaves jsonStr as "" and reports "No hay datos"
            // instead of trying to parse it.
            if (!jsonStr.equals("") && !jsonStr.equals("null")) {
                // A body that is not a JSON object, such as an array or an HTML page, throws
                // JSONException and leaves jObj null.
                jObj = new JSONObject(jsonStr);

            } else {
                errorStr = "No hay datos";
            }
        } catch (JSONException e) {
            errorStr = "Error al analizar los datos: " + e.getMessage();
            Depurar.err(TAG, errorStr, e);
        }

        return jObj;

    }

    public JSONArray getJsonArrayFromUrl(String url, List<NameValuePair> params) {
        jsonArray = null;
        if (!Red.hayInternet()) return jsonArray;

        // Realizamos una peticion y como respuesta obtenes
        // un HttpResponse
        try {
            // Unlike the object variant, this creates a new client on every call.
            DefaultHttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            errorStr = e.getMessage();
            Depurar.err(TAG, "UnsupportedEncodingException", e);
            return jsonArray;

        } catch (ClientProtocolException e) {
            errorStr = e.getMessage();
            Depurar.err(TAG, "ClientProtocolException", e);
            return jsonArray;

        } catch (IOException e) {
            errorStr = e.getMessage();
            Depurar.err(TAG, "IOException", e);
            return jsonArray;

        }

        // Convertimos la respuesta a String
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();

            jsonStr = sb.toString();
            log(jsonStr);
        } catch (Exception e) {
            errorStr = "Error convirtiendo result: " + e.getMessage();
            Depurar.err(TAG, errorStr, e);
            return jsonArray;

        }

        // try parse the string to a JSON array
        try {
            // Only an empty body is rejected here; any other text goes to the JSONArray parser.
            if (!jsonStr.equals("")) {
                jsonArray = new JSONArray(jsonStr);

            } else {
                errorStr = "No hay datos";
            }
        } catch (JSONException e) {
            errorStr = "Error al analizar los datos: " + e.getMessage();
            Depurar.err(TAG, errorStr, e);

        }

        return jsonArray;

    }

    public String getJson() {
        return jsonStr;
    }

    /**
     * The setters replace the values this instance reads through getJson and getJsonArray.
     */
    public void setJson(String jsonData) {
        jsonStr = jsonData;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray datos) {
        jsonArray = datos;
    }
}
