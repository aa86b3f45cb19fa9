package ar.com.velnobex.msj;

import android.content.Context;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.refs.EntRef;

/**
 * Short entry points. Banners go through Mensajes. Dialogs go through the static dlg.DialogoModal,
 * which takes no Context.
 */
public class Msj {

	private static final String TAG = "MSG";

	/** Envia un mensaje a depuracion y lo muestra */
	public static void mostrarDep(final String elTexto) {
		// Only active in debug mode. Otherwise nothing is logged or shown.
		if(!Configuracion.isDepurando()) return;
		Depurar.log(TAG, elTexto);
		// Plain toast. Mensajes.mostrar casts this context to Activity.
		Context contexto = EntRef.getActividadActual();
		Mensajes.mostrar(contexto, elTexto);
	}

	/** Envia un mensaje en un banner amarillo */
	public static void mostrarAlerta(final String elTexto) {
		Mensajes.mostrarAlerta(elTexto);
	}

	/** Envia un mensaje en un banner amarillo y lo envia a depuracion */
	public static void mostrarAlertaDep(final String elTexto) {
		// Same rule as mostrarDep: outside debug mode it neither logs nor shows.
		if(!Configuracion.isDepurando())return;
		Depurar.log(TAG, elTexto);
		Mensajes.mostrarAlerta(elTexto);
	}

	/** Envia un mensaje en un banner rojo */
	public static void mostrarError(final String elTexto) {
		Mensajes.mostrarError(elTexto);
	}

	/** Envia un mensaje en un banner rojo y lo envia a depuracion */
	public static void mostrarErrorDep(final String elTexto) {
		if(!Configuracion.isDepurando()) return;
		Depurar.log(TAG, elTexto);
		Mensajes.mostrarError(elTexto);
	}

	/** Envia un mensaje en un banner azul */
	public static void mostrarInfo(final String elTexto) {
		Mensajes.mostrarInfo(elTexto);
	}

	/** Envia un mensaje en un banner azul y lo envia a depuracion */
	public static void mostrarInfoDep(final String elTexto) {
		if(!Configuracion.isDepurando()) return;
		Depurar.log(TAG, elTexto);
		Mensajes.mostrarInfo(elTexto);
	}

	/** Envia un mensaje a depuracion y, si se esta depurando, lo muestra */
	public static void mostrarDepura(final String elTexto) {
		// Logged always, shown only while debugging. The other *Dep methods log nothing outside
		// debug mode.
		Depurar.log(TAG, elTexto);
		if(!Configuracion.isDepurando()) return;
		Mensajes.mostrarDepura(elTexto);
	}

	/************************************************************
	/** Cuadros de Dialogo **/

	/** Muestra un dialogo con un titulo y una descripcion del error */
	public static boolean error(final String titulo, final String texto) {
		// The boolean from DialogoModal.error is returned unchanged.
		return ar.com.velnobex.dlg.DialogoModal.error(titulo, texto);
	}

	/** Muestra un dialogo con un titulo y una descripcion del error */
	public static boolean error(final String titulo, final Exception excep) {
		// Only the exception message is shown, and it can be null.
		return error(titulo, excep.getMessage());
	}

	/** Cuadro de Alerta */
	public static void alerta(final String titulo, final String texto) {
		ar.com.velnobex.dlg.DialogoModal.alerta(titulo, texto);
	}

	/** Cuadro de Informacion */
	public static void info(final String titulo, final String texto) {
		ar.com.velnobex.dlg.DialogoModal.info(titulo, texto);
	}

	/** Cuadro de Informacion con aceptacion */
	public static void infoOk(final String titulo, final String texto) {
		ar.com.velnobex.dlg.DialogoModal.infoOk(titulo, texto);
	}

	/** Pregunta Si/No */
	public static boolean preguntar(final String titulo, final String texto) {
		return ar.com.velnobex.dlg.DialogoModal.preguntar(titulo, texto);
	}

	/** Acepta un numero decimal */
	public static double pedirDoble(final String titulo, final String texto, double valorDef) {
		return ar.com.velnobex.dlg.DialogoModal.pedirDouble(titulo, texto, valorDef);
	}

	/** Acepta un numero largo */
	public static long pedirLong(final String titulo, final String texto, long valorDef) {
		return ar.com.velnobex.dlg.DialogoModal.pedirLong(titulo, texto, valorDef);
	}

	/** Combo para seleccionar uno de una lista de valores */
	public static String seleccionarString(final String titulo, final String texto, String[] valores, String selDefault) {
		return ar.com.velnobex.dlg.DialogoModal.seleccionarString(titulo, texto, valores, selDefault);
	}

	/** Acepta una cadena */
	public static String pedirString(final String titulo, final String texto, String valorDef) {
		return ar.com.velnobex.dlg.DialogoModal.pedirString(titulo, texto, valorDef);
	}


}
