/*
 * Holds a TblArticulos built from EntRef.getContexto() at construction; get() returns it typed, or
 * null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblArticulos;
import ar.com.velnobex.refs.EntRef;

public class RefArticulos extends RefTabla
{
	public RefArticulos()
	{
		tabla = new TblArticulos(EntRef.getContexto());
	}
	
	public TblArticulos get()
	{
		return ((TblArticulos)tabla);
	}
}
