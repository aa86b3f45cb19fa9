/*
 * Wraps a TblPrecios created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblPrecios;
import ar.com.velnobex.refs.EntRef;

public class RefPrecios extends RefTabla
{
	public RefPrecios()
	{
		tabla = new TblPrecios(EntRef.getContexto());
	}
	
	public TblPrecios get()
	{
		return ((TblPrecios)tabla);
	}
}
