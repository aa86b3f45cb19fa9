/*
 * Holds a TblConfiguracion made from EntRef.getContexto() and exposes it typed through get().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblConfiguracion;
import ar.com.velnobex.refs.EntRef;

public class RefConfig extends RefTabla
{
	public RefConfig()
	{
		tabla = new TblConfiguracion(EntRef.getContexto());
	}
	
	public TblConfiguracion get()
	{
		return ((TblConfiguracion)tabla);
	}

	/**
	 * Delegates to the table's own leerTodas(), so it needs a table still set, not released by
	 * liberar().
	 */
	public void leerTodas()
	{
		get().leerTodas();
	}
}
