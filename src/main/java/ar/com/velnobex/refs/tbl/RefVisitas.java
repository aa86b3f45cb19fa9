/*
 * Wraps a TblVisitas created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblVisitas;
import ar.com.velnobex.refs.EntRef;

public class RefVisitas extends RefTabla
{
	public RefVisitas()
	{
		tabla = new TblVisitas(EntRef.getContexto());
	}
	
	public TblVisitas get()
	{
		return ((TblVisitas)tabla);
	}
}
