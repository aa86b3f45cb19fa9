/*
 * Wraps a VerCobros created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.VerCobros;
import ar.com.velnobex.refs.EntRef;

public class RefCobrosVista extends RefTabla
{
	public RefCobrosVista()
	{
		tabla = new VerCobros(EntRef.getContexto());
	}
	
	public VerCobros get()
	{
		return ((VerCobros)tabla);
	}
}
