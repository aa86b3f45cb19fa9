/*
 * Wraps a TblIVAs created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblIVAs;
import ar.com.velnobex.refs.EntRef;

public class RefIVAs extends RefTabla
{
	public RefIVAs()
	{
		tabla = new TblIVAs(EntRef.getContexto());
	}
	
	public TblIVAs get()
	{
		return ((TblIVAs)tabla);
	}
}
