/*
 * Wraps a TblCobros created from EntRef.getContexto(); get() casts the shared field back, yielding
 * null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblCobros;
import ar.com.velnobex.refs.EntRef;

public class RefCobros extends RefTabla
{
	public RefCobros()
	{
		tabla = new TblCobros(EntRef.getContexto());
	}
	
	public TblCobros get()
	{
		return ((TblCobros)tabla);
	}
}
