/*
 * Holds a TblClientes built from EntRef.getContexto() at construction; get() returns it typed, or
 * null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblClientes;
import ar.com.velnobex.refs.EntRef;

public class RefClientes extends RefTabla
{
	public RefClientes()
	{
		tabla = new TblClientes(EntRef.getContexto());
	}
	
	public TblClientes get()
	{
		return ((TblClientes)tabla);
	}
}
