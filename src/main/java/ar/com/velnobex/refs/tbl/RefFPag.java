/*
 * Holds a TblFormasDePago built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblFormasDePago;
import ar.com.velnobex.refs.EntRef;

public class RefFPag extends RefTabla
{
	public RefFPag()
	{
		tabla = new TblFormasDePago(EntRef.getContexto());
	}
	
	public TblFormasDePago get()
	{
		return ((TblFormasDePago)tabla);
	}
}
