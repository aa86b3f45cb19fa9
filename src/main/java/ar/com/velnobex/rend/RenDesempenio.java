/*
 * Computes per-date performance figures for one rendition and stores one row per date. calcular
 * walks the rendition's date cursor, fills the shared reg object with visit and client counts for
 * that date, and inserts it. A failed insert marks the result false, but the remaining dates are
 * still processed.
 */
package ar.com.velnobex.rend;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRendDesempenio;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

public class RenDesempenio {

	/**
	 * Reused for every date: each loop pass sets the same six fields before inserting, so each row
	 * carries only that date's values.
	 */
	RegRendDesempenio reg;
	private long id_rendicion;
	
	public RenDesempenio(long id_rendicion) {
		this.id_rendicion=id_rendicion;
		reg=new RegRendDesempenio();
	}
	
	public boolean calcular(){
		boolean generacionExitosa=true;
		Cursor cur;
		String fechaTra;
		
		cur=RefTbl.docPedCab().getCurFechasDeRendicion(this.id_rendicion);
		
		try {
			// An unusable cursor returns false at once, and the finally block still closes it.
			if (BDutil.cursorOk(cur)==false) {
				return false;
			}
			
			while (cur.isAfterLast()==false) {
				//--- fecha: STRING CORTO
				fechaTra=cur.getString(1);
				
				//--- cargar datos al registro
				reg.id_rendicion.set(this.id_rendicion);
				reg.fecha.set(fechaTra);
				reg.efe_cli_visitados.set(getEfectividad(fechaTra));
				reg.efi_cli_visitados_con_doc.set(getEficacia(fechaTra));
				reg.clientes_ruta.set(getCantClientesEnRuta(fechaTra));
				reg.clientes_no_ruta.set(getCantClientesNoEnRuta(fechaTra));
				//--- insertar el registro
				if (RefTbl.renDesempenios().alta(reg)==false) {
					// Only flags the failure, so a false result can come with rows for other dates
					// already stored.
					generacionExitosa=false;
				}
				//--- próximo
				cur.moveToNext();
			}
		}catch (Exception e) {
			// Any exception stops the loop and returns whatever Err.error gives, leaving rows
			// inserted for earlier dates in place.
			return  Err.error("RenDesempenio", "calcular", e);
		}finally{
			BDutil.cerrarCursor(cur);
		}
		return generacionExitosa;
	}
	
	private long getCantClientesEnRuta(String fechaTra){
		// clientes cuya categoría coincide con el día de la semana de la fecha
		final String where= " where categoria = "+Fecha.getDiaSemana(fechaTra);
		// The day value is concatenated unquoted into the filter, so categoria is compared
		// directly with what Fecha.getDiaSemana returns for that date.
		return RefTbl.clientes().cantRegistros(where);
	}

	private long getCantClientesNoEnRuta(String fechaTra){
		return RefTbl.visitas().getCantClientesDeRendicioFechaNoEnRuta(id_rendicion,fechaTra);
	}

	private long getEfectividad(String fechaTra){
		// # de clientes visitados:
		return RefTbl.visitas().getCantClientesDeRendicionFecha(id_rendicion,fechaTra);
	}

	private long getEficacia(String fechaTra){
		// # de Clientes visitados con documento:
		return RefTbl.visitas().getCantClientesDeRendicionFechaConVentas(id_rendicion,fechaTra);		
	}
}
