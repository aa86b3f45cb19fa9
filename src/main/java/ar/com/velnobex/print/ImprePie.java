package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

/** Clase para imprimir el pie de un documento
 */
public class ImprePie {
	/**
	 * Highest column index; the array gets CANT_COL_PIE+1 slots, so index IMP_ID_NADA (12) is
	 * still valid.
	 */
	public static int CANT_COL_PIE = 12;
	//
	public static int IMP_ID_TITULO 		= 0;
	public static int IMP_ID_TOTAL 			= 1;
	public static int IMP_ID_UNIDADES		= 2;
	public static int IMP_ID_NETO_GRABADO	= 3;
	public static int IMP_ID_DESCUENTO   	= 4;
	public static int IMP_ID_IMP_BRUTO		= 5;
	public static int IMP_ID_IVA_INSCRIPTO  = 6;
	public static int IMP_ID_IVA_NO_INSCRIPTO = 7;
	public static int IMP_ID_PERCEP_DGR		= 8;
	public static int IMP_ID_IMP_INTERNO	= 9;
	public static int IMP_ID_SUBTOTAL		= 10;
	public static int IMP_ID_EXENTO			= 11;
	public static int IMP_ID_NADA			= 12;
	//
	public ImprePieColumna[] columnas ;
	//
	private double TOTAL_GRAL = 0;
	/**
	 * Sums of detail subtotals; an exempt line is also added to tabaco or varios, so tot_exento
	 * overlaps the other two totals.
	 */
	private double tot_tabaco = 0;
	private double tot_varios = 0;
	private double tot_exento = 0;
	//
	private int lineas_tabaco = 0;
	private int lineas_varios = 0;
	private double uds_tabaco = 0;
	private double uds_varios = 0;
	//
	private double netoGrabado_t = 0;
	private double descuento_t = 0;
	private double impBruto_t = 0;
	private double ivaInscripto_t = 0;
	private double ivaNoInscrip_t = 0;
	//
	private double netoGrabado_v = 0;
	private double descuento_v = 0;
	private double impBruto_v = 0;
	private double ivaInscripto_v = 0;
	private double ivaNoInscrip_v = 0;
	//
	private double percepDGR_t	 = 0;
	private double percepDGR_v	 = 0;
	private double impInterno_t  = 0;	
	private double impInterno_v  = 0;
	//
	private int indCigarrillos = Configuracion.getId_rubro_tabaco();
	private RegDocCab cabecera;
	/**
	 * Opened in the constructor and closed in cargar()'s finally block.
	 */
	private Cursor detalles;
	private long id;
	
