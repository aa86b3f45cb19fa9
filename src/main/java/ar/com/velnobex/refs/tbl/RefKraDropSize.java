/*
 * Holds a TblKraDropSize built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblKraDropSize;
import ar.com.velnobex.refs.EntRef;

public class RefKraDropSize extends RefTabla
{
	public RefKraDropSize()
	{
		tabla = new TblKraDropSize(EntRef.getContexto());
	}
	
	public TblKraDropSize get()
	{
		return ((TblKraDropSize)tabla);
	}
}
