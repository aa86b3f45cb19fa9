/*
 * Declares private header, document, totals and footer print steps, each returning true.
 */
package ar.com.velnobex.rend;

public class RendImpresion {
	private boolean impCabecera(){
		return true;
	}
	
	private boolean impDocumentos(){
		return true;
	}
	
	private boolean impTotales(){
		return true;
	}
	
	private boolean impPie(){
		return true;
	}
}
