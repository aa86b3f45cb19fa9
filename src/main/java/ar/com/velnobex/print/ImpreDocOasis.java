/*
 * Builds a third form layout, handing all line formatting to ImpreDocTextos and the footer to
 * ImprePieDataFmt. This class only appends the resulting lines to its buffer in call order,
 * enforces the configured number of detail rows and pads the unused ones. The header calls pass a
 * fixed first argument to ImpreDocTextos: 45 for series and date, 11 for client lines.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;

public class ImpreDocOasis
{
	private ImpreTexto texto;
	
	public ImpreTexto      getTexto()       {return texto;}
	public void            avanzar(int cant){texto.avz(cant);}
	
	public ImpreDocOasis()
	{
		texto=new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
	}
	
	public void setSerieRig(String serie,String rig)
	{
		texto.addNl(ImpreDocTextos.getSerieRig(45,serie,rig));
	}
	
	public void setFecha(String fecha)
	{
		texto.addNl(ImpreDocTextos.getFecha(45,fecha));
	}
	
	public void setCodCliIvaCuit(String codCli,String iva,String cuit)
	{
		texto.addNl(ImpreDocTextos.getCodCliIvaCuit(11,codCli,iva,cuit));
	}
	
	public void setRazonSocial(String razonSocial)
	{
		texto.addNl(ImpreDocTextos.getRazonSocial(11,razonSocial));
	}
	
	public void setDomicilio(String domicilio)
	{
		texto.addNl(ImpreDocTextos.getDomicilio(11,domicilio));
	}
	
	public void setLocalidadFormaDePago(String localidad,String formaDePago)
	{
		texto.addNl(ImpreDocTextos.getLocalidadFormaDePago(11,localidad,formaDePago));
	}
	
	public boolean setDetalles(final Cursor  detalles,boolean esIvaNoCategorizado)
	{
		try{
			RegDocDet det = new RegDocDet();
			int lineas_en_detalles=Configuracion.getLineas_en_detalles();
			int cont=0;
			BDutil.cursorOk(detalles);
			while(!detalles.isAfterLast())
			{
				// Fails on row limit+1 without printing it. The finally block closes the cursor.
				if(++cont>lineas_en_detalles)
					return Err.error("Impresión de Documento","La cantidad de líneas del documento supera la cantidad máxima configurada.\n" +
							"Líneas en doc. :"+detalles.getCount()+"\n" +
							"Líneas permitidas: "+lineas_en_detalles); 
				det.fromCursor(detalles);
				// The subtotal adjustment for esIvaNoCategorizado happens inside getDetalleOasis,
				// not here.
				texto.addNl(ImpreDocTextos.getDetalleOasis(det,esIvaNoCategorizado));
				detalles.moveToNext();
			}
			// fill the unused detail lines of the form
			int dif=lineas_en_detalles - cont;
			if(dif>0)
				texto.avz(dif);
			return true;
		}
		finally{
			BDutil.cerrarCursor(detalles);
		}
		
	}
	
	public void setPie(ImprePie impre_pie)
	{
		// setOasis must run before the static ImprePieDataFmt.texto is read. That field is shared
		// across the class, not held per instance.
		new ImprePieDataFmt(impre_pie).setOasis();
		texto.addNl(ImprePieDataFmt.texto);
		texto.avz(Configuracion.getLineas_al_final());
	}
	
}
