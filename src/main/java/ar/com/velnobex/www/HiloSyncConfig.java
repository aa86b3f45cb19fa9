/*
 * Sends every row of the configuration table to the server on a background thread, then brings
 * server-side additions into the device, reporting to an OnSync listener. The constructor passes
 * "sincronizar.php" and slot 4 to the base and loads the cursor and row count. run waits for a
 * connection, resets the server configuration, sends each row and has tratarRespuesta handle each
 * reply, then calls sincronizarAltas. setOnEvento must be called before run, because eventoX is
 * used without a null check.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.db.tbl.TblConfiguracion;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class HiloSyncConfig extends Syncronizacion implements Runnable {
	private OnSync eventoX;
	private boolean	   detener;
	
	public HiloSyncConfig() {
		super(EntRef.getContexto(),"sincronizar.php",4);

		cargarRegistros();
		finalizar();
		detener = false;
	}
	
	public void setOnEvento(OnSync evento) {
		this.eventoX = evento;
	}
	
	public void detener() {
		detener = true;
	}
	
	@Override
	public void esperar(int segundos) {
		try {
			// An interrupt ends the sleep early and is ignored; Thread.sleep clears the
			// interrupted flag when it throws.
			Thread.sleep(segundos*1000);
		} catch (Exception e) {}
	}
	
	public void run() {
		try {
			eventoX.onIni(idx);
			try {
				// Polls every 5 seconds until there is a connection; this wait checks neither
				// detener nor interruption.
				while (!Red.hayInternet()) {
					estado = Const.getMsjSinConexionToServ();
					eventoX.onEstado(estado);
					log(estado);
					esperar(5);
				}
				if (!Thread.currentThread().isInterrupted() && !detener) {
					if (!this.preparado) preparar();
					
					Boolean esperarRespuesta = true;
					estado = "Reseteando Configuración en Servidor...";
					eventoX.onEstado(estado);
					log(estado);
					if (!resetearServidor(esperarRespuesta)) {}

					Boolean sincOk = true;
					TblConfiguracion tbl = RefTbl.config();
					RegConfiguracion reg = new RegConfiguracion();

					//Envio Configuración a Servidor...
					if (BDutil.cursorOk(registros)) {
						// The loop stops on the inherited detenida flag; detener only fires
						// onInterrumpido after each row.
						while (!registros.isAfterLast() && !detenida) {
							reg.fromCursor(registros);
							estado = "Enviando Config.: "+reg.descripcion();
							eventoX.onEstado(estado);
							log(estado);

							if (enviarRegistro(reg,TAG_CONFIG,true)) {

								if (!tratarRespuesta(tbl, reg)) sincOk = false;
								regActual++;
								doOnProgreso();
							} else {
								sincOk = false;
							}

							registros.moveToNext();
							if (detener) eventoX.onInterrumpido();
						}

						registros.close();
					}

					//Sincronizar altas en dispositivo...
					estado = "Sincronizando altas en dispositivo...";
					eventoX.onEstado(estado);
					log(estado);
					
					if (!sincronizarAltas(tbl,reg,true)) sincOk = false;
					if (detener) eventoX.onInterrumpido();

				} else {
					log("Hilo interrumpido");
					eventoX.onInterrumpido();
				}

			} catch (Exception e) {
				Depurar.err("HiloSyncConfig", "run", e);
				eventoX.onError(e.getMessage());
			}
		} finally {
			eventoX.onFin(idx);
		}
	}

	@Override
	public void cargarRegistros() {
		registros = RefTbl.config().getCursor();
		contarRegistros();
	}
	
	@Override
	public boolean sincronizar() {
		if (!this.preparado) preparar();
		
		return dispositivoIgualQueServidor(RefTbl.config(),new RegConfiguracion(),TAG_CONFIG,true);
	}

	@Override
	public int getCantRegsEnServ() {
		// -1 means the count could not be obtained from the server.
		if (!cantidadDeRegistrosEnServidor(true)) return -1;
		return cantRegsEnServidor;
	}
}
