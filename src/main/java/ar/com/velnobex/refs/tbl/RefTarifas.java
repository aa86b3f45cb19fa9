/*
 * Wraps a TblTarifas created from EntRef.getContexto(); get() casts the inherited field back,
 * yielding null once released.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblTarifas;
import ar.com.velnobex.refs.EntRef;

public class RefTarifas extends RefTabla
{
	public RefTarifas()
	{
		tabla = new TblTarifas(EntRef.getContexto());
	}
	
	public TblTarifas get()
	{
		return ((TblTarifas)tabla);
	}
}
