/*
 * Holds a TblEstadisticas created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblEstadisticas;
import ar.com.velnobex.refs.EntRef;

public class RefEstadisitcas extends RefTabla
{
	public RefEstadisitcas()
	{
		tabla = new TblEstadisticas(EntRef.getContexto());
	}
	
	public TblEstadisticas get()
	{
		return ((TblEstadisticas)tabla);
	}
}
