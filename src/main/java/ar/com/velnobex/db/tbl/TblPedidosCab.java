package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.est.Estadisticas;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefSeguridad;
import ar.com.velnobex.rend.RendTotales;
import ar.com.velnobex.utiles.Fecha;

import java.util.LinkedList;

/**
 * Headers of order documents. TABLA is the physical table and VISTA the view used for lists.
 */
public class TblPedidosCab extends Tabla 
{
	public static final String TABLA  = "doc_pedidos_cab";
	public static final String VISTA  = "ver_pedidos_cab";
	public static final String TITULO = "Documentos cabeceras";
	
	public TblPedidosCab(Context ctx)
	{
		super(ctx, TABLA, TITULO, new RegDocCab());
	}
	
	/**
	 * Picks headers not yet synced (sync=0) that either have a positive liquido or were annulled.
	 * An unannulled header with liquido 0 is never sent.
	 */
	public Cursor getCursorForSync()
	{
		return super.getCursorDeCondicion(
			TABLA, 
			registro.nomCampos(),
			" (sync=0) and ((liquido>0) or (anulada=1)) "); 		
	}
	
	public Cursor getCursorDeLista()
	{
		return super.getCursorDeCondicion(
			VISTA, 
			RegDocCab.camposDeLista(), 
			RegDocCab.condTipoDoc()); 		
	}

	public Cursor getCursorDeListaId(long id)
	{
		String condicion = "_id=" + id;
		
		return super.getCursorDeCondicion(
			VISTA, 
			RegDocCab.camposDeLista(), 
			condicion); 		
	}

	/**
	 * Con filtro para lista de un solo tipo de documento
	 */
	public Cursor getCursorDeListaFiltrado(String campo, String condLike)
	{
		// The type condition is always kept. An empty condLike adds no LIKE filter. campo goes
		// into the SQL unquoted, so it must be a column of the view. Quotes in the text are
		// doubled, so O'Neil becomes O''Neil.
		String condicion = RegDocCab.condTipoDoc();
		if ( ! condLike.equals("") )
			condicion = condicion + " and " + campo + " like '%" + condLike.replace("'", "''") + "%'";
		
		return super.getCursorDeCondicion(
			VISTA, 
			RegDocCab.camposDeLista(), 
			condicion); 		
	}

	public Cursor getCursorFiltradoDeTipo(String tipo, String campo, String condLike)
	{
		//con tipo todos o un tipo especifico
		String cond = "";
		if ( tipo.equals("Todos") )
		{
			if ( condLike.equals("") )
				cond = "";
			else 
				cond = campo + " like '%" + condLike.replace("'", "''") + "%'";
		}
		else
		{
			// An empty tipo gives an empty condition, so condLike is ignored in that case too.
			if ( tipo.equals("") )
			{
				cond = "";
			}
			else
			{
				if ( condLike.equals("") )
					cond = "tipo='" + tipo.replace("'", "''") + "'";
				else 
					cond = "tipo='" + tipo.replace("'", "''") + "' and " + campo + " like '%" + condLike.replace("'", "''") + "%'";
			}

		}		
		return super.getCursor(VISTA, RegDocCab.camposDeLista(), cond);
	}
	
	public Cursor getCursorFiltrado(String serie, String campo, String condLike)
	{
		//con serie todas o una serie especifica
		String cond = RegDocCab.condTipoDoc();
		// "Todas" is the first entry that camposFiltroEnComboSeries puts in the combo. condTipoDoc
		// is always kept. An empty serie leaves only condTipoDoc and ignores condLike.
		if ( serie.equals("Todas") )
		{
			if ( ! condLike.equals("") )
				cond = cond + " and " + campo + " like '%" + condLike.replace("'", "''") + "%'";
		}
		else
		{
			if ( ! serie.equals("") )
			{
				if ( condLike.equals("") )
					cond = cond + " and serie='" + serie.replace("'", "''") + "'";
				else 
					cond = cond + " and serie='" + serie.replace("'", "''") + "' and " + campo + " like '%" + condLike.replace("'", "''") + "%'";
			}

		}
		
		return super.getCursor(VISTA, RegDocCab.camposDeLista(), cond);
	}

