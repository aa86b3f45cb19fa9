/*
 * Reads, counts, sums and writes the detail lines of documents in doc_pedidos_det, each line tied
 * to its header row through id_cab. Queries are built as SQL strings and run through helpers
 * inherited from Tabla, with single quotes doubled in text values before they are embedded. Totals
 * split lines by indrubro against the configured tobacco rubro id, so the cigarrillos sums and the
 * varios sum for one id_cab cover lines that never overlap. Methods that return a Cursor leave it
 * open for the caller.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefTbl;

public class TblPedidosDet extends Tabla
{
	public static final String TABLA  = "doc_pedidos_det";
	public static final String TITULO = "Documentos detalles";
	
	public TblPedidosDet(Context ctx)
	{
		super(ctx, TABLA, TITULO, new RegDocDet());
	}
	
	public Cursor getCursorDeCab(long id_cab)
	{
		String cond = "id_cab=" + id_cab;
		return super.getCursorDeCondicion(TABLA, new RegDocDet().nomCampos(), cond);
	}

	/**
	 * id_cab is concatenated without quotes, so the string must hold a numeric literal for the
	 * condition to select by header id.
	 */
	public Cursor getCursorDeCab(String id_cab)
	{
		String cond = "id_cab=" + id_cab;
		return super.getCursorDeCondicion(TABLA, new RegDocDet().nomCampos(), cond);
	}
	
	/**
	 * Both % are wildcards and the parentheses are literal, so a titulo such as "Caja (STK) x10"
	 * matches wherever "(STK)" appears.
	 */
	public Cursor getCursorDeCabParaSTK(long id_cab)
	{
		//retorna el cursor con los detalles de la cabecera
		//cuyo titulo contiene (STK)
		String cond = "id_cab=" + id_cab + " and titulo like '%(STK)%'";
		return super.getCursorDeCondicion(TABLA, new RegDocDet().nomCampos(), cond);
	}
	
	
	public long nuevoDetalle(RegDocDet reg)
	{
		//inserta un nuevo detalle
		return super.insertar(TABLA, reg.toContenedor(true));
	}
	
	public boolean borrarDetallesDeCab(long id_cab)
	{
		//borra todas las lineas del detalle suyo
		return borrar("id_cab = " + String.valueOf(id_cab));
	}

	/**
	 * valor is written unchanged to every line of the header; for example, marcarSyncDeCab(5, 0)
	 * sets sync=0 on all lines with id_cab=5.
	 */
	public boolean marcarSyncDeCab(long id_cab, int valor)
	{
		//marca o desmarca todos los detalles de cabecera = sync
		String SQL = "update " + this.tabla + " set " + 
			"sync = " + valor +
			" where id_cab =" + id_cab;
				
		boolean ok = super.bd().execSQL(SQL);
		return ok;								
	}
	
	
	/**
	 * The count is read from the first column of the single aggregate row, and stays 0 when the
	 * cursor is not usable.
	 */
	public int getLineasDeId(long id_cab)
	{
		Cursor cur = super.exeSql("select count(_id) from "+TABLA+" where id_cab=" + id_cab);
		int cant = 0;
		if ( BDutil.cursorOk(cur) )
			cant = cur.getInt(0);
		BDutil.cerrarCursor(cur);
		return cant;
	}


	/**
	 * The condition carries its own leading where keyword, as it is handed whole to cantRegistros;
	 * a count above zero means the article is already in this header.
	 */
	public boolean yaExiste(long id_cab, String articulo)
	{
		//verifica si ya existe uno con el mismo articulo en este id_cab
		String cond = " where id_cab=" + id_cab + " and articulo='" + articulo.replace("'", "''") + "'";
		return ( cantRegistros(cond) > 0 );
	}

	/**
	 * The grupo where clause comes from the precios table and id_cab is appended with and. The
	 * method returns null both when the query throws and when the cursor is not usable.
	 */
	public Cursor getCursorDeGrupo(long id_cab, int grupo )
	{
		String SQL = "select * from " + 
			TABLA +
			RefTbl.precios().getWhereArticulosDeGrupo(grupo) +
			" and id_cab=" + id_cab;
		
		try
		{
			Cursor cur = exeSql(SQL);
			if ( BDutil.cursorOk(cur) )
				return cur;
		}
		catch (Exception ex)
		{
			Err.error(tabla, "Obteniendo cursor de grupo" + "\n" + SQL, ex);
		}
		return null;
	}
	
	public double getUnidadesDeGrupo(long id_cab, int grupo )
	{
		String SQL = "select sum(unidades) from " + 
				TABLA +
				RefTbl.precios().getWhereArticulosDeGrupo(grupo) +
				" and id_cab=" + id_cab;
			
		Cursor cur = null;
		try
		{
			cur = exeSql(SQL);
			double unidades = 0;
			if ( BDutil.cursorOk(cur) )
				unidades = cur.getDouble(0);
			return unidades;
		}
		catch (Exception ex)
		{
			Err.error(tabla, "Sumando unidades de grupo" + "\n" + SQL, ex);
			// Errors are logged and reported as 0, so a failed query looks the same to callers as
			// a group with no units.
			return 0;
		}		
		finally
		{
			BDutil.cerrarCursor(cur);
		}
	}
	
	
	public double getToatalDeCigarrillosDeId(long id_cab)
	{
		// Only lines whose indrubro equals the configured tobacco rubro are summed;
		// getToatalDeVariosDeId sums the lines with any other indrubro.
		double total = getDblFomSQL(
				"select sum(subtotal) from " + TABLA + 
				" where id_cab = " + id_cab + " and " + 
				"indrubro = " + Configuracion.getId_rubro_tabaco() );
		return total;
	}
	
	
	public double getToatalDeVariosDeId(long id_cab)
	{
		double total = getDblFomSQL(
				"select sum(subtotal) from " + TABLA + 
				" where id_cab = " + id_cab + " and " + 
				"indrubro <> " + Configuracion.getId_rubro_tabaco());
		return total;
	}
	
	

	public boolean existeArtServicio(String artServ, long id_cab)
	{
		//verifica si ya existe un articulo de servicio en este id_cab
		String SQL = " select count(articulo) from " + tabla + 
				" where articulo = '" + artServ.replace("'", "''") + "' and id_cab = " + id_cab;
		Cursor cur = null;
		try
		{
			cur = RefBD.getCursorDesdeSQL(SQL);
			long cant = 0;
			if ( BDutil.cursorOk(cur) )
				cant = cur.getLong(0);
			// Any count above zero means the service article is already present; a query error
			// also yields false.
			return ( cant > 0 ) ? true : false;
		}
		catch (Exception ex)
		{
			Err.error(tabla, "Contando: articulo = " + artServ + ", en tabla: " + tabla + "\n" + SQL, ex);
			return false;
		}
		finally
		{
			BDutil.cerrarCursor(cur);			
		}
	}	
	
	public double getSubToatal1DeCigarrillosDeId(long id_cab)
	{
		double total = getDblFomSQL(
			"select sum(subtotal1) from " + TABLA + 
			" where id_cab = " + id_cab + " and indrubro = " + 
			Configuracion.getId_rubro_tabaco() );
		return total;
	}
	
	public double getIvaDeCigarrillosDeId(long id_cab)
	{
		double total = getDblFomSQL(
			"select sum(i_iva) from " + TABLA + 
			" where id_cab = " + id_cab + " and indrubro = " + 
			Configuracion.getId_rubro_tabaco() );
		return total;
	}
	

	public RegDocDet getRegistroDeArticulo(String articulo, long id_cab)
	{
		//retorna el registro que contenga este articulo
		//en este id_cab
		String cond = "articulo='" + articulo.replace("'", "''") + "' and id_cab = " + id_cab;
		// This record is returned even when no line matches the article and id_cab, so callers get
		// a non-null RegDocDet that was never filled from a cursor.
		RegDocDet rdd = new RegDocDet();
		Cursor cur = null;
		try
		{
			cur = getCursor(rdd.nomCampos(), cond);
			if ( BDutil.cursorOk(cur) )
				rdd.fromCursor(cur);
			return rdd;
		}
		finally
		{
			BDutil.cerrarCursor(cur);
		}
	}


}
