/*
 * Holds a TblKraPreguntas created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblKraPreguntas;
import ar.com.velnobex.refs.EntRef;

public class RefKraPreguntas extends RefTabla
{
	public RefKraPreguntas()
	{
		tabla = new TblKraPreguntas(EntRef.getContexto());
	}
	
	public TblKraPreguntas get()
	{
		return ((TblKraPreguntas)tabla);
	}
}
