/*
 * Wraps a TblRubros created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblRubros;
import ar.com.velnobex.refs.EntRef;

public class RefRubros extends RefTabla
{
	public RefRubros()
	{
		tabla = new TblRubros(EntRef.getContexto());
	}
	
	public TblRubros get()
	{
		return ((TblRubros)tabla);
	}
}
