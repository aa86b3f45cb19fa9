/*
 * Holds a TblKraFamilias built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblKraFamilias;
import ar.com.velnobex.refs.EntRef;

public class RefKraFamilias extends RefTabla
{
	public RefKraFamilias()
	{
		tabla = new TblKraFamilias(EntRef.getContexto());
	}
	
	public TblKraFamilias get()
	{
		return ((TblKraFamilias)tabla);
	}
}
