/*
 * Syncs the article table and then rebuilds rubros from the articles, and separately refreshes
 * stock in a background thread. The constructor loads the local article cursor and its count, then
 * calls finalizar. sincronizar prepares the worker on first use, calls dispositivoIgualQueServidor
 * for articles, rebuilds rubros, and returns only the article result. Stock runs through the inner
 * SegundoPlano runnable, which swaps registros to a stock cursor and collects progress and error
 * lines. It then stores the last stock sync text in Configuracion and posts a notification.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegStock;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.Tiempo;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Notificacion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefAccion;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.sync.OnAutoSync;
import ar.com.velnobex.utiles.SndMgr;
import ar.com.velnobex.view.act.ActTareaFinalizada;

public class SyncArticulos extends Syncronizacion {
	/**
	 * Guard read by sincronizarStocksEnSegundoPlano; SegundoPlano.run sets it true at start and
	 * its finally block sets it back to false.
	 */
	private boolean sincronizandoStock;
	private final String TITULO = "Sincronización de Artículos";

	public SyncArticulos() {
		// 9 matches Sync.SYNC_ID_ARTICULOS.
		super(EntRef.getContexto(), "sincronizar.php", 9);
		sincronizandoStock = false;
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		registros = RefTbl.articulos().getCursor();
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if (!preparado) {
			preparar();
		}
		// sync articulos
		log("sincronizamos la tabla de articulos");
		// A failure here is only logged and does not stop the rubros rebuild below; the method
		// returns this result alone, so a rubros failure still returns true.
		boolean seguir = dispositivoIgualQueServidor(RefTbl.articulos(), new RegArticulo(), true);
		if (!seguir) {
			Depurar.err(TITULO, "Artículos sincronizados con errores");
		} else {
			log("Tabla de articulos sincronizada ok");
		}
		// sync rubros
		log("cargamos la tabla de rubros a partir de los rubros en los articulos");
		if (!RefTbl.articulos().cargarRubrosDesdeArticulos()) {
			Depurar.err(TITULO, "No se han podido cargar los rubros correctamente luego de sincronizar artículos");
		} else {
			log("rubros cargados correctamente");
		}

		return seguir;
	}

	/**
	 * Sincroniza los stocks en un hilo aparte, salvo que ya haya una sincronización de stock en curso.
	 * 
	 * @param evento
	 */
	public void sincronizarStocksEnSegundoPlano(OnAutoSync evento) {
		// When a stock sync is already running the call only logs, and the evento gets no
		// onAccionFinStock callback for that request.
		if (!sincronizandoStock) {
			SegundoPlano segundoPlano = new SegundoPlano(evento);
			(new Thread(segundoPlano)).start();
		} else {
			log("ya estamos sincronizando stock y nos llaman de nuevo");
		}
	}

	/**
	 * Runnable for one stock sync; log and err collect newline-separated lines that end up in the
	 * notification body.
	 */
	private class SegundoPlano implements Runnable {
		private String log;
		private String err;
		private Tiempo tiempo;
		private OnAutoSync evento;

		SegundoPlano(OnAutoSync evento) {
			sincronizandoStock = false;
			this.log = "";
			this.err = "";
			this.tiempo = new Tiempo();
			this.evento = evento;
		}

		@Override
		public void run() {
			boolean actualizado = false;
			try {
				tiempo.iniciar();
				sincronizandoStock = true;
				setLog("Inicio de sincronización de stock.");
				// Replaces the inherited registros field with the stock cursor, so the progress
				// counts from here on refer to stock rows rather than the article cursor loaded by
				// the constructor.
				registros = RefTbl.articulos().getCursorDeStocks();
				contarRegistros();
				setLog("Inicio, registros: " + getProgresoDeRegistros());
				SyncEnSegundoPlano sync = new SyncEnSegundoPlano();
				// Runs the stock update against the article table with RegStock and TAG_STOCK; the
				// boolean result picks the error or success branch below.
				actualizado = sync.upd_ActualizarEnDispositivo(RefTbl.articulos(), new RegStock(), TAG_STOCK, true);
				setLog("Fin, registros: " + getProgresoDeRegistros());
				// t becomes the current date-time plus " OK." or " con ERRORES.", and that text is
				// saved as the last stock sync.
				String t = EntRef.getFechaHora();
				if (!actualizado) {
					setErr("Error: " + mensajeError);
					setLog("Error: " + mensajeError);
					t += " con ERRORES.";
				} else {
					setLog("Correcto.");
					t += " OK.";
					// The pending action is marked executed only on success.
					RefAccion.marcarAccionEjecutada();
				}
				// The callback runs on this background thread, not on the thread that called
				// sincronizarStocksEnSegundoPlano.
				if (evento != null)
					evento.onAccionFinStock(actualizado);
				Configuracion.setUlt_sync_stk(t);
				notificar(actualizado);
			} catch (Exception e) {
				setErr("Error: " + e.getMessage());
				setLog("Error: " + e.getMessage());
				SndMgr.playError();
				notificar(false);
			} finally {
				// Cleared in finally so a later call can start a new stock sync even after an
				// exception; the message sound plays here even when the error sound already
				// played.
				sincronizandoStock = false;
				setLog("Fin.");
				tiempo.finalizar();
				SndMgr.playMsj();
			}
		}

		/**
		 * Success uses notification id 1 and failure id 0; both bodies show the elapsed time plus
		 * the collected log and error text.
		 */
		private void notificar(boolean correcto) {
			if (correcto)
				new Notificacion(EntRef.getContexto()).nueva1(1, R.drawable.ic_launcher, "Stock Actualizado", "Stock.", "El stock del sistema ha sido actualizado, en: " + this.tiempo.toStr() + ".\n" + this.log + "\n" + this.err, ActTareaFinalizada.class);
			else
				new Notificacion(EntRef.getContexto()).nueva1(0, R.drawable.ic_launcher, "Actualización de Stock", "Stock.", "El stock del sistema ha sido actualizado, en: " + this.tiempo.toStr() + ".\n" + this.log + "\n" + this.err, ActTareaFinalizada.class);
		}

		/**
		 * Appends the line to the notification text and also sends it to the shared Syncronizacion
		 * log.
		 */
		public void setLog(String log) {
			this.log += log + "\n";
			Syncronizacion.log(log);
		}

		public void setErr(String err) {
			this.err += err + "\n";
			Depurar.err(TITULO, err);
		}
	}

	@Override
	public int getCantRegsEnServ() {
		// -1 signals that the server count could not be obtained, so callers must tell it apart
		// from a real count of 0.
		boolean seguir = cantidadDeRegistrosEnServidor(true);
		if (seguir)
			return this.cantRegsEnServidor;
		return -1; // error
	}
}
