/*
 * Holds a TblRenDesempenios created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblRenDesempenios;
import ar.com.velnobex.refs.EntRef;

public class RefRenDesempenios extends RefTabla
{
	public RefRenDesempenios()
	{
		tabla = new TblRenDesempenios(EntRef.getContexto());
	}
	
	public TblRenDesempenios get()
	{
		return ((TblRenDesempenios)tabla);
	}
}
