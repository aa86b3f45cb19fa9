/*
 * Synchronizes the tarifas table with RegTarifa records, using the caller's Context. The
 * constructor loads and counts a local cursor before finalizar. sincronizar prepares on first use,
 * then runs dispositivoIgualQueServidor.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegTarifa;
import ar.com.velnobex.refs.RefTbl;

public class SyncTarifas extends Syncronizacion{

	public SyncTarifas(Context cont){
		super( cont, "sincronizar.php", 11 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.tarifas().getCursor( );
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = dispositivoIgualQueServidor( RefTbl.tarifas(), new RegTarifa(), true );
		return ok;
	}	
	
	@Override
	public int getCantRegsEnServ(  ) {
		if( ! cantidadDeRegistrosEnServidor( true ) ) {
			// -1 means the server count was not obtained.
			return -1;
		}
		return this.cantRegsEnServidor;
	}	
	
}
