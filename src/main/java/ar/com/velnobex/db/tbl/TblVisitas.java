package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegLocalizaAge;
import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

import java.util.ArrayList;

/**
 * Clase TblVisitas,<br>
 * maneja la tabla Android "cli_visitas"<br>
 */
public class TblVisitas extends Tabla {
	public static final String TITULO = "Visitas"; // Titulo
	private final static String TABLA = "cli_visitas"; // Nombre tabla
	
	public TblVisitas( Context c ) {
		super( c, TABLA, TITULO, new RegVisitas() );
	}
	
	//
	// Devuelve un arreglo de strings con el nombre de los campos
	//
	@Override
	public String[] campos() {
		RegVisitas reg = new RegVisitas();
		return reg.nomCampos();
	} // campos
	
	//
	// Devuelve el Cursor de la visita de un documento
	//
	public Cursor getVisitaDePedido( long id_doc ) {
		// Selects the visit rows whose id_ped_cab equals the document id; callers read only the
		// row the cursor is on.
		String condicion = "id_ped_cab="+id_doc;
		return getCursorDeCondicion( TABLA, campos(), condicion );
	} // getVisitaDePedido
	
	//
	// Actualiza la localizacion (lat, lon y precision) del registro de pedido cabecera
	//
	public boolean setLocalizacionDeDoc( long nroDoc, Location location ) {
		// Without a location nothing is read or written, and false is returned.
		if (location==null) return false;
		Cursor cursor = null;
		try {
			// Obtengo el cursor con la visita
			cursor = getVisitaDePedido( nroDoc );
			if ( !BDutil.cursorOk(cursor) ) return false;
			// Actualizo la localizacion en el registro 
			RegVisitas reg = new RegVisitas();
			reg.fromCursor(cursor);
			// Closed as soon as the row is copied, so the cursor is not held open during the
			// update. The finally call covers early returns and exceptions.
			BDutil.cerrarCursor(cursor);
			reg.latitud.set( location.getLatitude() );
			reg.longitud.set( location.getLongitude() );
			reg.precision.set( location.getAccuracy() );
			// Only latitude, longitude and precision change; the other fields keep the values read
			// from the row.
			return modificacion(reg);
		} catch (Exception e) {
			return Err.error( tabla, "Actualizando registro de localizacion de visita de documento id: "+nroDoc, e );
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	} // setLocalizacionDeDoc
	
	//
	// Obtiene la localizacion (lat, lon y precision) del registro de pedido cabecera
	//
	public Location getLocalizacionDeDoc( long nroDoc ) {
		// This object is always returned, with provider "Visita". If there is no visit or an error
		// occurs, latitude and longitude keep their default of 0, and callers cannot tell this
		// from real data.
		Location location = new Location("Visita");
		Cursor cursor = null;
		try {
			// Obtengo el cursor con la visita
			cursor = getVisitaDePedido( nroDoc );
			if ( !BDutil.cursorOk(cursor) ) return location;
			// Obtengo la localizacion desde el registro 
			RegVisitas reg = new RegVisitas();
			reg.fromCursor(cursor);
			BDutil.cerrarCursor(cursor);
			location.setLatitude( reg.latitud.toDbl() );
			location.setLongitude( reg.longitud.toDbl() );
			location.setAccuracy( reg.precision.toFloat() );
		} catch (Exception e) {
			Err.error( tabla, "Obteniendo registro de localizacion de visita de documento id: "+nroDoc, e );
		} finally {
			BDutil.cerrarCursor(cursor);
		}
		return location;
	} // getLocalizacionDeDoc

	//
	// Funcion para verificar si la localizacion ya esta siendo utilizada en este mismo dia
	//
	public static boolean localizacionUsada( Location location ) {
		if (location==null) return false;
		new RegLocalizaAge();
		// fecha_hora is stored as dd/mm/yyyy...: substr 7,4 is the year, 4,2 the month and 1,2 the
		// day, rebuilt as yyyy-mm-dd so date() can compare it. Both bounds reduce to today's date.
		// Coordinates must match exactly as doubles.
		String sql
			= " select * from "+TABLA
			+ " where "
			+ " date(DATE(substr(fecha_hora,7,4)||'-'||substr(fecha_hora,4,2)||'-'||substr(fecha_hora,1,2)))"
			+ " between"
			+ " date('"+Fecha.getFechaActualConHoraCeroSqlStr()+"')"
			+ " and"
			+ " date('"+Fecha.getFechaActualConHora2359SqlStr()+"') "
			+ " and latitud = "+location.getLatitude()
			+ " and longitud = "+location.getLongitude()
			;
		Cursor cursor = null;
		// There is no catch, so SQL errors reach the caller; the finally still closes the cursor.
		try {
			// Obtengo el cursor con los registros
			cursor = RefBD.getCursorDesdeSQL(sql);
			if ( BDutil.cursorOk(cursor) ) { // hay registro con esta localizacion
				return true;
			} else { // no hay registro con esta localizacion
				return false;
			}
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	} // localizacionUsada

	//
	// Actualiza todos los registros sin rendicion asignada y le agrega la solicitada
	//
	public static boolean setRendicion( long id_rendicion ) {
		// rendicion<0 marks a visit not yet assigned to a rendicion; rows already assigned are
		// never overwritten.
		String sql
			= " update "+TABLA
			+ " set rendicion="+id_rendicion
			+ " where rendicion<0; "
			;
		if ( !RefBD.execSql(sql) ) return false;
		return true;
	} // setRendicion

	//
	// Devuelve un arreglo con las fechas de las rendiciones (substr(fecha_hora,1,10) con rendicion sin asignar)
	//
	public ArrayList<String> getArrayListFechasSinRendicion() {
		ArrayList<String> arrayList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Obtengo el cursor con el listado de rendiciones sin la rendicion
			String sql
				= "select distinct substr(fecha_hora,1, 10) from "+TABLA
				+ " where rendicion<0 "
				;
			cursor = RefBD.getCursorDesdeSQL(sql);
			// Returns null when there are no rows, but an empty or partial list if an exception
			// occurs.
			if ( !BDutil.cursorOk(cursor) ) { // no existen rendiciones sin rendicion asignada 
				return null;
			} // no existen rendiciones sin rendicion asignada 
			// Obtengo el arreglo de strings con las fechas de las rendiciones
			while (!cursor.isAfterLast()) {
				arrayList.add( cursor.getString(0) );
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Err.error( tabla, "Obteniendo arreglo de fechas sin rendicion\nselect distinct substr(fecha_hora,1, 10) from "+TABLA+" where rendicion<0 ", e );
		} finally {
			BDutil.cerrarCursor(cursor);
		}
		return arrayList;
	} // getArrayListFechasSinRendicion
	
	//
	// Devuelve un arreglo con los dias de las rendiciones (substr(fecha_hora,1,10) con rendicion sin asignar)
	//
	public ArrayList<Integer> getArrayListDiasSinRendicion() {
		ArrayList<Integer> arrayList = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// Obtengo el cursor con el listado de rendiciones sin la rendicion
			String sql
				= "select distinct substr(fecha_hora,1, 10) from "+TABLA
				+ " where rendicion<0 "
				;
			cursor = RefBD.getCursorDesdeSQL(sql);
			if ( !BDutil.cursorOk(cursor) ) { // no existen rendiciones sin rendicion asignada 
				return null;
			} // no existen rendiciones sin rendicion asignada 
			// Obtengo el arreglo con los dias de la semana de las rendiciones
			while (!cursor.isAfterLast()) {
				arrayList.add( Fecha.getDiaSemana( cursor.getString(0) ) );
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Err.error( tabla, "Obteniendo arreglo de dias sin rendicion\nselect distinct substr(fecha_hora,1, 10) from "+TABLA+" where rendicion<0 ", e );
		} finally {
			BDutil.cerrarCursor(cursor);
		}
		return arrayList;
	} // getArrayListDiasSinRendicion
	
	//
	// Devuelve una cadena de caracteres con formato lista de dias sin rendicion
	// o nulo si no existen dias sin rendicion
	//
	public String getCondicionDeDias() {
		ArrayList<Integer> arreglo = getArrayListDiasSinRendicion();
		// A null or empty list (the empty one comes after an error) gives null.
		if ( arreglo==null ) return null;
		// Builds an SQL-style list, e.g. days [1, 3] give "(1, 3)".
		if ( arreglo.size()>0 ) {
			String cond = "(";
			for (int i=0; i<arreglo.size(); i++) {
				cond += arreglo.get(i);
				if ( i<arreglo.size()-1 ) cond += ", ";
				log( arreglo.get(i)+"->"+cond );
			}
			cond += ")";
			return cond;
		} else 
			return null;
	} // getCondicionDeDias
	
	//////////////////////////////////////////////////
	// FUNCIONES PARA BORRAR HISTORICO DE VISITAS // 
	//////////////////////////////////////////////
	//
	// Borra de la tabla las visitas con historico mayor al periodo
	//
	public boolean borrarViejas() {
		int per = Configuracion.getPer_borra_docs();
		// A period of 2 days or less disables the cleanup and counts as success.
		if ( per<=2 ) return true;
		// Only synchronized visits (sync = 1) are deleted. With per = 30, visits dated 30 or more
		// days ago go, and the cutoff is at 23:59:59.
		String sql
			= "delete from "+TABLA
			+ " where sync = 1"
			+ " and date(DATE(substr(fecha_hora,7,4)||'-'||substr(fecha_hora,4,2)||'-'||substr(fecha_hora,1,2))) "
			+ " <= date("+Fecha.strToDateTime( Fecha.horaEnFecha(Fecha.getFechaActualMasMenosDias( per*-1 ), Fecha.HORA_23_59_59 ) ) + ") "
			; 
		return bd().execSQL(sql);
	} // borrarViejas
	
	//
	// Borra de la tabla las visitas ya sincronizadas 
	//
	public boolean borrarLasYaSincronizadas() {
		// Deletes every synchronized visit whatever its age.
		String sql
			= "delete from "+TABLA
			+ " where sync = 1 "
			; 
		return bd().execSQL(sql);
	} // borrarLasYaSincronizadas
	
	//
	// Devuelve el registro de la visita de un documento cancelado
	//
	public RegVisitas getVisitaDeDocCancelado( long id ) {
		Cursor cursor = null;
		try {
			// Obtengo el cursor con la visita
			cursor = getVisitaDePedido( id );
			// Returns null when the document has no visit.
			if ( !BDutil.cursorOk(cursor) ) return null;
			RegVisitas reg = new RegVisitas();
			reg.fromCursor(cursor);
			BDutil.cerrarCursor(cursor);
			return reg;
		} catch (Exception e) {
			return (RegVisitas) Err.errorNull( tabla, "Obteniendo registro de visita de documento cancelado", e );
		} finally {
			BDutil.cerrarCursor(cursor);
		}
	} // getVisitaDeDocCancelado

	//
	// Asigna el valor de sync indicado a todas las visitas con sync distinto de 0
	//
	public static boolean resetSync0(int sync) {
		// Rows with sync 0 stay unchanged.
		String sql
			= " update "+TABLA
			+ " set sync="+sync
			+ " where sync<>0; "
			;
		if ( !RefBD.execSql(sql) ) return false;
		return true;
	} // resetSync0

	//
	// Devuelve la cantidad de clientes visitados por rendicion y fecha
	//
	public long getCantClientesDeRendicionFecha( long id_rendicion, String fecha ) {
		// fecha must use the dd/mm/yyyy form of fecha_hora's first 10 characters. Visits with
		// id_motivo 5 are not counted, and a client visited several times counts once.
		String sql
			= " select count(distinct id_cliente) from "+TABLA
			+ " where rendicion="+id_rendicion
			+ " and id_motivo<>5"
			+ " and substr(fecha_hora,1,10)='"+fecha+"' "
			;
		return getCantFromSQL( sql );
	} // getCantClientesDeRendicionFecha
	
	//
	// Devuelve la cantidad de clientes visitados con venta por rendicion y fecha
	//
	public long getCantClientesDeRendicionFechaConVentas( long id_rendicion, String fecha ) {
		// Only visits with id_ped_cab other than -1 count.
		String sql
			= " select count(distinct id_cliente) from "+TABLA
			+ " where rendicion="+id_rendicion
			+ " and id_ped_cab<>-1"
			+ " and substr(fecha_hora,1,10)='"+fecha+"' "
			;
		return getCantFromSQL( sql );
	} // getCantClientesDeRendicionFechaConVentas
	
	//
	// Devuelve el cursor con los clientes visitados por rendicion y fecha
	//
	public Cursor getClientesDeRendicionFecha( long id_rendicion, String fecha ) {
		String sql
			= " select distinct id_cliente from "+TABLA
			+ " where rendicion="+id_rendicion
			+ " and id_motivo<>5"
			+ " and substr(fecha_hora,1,10)='"+fecha+"' "
			;
		return getCursorDesdeSQL( sql );
	} // getClientesDeRendicionFecha
	
	//
	// Devuelve la cantidad de clientes de una rendicion por fecha
	// y que no esten en la ruta de esa fecha
	//
	public long getCantClientesDeRendicioFechaNoEnRuta( long id_rendicion, String fecha ) {
		// The weekday of fecha is compared with the client's categoria.
		int dia = Fecha.getDiaSemana(fecha);
		int cant = 0;
		Cursor cursor = null;
		try {
			cursor = getClientesDeRendicionFecha(id_rendicion, fecha);
			if ( !BDutil.cursorOk(cursor) ) return 0;
			while (!cursor.isAfterLast()) {
				String condicion = " where cliente = "+cursor.getLong(0)+" and categoria = "+dia;
				// A client counts as off-route when no clientes row pairs it with that weekday.
				if ( RefTbl.clientes().cantRegistros(condicion)<=0 ) {
					cant++;
				}
				cursor.moveToNext();
			}
		} catch (Exception e) {
			// On error the result of Err.errorInt is returned instead of the partial count.
			return Err.errorInt( "TblVisitas", "getCantClientesDeRendicioFechaNoEnRuta", e );
		} finally {
		    BDutil.cerrarCursor(cursor);
		}
		return cant;
	} // getCantClientesDeRendicioFechaNoEnRuta
	
} // TblVisitas
