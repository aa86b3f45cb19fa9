/*
 * Synchronizes the rubros table with RegRubro records, using the caller's Context rather than
 * EntRef's. The constructor loads and counts a local cursor before finalizar. sincronizar prepares
 * on first use, then runs dispositivoIgualQueServidor.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegRubro;
import ar.com.velnobex.refs.RefTbl;

public class SyncRubros extends Syncronizacion{

	public SyncRubros(Context cont){
		super( cont, "sincronizar.php", 8 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.rubros().getCursor( );
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = dispositivoIgualQueServidor( RefTbl.rubros(), new RegRubro(), true );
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
