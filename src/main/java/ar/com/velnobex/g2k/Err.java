/*
 * Turns stack traces into readable error paths limited to the app's own packages and reports
 * errors by logging through Depurar and showing them with Msj.error. The error variants return -1,
 * 0, null or an empty string, so a caller can report and return a failure value in one statement.
 */
package ar.com.velnobex.g2k;

import android.database.Cursor;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;

public class Err {

	public static String getCaminoDeError(final StackTraceElement[] stack) {
		String error = "";

		// Walks from the outermost frame to the innermost, keeping each line's original index;
		// with three frames where only 2 and 0 match, lines "2: ..." then "0: ..." result.
		for (int v = stack.length - 1; v >= 0; --v) {
			StackTraceElement ste = stack[v];

			if (ste.getClassName().contains("ar.com.velnobex"))
				error += v
						+ ": Clase: "
						+ ste.getClassName().substring(
								ste.getClassName().lastIndexOf('.') + 1)
						+ ". Método: " + ste.getMethodName() + ". Línea: "
						+ ste.getLineNumber() + ".\n";
		}

		return error;
	}

	public static String getCaminoDeError(final Exception ex) {
		String mensaje;

		mensaje = getCaminoDeError(ex.getStackTrace()) + "\n" + "Mensaje: "
				+ ex.getMessage() + ".\n";

		return mensaje;
	}

	public static String getCaminoDeError(final Exception ex,
			final StackTraceElement[] stack) {

		// The exception takes priority over the stack; with both null the path is empty.
		if (ex != null)
			return getCaminoDeError(ex);
		else if (stack != null)
			return getCaminoDeError(stack);
		else
			return "";
	}

	// MÉTODO LOCAL DE ESTA CLASE

	private static boolean show(final String titulo, final String mensaje,
			final Exception ex) {
		Depurar.err(titulo, mensaje, ex);

		// The exception's message follows a blank line; the result is whatever Msj.error returns.
		if (ex != null)
			return Msj.error(titulo, mensaje + "\n\n" + ex.getMessage());
		else
			return Msj.error(titulo, mensaje);
	}

	public static boolean error(final String titulo, final String mensaje,
			final Exception ex) {
		return show(titulo, mensaje, ex);
	}

	public static boolean error(final String titulo, final String mensaje) {
		return show(titulo, mensaje, null);
	}

	public static int errorInt(final String titulo, final String mensaje,
			final Exception ex) {
		show(titulo, mensaje, ex);
		return -1;
	}

	public static int error0(final String titulo, final String mensaje,
			final Exception ex) {
		show(titulo, mensaje, ex);
		return 0;
	}

	public static <T> T errorNull(final String titulo, final String mensaje,
			final Exception ex) {
		show(titulo, mensaje, ex);
		return null;
	}

	public static String errorStr(final String titulo, final String mensaje,
			final Exception ex) {
		show(titulo, mensaje, ex);
		return "";
	}

}
