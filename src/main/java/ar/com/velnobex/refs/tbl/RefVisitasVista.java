/*
 * Holds a VerVisitas built from EntRef.getContexto() at construction; get() returns it typed, or
 * null after liberar().
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.VerVisitas;
import ar.com.velnobex.refs.EntRef;

public class RefVisitasVista extends RefTabla
{
	public RefVisitasVista()
	{
		tabla = new VerVisitas(EntRef.getContexto());
	}
	
	public VerVisitas get()
	{
		return ((VerVisitas)tabla);
	}
}
