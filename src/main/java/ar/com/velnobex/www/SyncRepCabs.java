/*
 * Synchronizes the docPedCab table with RegDocCab records. The constructor loads and counts a
 * cursor over the local rows before finalizar. sincronizar prepares on first use and then runs the
 * base dispositivoIgualQueServidor comparison.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncRepCabs extends Syncronizacion{

	public SyncRepCabs(){
		super( EntRef.getContexto(), "sincronizar.php", 26 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.docPedCab().getCursor( );
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = dispositivoIgualQueServidor( RefTbl.docPedCab(), new RegDocCab(), true );
		return ok;
	}	
	
	@Override
	public int getCantRegsEnServ(  ) {
		if( ! cantidadDeRegistrosEnServidor( true ) ) {
			// -1 tells callers the server count could not be obtained.
			return -1;
		}
		return this.cantRegsEnServidor;
	}	
	
}
