/*
 * Builds one settlement record from the local database and stores it. `nuevo` calls many private
 * getters, each of which builds a SQL aggregate and runs it through `getToatalDesdeSQL`. The order
 * and invoice totals only count headers whose `referencia` has no `REND<...>` marker. The payment
 * and visit figures only count rows whose `rendicion` is negative. The assembled `RegRenRendicion`
 * is inserted through `RefTbl.renRendiciones()`, and the returned id is kept in `id`.
 */
package ar.com.velnobex.rend;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegRenRendicion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefTbl;

/**
 * Totales que intervienen en la Rendicion
 *
 */
public class RendTotales {
	public static String DOC = "DOC";
	/**
	 * `PREFIJO_REND` and `SUFIJO_REND` frame a settlement id inside a reference, for example
	 * "REND<15>". These fields are static but not final, so changing them at runtime changes every
	 * query built afterwards.
	 */
	public static String PREFIJO_REND = "REND<";
	public static String SUFIJO_REND = ">";
	public static String TIT_COBRANZAS = "Cobranzas";
	/**
	 * Expands to "not like '%REND<%'". This leaves out any header whose reference already carries
	 * a settlement marker.
	 */
	public static String SQL_SIN_REND_EN_REF = "not like '%"+PREFIJO_REND+"%'";
	public static String SQL_TIPO_FAC_PED = " (tipo='FAC' or tipo='PED')";
	public static String SQL_TIPO_FAC_PED_c = " (c.tipo='FAC' or c.tipo='PED') ";
	public static String SQL_CON = "'CON'";
	public static String SQL_PAR = "'PAR'";
	public static String SQL_SIN_REND = "rendicion<0";
	private long id;
	
	/**
	 * Sets `id` to -1 before the insert, so a failed insert leaves -1 and the method returns
	 * false. Each getter runs its own query, so the contado and parciales sums are queried more
	 * than once.
	 */
	public boolean nuevo(){
		this.id = -1;
		RegRenRendicion registro = new RegRenRendicion();
		//totales
		registro.fecha.set(EntRef.getFechaHora());
		registro.tot_a_rendir.set(getToatal_a_rendir());
		registro.tot_grl.set(getToatalGeneral());
		registro.tot_grl_cigarr.set(getToatalDeCigarrillos());
		registro.tot_grl_varios.set(getToatalDeVarios());
		
		registro.tot_con.set(getToatalDeContado());
		registro.tot_con_cigarr.set(getToatalDeContadoCigarrillos());
		registro.tot_con_varios.set(getToatalDeContadoVarios());
		
		registro.tot_cta.set(getToatalDeCtaCte());
		registro.tot_cta_cigarr.set(getToatalDeCtaCteCigarrillos());
		registro.tot_cta_varios.set(getToatalDeCtaCteVarios());
		
		registro.tot_par.set(getToatalDeParciales());
		registro.tot_par_con.set(getToatalDeParcialesContado());
		registro.tot_par_cta.set(getToatalDeParcialesCta());
		
		registro.tot_cob_cigarr.set(getTotalDeCobrosCigarrillos());
		registro.tot_cob_varios.set(getTotalDeCobrosVarios());
		registro.tot_cobros.set(getTotalDeCobros());
		
		registro.tot_ing_brut_cigarr.set(getToatalIngBrutDeCigarrillos());
		registro.tot_ing_brut_varios.set(getToatalIngBrutDeVarios());
		registro.tot_ing_brut.set(getToatalIngBrut());
		
		//cantidades
		registro.cant_cigarrillos.set(getCantidadDeCigarrillos());
		registro.cant_visitas.set(getCantidadDeVisitas());
		registro.cant_clientes.set(getCantidadDeClientes());
		
		// The record is stored only after every field is set. A getter whose query failed writes
		// -1 into its field instead of stopping the insert.
		this.id = RefTbl.renRendiciones().insertar(registro);
		return (this.id>-1);
	}
	
	/**
	 * Returns the first column of the first row. If the cursor does not pass `BDutil.cursorOk`, it
	 * returns 0. If any exception is thrown, it returns -1, which callers cannot tell apart from a
	 * real negative sum.
	 */
	private static double getToatalDesdeSQL(String sentencia){
		Cursor cursor = null;
		double totalDesdeSQL = 0;
		try{
			cursor = RefBD.getCursorDesdeSQL(sentencia);
			if(BDutil.cursorOk(cursor)){ 
				totalDesdeSQL= cursor.getDouble(0);
			}else{
				totalDesdeSQL = 0;
			}
			BDutil.cerrarCursor(cursor);
		}catch(Exception e){
			totalDesdeSQL = -1;
		}finally{
			BDutil.cerrarCursor(cursor);
		}
		return totalDesdeSQL;
	}	
	
