/*
 * Wraps a TblDeudas created from EntRef.getContexto(); get() casts the inherited field back, null
 * once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblDeudas;
import ar.com.velnobex.refs.EntRef;

public class RefDeudas extends RefTabla
{
	public RefDeudas()
	{
		tabla = new TblDeudas(EntRef.getContexto());
	}
	
	public TblDeudas get()
	{
		return ((TblDeudas)tabla);
	}
}
