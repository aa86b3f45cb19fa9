/*
 * Holds a TblPedidosCab built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblPedidosCab;
import ar.com.velnobex.refs.EntRef;

public class RefDocPedCab extends RefTabla
{
	public RefDocPedCab()
	{
		tabla = new TblPedidosCab(EntRef.getContexto());
	}
	
	public TblPedidosCab get()
	{
		return ((TblPedidosCab)tabla);
	}
}
