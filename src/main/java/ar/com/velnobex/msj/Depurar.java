/*
 * Writes debug and error messages to Logcat under the tag G2K, prefixed with a short caller
 * location taken from the current thread's stack. Every public method funnels into escribir, which
 * drops all output when the Const.DEPURAR flag is false. Error reports are framed by separator
 * lines and include the call path built by Err.getCaminoDeError.
 */
package ar.com.velnobex.msj;

import android.util.Log;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Err;

public class Depurar {

	//tipos de mensajes
	public static final String ERROR = "ERROR";
	public static final String DEPURA = "DEPURA";
	//contantes
	public static final String TAG = "G2K";
	public static final String ERR_SEPARADOR = "--------------------";
	
	private static final boolean DEPURAR = Const.DEPURAR;
	
	private static String donde(StackTraceElement message) {
		
		String nombre_clase = message.getClassName();
		return nombre_clase.substring(nombre_clase.lastIndexOf('.') + 1) + "." + message.getMethodName() + ":" + message.getLineNumber();
	}
	
	private static void escribir(int tipo, String mensaje) {
		
		if(!DEPURAR)
			return;
		
		// Only Log.DEBUG goes to Log.d; any other type, including Log.ERROR, goes to Log.e.
		switch(tipo) {
			case Log.DEBUG:
				Log.d(TAG, mensaje); break;
			default: 
				Log.e(TAG, mensaje); break;
		}
	}
	
	private static void log(StackTraceElement message, int tipo, String mensaje) {
		
		if (message != null)
			escribir(tipo, donde(message) + mensaje);
		else
			escribir(tipo, mensaje);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	

	/**
	 * Logea una linea en Logcat, de acuerdo a la primitiva Log.d
	 * @param clase	nombre completo de la clase desde donde se hace esta llamada
	 * @param texto	texto a mostrar
	 */
	public static void log(String clase, final StackTraceElement[] stack, String texto) {
			
		String mensaje = clase + "/";
		// Frame 2 of the caller-supplied array is used, so what it points to depends on how that
		// array was captured.
		mensaje = (stack != null) ? (mensaje + donde(stack[2]) + "->" + texto) : (mensaje + texto);
		
		escribir(Log.DEBUG, mensaje);  		
	}

	public static void log(String texto) {
		
		StackTraceElement stack[] = Thread.currentThread().getStackTrace();
		String mensaje = "";
		mensaje = (stack != null) ? (mensaje + donde(stack[2]) + "->" + texto) : texto;
		
		escribir(Log.DEBUG, mensaje);
	}
	
	public static void log(String clase, String texto) {
		
		StackTraceElement stack[] = Thread.currentThread().getStackTrace();
		
		String mensaje = clase + "/";
		// When no stack is available, the clase prefix is dropped and only the text is logged.
		mensaje = (stack != null) ? (mensaje + donde(stack[2]) + "->" + texto) : texto;
		
		escribir(Log.DEBUG, mensaje);
	}
	
	public static boolean err(final String tipo, final String descripcion) {
		
		// Writes the separator, the word ERROR, the type and the description as separate lines in
		// this order, then the call path and a closing separator. It always returns false.
		escribir(Log.ERROR, ERR_SEPARADOR);
		escribir(Log.ERROR, ERROR);
		escribir(Log.ERROR, tipo);
		escribir(Log.ERROR, descripcion);
		
		final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if (stack != null)
			escribir(Log.ERROR, Err.getCaminoDeError(stack));
		
		escribir(Log.ERROR, ERR_SEPARADOR);
		
		return false;
	}
	
	public static boolean err(final String tipo, final String descripcion, final Exception error) {
		
		escribir(Log.ERROR, ERR_SEPARADOR);
		escribir(Log.ERROR, ERROR);
		escribir(Log.ERROR, tipo);
		escribir(Log.ERROR, descripcion);
		
		if (error != null)
			escribir(Log.ERROR, Err.getCaminoDeError(error));
		else {
			final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			escribir(Log.ERROR, Err.getCaminoDeError(stack));
		}
		
		escribir(Log.ERROR, ERR_SEPARADOR);
		
		return false;
		
	}
}
