/*
 * Reads the ver_visitas view of client visits and turns its rows into combo filters, record
 * objects and map markers. Each reader follows the same pattern: get a cursor from the Tabla base,
 * return early if BDutil.cursorOk rejects it, copy rows until isAfterLast, and close the cursor in
 * finally. Errors are passed to Err.errorNull, and its result is what the caller receives.
 * getCursorParaMapa feeds both hayMarcas and getListaDeMarcas, so they agree on which rows count
 * as markers.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegVisitasVista;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.map.MapPosicionDeMarca;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VerVisitas extends Tabla {
	
	private static final String TABLA = "ver_visitas";
	
	public static final String TITULO = "Visitas";
	
	public VerVisitas(Context contexto) {
		super(contexto, TABLA, TITULO, new RegVisitasVista());
	}	
	
	@SuppressWarnings("unchecked")
	public LinkedList<FiltroEnCombo> camposFiltroEnComboMotivos() {
		Cursor cursor = null;
		LinkedList<FiltroEnCombo> lista = new LinkedList<FiltroEnCombo>();
		try {
			lista.add(new FiltroEnCombo(-1, "Todos"));
			cursor = getCursorDeMotivos();
			if (!BDutil.cursorOk(cursor))
				return lista;
			while (!cursor.isAfterLast()) {
				lista.add(new FiltroEnCombo(cursor.getInt(0), cursor.getString(1)));
				cursor.moveToNext();
			}			
			return lista;
		} catch (Exception ex) {
			return (LinkedList<FiltroEnCombo>) Err.errorNull(tabla, "Obteniendo lista de motivos", ex);
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	}

	/**
	 * Returns null, not an empty list, when the cursor check fails. Callers must handle both null
	 * and empty.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<RegVisitasVista> getArrayList() {
		ArrayList<RegVisitasVista> listaRegistros = new ArrayList<RegVisitasVista>();
		RegVisitasVista registro = null;
		Cursor cursor = null;
		try {
			cursor = getCursor();			
			if (!BDutil.cursorOk(cursor)) 
				return null;			
			while (!cursor.isAfterLast()) {
				registro = new RegVisitasVista();			
				registro.fromCursor(cursor);				
				listaRegistros.add(registro);
				cursor.moveToNext();
			}			
		} catch (Exception ex) {
			return (ArrayList<RegVisitasVista>) Err.errorNull(tabla, "Obteniendo lista de visitas", ex);
		} finally {
			BDutil.cerrarCursor(cursor);
		}		
		return listaRegistros;	
	}		
	
	public Cursor getCursorDeMotivos() {
		// The left join keeps motive ids that have no row in sys_visitas_motivos, with a null
		// name. Grouping on both columns gives one row per id and name pair.
		String sql = "select distinct cli_visitas.id_motivo, sys_visitas_motivos.motivo " + 
					"from cli_visitas left join sys_visitas_motivos on(cli_visitas.id_motivo = sys_visitas_motivos._id) " +  
					"group by cli_visitas.id_motivo, sys_visitas_motivos.motivo ";		
		return getCursorDesdeSQL(sql);		
	}

	public Cursor getCursorFiltrado(String camposFiltro, String campoUno, String campoDos) {
		TblFiltroAutocompletar filtro  = new TblFiltroAutocompletar("motivo", camposFiltro, "Todos", campoUno, campoDos);
		return getCursor(new RegVisitasVista().nomCampos(), filtro.condicion());
	}
	
	public RegVisitasVista getRegDeVista(long idVisita) {
		RegVisitasVista registro = new RegVisitasVista();
		Cursor cursor = null;
		// Starts as "" so the error message can still be built if the failure happens before the
		// query string is assigned.
		String sql = "";
		try {
			sql = "select * from " + TABLA + " where " + RegVisitasVista.condicion(idVisita);
			cursor = getCursorDesdeSQL(sql);
			if (BDutil.cursorOk(cursor))
				registro.fromCursor(cursor);	
			// If no row matches, this is a blank RegVisitasVista, not null.
			return registro;						
		} catch (Exception ex) {
			return (RegVisitasVista) Err.errorNull(tabla, "Obteniendo registro de visita\n" + sql, ex);
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	}
	
	public Cursor getCursorParaMapa() {
		// Rows with a zero latitud or a zero longitud are left out. Grouping by id_cliente gives
		// at most one marker per client.
		return getCursorDesdeSQL("select * from " + TABLA + 
				" where latitud<>0 and longitud<>0 group by id_cliente order by _id");
	}
	
	public boolean hayMarcas() {
		Cursor cursor = null;
		int cantReg = 0;
		try {
			cursor = getCursorParaMapa();
			cantReg = BDutil.cursorOk(cursor) ? cursor.getCount() : 0;			
			return cantReg > 0;
		} catch (Exception ex) {
			// Any failure counts as "no markers" and is not reported through Err.
			return false;
		} finally {
			BDutil.cerrarCursor(cursor);
		}		
	}
	
	@SuppressWarnings("unchecked")
	public List<MapPosicionDeMarca> getListaDeMarcas() {
		Cursor cursor = null;
		List<MapPosicionDeMarca> lista = new ArrayList<MapPosicionDeMarca>();
		try {
			cursor = getCursorParaMapa();
			if (!BDutil.cursorOk(cursor)) 
				return lista;			
			while (!cursor.isAfterLast()) {
				// Columns are looked up by name, so the view must expose _id, denominacion,
				// latitud, longitud and id_motivo.
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				String descrip = cursor.getString(cursor.getColumnIndex("denominacion"));
				LatLng posi = new LatLng(cursor.getDouble(cursor.getColumnIndex("latitud")), 
						cursor.getDouble(cursor.getColumnIndex("longitud")));
				// Marcas con motivo de visita en rojo (0f), sin motivo en verde (120f)
				float color = cursor.getInt(cursor.getColumnIndex("id_motivo")) != 0 ? 0f : 120f;
				lista.add(new MapPosicionDeMarca(id, posi, descrip, color));
				cursor.moveToNext();
			}		
			return lista;		
		} catch (Exception ex) {
			return (List<MapPosicionDeMarca>) Err.errorNull(tabla, "Obteniendo lista de marcas", ex);
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	}
	
	public Cursor getNoVentas(long idRendicion) {
		// Keeps the visits of one rendicion whose id_motivo is neither 0 nor 6.
		return getCursorDesdeSQL(" select * from " + TABLA + " where rendicion=" + idRendicion + 
				" and id_motivo<>0 and id_motivo<>6 ");
	}
}
