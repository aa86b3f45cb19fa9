/*
 * Looks up a position for a cell ID and location area code on a background thread, by posting a
 * fixed binary request to URL_NMAP and reading integers back. onPreExecute resets the shared
 * volatile fields and doInBackground fills them. Because onPostExecute is not used, callers on
 * another thread poll isFin and the getters for the result.
 */
package ar.com.velnobex.loc;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LatLongFromCidLac extends AsyncTask<String, Void, Void> {

	public final String URL_NMAP = "http://www.google.com/glm/mmap";
	/**
	 * These boxed flags stay null until onPreExecute runs, so unboxing them before execute throws
	 * NullPointerException.
	 */
	private volatile Boolean localizado;
	private volatile int latitud;
	private volatile int longitud;
	private volatile Boolean fin;//indica que termino ya sea que haya podido recuperar el lugar

	@Override
	protected void onPreExecute() {
		
		setFin(false);
		setLocalizado(false);
		setLatitud(-1);
		setLongitud(-1);
		
	}

	@Override
    protected Void doInBackground(String... params) {
		
		// If either string is empty, this returns at once, with fin set and nothing located.
		if (params[0].length() == 0 || params[1].length() == 0) {
			setFin(true);
			return null;
		}
		
		// Non-numeric text throws NumberFormatException here, before the try, so fin is then never
		// set to true.
		int cid = Integer.valueOf(params[0]);//Identifier of cell tower 
		int lac = Integer.valueOf(params[1]);//Also known as LAC. Identifier of Location area

		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(URL_NMAP);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			
			try {
				// A failure here is only printed. getOutputStream connects on its own, and any
				// IOException from it reaches the outer catch.
				conn.connect();
			} catch (Exception e) {
				e.printStackTrace();
			}

			WriteData(conn.getOutputStream(), cid, lac);
			inputStream = conn.getInputStream();

			DataInputStream dataInput = new DataInputStream(inputStream);
			dataInput.readShort();
			dataInput.readByte();
			int respuesta = dataInput.readInt();
			
			// Only a status of 0 carries coordinates; any other value leaves localizado false and
			// both coordinates at -1.
			if (respuesta == 0) {
				setLatitud(dataInput.readInt());
				setLongitud(dataInput.readInt());
				
				setLocalizado(true);
			}
				
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null)
				conn.disconnect();
			// It is set in finally so that pollers see completion after a network IOException as
			// well as after success.
			setFin(true);
		}  
		
		return null;
	}

	/**
	 * The order and size of each field make up the request body, so they must stay as written.
	 * Only cid and lac vary between calls, and flush pushes the bytes out before the response is
	 * read.
	 */
	private void WriteData(OutputStream out, int cid, int lac) 
		throws IOException
  	{
		DataOutputStream dataOut = new DataOutputStream(out);
		dataOut.writeShort(21);
		dataOut.writeLong(0);
		dataOut.writeUTF("en");
		dataOut.writeUTF("Android");
		dataOut.writeUTF("1.0");
		dataOut.writeUTF("Web");
		dataOut.writeByte(27);
		dataOut.writeInt(0);
		dataOut.writeInt(0);
		dataOut.writeInt(3);
		dataOut.writeUTF("");
		dataOut.writeInt(cid);
		dataOut.writeInt(lac);
		dataOut.writeInt(0);
		dataOut.writeInt(0);
		dataOut.writeInt(0);
		dataOut.writeInt(0);
		dataOut.flush();
   }

	public Boolean getLocalizado() {
		return localizado;
	}

	public void setLocalizado(Boolean localizado) {
		this.localizado = localizado;
	}

	public int getLatitud() {
		return latitud;
	}

	public void setLatitud(int latitud) {
		this.latitud = latitud;
	}

	public int getLongitud() {
		return longitud;
	}

	public void setLongitud(int longitud) {
		this.longitud = longitud;
	}

	public Boolean isFin() {
		return fin;
	}

	public void setFin(Boolean fin) {
		this.fin = fin;
	}

}
