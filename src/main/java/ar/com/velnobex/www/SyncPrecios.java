/*
 * Synchronizes the precios table through the shared Syncronizacion base, then rebuilds the tarifas
 * table from the tariff values read from the prices. The constructor loads and counts a cursor
 * over the local prices before finalizar. sincronizar prepares on first use and runs the base
 * comparison. Tariffs are rebuilt only when that comparison succeeds.
 */
package ar.com.velnobex.www;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegPrecio;
import ar.com.velnobex.db.reg.RegTarifa;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

public class SyncPrecios extends Syncronizacion{

	private final String TITULO = "Sincronización de Precios";
	
	public SyncPrecios(){
		super( EntRef.getContexto(), "sincronizar.php", 10 );
		cargarRegistros();
		finalizar();
	}

	@Override
	public void cargarRegistros() {
		this.registros = RefTbl.precios().getCursor( );
		contarRegistros();
	}

	@Override
	public boolean sincronizar() {
		if ( !this.preparado ){
			preparar();
		}
		boolean ok = dispositivoIgualQueServidor( RefTbl.precios(), new RegPrecio(), true );
		if( ok )
			cargarTarifasDesdePrecios();
		return ok;
	}	
	
	public boolean cargarTarifasDesdePrecios(   ){
		// Tarifas is emptied before any insert; if emptying fails, nothing is inserted and false
		// is returned.
		if( !RefTbl.tarifas().vaciar() ){
			Depurar.err(TITULO, "vaciando tabla de tarifas" );
			return false;
		}
		boolean ok = true;
		Cursor cTar = null;
		try{
			cTar = RefTbl.precios().getCursorDeTarifas();
			RegTarifa tar = new RegTarifa();
			if( !BDutil.cursorOk(cTar) ){
				return false;
			}
			int col_Tarifa = 0;
				
			while( !cTar.isAfterLast() ){
				tar.reset();
				tar.tarifa.set( cTar.getString( col_Tarifa ) );
	
				if( ! RefTbl.tarifas().alta( tar ) ){
					// A failed insert sets ok to whatever Depurar.err returns, and the loop still
					// goes on with the remaining tariffs.
					ok = Depurar.err(TITULO, "insertando tarifa");
				}
				
				cTar.moveToNext();
			}	
		}finally{
			// Runs on every path, including the early return when cursorOk rejects the cursor.
			BDutil.cerrarCursor( cTar );
		}
		return ok; 
	}
	
	@Override
	public int getCantRegsEnServ(  ) {
		if( ! cantidadDeRegistrosEnServidor( true ) ) {
			return -1;
		}
		return this.cantRegsEnServidor;
	}
	
	
	
}