	public String getDenominacion(long id)
	{
		String cond = "_id=" + id;
		// "???" is returned when the id has no row or the query fails.
		String result = "???";
		Cursor cur = null;
		try
		{
			String [] campos = { "denominacion" };
			cur = getCursor(VISTA, campos, cond);
			if ( BDutil.cursorOk(cur) )
				result = cur.getString(0);
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Obteniendo denominacion", ex);
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}		
		return result;
	}
	
	public android.database.Cursor getCursorDeTiposDeDocumentos()
	{
		//retorna cursor de tipos (cadena) FIELD_TIPO
		//usado cuando admite 'todos' en una consulta
		//como filtro de tipos
		//se construye desde tabla fisica y se usa en consultas que
		//de cabecera que tambien usaran tabla fisica (para unir, por ejemplo)
		return super.getCursorAgrupado(
			TABLA,
			new String[] { "tipo" },
			"tipo");
	}
	
	public String getReferencia(long id)
	{
		String cond = "_id=" + id;
		// An empty string is returned when the id has no row or the query fails.
		String result = "";
		Cursor cur = null;
		try
		{
			String [] campos = { "referencia" };
			cur = getCursor(TABLA, campos, cond);
			if ( BDutil.cursorOk(cur) )
				result = cur.getString(0);
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Obteniendo referencia", ex);
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}		
		return result;
	}
	
	public android.database.Cursor getCursorDeSeries()
	{
		//retorna cursor de series (cadena) del tipo de documento actual
		//usado cuando admite 'todas' en una consulta
		//como filtro de series
		//se construye desde tabla fisica
		String where = RegDocCab.condTipoDoc();
		// Distinct series of the current document type only.
		return super.getCursorDeCondicionAgrupado(
			TABLA,
			new String[] { "serie" },
			RegDocCab.condTipoDoc(),
			"serie");
	}
	
	
	public LinkedList<FiltroEnCombo> camposFiltroEnComboSeries()
	{
		//crea y retorna la lista para llenar el combo
		//para seleccionar series.
		//con abm cargando el combo de series
		try
		{
			android.database.Cursor cur = getCursorDeSeries();
			LinkedList<FiltroEnCombo> lista = new LinkedList<FiltroEnCombo>();
			
			//siempre arranca con 'Todas'
			FiltroEnCombo fic = new FiltroEnCombo(0, "Todas");
			lista.add(fic);
			if ( ! BDutil.cursorOk(cur) )
				return lista;
			int id = 0;
			// There is no moveToFirst, so the loop starts on the row where cursorOk left the
			// cursor.
			for(; !cur.isAfterLast(); cur.moveToNext())
			{
				id++;
				FiltroEnCombo ic = new FiltroEnCombo(id, cur.getString(0));
				lista.add(ic);
			}
			BDutil.cerrarCursor(cur);
			return lista;
		}
		catch (Exception ex)
		{
			return (LinkedList<FiltroEnCombo>) Err.errorNull(tabla, "Obteniendo lista de series", ex);
		}
	}
	
	public LinkedList<FiltroEnCombo> camposFiltroEnComboTipos()
	{
		//crea y retorna la lista para llenar el combo
		//para seleccionar tipos de documentos.
		android.database.Cursor cur = null;
		try
		{
			cur = getCursorDeTiposDeDocumentos();
			LinkedList<FiltroEnCombo> lista = new LinkedList<FiltroEnCombo>();
			
			//siempre arranca con 'Todos'
			FiltroEnCombo fic = new FiltroEnCombo(0, "Todos");
			lista.add(fic);
			if ( ! BDutil.cursorOk(cur) )
				return lista;
			int id = 0;
			for(; !cur.isAfterLast(); cur.moveToNext())
			{
				id++;
				FiltroEnCombo ic = new FiltroEnCombo(id, cur.getString(0));
				lista.add(ic);
			}
			return lista;
		}
		catch (Exception ex)
		{
			return (LinkedList<FiltroEnCombo>) Err.errorNull(tabla, "Obteniendo lista de tipos de documentos", ex);
		}
		finally
		{
			// Closes the cursor on every path, including the early return and the error path.
			BDutil.cerrarCursor(cur);
		}
	}
	
