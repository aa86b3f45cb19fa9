/*
 * Holds a TblVersiones built from EntRef.getContexto() at construction; get() returns it typed, or
 * null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblVersiones;
import ar.com.velnobex.refs.EntRef;

public class RefVersiones extends RefTabla
{
	public RefVersiones()
	{
		tabla = new TblVersiones(EntRef.getContexto());
	}
	
	public TblVersiones get()
	{
		return ((TblVersiones)tabla);
	}
}
