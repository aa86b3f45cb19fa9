/*
 * Lays out a preprinted invoice form as fixed-width text lines in an ImpreTexto buffer. Each set
 * method pads its values into fixed columns with ImpreTexto.getTexto and appends one line with
 * addNl, so the calls must follow the form's top-to-bottom order. setDetalles prints one line per
 * cursor row, up to the configured line count, then advances over the unused rows so the footer
 * lands in the same place every time. setPie prints up to three footer rows that share one column
 * layout, then advances the configured trailing lines.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;

public class ImpreDocFB
{
	/**
	 * Created once in the constructor and only appended to, so getTexto returns everything written
	 * so far in call order.
	 */
	private ImpreTexto texto;
	
	public void            avanzar(int cant){texto.avz(cant);}
	public ImpreTexto      getTexto()       {return texto;}
	
	public ImpreDocFB()
	{
		texto=new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
	}
	
	private final static int JUSTIFICA_IZQ = ImpreTexto.JUSTIFICA_IZQ;
	private final static int JUSTIFICA_DER = ImpreTexto.JUSTIFICA_DER;
	
	public void setSerieRig(String serie,String rig)
	{
		String s;
		// 55 blank columns, the series in 2, then the number right-justified in 8, so the number
		// ends at column 65.
		s=ImpreTexto.getTexto(55,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(2,JUSTIFICA_IZQ,false,serie);
		s+=ImpreTexto.getTexto(8,JUSTIFICA_DER,false,rig);
		texto.addNl(s);
	}
	
	public void setFecha(String fecha)
	{
		// The field is one wider than the date so it carries a leading space. For a 10-character
		// date, l=11 and the pad is 80-11-6=63, so the line is 74 characters and the date ends six
		// columns short of 80.
		int l=fecha.length()+1;
		String s=ImpreTexto.getTexto(80-l-6,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(l,JUSTIFICA_DER,false,fecha);
		texto.addNl(s);
		
	}
	
	public void setRazonSocial(String razonSocial)
	{
		String s;
		// The client lines start after the same 12-column left margin.
		s=ImpreTexto.getTexto(12,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(60,JUSTIFICA_IZQ,false,razonSocial);
		texto.addNl(s);
	}
	
	public void setDomicilioLocalidad(String domicilio,String localidad)
	{
		String s;

		s=ImpreTexto.getTexto(12,JUSTIFICA_IZQ,false," ");
		// The locality starts at column 54, right after the 42-column address field.
		s+=ImpreTexto.getTexto(42,JUSTIFICA_IZQ,false,domicilio);
		s+=ImpreTexto.getTexto(20,JUSTIFICA_IZQ,false,localidad);
		texto.addNl(s);
	}
	public void setIVA(String iva)
	{
		String s;
		s=ImpreTexto.getTexto(12,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(30,JUSTIFICA_IZQ,false,iva);
		texto.addNl(s);
	}
	public void setCUIT(String cuit)
	{
		String s;
		s=ImpreTexto.getTexto(12,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(55,JUSTIFICA_IZQ,false,cuit);
		texto.addNl(s);
	}
	
	public void setVendedor(String vendedor)
	{
		String s;
		s=ImpreTexto.getTexto(12,JUSTIFICA_IZQ,false," ");
		// Blank padding as wide as the address field puts the seller under the locality column,
		// which starts at 54.
		s+=ImpreTexto.getTexto(42,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(25,JUSTIFICA_IZQ,false,vendedor);
		texto.addNl(s);
	}
	
	public void setFormaDePago(String formaDePago)
	{
		String s;
		s=ImpreTexto.getTexto(12,JUSTIFICA_IZQ,false," ");
		// The two extra blanks make the payment method start at column 14 instead of 12.
		s+=ImpreTexto.getTexto(2,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(45,JUSTIFICA_IZQ,false,formaDePago);
		texto.addNl(s);
	}
	
	public boolean setDetalles(final Cursor  detalles,boolean esIvaNoCategorizado)
	{
		try{
		
			RegDocDet det = new RegDocDet();
			// The maximum number of detail rows on the form, used both as the overflow limit and
			// to compute the padding.
			int lineas_en_detalles=Configuracion.getLineas_en_detalles();
			BDutil.cursorOk(detalles);
			int cont=0;
			// The loop reads from wherever cursorOk left the cursor and moves forward one row each
			// pass.
			while(!detalles.isAfterLast())
			{
				cont++;
				// cont counts the row about to be printed, so the error fires on row limit+1
				// without printing it. The finally block still closes the cursor.
				if(cont>lineas_en_detalles)
					return Err.error("Impresión de Documento","La cantidad de líneas del documento supera la cantidad máxima configurada.\n" +
							"Líneas en doc. :"+detalles.getCount()+"\n" +
							"Líneas permitidas: "+lineas_en_detalles); 
				det.fromCursor(detalles);
				if(esIvaNoCategorizado)
					det.subtotal.set(det.subtotal.toDbl()-det.i_iva_rec.toDbl());
				
					String s;
					// The column widths 5+8+6+1+25+1+6+1+9+1+11 add up to a 74-character line.
					s=ImpreTexto.getTexto(5,JUSTIFICA_IZQ,false," ");
					s+=ImpreTexto.getTexto(8,JUSTIFICA_IZQ,false,det.articulo.toStr());
					s+=ImpreTexto.getTexto(6,JUSTIFICA_DER,false,det.unidades.toUdsPrnt());
					s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");
					s+=ImpreTexto.getTexto(25,JUSTIFICA_IZQ,false,det.titulo.toStr());
					s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");
					s+=ImpreTexto.getTexto(6,JUSTIFICA_DER,false,det.p_descuento.toPorcentPrnt());
					s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false,"%");
						s+=ImpreTexto.getTexto(9,JUSTIFICA_DER,false,det.precio.toMonedaPrnt());
						s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");
						s+=ImpreTexto.getTexto(11,JUSTIFICA_DER,false,det.subtotal.toMonedaPrnt());
					texto.addNl(s);
					
				detalles.moveToNext();
			}
			// fill the unused detail lines of the form
			int dif=lineas_en_detalles - cont;
			// With a limit of 20 and 15 rows, this advances 5 lines. An empty cursor advances the
			// full 20.
			if(dif>0)
				texto.avz(dif);
			return true;
		}
		finally{
			// Runs on every exit: normal, overflow and exception.
			BDutil.cerrarCursor(detalles);
		}
	}
	
	public void setPie(ImprePie impre_pie)
	{
		impre_pie.cargar();
		final int lar=impre_pie.largo();
		// The same flags go to each footer row, so the columns line up. Index 9 is written, so
		// CANT_COL_PIE must be at least 9.
		boolean[] tengovalor = new boolean[ImprePie.CANT_COL_PIE+1];
		// The label column is always printed, even when it is empty in the title row.
		tengovalor[0]=true;
		tengovalor[1]=impre_pie.hayUnidades();
		tengovalor[2]=impre_pie.hayIngBrutos();
		tengovalor[3]=impre_pie.hayNetoGrabado();
		tengovalor[4]=impre_pie.hayImpInterno();
		tengovalor[5]=impre_pie.hayDescMinorista();
		tengovalor[6]=impre_pie.hayIvaInscripto();
		tengovalor[7]=impre_pie.hayIvaNoInscripto();
		tengovalor[8]=impre_pie.haySubtotal();
		tengovalor[9]=impre_pie.hayTotal();
		// The title row is printed only when the net total is positive.
		if(impre_pie.getLiquido()>0.0)
		{
			String[] s = new String[ImprePie.CANT_COL_PIE+1];
			s[0]="";
			s[1]=impre_pie.titUnidades();
			s[2]=impre_pie.titIngBrutos();
			s[3]=impre_pie.titNetoGrabado();
			s[4]=impre_pie.titImpInterno();
			s[5]=impre_pie.titDescMinorista();
			s[6]=impre_pie.titIvaInscripto();
			s[7]=impre_pie.titIvaNoInscripto();
			s[8]=impre_pie.titSubtotal();
			s[9]=impre_pie.titTotal();
			setTotales(tengovalor,s,lar);
		}
		if(impre_pie.getTot_tabaco()>0.0)
		{
			String[] s = new String[ImprePie.CANT_COL_PIE+1];
			s[0]="Tab.";
			s[1]=impre_pie.getUdsTabacoStr();
			s[2]=impre_pie.getPercepDGR_tStr();
			s[3]=impre_pie.getNetoGrabado_tStr();
			s[4]=impre_pie.getImpInterno_tStr();
			s[5]=impre_pie.getDescuento_tStr();
			s[6]=impre_pie.getIvaInscripto_tStr();
			s[7]=impre_pie.getIvaNoInscrip_tStr();
			s[8]=impre_pie.getTot_tabacoStr();
			// When there is also a varios row, the tobacco row shows dashes here and the net total
			// moves to the varios row.
			if(impre_pie.getTot_varios()==0.0)
				s[9]=impre_pie.getLiquidoStr();
			else
				s[9]="-------";
			setTotales(tengovalor,s,lar);
		}
		if(impre_pie.getTot_varios()>0.0)
		{
			String[] s = new String[ImprePie.CANT_COL_PIE+1];
			s[0]="Var.";
			s[1]=impre_pie.getUdsVariosStr();
			s[2]=impre_pie.getPercepDGR_vStr();
			s[3]=impre_pie.getNetoGrabado_vStr();
			s[4]=impre_pie.getImpInterno_vStr();
			s[5]=impre_pie.getDescuento_vStr();
			s[6]=impre_pie.getIvaInscripto_vStr();
			s[7]=impre_pie.getIvaNoInscrip_vStr();
			s[8]=impre_pie.getTot_variosStr();
			s[9]=impre_pie.getLiquidoStr();
			setTotales(tengovalor,s,lar);
		}
		texto.avz(Configuracion.getLineas_al_final());
	}
	
	private void setTotales(boolean[] tengovalor,String[] val,final int long_base)
	{
		// Columns 0 and 1 are fixed at 5 characters and the rest use long_base. With long_base 8
		// and every flag set, the line is 5+5+8×8=74 characters. Columns whose flag is false are
		// left out, so the later columns shift left.
		String s="";
		if(tengovalor[0])
			s+=ImpreTexto.getTexto(5,JUSTIFICA_DER,false,val[0]);
		if(tengovalor[1])
			s+=ImpreTexto.getTexto(5,JUSTIFICA_DER,false,val[1]);
		if(tengovalor[2])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[2]);
		if(tengovalor[3])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[3]);
		if(tengovalor[4])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[4]);
		if(tengovalor[5])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[5]);
		if(tengovalor[6])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[6]);
		if(tengovalor[7])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[7]);
		if(tengovalor[8])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[8]);
		if(tengovalor[9])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[9]);
		texto.addNl(s);
	}
	
}