	private double getToatalGeneral(){
		return getToatalDesdeSQL("select sum(liquido) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getToatalDeCigarrillos(){
		// Cigarette amounts are detail subtotals on rows whose `indrubro` equals the configured
		// tobacco category. The "varios" queries use `<>` to take every other category. Because
		// the filter is on `d`, headers with no detail rows drop out of the left join.
		return getToatalDesdeSQL("select sum(d.subtotal) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro="+Configuracion.getId_rubro_tabaco()); 
	}
	
	private double getToatalDeVarios(){
		return getToatalDesdeSQL("select sum(d.subtotal) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro<>"+Configuracion.getId_rubro_tabaco()); 
	}
	
	private double getToatalDeContado(){
		return getToatalDesdeSQL("select sum(liquido) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and forma_pago="+RendTotales.SQL_CON+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getToatalDeContadoCigarrillos(){
		return getToatalDesdeSQL("select sum(d.subtotal) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and c.forma_pago="+RendTotales.SQL_CON+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro="+Configuracion.getId_rubro_tabaco()); 
	}
	
	private double getToatalDeContadoVarios(){
		return getToatalDesdeSQL("select sum(d.subtotal) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and c.forma_pago="+RendTotales.SQL_CON+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro<>"+Configuracion.getId_rubro_tabaco()); 
	}
	
	private double getToatalDeCtaCte(){
		// The current-account total covers every payment form except CON and PAR. Together with
		// the contado and parciales queries, it splits the general total by `forma_pago`.
		return getToatalDesdeSQL("select sum(liquido) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and forma_pago<>"+RendTotales.SQL_CON+" and forma_pago<>"+RendTotales.SQL_PAR+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getToatalDeCtaCteCigarrillos(){
		return getToatalDesdeSQL("select sum(d.subtotal) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and c.forma_pago<>"+RendTotales.SQL_CON+" and c.forma_pago<>"+RendTotales.SQL_PAR+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro="+Configuracion.getId_rubro_tabaco()); 
	}
	
	private double getToatalDeCtaCteVarios(){
		return getToatalDesdeSQL("select sum(d.subtotal) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and c.forma_pago<>"+RendTotales.SQL_CON+" and c.forma_pago<>"+RendTotales.SQL_PAR+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro<>"+Configuracion.getId_rubro_tabaco()); 
	}
	
	private double getToatalDeParciales(){
		return getToatalDesdeSQL("select sum(liquido) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and forma_pago="+RendTotales.SQL_PAR+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getToatalDeParcialesContado(){
		// Only counts payments that are not yet settled (`rendicion<0`) and whose origin is
		// exactly 'Man. PAR CON'.
		return getToatalDesdeSQL("select sum(pago) from cli_cobros where rendicion<0 and origen='Man. PAR CON'"); 
	}
	
	private double getToatalDeParcialesCta(){
		// The current-account share of partial sales is whatever was not paid in cash. For
		// example, 1000 in partial orders minus 400 collected gives 600.
		return getToatalDeParciales()-getToatalDeParcialesContado(); 
	}
	
	private double getTotalDeCobros(){
		// Payments with origin 'Automatico' are excluded from all three payment totals. The
		// cigarette and "varios" variants filter further by `tipo_cobro`.
		return getToatalDesdeSQL("select sum(pago) from cli_cobros where rendicion<0 and origen<>'Automatico'");
	}
	
	private double getTotalDeCobrosCigarrillos(){
		return getToatalDesdeSQL("select sum(pago) from cli_cobros where rendicion<0 and origen<>'Automatico' and tipo_cobro='Cigarrillos'");
	}
	
	private double getTotalDeCobrosVarios(){
		return getToatalDesdeSQL("select sum(pago) from cli_cobros where rendicion<0 and origen<>'Automatico' and tipo_cobro='Varios'");
	}
	
	private double getToatal_a_rendir(){
		// The amount to hand in is cash sales plus manual payments. For example, 2500 + 300 gives
		// 2800. A -1 from either failed query lowers the result by one.
		return getToatalDeContado()+getTotalDeCobros();
	}
	
	private double getToatalIngBrut(){
		// The gross income tax is summed per header from its tobacco and "varios" columns. The two
		// getters below sum each column separately.
		return getToatalDesdeSQL("select sum(i_ing_brut_tab+i_ing_brut_var) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getToatalIngBrutDeCigarrillos(){
		return getToatalDesdeSQL("select sum(i_ing_brut_tab) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getToatalIngBrutDeVarios(){
		return getToatalDesdeSQL("select sum(i_ing_brut_var) from doc_pedidos_cab where referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED); 
	}
	
	private double getCantidadDeCigarrillos(){
		// The number of cigarette units is a sum of `unidades`, kept as a double, under the same
		// header and category filters as the cigarette amount.
		return getToatalDesdeSQL("select sum(d.unidades) from doc_pedidos_cab c left join doc_pedidos_det d on(d.id_cab=c._id) where c.referencia "+RendTotales.SQL_SIN_REND_EN_REF+" and "+RendTotales.SQL_TIPO_FAC_PED_c+" and d.indrubro="+Configuracion.getId_rubro_tabaco()); 
	}
	
	private int getCantidadDeVisitas(){
		// Counts visits not yet settled. The double is truncated to int, so a failed query gives
		// -1.
		return (int)getToatalDesdeSQL("select count(_id) from cli_visitas where "+RendTotales.SQL_SIN_REND); 
	}
	
	private int getCantidadDeClientes(){
		return (int)getToatalDesdeSQL(getSqlEntreFechasDeRendicion()); 
	}
	
	private String getSqlEntreFechasDeRendicion(){
		// The condition from the visits table is appended directly after "in", so it must be a
		// complete parenthesised SQL list. When it is null, every distinct client is counted.
		String condicion = RefTbl.visitas().getCondicionDeDias();
		if(condicion!=null){
			return "select count(distinct cliente) from cli_clientes where categoria in "+condicion;
		}else{
			return "select count(distinct cliente) from cli_clientes";
		}
	}
	
	public static String getSqlRendicionEnReferencia(long id_rendicion){
		// Builds the marker that `SQL_SIN_REND_EN_REF` looks for. For example, id 15 gives
		// "REND<15>".
		return RendTotales.PREFIJO_REND+id_rendicion+RendTotales.SUFIJO_REND;
	}
	
	/**
	 * Holds -1 until `nuevo` inserts successfully, and also after a failed insert.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
