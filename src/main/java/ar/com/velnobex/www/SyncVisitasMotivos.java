/*
 * Synchronizes the visitasMotivos table with RegVisitasMotivos records, using the caller's
 * Context. The constructor loads and counts a local cursor before finalizar. sincronizar prepares
 * on first use, then runs dispositivoIgualQueServidor.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.db.reg.RegVisitasMotivos;
import ar.com.velnobex.refs.RefTbl;

public class SyncVisitasMotivos extends Syncronizacion{

	public SyncVisitasMotivos(Context cont){
		super( cont, "sincronizar.php", 13 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.visitasMotivos().getCursor( ) ;
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = dispositivoIgualQueServidor( RefTbl.visitasMotivos(), new RegVisitasMotivos(), true );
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
