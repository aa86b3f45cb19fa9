/*
 * Lays out a printed document as fixed-width text columns in one ImpreTexto sized to
 * ImpreTexto.ANCHO_DE_IMPRESION. Each line is built from ImpreTexto.getTexto pieces of a given
 * width and justification. Header setters append one line each. setDetalles appends one row per
 * cursor record and pads the body to the configured line count. setPie appends up to three total
 * rows plus trailing blank lines. The shared texto receives lines strictly in call order, and
 * getTexto returns the result.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;

public class ImpreDocDelbeck {

	private ImpreTexto texto;

	public ImpreDocDelbeck() {
		texto= new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
	}

	public void avanzar(int CantLineas) {
		texto.avz(CantLineas);
	}

	/**
	 * 55 blank columns push the 2-column serie and the right-justified 8-column rig into columns
	 * 56 to 65.
	 */
	public void setSerieRig(String serie, String rig) {
		String Linea= "";

		Linea+= ImpreTexto.getTexto(55, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(2, ImpreTexto.JUSTIFICA_IZQ, false, serie);
		Linea+= ImpreTexto.getTexto(8, ImpreTexto.JUSTIFICA_DER, false, rig);

		texto.addNl(Linea);
	}

	public void setFecha(String fecha) {
		final int ANCHO_RENGLON= 80;
		final int ANCHO_HORA= 6;

		String Linea= "";
		int Desde= 0;
		// Hasta is the date length plus one leading space. With a 10-character date, the blank
		// prefix is 80 - 0 - 11 - 6 = 63 columns, so the date ends at column 74 and the last 6
		// columns of the 80-column line stay free.
		int Hasta= fecha.length() + 1;
		Linea+= ImpreTexto.getTexto(ANCHO_RENGLON - Desde - Hasta
				- ANCHO_HORA, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(Hasta, ImpreTexto.JUSTIFICA_DER, false, fecha);
		texto.addNl(Linea);
	}

	public void setRazonSocial(String RazonSocial) {
		String Linea= "";
		Linea+= ImpreTexto.getTexto(12, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(60, ImpreTexto.JUSTIFICA_IZQ, false, RazonSocial);
		texto.addNl(Linea);
	}

	/**
	 * The 12-column indent is shared by every header line here; 42 columns for domicilio and 25
	 * for localidad give 79 columns in total.
	 */
	public void setDomicilioLocalidad(String domicilio, String localidad) {
		String Linea= "";
		Linea+= ImpreTexto.getTexto(12, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(42, ImpreTexto.JUSTIFICA_IZQ, false, domicilio);
		Linea+= ImpreTexto.getTexto(25, ImpreTexto.JUSTIFICA_IZQ, false, localidad);

		texto.addNl(Linea);
	}

	public void setIVA(String ivaCondicion) {
		String Linea= "";
		Linea+= ImpreTexto.getTexto(12, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(30, ImpreTexto.JUSTIFICA_IZQ, false, ivaCondicion);

		texto.addNl(Linea);
	}

	public void setCUIT(String cuitCondicion) {
		String Linea= "";
		Linea+= ImpreTexto.getTexto(12, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(55, ImpreTexto.JUSTIFICA_IZQ, false, cuitCondicion);

		texto.addNl(Linea);
	}

	/**
	 * Blank fields of 12 and 42 columns put vendedor in the same 25-column slot that
	 * setDomicilioLocalidad uses for localidad.
	 */
	public void setVendedor(String vendedor) {
		String Linea= "";
		Linea+= ImpreTexto.getTexto(12, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(42, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(25, ImpreTexto.JUSTIFICA_IZQ, false, vendedor);

		texto.addNl(Linea);
	}

	public void setFormaDePago(String formaDePago) {
		String Linea= "";
		Linea+= ImpreTexto.getTexto(12, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(2, ImpreTexto.JUSTIFICA_IZQ, false, " ");
		Linea+= ImpreTexto.getTexto(45, ImpreTexto.JUSTIFICA_IZQ, false, formaDePago);

		texto.addNl(Linea);
	}

	/**
	 * A row beyond Configuracion.getLineas_en_detalles() returns Err.error's result without
	 * printing. Fewer rows are padded with blank lines. The cursor is closed in finally on every
	 * exit, so callers cannot reuse it.
	 */
	public boolean setDetalles(final Cursor detalles, boolean esIvaNoCategorizado) {
		try{
		final RegDocDet d= new RegDocDet();
		final int lineas_en_detalles= Configuracion.getLineas_en_detalles();
		int cl= 0;

		// CANT is used for the blank leading gap, and DESCUENT sets the width of both the units
		// field and the discount field. Together the row totals 5+8+6+1+30+1+6+1+9+1+11 = 79
		// columns.
		final int CANT= 5;
		final int ITEM= 8;
		final int DESCRI= 30;
		final int DESCUENT= 6;
		final int PRECIO= 9;
		final int IMPORTE= 11;

	    BDutil.cursorOk(detalles);
		while (!detalles.isAfterLast()) {
			if (++cl > lineas_en_detalles) {
				return Err
						.error("Impresión de Documento",
								"La cantidad de líneas del documento supera la cantidad máxima configurada."
										+ "\nLíneas en doc. :"
										+ detalles.getCount()
										+ "\nLíneas permitidas: "
										+ lineas_en_detalles);
			}
			d.fromCursor(detalles);

			// sin IVA recargo para no categorizados
			if(esIvaNoCategorizado)
				d.subtotal.set(d.subtotal.toDbl()- d.i_iva_rec.toDbl());			
			
			String linea= "";
			linea+= ImpreTexto.getTexto(CANT, ImpreTexto.JUSTIFICA_IZQ, false, " ");
			linea+= ImpreTexto.getTexto(ITEM, ImpreTexto.JUSTIFICA_IZQ, false,
					d.articulo.toStr());
			linea+= ImpreTexto.getTexto(DESCUENT, ImpreTexto.JUSTIFICA_DER, false,
					d.unidades.toUdsPrnt());
			linea+= ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
			linea+= ImpreTexto.getTexto(DESCRI, ImpreTexto.JUSTIFICA_IZQ, false,
					d.titulo.toStr());
			linea+= ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
			linea+= ImpreTexto.getTexto(DESCUENT, ImpreTexto.JUSTIFICA_DER, false,
					d.p_descuento.toPorcentPrnt());
			linea+= ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, "%");
			linea+= ImpreTexto.getTexto(PRECIO, ImpreTexto.JUSTIFICA_DER, false,
					d.precio.toMonedaPrnt());
			linea+= ImpreTexto.getTexto(1, ImpreTexto.JUSTIFICA_IZQ, false, " ");
			linea+= ImpreTexto.getTexto(IMPORTE, ImpreTexto.JUSTIFICA_DER, false,
					d.subtotal.toMonedaPrnt());
			texto.addNl(linea);

			detalles.moveToNext();
		}
		
		// avanzar lineas si quedó alguna en blanco
		final int linasSobrantes= lineas_en_detalles - cl;
		if (linasSobrantes > 0) {
			avanzar(linasSobrantes);	
		}
			
		return true;
		
		}finally{
			BDutil.cerrarCursor(detalles);
		}

	}

	/**
	 * cargar is called before any value is read from pie, including the column width from largo.
	 * Dibujar holds one flag per column at indices 0 to 9, which setTotales also reads, so
	 * ImprePie.CANT_COL_PIE must be at least 9 for these assignments to fit. The same flags drive
	 * every row printed here, which keeps the columns of the title, tabaco and varios rows
	 * aligned.
	 */
	public void setPie(ImprePie pie) {

		pie.cargar();
		
		int ancho_columna = pie.largo();
		

		final boolean Dibujar[]=new boolean[ImprePie.CANT_COL_PIE+1];
		Dibujar[0]=true; // la primer columna su titulo siempre tiene valor
		Dibujar[1]=pie.hayUnidades();
		Dibujar[2]=pie.hayIngBrutos();
		Dibujar[3]=pie.hayNetoGrabado();
		Dibujar[4]=pie.hayImpInterno();
		Dibujar[5]=pie.hayDescMinorista();
		Dibujar[6]=pie.hayIvaInscripto();
		Dibujar[7]=pie.hayIvaNoInscripto();
		Dibujar[8]=pie.haySubtotal();
		Dibujar[9]=pie.hayTotal();

		// The title row is printed only when liquido is positive.
		if(pie.getLiquido()>0){
			String Total[]=new String[ImprePie.CANT_COL_PIE+1];
			Total[0]="";
			Total[1]=pie.titUnidades();
			Total[2]=pie.titIngBrutos();
			Total[3]=pie.titNetoGrabado();
			Total[4]=pie.titImpInterno();
			Total[5]=pie.titDescMinorista();
			Total[6]=pie.titIvaInscripto();
			Total[7]=pie.titIvaNoInscripto();
			Total[8]=pie.titSubtotal();
			Total[9]=pie.titTotal();
			
			setTotales(Dibujar, Total, ancho_columna);
		
		}
			
		if(pie.getTot_tabaco()>0){
			String Total[]=new String[ImprePie.CANT_COL_PIE+1];			
			Total[0]="Tab.";
			Total[1]=pie.getUdsTabacoStr();
			Total[2]=pie.getPercepDGR_tStr();
			Total[3]=pie.getNetoGrabado_tStr();
			Total[4]=pie.getImpInterno_tStr();
			Total[5]=pie.getDescuento_tStr();
			Total[6]=pie.getIvaInscripto_tStr();
			Total[7]=pie.getIvaNoInscrip_tStr();
			Total[8]=pie.getTot_tabacoStr();
			// When a varios row follows, this cell shows dashes, so liquido appears only once, on
			// the last totals row.
			Total[9]=pie.getTot_varios()==0?pie.getLiquidoStr():"-------";
			setTotales(Dibujar,Total,ancho_columna);
		}

		if(pie.getTot_varios()>0){
			String Total[]=new String[ImprePie.CANT_COL_PIE+1];			
			Total[0]="Var.";
			Total[1]=pie.getUdsVariosStr();
			Total[2]=pie.getPercepDGR_vStr();
			Total[3]=pie.getNetoGrabado_vStr();
			Total[4]=pie.getImpInterno_vStr();
			Total[5]=pie.getDescuento_vStr();
			Total[6]=pie.getIvaInscripto_vStr();
			Total[7]=pie.getIvaNoInscrip_vStr();
			Total[8]=pie.getTot_variosStr();
			Total[9]=pie.getLiquidoStr();
			setTotales(Dibujar,Total,ancho_columna);
		}

		avanzar(Configuracion.getLineas_al_final());
	}

	/**
	 * Column 0 is 5 wide and the others are anchoColumna wide, all right-justified. A column whose
	 * flag is false is left out entirely, so later columns shift left. With anchoColumna 8 and
	 * only columns 0, 1 and 9 flagged, the line is 5+8+8 = 21 characters.
	 */
	private void setTotales(final boolean[] dibujarColumna, final String []tot, final int anchoColumna){

		String Totales="";

		if(dibujarColumna[0])Totales+=ImpreTexto.getTexto(5, ImpreTexto.JUSTIFICA_DER ,false ,tot[0]);
		if(dibujarColumna[1])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[1]);
		if(dibujarColumna[2])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[2]);
		if(dibujarColumna[3])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[3]);
		if(dibujarColumna[4])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[4]);
		if(dibujarColumna[5])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[5]);
		if(dibujarColumna[6])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[6]);
		if(dibujarColumna[7])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[7]);
		if(dibujarColumna[8])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[8]);
		if(dibujarColumna[9])Totales+=ImpreTexto.getTexto(anchoColumna, ImpreTexto.JUSTIFICA_DER ,false ,tot[9]);
		
		texto.addNl(Totales);
		
	}

	public ImpreTexto getTexto() {
		return texto;
	}
	
}
