/*
 * Holds a TblRenDocumentos created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblRenDocumentos;
import ar.com.velnobex.refs.EntRef;

public class RefRenDocumentos extends RefTabla
{
	public RefRenDocumentos()
	{
		tabla = new TblRenDocumentos(EntRef.getContexto());
	}
	
	public TblRenDocumentos get()
	{
		return ((TblRenDocumentos)tabla);
	}
}
