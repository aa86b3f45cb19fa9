/*
 * Measures elapsed wall-clock time from a start mark taken at construction or by iniciar(), with
 * an optional end mark from finalizar(). toStr() reports the span in hours, minutes and seconds,
 * minutosTranscurridos() gives only the minutes part, and pasaronMinutos() checks a timeout in
 * whole minutes; the last two always measure up to now and ignore the end mark.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.msj.Depurar;

public class Tiempo {
	private final static boolean DEPURAR = true;
	private final static String TAG = "TIEMPO";

	private long inicio;
	/**
	 * Stays 0 until finalizar() is called; iniciar() does not reset it, so after a finalizar()
	 * call toStr() keeps measuring up to that stored end.
	 */
	private long fin;

	private static void log(String texto) {
		Depurar.log(TAG, Thread.currentThread().getStackTrace(), texto);
	}

	public Tiempo() {
		inicio = System.currentTimeMillis();
	}

	public void iniciar() {
		inicio = System.currentTimeMillis();
	}

	public void finalizar() {
		fin = System.currentTimeMillis();
	}

	/**
	 * Returns "" for zero or negative values, the singular name for 1 and the name plus "s"
	 * otherwise, always with a trailing space.
	 */
	private String setTiempo(long t, String nombre) {
		if (t > 0) {
			if (t == 1) {
				return t + " " + nombre + " ";
			} else {
				return t + " " + nombre + "s ";
			}
		}
		return "";
	}

	/**
	 * Breaks the span down by successive division and remainder: 3,725,400 ms gives 1 hour, 2
	 * minutes, 5 seconds and 400 ms, which prints as "1 hora  2 minutos  5 segundos  ";
	 * milliseconds are computed but not shown, and zero parts print as empty text.
	 */
	public String toStr() {
		long tiempoTranscurrido;
		if (fin == 0) {
			tiempoTranscurrido = System.currentTimeMillis() - inicio;// tiempo
																		// actual
																		// menos
																		// inicio
		} else {
			tiempoTranscurrido = fin - inicio;
		}

		// tiempoTranscurrido representa el tiempo expresado en
		// milisegundos.

		// === HORAS ==============================
		long horasTranscurridas = tiempoTranscurrido / 3600000;
		tiempoTranscurrido = tiempoTranscurrido % 3600000;

		// === MINUTOS ==============================
		long minutosTranscurridos = tiempoTranscurrido / 60000;
		tiempoTranscurrido = tiempoTranscurrido % 60000;

		// === SEGUNDOS ===============================
		long segundosTranscurridos = tiempoTranscurrido / 1000;
		// Para segundos se divide entre 1000, ya que tiempoTranscurrido
		// esta en milisegundos.
		tiempoTranscurrido = tiempoTranscurrido % 1000;

		// === MILISEGUNDOS =============================
		long milisegundosTranscurridos = tiempoTranscurrido;

		return setTiempo(horasTranscurridas, "hora") + " " + setTiempo(minutosTranscurridos, "minuto")
				+ " " + setTiempo(segundosTranscurridos, "segundo") + " ";
	}

	/**
	 * Returns only the minutes within the current hour, not the total: after 75 minutes this gives
	 * 15.
	 */
	public long minutosTranscurridos() {
		long tiempoTranscurrido;
		tiempoTranscurrido = System.currentTimeMillis() - inicio;// tiempo actual menos inicio
		// === HORAS ==============================
		long horasTranscurridas = tiempoTranscurrido / 3600000;
		tiempoTranscurrido = tiempoTranscurrido % 3600000;
		// === MINUTOS ==============================
		long minutosTranscurridos = tiempoTranscurrido / 60000;
		return minutosTranscurridos;
	}

	public boolean pasaronMinutos(int cant) {
		// Uses total whole minutes, truncated by integer division, so 119 seconds counts as 1
		// minute; a cant of 0 or less is met at once.
		if ((System.currentTimeMillis() - inicio) / 60000 >= cant) {
			log("Tiempo agotado, han transcurrido: " + cant + " minutos");
			return true;
		}
		return false;
	}
}