	public ImprePie(long idPresu) {
		super();
		//
		id = idPresu;
		cabecera = (RegDocCab) RefTbl.docPedCab().getRegistroId(id);
		detalles = RefTbl.docPedDet().getCursorDeCab(id);
		//
		columnas = new ImprePieColumna[CANT_COL_PIE+1];
		columnas[IMP_ID_TITULO] 		= new ImprePieColumna("");
		columnas[IMP_ID_TOTAL]  		= new ImprePieColumna("TOTAL");
		columnas[IMP_ID_UNIDADES]  		= new ImprePieColumna("Cant.");
		columnas[IMP_ID_NETO_GRABADO]	= new ImprePieColumna("Ne. Grab.");
		columnas[IMP_ID_DESCUENTO]  	= new ImprePieColumna("Desc.");
		columnas[IMP_ID_IMP_BRUTO]  	= new ImprePieColumna("Bruto");
		columnas[IMP_ID_IVA_INSCRIPTO]  = new ImprePieColumna("IVA");		
		columnas[IMP_ID_IVA_NO_INSCRIPTO] = new ImprePieColumna("IVA N.I.");
		columnas[IMP_ID_PERCEP_DGR] 	= new ImprePieColumna("Ing. Bru.");
		columnas[IMP_ID_IMP_INTERNO] 	= new ImprePieColumna("Imp. Int.");
		columnas[IMP_ID_SUBTOTAL]  		= new ImprePieColumna("Subtot.");
		columnas[IMP_ID_EXENTO]  		= new ImprePieColumna("Exento");
		columnas[IMP_ID_NADA]  			= new ImprePieColumna("");
	}
	public void cargar(){
		// los valores s/Go desde la cabecera y desde los detalles los totales
		try {
			RegDocDet detalle = new RegDocDet();
			//
			BDutil.cursorOk(detalles);
			while (detalles.isAfterLast() == false){
				detalle.fromCursor(detalles);
				//
				int indRubro = detalle.indrubro.toInt();
				//
				if (detalle.i_b_imp.toDbl()==0){
					tot_exento += detalle.subtotal.toDbl();
				}
				if (indRubro==indCigarrillos){
					tot_tabaco	+= detalle.subtotal.toDbl();
					lineas_tabaco++;
					uds_tabaco  += detalle.unidades.toDbl();					
				}else{
					tot_varios	+= detalle.subtotal.toDbl();
					lineas_varios++;
					uds_varios  += detalle.unidades.toDbl();					
				}
				detalles.moveToNext();
			}
			// volqua importes
			// Tabaco ***************************
			netoGrabado_t 		= cabecera.i_b_imp_tab.toDbl();	
			descuento_t			= cabecera.i_desc_tab.toDbl();
			impBruto_t			= cabecera.bruto_tab.toDbl();
			//
			ivaInscripto_t	 	= cabecera.i_iva_tab.toDbl();	
			ivaNoInscrip_t	 	= cabecera.i_rec_iva_tab.toDbl();
			//
			// varios
			netoGrabado_v 		= cabecera.i_b_imp_var.toDbl();	
			descuento_v			= cabecera.i_desc_var.toDbl();
			impBruto_v			= cabecera.bruto_var.toDbl();
			ivaInscripto_v	 	= cabecera.i_iva_var.toDbl();	
			ivaNoInscrip_v	 	= cabecera.i_rec_iva_var.toDbl();
			//
			percepDGR_t			= cabecera.i_ing_brut_tab.toDbl();
			percepDGR_v			= cabecera.i_ing_brut_var.toDbl();
			//
			impInterno_t        = tot_tabaco - netoGrabado_t - ivaInscripto_t - percepDGR_t - ivaNoInscrip_t;
			impInterno_v        = tot_varios - netoGrabado_v - ivaInscripto_v - percepDGR_v - ivaNoInscrip_v;
			//
			if (impInterno_t < 0.01){
				impInterno_t = 0;
			}
			if (impInterno_v < 0.01){
				impInterno_v = 0;
			}
			// The miscellaneous internal tax is also dropped whenever the header has no
			// miscellaneous taxable base, whatever the residual was.
			if (cabecera.i_b_imp_var.toDbl()==0){
				impInterno_v        = 0;				
			}
			//
			this.setTOTAL_GRAL(cabecera.liquido.toDbl());
			//
		}finally{
			// Runs even when reading a row throws, so the cursor is released on every exit.
			BDutil.cerrarCursor(detalles);
		}
	}
	/**
	 * Fills the tobacco row of each column except Exento and the last slot. Only a serie exactly
	 * equal to "A" gets the breakdown; any other serie blanks every breakdown column except IVA
	 * N.I. Subtotal repeats the gross amount, and TOTAL gets the document total rather than the
	 * tobacco total.
	 */
	public void setTotalesDeTabaco(){
		columnas[IMP_ID_TITULO].setTitulo("Tab.",true) ;
		columnas[IMP_ID_TOTAL].setMonedaT(this.getTOTAL_GRAL());
		// setInt parses this text with Integer.valueOf; this method has no catch, so a parse
		// exception reaches the caller.
		columnas[IMP_ID_UNIDADES].setInt(this.getUdsTabacoStr(),true);
		if (cabecera.serie.toStr().equals("A")){
			columnas[IMP_ID_NETO_GRABADO].setMonedaT(this.getNetoGrabado_t());
			columnas[IMP_ID_DESCUENTO].setMonedaT(this.getDescuento_t());
			columnas[IMP_ID_IMP_BRUTO].setMonedaT(this.getImpBruto_t());
			columnas[IMP_ID_IVA_INSCRIPTO].setMonedaT(this.getIvaInscripto_t());
			columnas[IMP_ID_IVA_NO_INSCRIPTO].setMonedaT(this.getIvaNoInscrip_t());
			columnas[IMP_ID_PERCEP_DGR].setMonedaT(percepDGR_t);
			columnas[IMP_ID_IMP_INTERNO].setMonedaT(this.getImpInterno_t());
			columnas[IMP_ID_SUBTOTAL].setMonedaT(this.getImpBruto_t());
		}else{
			columnas[IMP_ID_NETO_GRABADO].setBlancos();
			columnas[IMP_ID_DESCUENTO].setBlancos();
			columnas[IMP_ID_IMP_BRUTO].setBlancos();
			columnas[IMP_ID_IVA_INSCRIPTO].setBlancos();
			columnas[IMP_ID_IVA_NO_INSCRIPTO].setMonedaT(this.getIvaNoInscrip_t());
			columnas[IMP_ID_PERCEP_DGR].setBlancos();
			columnas[IMP_ID_IMP_INTERNO].setBlancos();
			columnas[IMP_ID_SUBTOTAL].setBlancos();			
		}
	}
	/**
	 * Same layout as setTotalesDeTabaco for the miscellaneous row, but the serie test uses
	 * contains, so any serie holding an A shows the breakdown, and any exception is passed to
	 * Err.error instead of propagating.
	 */
	public void setTotalesDeVarios(){
		try{	
			columnas[IMP_ID_TITULO].setTitulo("Var.",false) ;
			columnas[IMP_ID_TOTAL].setMonedaV(this.getTOTAL_GRAL());
			columnas[IMP_ID_UNIDADES].setInt(this.getUdsVariosStr(),false);
			if (cabecera.serie.toStr().contains("A")){
				columnas[IMP_ID_NETO_GRABADO].setMonedaV(this.getNetoGrabado_v());
				columnas[IMP_ID_DESCUENTO].setMonedaV(this.getDescuento_v());
				columnas[IMP_ID_IMP_BRUTO].setMonedaV(this.getImpBruto_v());
				columnas[IMP_ID_IVA_INSCRIPTO].setMonedaV(this.getIvaInscripto_v());
				columnas[IMP_ID_IVA_NO_INSCRIPTO].setMonedaV(this.getIvaNoInscrip_v());
				columnas[IMP_ID_PERCEP_DGR].setMonedaV(this.getPercepDGR_v());
				columnas[IMP_ID_IMP_INTERNO].setMonedaV(this.getImpInterno_v());
				columnas[IMP_ID_SUBTOTAL].setMonedaV(this.getImpBruto_v());
			}else{
				columnas[IMP_ID_NETO_GRABADO].setBlancos();
				columnas[IMP_ID_DESCUENTO].setBlancos();
				columnas[IMP_ID_IMP_BRUTO].setBlancos();
				columnas[IMP_ID_IVA_INSCRIPTO].setBlancos();
				columnas[IMP_ID_IVA_NO_INSCRIPTO].setMonedaV(this.getIvaNoInscrip_v());
				columnas[IMP_ID_PERCEP_DGR].setBlancos();
				columnas[IMP_ID_IMP_INTERNO].setBlancos();
				columnas[IMP_ID_SUBTOTAL].setBlancos();									
			}
		}catch (Exception e){
			Err.error("ImprePie", "Cargando totales de varios en el pie.",e);
		}
	}
	/**
	 * Counts nine sections with a positive sum; exento and bruto are not counted, and subtotal and
	 * total share one test, so they add 2 or 0 together. Example: units, net, IVA, subtotal and
	 * total give 5, and 75/5 = 15; with none, max(...,1) avoids division by zero and 75 is
	 * returned.
	 */
	public int largo(){
		int nLineas = 0;
		//
		if(this.hayUnidades()) nLineas++; 
		if(this.hayIngBrutos()) nLineas++; 
		if(this.hayNetoGrabado()) nLineas++; 
		if(this.hayImpInterno()) nLineas++; 
		if(this.hayDescMinorista()) nLineas++; 
		if(this.hayIvaInscripto()) nLineas++; 
		if(this.hayIvaNoInscripto()) nLineas++; 
		if(this.haySubtotal()) nLineas++; 
		if(this.hayTotal()) nLineas++; 
		//
		return 75/Math.max(nLineas, 1);
	}
	public double getTot_tabaco() {
		return tot_tabaco;
	}
	/**
	 * Returns the first text that fits ancho: blanks for zero, then MonedaPrnt2, then MonedaPrnt3,
	 * and otherwise MonedaBlanca whatever its length.
	 */
	private String getImp(double valor, int ancho){
		String valDos = "";
		String valTres = "";
		if (valor == 0){
			return Num.AllBlank(ancho);
		}else{
			valDos = Num.MonedaPrnt2(valor);
			if (valDos.length() <= ancho){
				return valDos;
			}else{
				valTres = Num.MonedaPrnt3(valor);
				if (valTres.length() <= ancho){
					return valTres;
				}else{
					return Num.MonedaBlanca(valor); 
				}
			}
		}
	}
	public String getTot_tabacoStr() {
		// Uses the TOTAL column's width, which stays 0 until that column is placed.
		return getImp(tot_tabaco,columnas[IMP_ID_TOTAL].ancho);
	}
	public void setTot_tabaco(double tot_tabaco) {
		this.tot_tabaco = tot_tabaco;
	}
	public double getTot_varios() {
		return tot_varios;
	}
	public String getTot_variosStr() {
		return getImp(tot_varios,columnas[IMP_ID_TOTAL].ancho);
	}
	public void setTot_varios(double tot_varios) {
		this.tot_varios = tot_varios;
	}
	public double getTot_exento() {
		return tot_exento;
	}
	public String getTot_exentoStr() {
		return Num.MonedaBlanca(tot_exento);
	}
	public void setTot_exento(double tot_exento) {
		this.tot_exento = tot_exento;
	}
	public double getNetoGrabado_t() {
		return netoGrabado_t;
	}
	public String getNetoGrabado_tStr() {
		return Num.MonedaBlanca(netoGrabado_t);
	}
	public void setNetoGrabado_t(double netoGrabado_t) {
		this.netoGrabado_t = netoGrabado_t;
	}
	public double getDescuento_t() {
		return descuento_t;
	}
	public String getDescuento_tStr() {
		return Num.MonedaBlanca(descuento_t);
	}
	public void setDescuento_t(double descuento_t) {
		this.descuento_t = descuento_t;
	}
	public double getImpBruto_t() {
		return impBruto_t;
	}
	public void setImpBruto_t(double impBruto_t) {
		this.impBruto_t = impBruto_t;
	}
	public double getIvaInscripto_t() {
		return ivaInscripto_t;
	}
	public String getIvaInscripto_tStr() {
		return Num.MonedaBlanca(ivaInscripto_t);
	}
	public void setIvaInscripto_t(double ivaInscripto_t) {
		this.ivaInscripto_t = ivaInscripto_t;
	}
	public double getIvaNoInscrip_t() {
		return ivaNoInscrip_t;
	}
	public String getIvaNoInscrip_tStr() {
		return Num.MonedaBlanca(ivaNoInscrip_t);
	}
	public void setIvaNoInscrip_t(double ivaNoInscrip_t) {
		this.ivaNoInscrip_t = ivaNoInscrip_t;
	}
	public double getNetoGrabado_v() {
		return netoGrabado_v;
	}
	public String getNetoGrabado_vStr() {
		return Num.MonedaBlanca(netoGrabado_v);
	}
	public void setNetoGrabado_v(double netoGrabado_v) {
		this.netoGrabado_v = netoGrabado_v;
	}
	public double getDescuento_v() {
	return descuento_v;
	}
	public String getDescuento_vStr() {
		return Num.MonedaBlanca(descuento_v);
	}
	public void setDescuento_v(double descuento_v) {
		this.descuento_v = descuento_v;
	}
	public double getImpBruto_v() {
		return impBruto_v;
	}
	public void setImpBruto_v(double impBruto_v) {
		this.impBruto_v = impBruto_v;
	}
	public double getIvaInscripto_v() {
		return ivaInscripto_v;
	}
	public String getIvaInscripto_vStr() {
		return Num.MonedaBlanca(ivaInscripto_v);
	}
	public void setIvaInscripto_v(double ivaInscripto_v) {
		this.ivaInscripto_v = ivaInscripto_v;
	}
	public double getIvaNoInscrip_v() {
		return ivaNoInscrip_v;
	}
	public String getIvaNoInscrip_vStr() {
		return Num.MonedaBlanca(ivaNoInscrip_v);
	}
	public void setIvaNoInscrip_v(double ivaNoInscrip_v) {
		this.ivaNoInscrip_v = ivaNoInscrip_v;
	}
	public String getPercepDGR_tStr() {
		return Num.MonedaBlanca(percepDGR_t);
	}
	public void setPercepDGR_t(double percepDGR_t) {
		this.percepDGR_t = percepDGR_t;
	}
	public double getPercepDGR_v() {
		return percepDGR_v;
	}
	public String getPercepDGR_vStr() {
		return Num.MonedaBlanca(percepDGR_v);
	}
	public void setPercepDGR_v(double percepDGR_v) {
		this.percepDGR_v = percepDGR_v;
	}
	public double getImpInterno_t() {
		return impInterno_t;
	}
	public String getImpInterno_tStr() {
		return Num.MonedaBlanca(impInterno_t);
	}
	public void setImpInterno_t(double impInterno_t) {
		this.impInterno_t = impInterno_t;
	}
	public double getImpInterno_v() {
		return impInterno_v;
	}
	public String getImpInterno_vStr() {
		return Num.MonedaBlanca(impInterno_v);
	}
	public void setImpInterno_v(double impInterno_v) {
		this.impInterno_v = impInterno_v;
	}
	public int getLineas_tabaco() {
		return lineas_tabaco;
	}
	public void setLineas_tabaco(int lineas_tabaco) {
		this.lineas_tabaco = lineas_tabaco;
	}
	public int getLineas_varios() {
		return lineas_varios;
	}
	public void setLineas_varios(int lineas_varios) {
		this.lineas_varios = lineas_varios;
	}
	public int getIndCigarrillos() {
		return indCigarrillos;
	}
	public void setIndCigarrillos(int indCigarrillos) {
		this.indCigarrillos = indCigarrillos;
	}
	/**
	 * Reads the header directly, so after cargar() it equals getTOTAL_GRAL() unless setTOTAL_GRAL
	 * changed the field.
	 */
	public double getLiquido() {
		return cabecera.liquido.toDbl();
	}
	public String getLiquidoStr() {
		return Num.MonedaBlanca(cabecera.liquido.toDbl());
	}
	public double getUds_tabaco() {
		return uds_tabaco;
	}
	public String getUdsTabacoStr() {
		return Num.dblToStrSD(uds_tabaco);
	}
	public double getUds_varios() {
		return uds_varios;
	}
	public String getUdsVariosStr() {
		return Num.dblToStrSD(uds_varios);
	}
	/******* Disparadores de si hay o no columnas ***********************/
	public boolean hayUnidades(){
		// Each hay* method tests a tobacco-plus-miscellaneous sum against 0, and its tit* partner
		// returns its label under the same test, or "" otherwise.
		return ((uds_tabaco+uds_varios) > 0);
	}
	public String titUnidades(){
		if ((uds_tabaco+uds_varios) > 0){
			return "Cant.";
		}else{
			return "";
		}
	}
	public boolean hayIngBrutos(){
		return ((percepDGR_t+percepDGR_v) > 0);
	}
	public String titIngBrutos(){
		if ((percepDGR_t+percepDGR_v) > 0){
			return "Ing Bru";
		}else{
			return "";
		}
	}
	public boolean hayNetoGrabado(){
		return ((netoGrabado_t+netoGrabado_v) > 0);
	}	
	public String titNetoGrabado(){
		if ((netoGrabado_t+netoGrabado_v) > 0){
			return "Ne.Grab";
		}else{
			return "";
		}
	}
	public boolean hayImpInterno(){
		return ((impInterno_t+impInterno_v) > 0);
	}	
	public String titImpInterno(){
		if ((impInterno_t+impInterno_v) > 0){
			return "Imp Int";
		}else{
			return "";
		}
	}
	public boolean hayDescMinorista(){
		return ((descuento_t+descuento_v) > 0);
	}
	public String titDescMinorista(){
		if ((descuento_t+descuento_v) > 0){
			return "Des Min";
		}else{
			return "";
		}
	}
	public boolean hayIvaInscripto(){
		return ((ivaInscripto_t+ivaInscripto_v) > 0);
	}
	public String titIvaInscripto(){
		if ((ivaInscripto_t+ivaInscripto_v) > 0){
			return "IVA Ins";
		}else{
			return "";
		}
	}
	public boolean hayIvaNoInscripto(){
		return ((ivaNoInscrip_t+ivaNoInscrip_v) > 0);
	}
	public String titIvaNoInscripto(){
		if ((ivaNoInscrip_t+ivaNoInscrip_v) > 0){
			return "IVA N.I";
		}else{
			return "";
		}
	}
	/**
	 * Same test as hayTotal, both based on the detail subtotals, not on the header's liquido.
	 */
	public boolean haySubtotal(){
		return ((tot_tabaco + tot_varios) > 0);
	}
	public String titSubtotal(){
		if ((tot_tabaco + tot_varios) > 0){
			return "Subtot.";
		}else{
			return "";
		}
	}
	public boolean hayTotal(){
		return ((tot_tabaco + tot_varios) > 0);
	}	
	public String titTotal(){
		if ((tot_tabaco + tot_varios) > 0){
			return "TOTAL";
		}else{
			return "";
		}
	}
	/**
	 * Reported for callers, but largo() does not count exento or bruto.
	 */
	public boolean hayExento(){
		return (tot_exento > 0);
	}	
	public String titExento(){
		if (tot_exento > 0){
			return "Exento";
		}else{
			return "";
		}
	}	
	//
	public boolean hayBruto(){
		return ((impBruto_t + impBruto_v) > 0);
	}
	public String titBruto(){
		if ((impBruto_t + impBruto_v) > 0){
			return "Bruto";
		}else{
			return "";
		}
	}
	public String getBruto_tStr(){
		return Num.MonedaBlanca(impBruto_t);
	}
	public String getBruto_vStr(){
		return Num.MonedaBlanca(impBruto_v);
	}
	/**
	 * 0 until cargar() has run, then the header's liquido.
	 */
	public double getTOTAL_GRAL() {
		return TOTAL_GRAL;
	}
	public void setTOTAL_GRAL(double dOTAL_GRAL) {
		TOTAL_GRAL = dOTAL_GRAL;
	}
}
