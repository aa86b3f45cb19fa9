/*
 * Queries and maintains the kra_respuestas answer table. It counts answers per question header and
 * client, builds answer lists that carry question text, option text and client name, and deletes
 * answers with sync = 1 up to a date. The fecha column holds dd/mm/yyyy text, so each date filter
 * rebuilds a yyyy-mm-dd string with substr before comparing through SQLite date(). Each row's
 * extra text is fetched from the question and client tables through RefTbl.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegKraPreguntas;
import ar.com.velnobex.db.reg.RegKraRespuestas;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

import java.util.ArrayList;

public class TblKraRespuestas extends Tabla {
	public static final String TITULO = "Objetivos respuestas";
	private static final String TABLA = "kra_respuestas";

	public TblKraRespuestas(Context oContext) {
		super(oContext, TABLA, TITULO, new RegKraRespuestas());
	}

	/**
	 * Both bounds are converted with Fecha.strToDateTime and placed unquoted inside date(...). The
	 * range is inclusive at both ends because it uses between. If the query throws, the method
	 * returns the result of Err.error.
	 */
	public boolean existeRespuesta(int cod_cab, int cod_cliente, String cFechaInicial, String cFechaFinal) {
		String dFechaInicial = Fecha.strToDateTime(cFechaInicial);
		String dFechaFinal = Fecha.strToDateTime(cFechaFinal);
		
		String cSql = "select count(_id) from kra_respuestas where id_cab="
				+ cod_cab
				+ " and cliente = "
				+ cod_cliente
				+ " and date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2)))  between date(" + dFechaInicial + ") and date(" + dFechaFinal + ") ";
		
		
		Cursor c = null;	
		long num = 0;
		try {
			c = bd().exeSql(cSql);
			if (BDutil.cursorOk(c))
				num = c.getLong(0);
		} catch (Exception e) {
			return Err.error(tabla, "Verificando si existe respuesta\n" + cSql, e);
		} finally {
			BDutil.cerrarCursor(c);
		}
		// The result is true only when at least one row was counted; a cursor that fails
		// BDutil.cursorOk leaves num at 0, which gives false.
		return (num > 0);
	}

	/**
	 * Reads every row of the table and adds the matching question and option text and the client
	 * name to each. Returns null rather than an empty list when the cursor fails BDutil.cursorOk,
	 * and returns the Err.errorNull result if any step throws.
	 */
	public ArrayList<RegKraRespuestas> getArrayList() {
		ArrayList<RegKraRespuestas> oRes = new ArrayList<RegKraRespuestas>();
		Cursor oRC = null;
		try{
			RegKraRespuestas oReg = null;
	
			oRC = getCursor();
			if (!BDutil.cursorOk(oRC))
				return null;
			RegKraPreguntas oRegPre = new RegKraPreguntas();
			RegCliente oRegCli = new RegCliente();
			
			// The cursor is not moved before the loop, so reading starts from wherever it stands
			// after the cursorOk check and goes on until it passes the last row.
			while (!oRC.isAfterLast()) {
				oReg = new RegKraRespuestas();
				oReg.fromCursor(oRC);
				// The question lookup uses the answer's id_cab and id_det, which gives one option
				// row; if no row matches, pregunta and opcion stay unset.
				Cursor oRCPre = RefTbl.kraPreguntas().getCursor(oReg.id_cab.toInt(), oReg.id_det.toInt());
				if (BDutil.cursorOk(oRCPre)) {
					oReg.setPregunta(oRCPre.getString(oRCPre.getColumnIndex("pregunta")));
					oReg.setOpcion(oRCPre.getString(oRCPre.getColumnIndex("opcion")));
				}
				oRCPre.close();

				oReg.setDenominacion(RefTbl.clientes().getRegistroDeCliente(oReg.cliente.toInt()).denominacion.toStr());

				
				oRes.add(oReg);
				oRC.moveToNext();
			}
		}catch(Exception e){
			return Err.errorNull(tabla, "Obteniendo arreglo con respuestas", e);
		} finally {
			BDutil.cerrarCursor(oRC);
		}
		return oRes;
	}
	
	
	/**
	 * Counts a client's answers with no date filter. There is no try/catch here, so an exception
	 * from the query reaches the caller.
	 */
	public boolean hayRespuestas(int cliente){
		String sql = "select count(_id) from kra_respuestas where cliente="+cliente;
		Cursor c = bd().exeSql(sql);
		long num = 0;
		if(BDutil.cursorOk(c)){
			num = c.getLong(0);
		}
		BDutil.cerrarCursor(c);
		
		boolean hayRespuestas = num>0?true:false;
		return hayRespuestas;
	}
	
	
	/**
	 * Builds the same enriched list as getArrayList(), limited to one client's rows through a
	 * cliente= condition. Returns null when the cursor fails cursorOk or when an error occurs.
	 */
	public ArrayList<RegKraRespuestas> getArrayList(int cod_cliente) {
		ArrayList<RegKraRespuestas> oRes = new ArrayList<RegKraRespuestas>();
		 Cursor oRC = null;
		 try{
			RegKraRespuestas oReg = null; 
			oRC = getCursor("cliente="+cod_cliente);
			if (!BDutil.cursorOk(oRC))
				return null;
			while (!oRC.isAfterLast()) {
				oReg = new RegKraRespuestas();
				RegKraPreguntas oRegPre = new RegKraPreguntas();
				RegCliente oRegCli = new RegCliente();			
				oReg.fromCursor(oRC);
				Cursor oRCPre = RefTbl.kraPreguntas().getCursor(oReg.id_cab.toInt(), oReg.id_det.toInt());
				if (BDutil.cursorOk(oRCPre)) {
					oReg.setPregunta(oRCPre.getString(oRCPre.getColumnIndex("pregunta")));
					oReg.setOpcion(oRCPre.getString(oRCPre.getColumnIndex("opcion")));
				}
				oRCPre.close();
				oReg.setDenominacion(RefTbl.clientes().getRegistroDeCliente(oReg.cliente.toInt()).denominacion.toStr());
				oRes.add(oReg);
				oRC.moveToNext();
			}
		}catch(Exception e){
			return Err.errorNull(tabla, "Obteniendo arreglo con respuestas de cliente: "+cod_cliente, e);
		}finally {
			BDutil.cerrarCursor(oRC);
		}
		return oRes;
	}

	/**
	 * Counts the same rows that borrarHastaFecha would delete: those for the header with sync = 1
	 * whose date is on or before the cutoff. On a query error it logs through Err.error and
	 * returns the count reached so far, which is 0.
	 */
	public long existenRespuestasParaBorrar(int cod_cab, String fecha_hasta) {
		String dFechaHasta = Fecha.strToDateTime(fecha_hasta);
		String cSql = "select count(_id) from kra_respuestas where id_cab="
				+ cod_cab
				+ " and sync = 1 and date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2)))  <= date(" + dFechaHasta + ") ";
		Cursor c = null;	
		long num = 0;
		try {
			c = bd().exeSql(cSql);
			if (BDutil.cursorOk(c))
				num = c.getLong(0);
		} catch (Exception e) {
			Err.error(tabla, "Verificando si existen respuestas para borrar\n" + cSql, e);
		} finally {
			BDutil.cerrarCursor(c);
		}
		return num;
	}
	
	/**
	 * Deletes only rows with sync = 1 for the header, up to and including the cutoff date, using
	 * the same date rebuild as the count query; returns the result of bd().execSQL.
	 */
	public boolean borrarHastaFecha(int cod_cab, String fecha_hasta) {
		String dFechaHasta = Fecha.strToDateTime(fecha_hasta);		
		String cSql = "delete from kra_respuestas where id_cab="
				+ cod_cab
				+ " and sync = 1 and date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2)))  <= date(" + dFechaHasta + ") ";
		return bd().execSQL(cSql);		
	}
}
