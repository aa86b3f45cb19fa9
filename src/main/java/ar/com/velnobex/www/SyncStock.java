/*
 * Synchronizes stock values held in the articulos table, read through getCursorDeStocks. The
 * constructor loads and counts the cursor before finalizar. sincronizar prepares on first use and
 * then calls the SoloModificaciones variant with TAG_DISP_IG_SERV.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.db.reg.RegStock;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncStock extends Syncronizacion{

	public SyncStock(){
		super( EntRef.getContexto(), "sincronizar.php", 12 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.articulos().getCursorDeStocks( );
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = dispositivoIgualQueServidorSoloModificaciones( RefTbl.articulos(), new RegStock(),TAG_DISP_IG_SERV, true );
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
