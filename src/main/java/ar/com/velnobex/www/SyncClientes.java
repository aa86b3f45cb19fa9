/*
 * Worker for slot 5, Sync.SYNC_ID_CLIENTES, that loads the local client cursor on construction and
 * runs dispositivoIgualQueServidor against the client table; getCantRegsEnServ returns -1 when the
 * server count fails.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncClientes extends Syncronizacion {

	public SyncClientes() {
		super(EntRef.getContexto(), "sincronizar.php", 5);
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		registros = RefTbl.clientes().getCursor();
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if (!preparado) {
			preparar();
		}
		return dispositivoIgualQueServidor(RefTbl.clientes(), new RegCliente(), true);
	}

	@Override
	public int getCantRegsEnServ() {
		boolean seguir = cantidadDeRegistrosEnServidor(true);
		if (seguir)
			return this.cantRegsEnServidor;
		return -1; // error
	}
}
