/*
 * Holds a TblVisitasMotivos created from EntRef.getContexto() when constructed; get() returns it
 * typed, or null after liberar() runs.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblVisitasMotivos;
import ar.com.velnobex.refs.EntRef;

public class RefVisitasMotivos extends RefTabla
{
	public RefVisitasMotivos()
	{
		tabla = new TblVisitasMotivos(EntRef.getContexto());
	}
	
	public TblVisitasMotivos get()
	{
		return ((TblVisitasMotivos)tabla);
	}
}
