/*
 * Holds a TblConfTipoDatos made from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblConfTipoDatos;
import ar.com.velnobex.refs.EntRef;

public class RefConfTipoDatos extends RefTabla
{
	public RefConfTipoDatos()
	{
		tabla = new TblConfTipoDatos(EntRef.getContexto());
	}
	
	public TblConfTipoDatos get()
	{
		return ((TblConfTipoDatos)tabla);
	}
}
