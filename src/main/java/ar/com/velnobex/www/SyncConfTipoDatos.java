/*
 * Worker for slot 3 that loads the local configuration data-type rows on construction and runs
 * dispositivoIgualQueServidor on them; getCantRegsEnServ returns -1 when the server count request
 * fails.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegConfTipoDatos;
import ar.com.velnobex.refs.RefTbl;

public class SyncConfTipoDatos extends Syncronizacion {

	public SyncConfTipoDatos(Context contexto) {
		super(contexto, "sincronizar.php", 3);
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		registros = RefTbl.confTipoDatos().getCursor();
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if (!preparado) {
			preparar();
		}
		return dispositivoIgualQueServidor(RefTbl.confTipoDatos(), new RegConfTipoDatos(), true);
	}

	@Override
	public int getCantRegsEnServ() {
		boolean seguir = cantidadDeRegistrosEnServidor(true);
		if (seguir)
			return this.cantRegsEnServidor;
		return -1; // error
	}
}
