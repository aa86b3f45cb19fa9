/*
 * Background task that empties a list of tables chosen by each subclass, one table at a time, and
 * reports progress to an optional status TextView. Call attach before setTextView and before
 * starting the task, since attach resets the counters and setTextView looks the view up in the
 * attached activity. doInBackground runs trabajar, which publishes a start state and an end state
 * for each table and adds a line per table to logStr. Once it finishes, isFinalizado, isCorrecto
 * and msjFin report the outcome.
 */
package ar.com.velnobex.db.run;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Msj;

public abstract class ResetData extends AsyncTask<Void, Integer, Void> {

	/** Es el Activity alojador del Task. */
	protected Activity mActivity = null;
	/** 'True' solo si el Task se hubiera finalizado. */
	protected boolean mDone = false, finalizado;

	/** Contendrá los mensajes de estado de cada tabla. */
	protected String logStr;

	/**
	 * States passed as the second value of each progress update.
	 */
	protected final int EST_INI = 0, EST_FIN_OK = 1, EST_FIN_NO = 2;

	protected int progreso, total;
	protected long cantRegistros;

	protected boolean correcto;

	protected int idTextView;
	protected TextView tvEstado;

	protected String titulo;
	private String genderSuffix;

	public boolean isDone() {
		return mDone;
	}

	public boolean isFinalizado() {
		return finalizado;
	}

	public String getLogStr() {
		return logStr;
	}

	public void attach(Activity activity) {
		mActivity = activity;
		resetProgreso();
	}

	public void detach() {
		mActivity = null;
	}

	public void setTextView(int idTextView) {
		this.idTextView = idTextView;
		tvEstado = (TextView) mActivity.findViewById(idTextView);
		if (tvEstado != null) {
			tvEstado.setVisibility(View.VISIBLE);
			tvEstado.invalidate();
		}
	}

	public int getProgreso() {
		return progreso;
	}

	public void resetProgreso() {
		logStr = "";
		finalizado = false;
		progreso = 0;
		// total is one more than the number of tables, so a single-table reset shows its progress
		// against 2.
		total = tablas().length + 1;
		correcto = false;
	}

	public boolean isCorrecto() {
		return correcto;
	}

	public void msjFin() {
		if (correcto) Msj.infoOk(titulo, "Todos los datos han sido correctamente eliminados:\n" + logStr);
		else Err.error(titulo, "No todos los datos han podido ser eliminados correctamente:\n" + logStr);
	}

	protected abstract Tabla[] tablas();

	protected abstract boolean confirmar();

	protected void setMasculino(boolean esMasculino) {
		if (esMasculino) genderSuffix = "o";
		else genderSuffix = "a";
	}

	protected String getMensajeConfirmaTabla() {
		return "¿Está realmente seguro,\nde que desea borrar tod" + genderSuffix + "s l" + genderSuffix + "s " + titulo + " (" + cantRegistros + "), del sistema?." +
				"\n\nCuidado: si lo hace,\nluego no podrá volver atrás !!!";
	}

	@Override
	protected void onPreExecute() {
		finalizado = false;
	}

	@Override
	protected Void doInBackground(Void... params) {
		finalizado = false;
		trabajar();
		mDone = true;
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the table index and values[1] is one of the EST_ states, and the index is
		// also looked up in tablas() to name the table.
		if (mActivity == null) return;
		try {
			final int estado = values[1];
			progreso = values[0];
			String cad = Integer.toString(progreso) + "/" + Integer.toString(total);
			switch (estado) {
				case EST_INI:
					cad += " -> borrando: " + tablas()[progreso].getTabla();
					break;
				case EST_FIN_OK:
					cad += " -> " + tablas()[progreso].getTabla() + " OK.";
					break;
				case EST_FIN_NO:
					cad += " -> " + tablas()[progreso].getTabla() + " NO !!!.";
					break;
			}
			if (mActivity != null && tvEstado != null) {
				tvEstado.setText(cad);
				// A failed table holds the UI for 500 ms before the next update.
				if (estado == EST_FIN_NO) SystemClock.sleep(500);
			}
		} catch (Exception e) {
			Err.error(titulo, "onProgressUpdate", e);
		}
	}

	/**
	 * Vacía cada una de las tablas, registrando el resultado de cada una en logStr.
	 */
	private boolean trabajar() {
		logStr = "";
		// This local shadows the field, and the finally block copies it out and sets finalizado
		// even when an exception stops the loop.
		boolean correcto = true;
		try {
			for (int i = 0; i < tablas().length; i++) {
				// The start state is published even with no activity attached, and
				// onProgressUpdate ignores it then.
				publishProgress(new Integer[]{i, EST_INI});
				if (tablas()[i].vaciar()) {
					logStr += "\n" + Integer.toString(i + 1) + " " + tablas()[i].getTabla() + " OK.";
					if (mActivity != null) {
						publishProgress(new Integer[]{i, EST_FIN_OK});
					}
				} else {
					logStr += "\n" + Integer.toString(i + 1) + " " + tablas()[i].getTabla() + " NO !!!.";
					if (mActivity != null) {
						publishProgress(new Integer[]{i, EST_FIN_NO});
					}
					correcto = false;
				}
			}
		} catch (Exception e) {
			correcto = false;
			Err.error(titulo, "No todos los datos han podido ser eliminados correctamente." + logStr, e);
		} finally {
			this.correcto = correcto;
			this.finalizado = true;
		}
		return correcto;
	}

	@Override
	protected void onPostExecute(Void result) {

	}

}
