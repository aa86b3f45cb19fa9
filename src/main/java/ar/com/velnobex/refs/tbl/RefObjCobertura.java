/*
 * Holds a TblObjCobertura created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblObjCobertura;
import ar.com.velnobex.refs.EntRef;

public class RefObjCobertura extends RefTabla
{
	public RefObjCobertura()
	{
		tabla = new TblObjCobertura(EntRef.getContexto());
	}
	
	public TblObjCobertura get()
	{
		return ((TblObjCobertura)tabla);
	}
}
