/*
 * Worker for slot 4 that loads the local configuration rows on construction and runs
 * dispositivoIgualQueServidor on them, passing TAG_CONFIG. The other shown callers of that method
 * use the three-argument form without a tag.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.refs.RefTbl;

public class SyncConfig extends Syncronizacion {

	public SyncConfig(Context contexto) {
		super(contexto, "sincronizar.php", 4);
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		registros = RefTbl.config().getCursor();
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if (!preparado) {
			preparar();
		}
		return dispositivoIgualQueServidor(RefTbl.config(), new RegConfiguracion(), TAG_CONFIG, true);
	}

	@Override
	public int getCantRegsEnServ() {
		boolean seguir = cantidadDeRegistrosEnServidor(true);
		if (seguir)
			return this.cantRegsEnServidor;
		return -1; // error
	}
}
