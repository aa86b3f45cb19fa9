/*
 * Prints a different preprinted form layout into an ImpreTexto buffer. It puts more than one field
 * on the header lines and uses an 11-column client margin. The calls must follow the form's
 * top-to-bottom order, because each one appends a single line. setDetalles prints the cursor rows
 * into a fixed block with an overflow limit and pads that block to the configured height. setPie
 * prints title, tobacco and varios total rows with shared column flags, then advances the trailing
 * lines.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;

public class ImpreDocLia
{
	/**
	 * The only output target, appended to in call order and exposed by getTexto.
	 */
	private ImpreTexto texto;
	
	public void            avanzar(int cant){texto.avz(cant);}
	public ImpreTexto      getTexto()       {return texto;}
	
	public ImpreDocLia()
	{
		texto=new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
	}
	
	private final static int JUSTIFICA_IZQ = ImpreTexto.JUSTIFICA_IZQ;
	private final static int JUSTIFICA_DER = ImpreTexto.JUSTIFICA_DER;
	
	public void setFecha(String fecha)
	{
		// The field is one wider than the date. For a 10-character date, the pad is 63 and the
		// date ends at column 74.
		int l=fecha.length()+1;
		String s=ImpreTexto.getTexto(80-l-6,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(l,JUSTIFICA_DER,false,fecha);
		texto.addNl(s);
		
	}
	
	public void setSerieRig(String serie,String rig)
	{
		String s;
		// The number is right-justified to end at column 65.
		s=ImpreTexto.getTexto(55,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(2,JUSTIFICA_IZQ,false,serie);
		s+=ImpreTexto.getTexto(8,JUSTIFICA_DER,false,rig);
		texto.addNl(s);
	}
	
	public void setRazonSocial(String razonSocial,String domicilio)
	{
		String s;
		// 11+35+33 makes a 79-character line. The address starts at column 46.
		s=ImpreTexto.getTexto(11,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(35,JUSTIFICA_IZQ,false,razonSocial);
		s+=ImpreTexto.getTexto(33,JUSTIFICA_IZQ,false,domicilio);
		texto.addNl(s);
	}
	
	public void setIVA_CUIT(String iva,String cuit)
	{
		String s;
		s=ImpreTexto.getTexto(11,JUSTIFICA_IZQ,false," ");
		// Same columns as setRazonSocial, so VAT status sits under the business name and the tax
		// ID sits under the address.
		s+=ImpreTexto.getTexto(35,JUSTIFICA_IZQ,false,iva);
		s+=ImpreTexto.getTexto(33,JUSTIFICA_IZQ,false,cuit);
		texto.addNl(s);
	}
	
	public void setFormaDePagoVendedor(String formaDePago,String vendedor)
	{
		String s;
		// 14+55+10 puts the seller at column 69.
		s=ImpreTexto.getTexto(14,JUSTIFICA_IZQ,false," ");
		s+=ImpreTexto.getTexto(55,JUSTIFICA_IZQ,false,formaDePago);
		s+=ImpreTexto.getTexto(10,JUSTIFICA_IZQ,false,vendedor);
		texto.addNl(s);
	}
	
	public boolean setDetalles(final Cursor  detalles,boolean esIvaNoCategorizado)
	{
		try{
			RegDocDet det = new RegDocDet();
			// Limits the detail block to this many rows and sets its fixed height.
			int lineas_en_detalles=Configuracion.getLineas_en_detalles();
			BDutil.cursorOk(detalles);
			int cont=0;
			while(!detalles.isAfterLast())
			{
				// The pre-increment makes the error fire on row limit+1 before that row is
				// printed. The finally block still closes the cursor.
				if(++cont>lineas_en_detalles)
					return Err.error("Impresión de Documento","La cantidad de líneas del documento supera la cantidad máxima configurada.\n" +
							"Líneas en doc. :"+detalles.getCount()+"\n" +
							"Líneas permitidas: "+lineas_en_detalles); 
				det.fromCursor(detalles);
				if(esIvaNoCategorizado)
					det.subtotal.set(det.subtotal.toDbl()-det.i_iva_rec.toDbl());
				
					String s;
					// The widths 5+8+6+1+30+1+6+1+11+1+9 add up to 79 characters, with a wider
					// description and price than the other layout.
					s=ImpreTexto.getTexto(5,JUSTIFICA_IZQ,false," ");
					s+=ImpreTexto.getTexto(8,JUSTIFICA_IZQ,false,det.articulo.toStr());
					s+=ImpreTexto.getTexto(6,JUSTIFICA_DER,false,det.unidades.toUdsPrnt());
					s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");
					s+=ImpreTexto.getTexto(30,JUSTIFICA_IZQ,false,det.titulo.toStr());
					s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");

					s+=ImpreTexto.getTexto(6,JUSTIFICA_DER,false,det.p_descuento.toPorcentPrnt());
					// A one-character slot follows the discount. It holds '%' only for a positive
					// discount and a blank otherwise, so the line width stays the same.
					if(det.p_descuento.toDbl()>0)
						s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false,"%");
					else
						s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");
						s+=ImpreTexto.getTexto(11,JUSTIFICA_DER,false,det.precio.toMonedaPrnt());
						s+=ImpreTexto.getTexto(1,JUSTIFICA_IZQ,false," ");
						s+=ImpreTexto.getTexto(9,JUSTIFICA_DER,false,det.subtotal.toMonedaPrnt());
					texto.addNl(s);
					
				detalles.moveToNext();
			}
			// fill the unused detail lines of the form
			int dif=lineas_en_detalles - cont;
			// With a limit of 20 and 12 rows, this advances 8 lines so the footer stays at a fixed
			// height.
			if(dif>0)
				texto.avz(dif);
			return true;
		}
		finally{
			// Closes the cursor on every exit from the try block.
			BDutil.cerrarCursor(detalles);
		}
		
	}
	
	public void setPie(ImprePie impre_pie)
	{
		impre_pie.cargar();
		final int lar=impre_pie.largo();
		// One set of flags is shared by all footer rows so their columns line up.
		boolean[] tengovalor = new boolean[ImprePie.CANT_COL_PIE+1];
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
			// The net total goes in the last printed row: tobacco when there is no varios amount,
			// otherwise varios.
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
		// Here only column 0 is fixed at 5 characters, and column 1 uses long_base like the rest.
		// Absent columns are skipped, not blank-filled. With long_base 7 and every flag set, the
		// line is 5+9×7=68 characters.
		String s="";
		if(tengovalor[0])
			s+=ImpreTexto.getTexto(5,JUSTIFICA_DER,false,val[0]);
		if(tengovalor[1])
			s+=ImpreTexto.getTexto(long_base,JUSTIFICA_DER,false,val[1]);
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