	/**
	 * Retorna el registro de la vista correspondiente al id pasado como parametro,
	 * vacio si no existe.
	 */
	public RegDocCab getRegistroDeListaId(long id)
	{
		android.database.Cursor cur = super.getCursorDeCondicion(
				VISTA,
				RegDocCab.camposDeLista(),
				RegDocCab.condicion(id));
		// Never null: when the id has no row, the record comes back empty.
		RegDocCab rig = new RegDocCab();
		if ( BDutil.cursorOk(cur) )
			rig.fromCursorDeLista(cur);
		BDutil.cerrarCursor(cur);
		return rig;
	}
	
	
	public long insertarNueva(Integer cliente)
	{
		//inserta una cabecera nueva y retorna su id, o -1 si fallo
		String SQL = "insert into " + TABLA; 
		SQL = SQL + " (tipo, cliente)";
		// tipo comes from EntRef.tipoDeDoc(). A null cliente is concatenated as the text null,
		// which SQLite stores as NULL.
		SQL = SQL + " values( '" + EntRef.tipoDeDoc() + "', " + cliente + ")";
		android.database.Cursor cur = null;
		try
		{
			cur = super.exeSql(SQL);
			if ( BDutil.cursorOk(cur) )
				return cur.getLong(0);
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Insertando nueva cabecera\n" + SQL, ex);
			return -1;
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}
		// -1 when the insert returned no row.
		return -1;
	}

	
	public boolean borrarTodosLosTiposDeDocumentos()
	{
		// Deletes only the headers that match condTipoDoc. Detail lines are not touched here.
		String SQL = "delete from " + TABLA + " where " + RegDocCab.condTipoDoc();
		return execSQL(SQL);
	}

	public boolean borrarConImportesCero()
	{
		// Deletes zero-amount headers whether or not they were synced.
		String SQL = "delete from " + TABLA + " where liquido=0 ";
		return execSQL(SQL);
	}


	public android.database.Cursor getEstadisticas()
	{
		try
		{
			return super.exeSql(Estadisticas.SQL_FECHA_CANTIDAD_TOTAL);
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Obteniendo cursor de estadisticas", ex);
			return null;
		}
	}
	
	public boolean BorrarIdConClave(long id)
	{
		// A wrong password shows an alert and deletes nothing.
		boolean ok = RefSeguridad.passwordCorrecto("borrar documento");
		if ( ! ok )
		{	
			Msj.alerta("SEGURIDAD", "La contrase\u00f1a ingresada es incorrecta.");
			return false;
		}
		return borrarPedido(id);
	}
	
	/**
	 * Retorna el texto que se muestra como titulo cuando se desea borrar
	 * el documento indicado 
	 */
	public String getDescrDoc(long id)
	{
		RegDocCab rcb = this.getRegistroDeListaId(id);
		return TipoDeDocumento.titulo(rcb.tipo.toStr()) + ' ' +
			rcb.serie.toStr() + ' ' + 
			rcb.rig.toStr() +
			"<br>A: " + rcb.getDenominacion();
	}
	
	
	private boolean borrarPedido(long id) 
	{	
		String qPregunta = "Seguro desea borrar el documento del cliente:\n" + 
				getRegistroDeListaId(id).getDenominacion() + " ?." + 
				"\n\nCuidado !!!:\nsi lo hace, luego no podr\u00e1 volver atr\u00e1s...";
			
		// Cancelling here returns before the stock flag is touched.
		if ( ! Msj.preguntar("Borrar Documento:", qPregunta) )
			return false;
		try
		{
			// The stock flag must be 1 while baja runs, so that deleting this document subtracts
			// its stock. It is set first and baja is skipped if setting it fails.
			boolean ok = marcarBanderaActualizarStk(1);
			if ( ok )
			{
				ok = baja(id);
				if ( ! ok )
				{
					Err.error("Borrar Documento", "No se ha podido borrar correctamente la cabecera.");
					return false;
				}
				else
				{
					return true;
				}
			}
			else
				return Err.error("Borrar Documento", "No se ha podido marcar bandera para restar el stock de lo que desea borrar.");
		}
		finally
		{
			//dejo indicado que no se debe actualizar mas el stock
			//antes de borrar todo por completo
			boolean ok = marcarBanderaActualizarStk(0);
			if ( ! ok )
				Err.error("Borrar Documento", "No se ha podido marcar bandera para no restar el stock al borrar todos los documentos.");
		}
	}
	
