/*
 * Holds a TblJornadas built from EntRef.getContexto() at construction; get() returns it typed, or
 * null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblJornadas;
import ar.com.velnobex.refs.EntRef;

public class RefJornadas extends RefTabla
{
	public RefJornadas()
	{
		tabla = new TblJornadas(EntRef.getContexto());
	}
	
	public TblJornadas get()
	{
		return ((TblJornadas)tabla);
	}
}
