/*
 * Lays out a document at the ImpreConst.ANCHO_ZEBRA_T width in one ImpreTexto, which getTexto
 * returns. Header setters join their values, pass them through ImpreConst.normalizar and fill one
 * full-width, left-justified line each. setDetalles writes two lines per record: the title, then
 * the numbers. setPie writes a reduced totals block. Output order equals call order. There is no
 * body line limit, no blank padding of the body and no trailing advance after the footer.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;

public class ImpreDocElTano {

	/**
	 * Static and not final, so it is shared by every instance and read when each constructor sizes
	 * its ImpreTexto.
	 */
	private static int ANCHO = ImpreConst.ANCHO_ZEBRA_T;
	
	private ImpreTexto texto;

	public ImpreDocElTano() {
		texto= new ImpreTexto(ANCHO);
	}

	/**
	 * Feeds lines through avzBl rather than avz.
	 */
	public void avanzar(int CantLineas) {
		texto.avzBl(CantLineas);
	}

	public void setEncabezado(){
		texto.addEncabezadoElTano();
	}
	
	public void setSerieNumeroFecha(String serie, String rig, String fecha) {
		String dato = ImpreConst.normalizar(serie+" "+rig+" "+fecha);
	    String linea=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		texto.addNl(linea);
	}

	public void setRazonSocial(String razonSocial) {
		String dato = ImpreConst.normalizar(razonSocial);
	    String linea=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		texto.addNl(linea);
	}

	public void setDomicilioLocalidad(String domicilio, String localidad) {
		String dato = ImpreConst.normalizar(domicilio+"-"+localidad);
	    String linea=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		texto.addNl(linea);
	}

	public void setCUIT(String cuit) {
		String dato = ImpreConst.normalizar("CUIT: "+cuit);
	    String linea=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		texto.addNl(linea);
	}

	public void setIva(String iva) {
		String dato = ImpreConst.normalizar("IVA: "+iva);
	    String linea=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		texto.addNl(linea);
	}

	public void setVendedorFormaDePago(String vendedor, String formaDePago) {
		String dato = "FP: "+formaDePago;
		dato+=" (Ag.:"+vendedor+")";
		dato = ImpreConst.normalizar(dato);
	    String linea=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		texto.addNl(linea);
	}

	/**
	 * Each record takes two printed lines and no count is enforced, so the method either returns
	 * true or propagates an exception. The cursor is closed in finally in both cases.
	 */
	public boolean setDetalles(final Cursor detalles, boolean esIvaNoCategorizado) {

		final RegDocDet d= new RegDocDet();

		try{
	    BDutil.cursorOk(detalles);
		while (!detalles.isAfterLast()) {
			d.fromCursor(detalles);

			// sin IVA recargo para no categorizados
			if(esIvaNoCategorizado)
				d.subtotal.set(d.subtotal.toDbl()- d.i_iva_rec.toDbl());			
			
			String linea= "";
			
			String dato = ImpreConst.normalizar(d.titulo.toStr());
		    linea+=ImpreTexto.getTexto(ANCHO,ImpreTexto.JUSTIFICA_IZQ,false,dato);
		    texto.addNl(linea);			
			
		    linea= "";
			linea+= ImpreTexto.getTextoMultipleDER(5, d.unidades.toUdsPrnt());
			linea+= ImpreTexto.getTextoMultipleDER(7,d.p_descuento.toPorcentPrnt());
			linea+= ImpreTexto.getTextoMultipleDER(10,d.precio.toMonedaPrnt());
			linea+= ImpreTexto.getTextoMultipleDER(10,d.subtotal.toMonedaPrnt());
			
			texto.addNl(linea);

			detalles.moveToNext();
		}
		}finally{
			BDutil.cerrarCursor(detalles);
		}
			
		return true;

	}

	/**
	 * Only the units, IVA inscripto and total columns are flagged. The arrays have 10 slots
	 * because setTotales reads indices 0 to 9. A title row appears when liquido is positive, and a
	 * varios row when its total is positive. No tabaco row is printed.
	 */
	public void setPie(ImprePie pie) {

		pie.cargar();
		
		final boolean Dibujar[]=new boolean[10];
		
		Dibujar[0]=false;
		Dibujar[1]=pie.hayUnidades();
		Dibujar[2]=false;
		Dibujar[3]=false;
		Dibujar[4]=false;
		Dibujar[5]=false;
		Dibujar[6]=pie.hayIvaInscripto();
		Dibujar[7]=false;
		Dibujar[8]=false;
		Dibujar[9]=pie.hayTotal();

		if(pie.getLiquido()>0){
			String tit[]=new String[10];
			tit[0]="";
			tit[1]=pie.titUnidades();
			tit[2]="";
			tit[3]="";
			tit[4]="";
			tit[5]="";
			tit[6]=pie.titIvaInscripto();
			tit[7]="";
			tit[8]="";	
			tit[9]=pie.titTotal();
			
			setTotales(Dibujar,tit,10);
			
		}

		if(pie.getTot_varios()>0){
			String Total[]=new String[10];			
			Total[0]="";
			Total[1]=pie.getUdsVariosStr();
			Total[2]="";
			Total[3]="";
			Total[4]="";
			Total[5]="";
			Total[6]=pie.getIvaInscripto_vStr();
			Total[7]="";
			Total[8]="";
			Total[9]=pie.getLiquidoStr();
			setTotales(Dibujar,Total,10);
		}
	}
		
	/**
	 * Fixed widths of 6, 12 and 14 apply to the three columns setPie enables. anchoColumna and the
	 * 5-wide first column only affect columns that setPie always leaves off. A skipped column adds
	 * nothing to the line.
	 */
	private void setTotales(final boolean[] dibujarColumna, final String []tot, final int anchoColumna){

		String Totales="";
		
		if(dibujarColumna[0])Totales+=ImpreTexto.getTextoMultipleDER(5, tot[0]);
		if(dibujarColumna[1])Totales+=ImpreTexto.getTextoMultipleDER(6, tot[1]);
		if(dibujarColumna[2])Totales+=ImpreTexto.getTextoMultipleDER(anchoColumna,tot[2]);
		if(dibujarColumna[3])Totales+=ImpreTexto.getTextoMultipleDER(anchoColumna, tot[3]);
		if(dibujarColumna[4])Totales+=ImpreTexto.getTextoMultipleDER(anchoColumna, tot[4]);
		if(dibujarColumna[5])Totales+=ImpreTexto.getTextoMultipleDER(anchoColumna, tot[5]);
		if(dibujarColumna[6])Totales+=ImpreTexto.getTextoMultipleDER(12, tot[6]);
		if(dibujarColumna[7])Totales+=ImpreTexto.getTextoMultipleDER(anchoColumna, tot[7]);
		if(dibujarColumna[8])Totales+=ImpreTexto.getTextoMultipleDER(anchoColumna, tot[8]);
		if(dibujarColumna[9])Totales+=ImpreTexto.getTextoMultipleDER(14, tot[9]);
		
		texto.addNl(Totales);
		
	}
	
	public ImpreTexto getTexto() {
		return texto;
	}
	
}