	/**
	 * que is written as-is (1 or 0), and only to row _id=1 of sys_banderas.
	 */
	public boolean marcarBanderaActualizarStk(int que)
	{
		String SQL = "update sys_banderas"; 
		SQL = SQL + " set actualizar_stk = " + que;
		SQL = SQL + " where _id=1";
		return bd().execSQL(SQL);
	}

public long cantidadDeDocsViejosParaBorrar()
	{
		//las fechas de la base estan en formato dd/mm/yyyy
		String sql  = 
			"select count ( _id)" +
			" from " + TABLA + 
			" where sync = 1 and date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2)))  <= date(" +
			Fecha.strToDateTime(Fecha.horaEnFecha(
					Fecha.getFechaActualMasMenosDias(Configuracion.getPer_borra_docs() * -1),
					Fecha.HORA_23_59_59)) + ") ";
		android.database.Cursor cur = null;
		try
		{
			cur = this.bd().exeSql(sql);
			long cantidad = 0;
			if ( BDutil.cursorOk(cur) )
				cantidad = cur.getLong(0);
			return cantidad;
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Obteniendo cantidad de documentos viejos para borrar" + "\n" + sql, ex);
			return 0;
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}
	}
	
	public long borrarViejos()
	{
		//borra todos los documentos viejos ya sincronizados
		//y retorna cuantos habia, o -1 si fallo el borrado
		int perBorraDocs = Configuracion.getPer_borra_docs();
		long cantidad2 = 0;
		// With per_borra_docs of 2 or less, nothing is deleted and 0 is returned.
		if ( perBorraDocs <= 2 )
			return 0;
		
		// One cutoff string is shared by the count and the delete, so the returned count refers to
		// the same rows the delete targets.
		String fechasql = Fecha.horaEnFecha(
				Fecha.getFechaActualMasMenosDias(perBorraDocs * -1),
				Fecha.HORA_23_59_59);
		
		String sql  = 
			"select count ( _id) from " + TABLA + 
			" where sync = 1 and date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2)))  <= date(" +
			Fecha.strToDateTime(fechasql) + ") ";
		android.database.Cursor cur = null;
		try
		{
			// If the count fails, cantidad2 stays 0 but the delete still runs.
			cur = this.bd().exeSql(sql);
			if ( BDutil.cursorOk(cur) )
				cantidad2 = cur.getLong(0);
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Contando documentos viejos" + "\n" + sql, ex);
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}
		
		try
		{
			sql = 
				"delete from " + TABLA + 
				" where sync = 1 and date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2)))  <= date(" +
				Fecha.strToDateTime(fechasql) + ") ";			

			boolean ok = bd().execSQL(sql);
			
			if ( ! ok )
				//fallo el borrado
				return -1;
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Borrando documentos viejos" + "\n" + sql, ex);
		}
		return cantidad2;
	}
	
	public boolean yaExisteSerieTipoRig(String serie, String tipo, long rig)
	{
		//verifica si no existe ya un documento con ese serietiporig
		//retorna true si si, false si no
		String sql =  
				"select count (_id) from " + TABLA + 
				"  where " +
				"serie='" + serie.replace("'", "''") + "' and " +
				"tipo='" + tipo.replace("'", "''") + "' and " +
				"rig=" + rig;
		android.database.Cursor cur = null;
		try
		{
			cur = bd().exeSql(sql);
			long cant = 0;
			if ( BDutil.cursorOk(cur) )
				cant = cur.getLong(0);
			return ( cant > 0 ) ? true : false;
		}
		catch (Exception ex)
		{
			Err.error(tabla, "Verificando si existe documento: " + 
				serie + " " + tipo + " " + rig + "\n" + sql, ex);
			return false;
		}
		finally
		{
			BDutil.cerrarCursor(cur);			
		}
	}
	
	
	public boolean anular(long id)
	{
		try
		{
			// Same flag protocol as borrarPedido: 1 while the document is annulled, reset to 0 in
			// the finally.
			boolean ok = marcarBanderaActualizarStk(1);
			//dejo indicado que se debe actualizar el stock
			//antes de borrar todo por completo
			if ( ok )
			{
				// sync=0 together with anulada=1 puts the document back into getCursorForSync even
				// when its liquido is 0.
				String SQL = "update " + tabla + " set " + 
						"anulada = 1, " +
						"sync = 0" +
						" where _id=" + id;
					ok = bd().execSQL(SQL);
					return ok;								
			}
			else
				return Err.error("Anular Documento", "No se ha podido marcar bandera para restar el stock de lo que desea borrar.");									
		}
		finally
		{
			//dejo indicado que no se debe actualizar mas el stock
			//antes de borrar todo por completo
			boolean ok = marcarBanderaActualizarStk(0);
			if ( ! ok )
				Err.error("Borrar Documento", "No se ha podido marcar bandera para no restar el stock al borrar todos los documentos.");
		}
	}



