/*
 * Holds a TblUltTomaStk built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblUltTomaStk;
import ar.com.velnobex.refs.EntRef;

public class RefUltTomaStk extends RefTabla
{
	public RefUltTomaStk()
	{
		tabla = new TblUltTomaStk(EntRef.getContexto());
	}
	
	public TblUltTomaStk get()
	{
		return ((TblUltTomaStk)tabla);
	}
}
