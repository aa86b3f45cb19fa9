/*
 * Shows user messages in two forms: toasts and dialogs. Toasts come from mostrar, which uses the
 * platform's plain toast, or from the four coloured helpers, which all route through mostrarCual
 * to inflate a layout chosen by a kind constant. Every dialog method goes through dialogoConIcono,
 * which creates one static DialogoModal on first use, shares it with all callers, sets the icon
 * for the kind of dialog and hands the call on. Whatever that dialog returns is passed straight
 * back. The shared instance also backs finalizado and isPresionoLinkHTML, so they reflect the last
 * dialog opened.
 */
package ar.com.velnobex.msj;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.EntRef;

import java.util.ArrayList;

public class Mensajes {

	private static DialogoModal dialogoModal;

	public static void mostrar(Context contexto, String mensaje) {
		try {
			// Skips the toast while the activity is closing; the cast means the context passed in
			// must be an Activity.
			if(((Activity) contexto).isFinishing()) return;
			Toast.makeText(contexto, mensaje, Toast.LENGTH_LONG).show();
		} catch(RuntimeException e) {
			// Runtime failures while building or showing the toast are reported through Err
			// instead of reaching the caller.
			Err.error("Mensajes", "mostrar", e);
		}
	}

	/**
	 * Kind codes for mostrarCual; a value outside 0 to 3 matches no case, leaves layout null and
	 * shows nothing.
	 */
	private static final int MSJ_ALERTA = 0;
	private static final int MSJ_ERROR = 1;
	private static final int MSJ_INFO = 2;
	private static final int MSJ_DEPURA = 3;

	public static void mostrarError(final String elTexto) {
		mostrarCual(MSJ_ERROR, elTexto);
	}

	public static void mostrarInfo(final String elTexto) {
		mostrarCual(MSJ_INFO, elTexto);
	}

	public static void mostrarAlerta(final String elTexto) {
		mostrarCual(MSJ_ALERTA, elTexto);
	}

	public static void mostrarDepura(final String elTexto) {
		mostrarCual(MSJ_DEPURA, elTexto);
	}


	public static void mostrarCual(final int cual, final String elTexto) {
		// The context for the finishing check and the Toast comes from EntRef.getContexto, while
		// the inflater comes from EntRef.getActividadActual; both are read at call time.
		Context contexto = EntRef.getContexto();
		if(((Activity) contexto).isFinishing()) return;
		try {
			LayoutInflater inflater = EntRef.getActividadActual().getLayoutInflater();
			View layout = null;
			switch(cual) {
				case MSJ_ALERTA:
					layout = inflater.inflate(R.layout.yellow_toast, null);
					break;
				case MSJ_ERROR:
					layout = inflater.inflate(R.layout.red_toast, null);
					break;
				case MSJ_INFO:
					layout = inflater.inflate(R.layout.blue_toast, null);
					break;
				case MSJ_DEPURA:
					layout = inflater.inflate(R.layout.toast_orange, null);
					break;
			}
			if(layout == null) return;
			// Each of the four layouts must hold a TextView with id textView1, or the cast or
			// setText fails and the catch below reports it.
			TextView text = (TextView) layout.findViewById(R.id.textView1);
			text.setText(elTexto);
			Toast toast = new Toast(contexto);
			toast.setView(layout);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// Debug toasts stay briefly; alert, error and info toasts use the long duration.
			if(cual==MSJ_DEPURA) {
				toast.setDuration(Toast.LENGTH_SHORT);
			} else {
				toast.setDuration(Toast.LENGTH_LONG);
			}
			toast.show();
		} catch(RuntimeException e) {
			Err.error("Mensajes", "mostrarCual", e);
		}
	}

	/************************************************************
	/** Cuadros de Dialogo **/

	// iconos por defecto
	private static final String IC_ALERTA = "alerta64x64";
	/**
	 * Drawable names are looked up by name at runtime through getResID, so renaming the image
	 * files breaks the icons without a compile error.
	 */
	private static final String IC_INFO = "info64x64";
	private static final String IC_PREGUNTA = "pregunta64x64";

	/** Devuelve el id de un recurso drawable por su nombre */
	private static int getResID(Context context, String res_name) {
		String nomPackage = context.getPackageName();
		// getIdentifier returns 0 when no drawable has that name in this package.
		return context.getResources().getIdentifier(res_name, "drawable", nomPackage);
	}

