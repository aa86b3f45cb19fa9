/*
 * Accumulates the lines of a printed document in one ImpreTexto sized to
 * ImpreTexto.ANCHO_DE_IMPRESION, which getTexto hands back. Each header setter appends one line
 * formatted by ImpreDocTextos with a fixed left offset. setDetalles appends the item rows and pads
 * the body to the configured line count. setPie appends the footer text and the configured
 * trailing blank lines. Lines land in the shared texto in call order, so the page layout depends
 * on calling header setters, then setDetalles, then setPie.
 */
package ar.com.velnobex.print;

import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.utiles.Num;

public class ImpreDocDelCarmen {

	private ImpreTexto texto;

	public ImpreDocDelCarmen() {
		texto= new ImpreTexto(ImpreTexto.ANCHO_DE_IMPRESION);
	}

	public ImpreTexto getTexto() {
		return texto;
	}

	public void avanzar(int CantLineas) {
		texto.avz(CantLineas);
	}

	public void setSerieRig(String serie, String rig) {
		final int MOVER= 59;
		texto.addNl(ImpreDocTextos.getSerieRig(MOVER, serie, rig));
	}

	public void setFecha(String fecha) {
		texto.addNl(ImpreDocTextos.getFechaHoraAbajo(fecha));
	}

	public void setCodCliIvaCuit(String codCliente, String ivaCondicion,
			String cuitCondicion) {
		final int MOVER= 11;
		texto.addNl(ImpreDocTextos.getCodCliIvaCuit(MOVER, codCliente,
				ivaCondicion, cuitCondicion));
	}

	public void setIvaCuit(String ivaCondicion, String cuitCondicion) {
		final int MOVER= 11;
		final int SUMAR= 50;
		texto.addNl(ImpreDocTextos.getIvaCuit(MOVER, ivaCondicion, SUMAR,
				cuitCondicion));
	}

	private String getReferencia(final double liquido) {
		return "Verif. el tot. al pie: " + Num.MonedaBlanca(liquido);
	}

	public void setRazonSocial2(String razonSocial) {
		final int MOVER= 11;
		texto.addNl(ImpreDocTextos.getRazonSocial(MOVER, razonSocial));

	}

	public void setRazonSocial(String razonSocial) {
		final int MOVER= 11;
		texto.addNl(ImpreDocTextos.getRazonSocial(MOVER, razonSocial));
	}

	public void setDomicilio(String domicilio) {
		final int MOVER= 11;
		texto.addNl(ImpreDocTextos.getDomicilio(MOVER, domicilio));
	}

	public void setDomicilioConLocalidad(String domicilio, String localidad) {
		final int MOVER= 11;
		texto.addNl(ImpreDocTextos.getDomicilio(MOVER, domicilio + " ("
				+ localidad + ")"));
	}

	public void setLocalidadFormaDePago(String localidad, String formaDePago) {
		final int MOVER= 11;
		texto.addNl(ImpreDocTextos.getLocalidadFormaDePago(MOVER, localidad,
				formaDePago));
	}

	public void setFormaDePagoSerieRig(String formaDePago, String serie,
			String rig) {
		final int FDP_MOVER= 21;
		final int SUMAR= 40;
		texto.addNl(ImpreDocTextos.getFormaDePagoSerieRig(FDP_MOVER, formaDePago,
				SUMAR, serie, rig));
	}

	/**
	 * Rows are read from wherever the cursor stands until isAfterLast. The counter is incremented
	 * before the check, so with 3 lines configured the fourth row makes cl 4, and the method
	 * returns Err.error's result without printing that row. The finally block closes the cursor on
	 * every exit, including that early return, so callers cannot reuse it afterwards.
	 */
	public boolean setDetalles(final Cursor detalles, boolean esIvaNoCategorizado) {
		final RegDocDet r= new RegDocDet();
		try{
		final int lineas_en_detalles= Configuracion.getLineas_en_detalles();
		int cl= 0;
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
			r.fromCursor(detalles);

			texto.addNl(ImpreDocTextos.getDetalleDelCarmen(r, esIvaNoCategorizado));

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
	 * setDelCarmen runs on a fresh ImprePieDataFmt before the static ImprePieDataFmt.texto field
	 * is read, so the appended footer is whatever that static field holds after the call.
	 */
	public void setPie(ImprePie pie) {
		new ImprePieDataFmt(pie).setDelCarmen();
		texto.addNl(ImprePieDataFmt.texto);
		avanzar(Configuracion.getLineas_al_final());
	}
}
