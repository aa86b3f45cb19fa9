/*
 * Reads coverage objectives from obj_cobertura, where each row links a coverage, an article and a
 * client to a cumplido_cli flag. Coverage lists come from a distinct query. Client and article
 * lists come from left joins with cli_clientes and art_articulos, so rows without a matching name
 * still appear. actualizarCumplidoCli sets the flag when a document date falls inside the
 * objective's period, and resetCumplidoCli clears it.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegObjCobertura;
import ar.com.velnobex.g2k.Err;

public class TblObjCobertura extends Tabla {
	public static final String TITULO = "Objetivos de cobertura";
	public static final String TABLA = "obj_cobertura";
	public static final String VISTA_ART = "ver_obj_cob_art";
	public static final String VISTA_CLI = "ver_obj_cob_cli";

	/**
	 * distinct folds the per-article and per-client rows into one line per coverage, but only
	 * while these header columns hold the same values across those rows.
	 */
	private final String SQL_COBERTURAS = "select distinct cobertura, titulo, fecha_ini, fecha_fin, p_cumplido from "+ TABLA;
	private final String SQL_COB_CLI = "select distinct " 
										+"  o.cobertura,"
										+"  o._id,"
										+ "  o.articulo,"
										+ "  o.cliente,"
										+ "  c.denominacion,"
										+ "  o.cumplido_cli"
										+" from " 
										+"  "+ TABLA + " o " 
										+"    left join cli_clientes c "
										+"    on (c.cliente=o.cliente)";

	private final String SQL_COB_ARTS_DE_CLI = " select distinct " 
											+" o.cobertura,"
											+"   o._id,"
											+ "  o.articulo,"
											+ "  a.titulo,"
											+ "  o.cliente,"
											+ "  c.denominacion,"
											+ "  o.cumplido_cli"
											+"  from " 
											+"  "+TABLA +" o "
											+"    left join cli_clientes c "
											+"      on (c.cliente=o.cliente)"
											+"     left join art_articulos a "
											+"      on (a.articulo=o.articulo) ";

	public TblObjCobertura(Context oContext) {
		super(oContext, TABLA, TITULO, new RegObjCobertura());
	}

	public Cursor getCursorDeCoberturas() {
		try {
			return exeSql(SQL_COBERTURAS);
		} catch (Exception e) {
			return Err.errorNull(tabla, "Obteniendo cursor de coberturas\n" + SQL_COBERTURAS, e);
		}
	}

	/**
	 * Returns the number of distinct coverage rows, or 0 when the cursor fails cursorOk.
	 */
	public long cantCoberturas() {
		Cursor c = getCursorDeCoberturas();
		int cant = 0;
		if (BDutil.cursorOk(c))
			cant = c.getCount();
		BDutil.cerrarCursor(c);
		return cant;
	}

	/**
	 * Returns the cobertura of the first row, or -1 when the cursor is unusable or an error
	 * occurs. The query has no order by, so which coverage comes first is left to SQLite.
	 */
	public int getPrimerCobertura() {
		int sCobertura = -1;
		Cursor c = null;
		try {
			c = getCursorDeCoberturas();
			if (!BDutil.cursorOk(c))
				return sCobertura;
			sCobertura = c.getInt(c.getColumnIndex("cobertura"));
		} catch (Exception e) {
			Err.error(tabla, "Obteniendo primer cobertura", e);
		} finally {
			BDutil.cerrarCursor(c);
		}
		return sCobertura;
	}

	public Cursor getCursorDeArticulos(int codigoCobertura) {
		String cSql = "cobertura=" + codigoCobertura;
		return getCursorDeCondicion(VISTA_ART, RegObjCobertura.camposArt(), cSql);
	}
	
	public Cursor getCursorDeClientes(int codigoCobertura, String cArticulo, int nCumplido) {
		// Las comillas simples del código de artículo se duplican para no romper el literal SQL
		String cWhere = " where o.cobertura="+codigoCobertura + " and o.articulo='"+ String.valueOf(cArticulo).replace("'", "''") + "'";
		// An nCumplido of -1 means no filter on the flag; any other value, for example 0, adds
		// "and o.cumplido_cli=0". Rows are ordered by client name.
		String cSql =SQL_COB_CLI + (nCumplido != -1?cWhere+" and o.cumplido_cli="+nCumplido:cWhere)+" order by c.denominacion";
		
		try {
			return exeSql(cSql);
		} catch (Exception e) {
			Err.error(tabla, "Obteniendo cursor de cliente\n" + cSql, e);
			return null;
		}
	}

	/**
	 * Uses the same -1 convention as getCursorDeClientes, here listing one client's articles in a
	 * coverage, with no ordering.
	 */
	public Cursor getCursorDeArticulosDeClientes(int codigoCobertura, long codigoCliente, int nCumplido) {
		String cWhere = " where o.cobertura="+codigoCobertura+" and o.cliente="+codigoCliente+" ";
		String cSql =SQL_COB_ARTS_DE_CLI + (nCumplido != -1?cWhere+" and o.cumplido_cli="+nCumplido:cWhere)+" ";
		
		try {
			return exeSql(cSql);
		} catch (Exception e) {
			Err.error(tabla, "Obteniendo cursor de articulos de cliente\n" + cSql, e);
			return null;
		}
	}

	
	/**
	 * fecha_doc is placed unquoted inside date(). Only rows still at 0 are updated, so repeating
	 * the call for the same client and article changes nothing. Returns the result of execSQL.
	 */
	public boolean actualizarCumplidoCli(int cod_cliente, String cod_articulo, String fecha_doc ){
		String cSql =" update " + TABLA 
					+" set cumplido_cli=1"
					+" where cliente"
					+"="+cod_cliente
					+" and articulo"
					+"='"+String.valueOf(cod_articulo).replace("'", "''")+"'"
					+" and  (date("+fecha_doc+") between date(fecha_ini) and "
					+"                               date(fecha_fin))"
					+" and cumplido_cli=0";
		return execSQL(cSql);
	}

	/**
	 * Sets cumplido_cli back to 0 on every row; the where clause touches only rows not already at
	 * 0.
	 */
	public boolean resetCumplidoCli(){
		String cSql =" update " + TABLA 
					+" set cumplido_cli=0"
					+" where cumplido_cli<>0";
		return execSQL(cSql);
	}	
}
