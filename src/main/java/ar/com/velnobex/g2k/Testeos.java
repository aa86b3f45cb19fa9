/*
 * Manual checks that exercise app helpers and Android APIs one by one: tones, input dialogs, list
 * selection, shell execution, screen metrics, a link dialog, local address lookup and a small
 * animation. Each public static method stands alone, and the class keeps no state beyond its
 * constants. Output goes either to dialogs through Msj and Err or to the log through log(), which
 * passes the current stack trace to Depurar.log under the TEST tag so the entry can name its
 * caller.
 */
package ar.com.velnobex.g2k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.ToneGenerator;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import ar.com.velnobex.db.tbl.TblVisitas;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Testeos {

	private final static boolean DEPURAR = true;
	private final static String TAG = "TEST";

	private static void log(String texto) {
		Depurar.log(TAG, Thread.currentThread().getStackTrace(), texto);
	}

	// Probando sonidos
	// Utilizo el paquete android.media
	public static boolean tonos() {
		// The generator plays on the alarm stream at volume 100 and must be released at the end to
		// free its native resources.
		ToneGenerator tg = new ToneGenerator(android.media.AudioManager.STREAM_ALARM, 100);
		// The loop index is passed to startTone as the tone type, so this plays tone types 0
		// through 98 in turn, each with a short wait before it and a short play time before it is
		// stopped.
		for (int i = 0; i < 99; i++) {
			EntRef.esperar(1);
			tg.startTone(i);
			EntRef.esperar(2);
			tg.stopTone();
		}
		tg.release();
		return true;
	}

	public static void visitas() {
		RefTbl.visitas();
		TblVisitas.resetSync0(0);
	}

	// mensaje con mas de 4 digitos

	public static void mensajes() {
		Msj.pedirDoble("DEBUG", "doble", 14.1234d);
		Msj.pedirLong("DEBUG", "long", 14L);
	}

	// ejecutar una accion desde el sistema operativo
	public static void runCommand(String cmd) {
		try {
			// Starts a plain shell and sends the command on its standard input instead of passing
			// it to exec directly, so shell syntax such as pipes works; the output is never read
			// and the process is not waited for.
			Process process = Runtime.getRuntime().exec("sh");
			OutputStream os = process.getOutputStream();

			Testeos.log("runCommand() cmd=" + cmd);
			writeLine(os, cmd);

			// Closing the stream sends end of input, so the shell exits after running the single
			// command line.
			os.flush();
			os.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// ejecutar una accion desde el sistema operativo con privilegios de administrador
	public static void runSuCommand(String cmd) {
		try {
			// Same flow as runCommand, but the shell is started through su, so it only runs where
			// su is available and grants access.
			Process process = Runtime.getRuntime().exec("su -c sh");
			OutputStream os = process.getOutputStream();

			Testeos.log("runSuCommand() cmd=" + cmd);
			writeLine(os, cmd);

			os.flush();
			os.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The trailing newline makes the shell treat the text as one complete command line.
	 */
	private static void writeLine(OutputStream os, String cmd) throws IOException {
		os.write((cmd + "\n").getBytes());
	}

	// Animacion en pruebas
	public static void anima() {
		// The animation is only built after the user confirms the question.
		if (!Msj.preguntar("DEBUG", "")) {
			return;
		}
		AnimUtil.createAnimation(EntRef.getContexto());
	}

	public static Animation an() {
		return AnimUtil.createAnimation(EntRef.getContexto());
	}

	// nombre del selector es "Seleccionar" y el titulo "Seleccione..."
	public static String pedirDeLista() {
		String nombre = "Seleccionar";
		String titulo = "Seleccione...";

		// Twelve options from "0 cero" to "11 once"; an empty default is passed, so no option is
		// preselected by value.
		String valoresIis[] = { "0 cero", "1 uno", "2 dos", "3 tres", "4 cuatro", "5 cinco",
				"6 seis", "7 siete", "8 ocho", "9 nueve", "10 diez", "11 once",

		};
		String valoresPredefinido = "";
		String valor = Msj.seleccionarString(nombre, titulo, valoresIis, valoresPredefinido);
		return valor;
	}

	public static void demonstrateExceptionExtraction() {
		try {
			int inicial = 14;
			// Integer division by zero throws ArithmeticException on purpose, so the catch block
			// can show how Err.error reports an exception.
			inicial = inicial / 0;
		} catch (Exception e) {
			Err.error("TESTEOS", "Provocando division por cero",

			e);
		}
	}

	/**
	 * Walks the frames from the outermost call to the innermost and keeps only classes under
	 * ar.com.velnobex. Each line keeps the frame's original index, so the numbers count
	 * down. The class is cut to its simple name, e.g. "ar.com.velnobex.g2k.Testeos"
	 * becomes "Testeos".
	 */
	private static String getCaminoDeError(final Exception excepcion) {
		StackTraceElement[] stackTraceElementsMios = excepcion.getStackTrace();

		String mensaje = "";
		for (int i = stackTraceElementsMios.length - 1; i >= 0; i--) {
			StackTraceElement stackTraceElement = stackTraceElementsMios[i];
			if (stackTraceElement.getClassName().contains("ar.com.velnobex")) {
				mensaje += i + ": Clase: " + stackTraceElement.getClassName().substring(
						stackTraceElement.getClassName().lastIndexOf('.') + 1) + ". Método: "
						+ stackTraceElement.getMethodName() + ". Línea: "
						+ stackTraceElement.getLineNumber() + ".\n";
			}
		}
		mensaje += "\nMensaje: " + excepcion.getMessage() + ".\n";
		return mensaje;
	}

	/**
	 * Formats the frames the caller passes in, in the same form as the other overload, so it can
	 * describe a path that was not captured from an exception; the message is added and the trace
	 * printed only when exception is not null.
	 */
	private static String getCaminoDeError(final StackTraceElement[] stackTraceElements,
			final Exception exception) {
		String mensaje = "";
		for (int i = stackTraceElements.length - 1; i >= 0; i--) {
			StackTraceElement stackTraceElement = stackTraceElements[i];
			if (stackTraceElement.getClassName().contains("ar.com.velnobex")) {
				mensaje += i + ": Clase: " + stackTraceElement.getClassName().substring(
						stackTraceElement.getClassName().lastIndexOf('.') + 1) + ". Método: "
						+ stackTraceElement.getMethodName() + ". Línea: "
						+ stackTraceElement.getLineNumber() + ".\n";
			}
		}

		if (exception != null) {
			mensaje += "\nMensaje: " + exception.getMessage() + ".\n";
			exception.printStackTrace();
		}
		return mensaje;
	}

	public static void testResolucion() {

		WindowManager display = (WindowManager) EntRef.getActividadActual().getSystemService(
				Context.WINDOW_SERVICE);

		String mensaje = "";
		mensaje += "\nAncho de la Pantalla " + Integer.toString(display.getDefaultDisplay().getWidth())
				+ "\n";
		mensaje += "Alto de la pantalla " + Integer.toString(display.getDefaultDisplay().getHeight())
				+ "\n";
		mensaje +=
				"Densidad de la pantalla (dpi) " + EntRef.getActividadActual().getResources().getDisplayMetrics().densityDpi + "\n";
		// density is the scale factor, for example 1.5 on a 240 dpi screen.
		float density = EntRef.getActividadActual().getResources().getDisplayMetrics().density;
		mensaje += "Escala " + Float.toString(EntRef.getActividadActual().getResources().getDisplayMetrics().density) + "\n";

		float tamanio = 0;
		DisplayMetrics dm = new DisplayMetrics();
		EntRef.getActividadActual().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Only the low, medium and high buckets are handled; any other dpi adds no label and
		// leaves tamanio at 0.
		switch (dm.densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				mensaje += "Alta Densidad" + "\n";
				// dm.DENSITY_HIGH is the same static constant, so the ratio cancels and tamanio is
				// 200 times the scale; with density 1.5 this gives 300.
				tamanio = 200 * DisplayMetrics.DENSITY_HIGH * density / dm.DENSITY_HIGH;
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				mensaje += "mediana Densidad" + "\n";
				tamanio = 200 * DisplayMetrics.DENSITY_MEDIUM * density / dm.DENSITY_MEDIUM;
				break;

			case DisplayMetrics.DENSITY_LOW:
				mensaje += "baja Densidad" + "\n";
				tamanio = 200 * DisplayMetrics.DENSITY_LOW * density / dm.DENSITY_LOW;
				break;
		}
		log(mensaje + "pixels:" + Float.toString(tamanio) + "\n");
	}

	// Ingresa una URL en el dialogo indicado.
	public static void dialogoLink(Context maActividad) {
		SpannableString mensajeLink = new SpannableString("www.google.com");
		TextView mensaje = new TextView(maActividad);

		mensaje.setText(mensajeLink);
		mensaje.setAutoLinkMask(-1);
		mensaje.setMovementMethod(LinkMovementMethod.getInstance());
		// Linkify adds a web link span for the URL text, and LinkMovementMethod set above is what
		// makes that span respond to taps.
		Linkify.addLinks(mensajeLink, Linkify.WEB_URLS);

		// The dialog cannot be cancelled, so the OK button, whose listener does nothing, is the
		// only way to close it.
		new AlertDialog.Builder(maActividad).setTitle("Titulo").setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setView(mensaje).show();
	}

	public static String getLocalIpAddress() {
		try {
			// Walks every interface and every address on each, in the order the platform reports
			// them.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				// get the next network interface
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					// get the next InetAddress of the current interface
					InetAddress inetAddress = enumIpAddr.nextElement();
					// The first non-loopback address found wins, whether IPv4 or IPv6.
					if (!inetAddress.isLoopbackAddress()) {
						// return the first address that is not loopback
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			log(ex.toString());
		}
		// Reached when no interface has a non-loopback address or the enumeration threw.
		return null;
	}

	public static void rentasRaras() {
	}

	public static void logCatTest() {

	}

	static class AnimUtil {

		/**
		 * Combines a rotation and a scale, both pivoting on the view's centre, in a set that
		 * shares one interpolator.
		 */
		public static Animation createAnimation(Context context) {
			AnimationSet animation = new AnimationSet(true);

			// Tilts between -8 and 8 degrees.
			RotateAnimation rotate = new RotateAnimation(-8f, 8f, Animation.RELATIVE_TO_SELF,
					.5f, Animation.RELATIVE_TO_SELF, .5f);
			// Each part runs for 6000 ms and is set to repeat 3 times with REVERSE, so it swings
			// back and forth; the scale part does the same between 95% and 105%.
			rotate.setDuration(3000 * 2);
			rotate.setRepeatMode(Animation.REVERSE);
			rotate.setRepeatCount(3);
			ScaleAnimation scaler = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			scaler.setDuration(3000 * 2);
			scaler.setRepeatMode(Animation.REVERSE);
			scaler.setRepeatCount(3);

			animation.addAnimation(rotate);
			animation.addAnimation(scaler);
			// fillAfter keeps the last transformed state on the view when the set finishes.
			animation.setFillAfter(true);
			return animation;
		}

	}
}