	/** Devuelve el singleton, con un icono por defecto */
	private static DialogoModal dialogoConIcono(Context contexto, String nomIcono) {
		// Created on first use and then reused by every dialog call, so its state carries from one
		// dialog to the next.
		if(dialogoModal==null) {
			dialogoModal = new DialogoModal();
		}
		// Set on every call because the shared dialog keeps the previous icon; for example,
		// preguntar after info switches from info64x64 to pregunta64x64.
		dialogoModal.setIcono(getResID(contexto, nomIcono));
		return dialogoModal;
	}

	/** Si presiono un link */
	public static boolean isPresionoLinkHTML() { return dialogoModal.isPresionoLinkHTML(); }

	/** Devuelve true si el dialogo esta finalizado */
	public static boolean finalizado() {
		// Before any dialog has been opened there is nothing pending, so this reports finished.
		if(dialogoModal==null)
			return true;
		return dialogoModal.finalizado();
	}

	private static void esperarQueFinaliceElAnterior() {
	}

	/** Muestra un dialogo con un titulo y una descripcion del error */
	public static void error(Context context, String titulo, Exception excep) {
		dialogoConIcono(context, IC_ALERTA).error(titulo, excep);
	}

	/** Muestra un dialogo con un titulo y una descripcion del error */
	public static void error(Context context, String titulo, String info) {
		dialogoConIcono(context, IC_ALERTA).error(titulo, info);
	}

	/** Cuadro de Alerta */
	public static void alerta(Context context, String titulo, String mensaje) {
		dialogoConIcono(context, IC_ALERTA).showAlertDialog(titulo, mensaje);
	}

	/** Cuadro de Informacion */
	public static void info(Context context, String titulo, String mensaje) {
		dialogoConIcono(context, IC_INFO).showInfoDialog(titulo, mensaje);
	}

	/** Cuadro de Informacion con boton de impresion */
	public static void infoConPrnt(Context context, String titulo, String mensaje) {
		dialogoConIcono(context, IC_INFO).showInfoDialog(titulo, mensaje, true);
	}

	/** Cuadro de Informacion en modo HTML */
	public static void infoHTML(Context contexto, String titulo, String mensaje, String html) {
		dialogoConIcono(contexto, IC_INFO).showInfoDialogHTML(titulo, mensaje, html);
	}

	/** Pregunta Si/No */
	public static boolean preguntar(Context context, String titulo, String mensaje) {
		return dialogoConIcono(context, IC_PREGUNTA).showConfirmDialog(titulo, mensaje);
	}

	/** Acepta un numero decimal */
	public static double pedirDoble(Context contexto, String titulo, String mensaje, double valorDefault) {
		return dialogoConIcono(contexto, IC_PREGUNTA).showInputDoubleDialog(titulo, mensaje, valorDefault);
	}

	/** Acepta un numero largo */
	public static long pedirLong(Context contexto, String titulo, String mensaje, long valorDefault) {
		return dialogoConIcono(contexto, IC_PREGUNTA).showInputLongDialog(titulo, mensaje, valorDefault);
	}

	/** Combo para seleccionar una cadena */
	public static String pedirString(Context contexto, String titulo, String mensaje, String[] valores, String selDefault) {
		return dialogoConIcono(contexto, IC_PREGUNTA).showSelectStringDialog(titulo, mensaje, valores, selDefault);
	}

	/** Combo para seleccionar una cadena de una lista */
	public static String _pedirString(Context contexto, String titulo, String mensaje, ArrayList<String> valores, String selDefault) {
		return dialogoConIcono(contexto, IC_PREGUNTA)._showSelectStringDialog(titulo, mensaje, valores, selDefault);
	}

	/** Ingreso de una cadena */
	public static String pedirString(final Context contexto, String titulo, String mensaje, String sugerencias) {
		return dialogoConIcono(contexto, IC_PREGUNTA).showInputStringDialog(titulo, mensaje, sugerencias);
	}

	/** Pedir un campo booleano */
	public static boolean pedirBool(final Context contexto, String titulo, String mensaje, String nomDato, boolean valor) {
		return dialogoConIcono(contexto, IC_PREGUNTA).showInputBoolDialog(titulo, mensaje, nomDato, valor);
	}

}
