/*
 * Sends one table's rows that are still pending to the server, one at a time, and marks each row
 * as synced once its send succeeds, reporting to an OnSync listener. The table, record buffer, tag
 * and whether to use the RefTbl.docPedCab() cursor are fixed at construction. miDoOnLog and
 * miDoOnError feed the listener, and errors accumulate in mensajeError. setOnEvento must come
 * before run, because hayConexion and run call the listener without a null check.
 */
package ar.com.velnobex.www;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.Registro;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.RefTbl;

public class HiloSyncDocs extends Syncronizacion implements Runnable {
	private OnSync evento;
	private Tabla     spTabla;
	private Registro  spRegistro;
	private String	  spTag;
	private boolean	  spConLiquido;
	private boolean	  detener;
	
	public HiloSyncDocs(Context contexto, int idx, Tabla tabla, Registro reg, String tag, boolean conLiquido) {
		super(contexto,"sincronizar.php",idx);
		spTabla = tabla;
		spRegistro = reg;
		spTag = tag;
		spConLiquido = conLiquido;
		detener = false;
	}
	
	public void setOnEvento(OnSync evento) {
		this.evento = evento;
	}
	
	@Override
	public void cargarRegistros() {
		
	}
	
	@Override
	public boolean sincronizar() {
		return false;
	}
	
	public void detener() {
		detener = true;
	}
	
	private boolean miDoOnLog(String msj) {
		estado = msj;
		log(estado);
		if (evento != null) evento.onEstado(estado);
		return true;
	}
	
	private boolean miDoOnError(String msj) {
		this.error = true;
		// Messages build up one per line: after "A" then "B", mensajeError is "A\nB", and the
		// whole text is logged and sent each time. Always returns false, so callers can assign the
		// result to sincOk.
		if (mensajeError.equals("")) {
			mensajeError = mensajeError + msj;
		} else {
			mensajeError = mensajeError + "\n"+msj;
		}
		miDoOnLog("ERROR: "+mensajeError);
		Depurar.err("HiloSyncDocs",mensajeError);
		if (evento != null) evento.onError(mensajeError);
		return false;
	}
	
	/**
	 * When offline, it sets the current thread's interrupt flag and detener and calls
	 * onInterrumpido, so run returns at once.
	 */
	private boolean hayConexion() {
		if (!Red.hayInternet()) {
			miDoOnLog(Const.getMsjSinConexionToServ());
			Thread.currentThread().interrupt();
			evento.onInterrumpido();
			detener = true;
			return false;
		}
		return true;
	}
	
	public void run() {
		Boolean sincOk = true;
		Cursor registros = null;
		
		try {
			this.error       = false;
			this.mensajeError = "";
			if (!hayConexion()) return;
			
			if (spConLiquido) {
				registros = RefTbl.docPedCab().getCursorForSync();
			} else {
				// cli_cobros rows use the _BACK sync states and leave out rows whose origen is
				// 'Automatico'; other tables use the plain unsynced state.
				if (spTabla.getTabla().equals("cli_cobros")) {
					registros = spTabla.getCursorSync(Sync.SYNC_NO_SINCRONIZADO_BACK,"origen<>'Automatico'");
				} else {
					registros = spTabla.getCursorSync(Sync.SYNC_NO_SINCRONIZADO);
				}
			}
			if (BDutil.cursorOk(registros)) {
				evento.onIni(idx);

				while (!registros.isAfterLast() && !detener) {
					if (!hayConexion()) return;
					
					spRegistro.fromCursor(registros);
					
					// A failure on one row is caught here, so it is reported and the loop moves on
					// to the next row.
					try {
					if (!Thread.currentThread().isInterrupted() && !detener) {
					
						miDoOnLog("Enviando->"+spRegistro.descripcion());
						if (enviar(spRegistro,spTag,true)) {
							miDoOnLog("Marcando->"+spRegistro.descripcion());
							
							if (spTabla.getTabla().equals("cli_cobros")) {
								if (spTabla.marcarSync(spRegistro.id(),Sync.SYNC_SINCRONIZADO_BACK)) {
									// estado still holds the "Marcando" message, so the log reads
									// e.g. "Marcando->X->OK->Marcado".
									miDoOnLog(estado+"->OK->Marcado");	
								} else {
									miDoOnError(estado+"->NO Marcado !!!");
								}
							} else {
								if (spTabla.marcarSync(spRegistro.id(),Sync.SYNC_SINCRONIZADO)) {
									miDoOnLog(estado+"->OK->Marcado");	
								} else {
									miDoOnError(estado+"->NO Marcado !!!");
								}
							}
							regActual++;
						} else {
							sincOk = miDoOnError(estado+"->No pudo ser correctamente enviado.");
						}
					} else {
						miDoOnLog("Hilo interrumpido");
						evento.onInterrumpido();
						break;
					}
					} catch (Exception e) {
						sincOk = miDoOnError("HiloSyncDocs.run() "+e.getMessage());
					}
					
					registros.moveToNext();
				}
			} else {
				miDoOnLog("No hay registros para sincronizar");
			}
			
		} catch (Exception e) {
			sincOk = miDoOnError("HiloSyncDocs.run() "+e.getMessage());
		} finally {
			BDutil.cerrarCursor(registros);
			evento.onFin(idx);
			
			// Leaves the current thread's interrupt flag set after every run, including a
			// successful one.
			if (!Thread.currentThread().isInterrupted()) Thread.currentThread().interrupt();
		}		
	}
	
	@Override
	public int getCantRegsEnServ() {
		if (!cantidadDeRegistrosEnServidor(true)) return -1;
		return cantRegsEnServidor;
	}

}
