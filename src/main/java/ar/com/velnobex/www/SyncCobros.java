/*
 * Worker for slot 18 that loads only filtered payment rows and, unlike the other workers shown,
 * calls servidorIgualQueDispositivo, the reverse-named counterpart of dispositivoIgualQueServidor.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncCobros extends Syncronizacion {
	/**
	 * SQL condition that leaves out rows whose origen is 'Automatico', so only the remaining rows
	 * are counted and loaded into registros.
	 */
	public static final String CONDICION_DE_ENVIO = "origen<>'Automatico'";

	public SyncCobros() {
		super(EntRef.getContexto(), "sincronizar.php", 18);
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		registros = RefTbl.cobros().getCursor(CONDICION_DE_ENVIO);
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if (!preparado) {
			preparar();
		}
		return servidorIgualQueDispositivo(RefTbl.cobros(), new RegCobro(), true);
	}

	@Override
	public int getCantRegsEnServ() {
		boolean seguir = cantidadDeRegistrosEnServidor(true);
		if (seguir)
			return this.cantRegsEnServidor;
		return -1; // error
	}
}
