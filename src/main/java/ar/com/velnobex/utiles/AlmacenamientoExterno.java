package ar.com.velnobex.utiles;

import android.os.Environment;

import ar.com.velnobex.msj.Depurar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Clase para manejo de la tarjeta SD en el dispositivo instalado
 * con Android.
 * 
 * El acceso a la tarjeta SD se configura en las propiedades del Manifest
 * agregando las siguientes líneas justo antes de la etiqueta </manifest>
 * 
 * <code>
 * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
 * </manifest>
 * </code>
 * 
 */
public class AlmacenamientoExterno {

	/**
	 * With DEPURAR false, log() drops every message without calling Depurar.
	 */
	private static final boolean DEPURAR = true;
	private static final String TAG = "AlmacenamientoExterno";

	/**
	 * Envía información del estado del almacenamiento al logcat
	 * @param msj texto a grabar en el logeo
	 */
	private static void log(String msj){
		// Passes the current thread's stack trace to Depurar along with the message.
		if (DEPURAR) Depurar.log(TAG, Thread.currentThread().getStackTrace(), msj);
	}
	
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// VARIABLES
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private boolean sdDisponible;
	private boolean sdAccesoEscritura;
	
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// CONSTRUCTORES
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	public AlmacenamientoExterno(){
		// Both flags start false, so any storage state other than the two mounted ones leaves the
		// card unusable.
		setSdDisponible(false);
		setSdAccesoEscritura(false);
		String state = Environment.getExternalStorageState();
		//Habilitar la grabación en tarjeta SD
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			setSdDisponible(true);
			setSdAccesoEscritura(true);
		}else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            setSdDisponible(true);
            setSdAccesoEscritura(false);
        }else{
            setSdDisponible(false);
            setSdAccesoEscritura(false);
        }		
	}
	
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// GETTERS Y SETTERS
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public boolean isSdDisponible() {
		return sdDisponible;
	}

	public void setSdDisponible(boolean sdDisponible) {
		this.sdDisponible = sdDisponible;
	}

	public boolean isSdAccesoEscritura() {
		return sdAccesoEscritura;
	}

	public void setSdAccesoEscritura(boolean sdAccesoEscritura) {
		this.sdAccesoEscritura = sdAccesoEscritura;
	}
	
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// MÉTODOS
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++


	public void test1(){
		if(isSdDisponible() && isSdAccesoEscritura()){
			try {
		        File path = Environment.getExternalStorageDirectory();
		        File file = new File(path.getAbsolutePath(), "prueba_sd.txt");
		        // FileOutputStream without append truncates, so prueba_sd.txt at the storage root
		        // is overwritten each time.
		        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
		        osw.write("Texto de prueba.");		        
		        osw.close();
			} catch (Exception e) {
		    	// Any exception, including a missing write permission, is only logged, and the
		    	// caller gets no signal.
		    	log("Error al escribir fichero a tarjeta SD");
		    }			
		}else{
	    	log("tarjeta SD no disponible");
		}
	}
	
}
