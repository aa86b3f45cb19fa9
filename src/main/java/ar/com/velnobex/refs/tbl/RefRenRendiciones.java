/*
 * Holds a TblRenRendiciones created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblRenRendiciones;
import ar.com.velnobex.refs.EntRef;

public class RefRenRendiciones extends RefTabla
{
	public RefRenRendiciones()
	{
		tabla = new TblRenRendiciones(EntRef.getContexto());
	}
	
	public TblRenRendiciones get()
	{
		return ((TblRenRendiciones)tabla);
	}
}