	public int getCantDocsSinRendicion()
	{
		//cantidad de documentos de los tipos de RendTotales.SQL_TIPO_FAC_PED
		//que no tienen rendicion en su referencia
		String sql = 
			"select count(_id) as _id" + 
			" from " + tabla + 
			" where referencia " + RendTotales.SQL_SIN_REND_EN_REF +
			" and " + RendTotales.SQL_TIPO_FAC_PED;
		android.database.Cursor cur = null;
		try
		{
			cur = RefBD.getCursorDesdeSQL(sql);
			int cant = 0;
			if ( BDutil.cursorOk(cur) )
				cant = cur.getInt(0);
			return cant;
		}
		catch (Exception ex)
		{
			Err.error(tabla, "Contando documentos sin rendicion" + "\n" + sql, ex);
			// -1 on error, so a failure is distinguishable from a real count of zero.
			return -1;
		}
		finally
		{
			BDutil.cerrarCursor(cur);			
		}
	}


	public double getLiquidoDeCliFecha(int codCli, String fecha)
	{
		// substr(...,1,10) compares the date part only, so any time part in either value is
		// ignored. tipo comes from the configuration, not from the caller.
		String sql = 
			" select sum(liquido) from " + TABLA +  
			" where " + 
				"(substr(fecha,1,10) = substr('"+fecha.replace("'", "''")+"',1,10)) and " +
				"(tipo = '" + Configuracion.getTipo_de_documento() + "') and " +
				"(cliente = " + codCli + ") ";
				
		android.database.Cursor cur = null;
		try
		{
			cur = RefBD.getCursorDesdeSQL(sql);
			double total = 0;
			if ( BDutil.cursorOk(cur) )
				total = cur.getDouble(0);
			return total;
		}
		catch (Exception ex)
		{
			Err.error(tabla, "Sumando total de cliente/fecha" + "\n" + sql, ex);
			return 0;
		}
		finally
		{
			BDutil.cerrarCursor(cur);			
		}
	}
	
	
	public long nuevoNumDoc(String serie, String tipo)
	{
		//retorna el maximo numero de documento para
		//esta serie y tipo + 1
		String sql = 
			"select max(rig) from " + TABLA + 
			" where serie = '" + serie.replace("'", "''") + "' and " + 
				"tipo = '" + tipo.replace("'", "''") + "'";

		android.database.Cursor cur = null;
		try
		{
			cur = bd().exeSql(sql);
			long result;
			// With no document of the serie and tipo, max() gives one NULL row.
			if ( BDutil.cursorOk(cur) && !cur.isNull(0) )
				result = cur.getLong(0);
			else
				result = Configuracion.getNum_fac_c();
			result++;
			return result;
		}
		catch(Exception ex)
		{
			Err.error(tabla, "Obteniendo nuevo numero de documento: " + 
				serie + " " + tipo + "\n" + sql, ex);
			// 0 signals an error to the caller.
			return 0;
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}
	}


	public double getBrutoTab(long id_cab)
	{
		//retorna la suma del bruto de cigarrillos
		return super.getSumaCampoId("bruto_tab", id_cab);
	}
	
	
	/**
	 * Distinct dates of the documents whose referencia contains the given rendición. fecha is
	 * returned as yyyy-mm-dd, and fecha2 as the stored first 10 characters.
	 */
	public static String sqlFechasDeRendicion(long id_rendicion )
	{
		return
			" select distinct" +
				"    date(DATE(substr(fecha,7,4)||'-'||substr(fecha,4,2)||'-'||substr(fecha,1,2))) as fecha," +
				"    substr(fecha,1,10) as fecha2 " +
			" from " + TABLA + " " +  
			" where referencia like '%" + 
			RendTotales.getSqlRendicionEnReferencia(id_rendicion) + "%' ";
	}
	
	public android.database.Cursor getCurFechasDeRendicion(long id_rendicion )
	{
		return this.getCursorDesdeSQL(sqlFechasDeRendicion(id_rendicion));
	}
	
}
