/*
 * Holds a TblPedidosDet built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblPedidosDet;
import ar.com.velnobex.refs.EntRef;

public class RefDocPedDet extends RefTabla
{
	public RefDocPedDet()
	{
		tabla = new TblPedidosDet(EntRef.getContexto());
	}
	
	public TblPedidosDet get()
	{
		return ((TblPedidosDet)tabla);
	}
}
