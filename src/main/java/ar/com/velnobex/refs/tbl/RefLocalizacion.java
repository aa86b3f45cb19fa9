/*
 * Holds a TblLocalizacion created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblLocalizacion;
import ar.com.velnobex.refs.EntRef;

public class RefLocalizacion extends RefTabla
{
	public RefLocalizacion()
	{
		tabla = new TblLocalizacion(EntRef.getContexto());
	}
	
	public TblLocalizacion get()
	{
		return ((TblLocalizacion)tabla);
	}
}
