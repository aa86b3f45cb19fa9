/*
 * Synchronizes the visitas table with RegVisitas records using the caller's Context. Unlike most
 * syncs here, sincronizar calls servidorIgualQueDispositivo, after preparing on first use. The
 * constructor loads and counts the cursor before finalizar.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.refs.RefTbl;

public class SyncVisitas extends Syncronizacion{

	public SyncVisitas(Context cont){
		super( cont, "sincronizar.php", 14 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.visitas().getCursor( ) ;
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = servidorIgualQueDispositivo( RefTbl.visitas(), new RegVisitas(), true );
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
