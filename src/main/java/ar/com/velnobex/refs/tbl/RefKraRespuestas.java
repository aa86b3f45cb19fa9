/*
 * Holds a TblKraRespuestas created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblKraRespuestas;
import ar.com.velnobex.refs.EntRef;

public class RefKraRespuestas extends RefTabla
{
	public RefKraRespuestas()
	{
		tabla = new TblKraRespuestas(EntRef.getContexto());
	}
	
	public TblKraRespuestas get()
	{
		return ((TblKraRespuestas)tabla);
	}
}
