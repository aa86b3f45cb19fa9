/*
 * Holds a TblObjVolumen built from EntRef.getContexto() at construction; get() returns it typed,
 * or null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.TblObjVolumen;
import ar.com.velnobex.refs.EntRef;

public class RefObjVolumen extends RefTabla
{
	public RefObjVolumen()
	{
		tabla = new TblObjVolumen(EntRef.getContexto());
	}
	
	public TblObjVolumen get()
	{
		return ((TblObjVolumen)tabla);
	}
}
