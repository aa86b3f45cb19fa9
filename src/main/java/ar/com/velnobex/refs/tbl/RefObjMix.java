/*
 * Wraps a TblObjMix created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblObjMix;
import ar.com.velnobex.refs.EntRef;

public class RefObjMix extends RefTabla
{
	public RefObjMix()
	{
		tabla = new TblObjMix(EntRef.getContexto());
	}
	
	public TblObjMix get()
	{
		return ((TblObjMix)tabla);
	}
}
