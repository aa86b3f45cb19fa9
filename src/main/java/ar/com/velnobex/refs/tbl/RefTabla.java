/*
 * Keeps one Tabla reference that subclass constructors fill; liberar() drops it so isNull() turns
 * true.
 */
package ar.com.velnobex.refs.tbl;

import ar.com.velnobex.db.tbl.Tabla;

public abstract class RefTabla
{
	protected Tabla tabla;
	
	public RefTabla()
	{
		tabla = null;
	}
	
	public RefTabla(Tabla tabla)
	{
		this.tabla = tabla;
	}

	public boolean isNull() //indica si no hay una tabla de referencia
	{
		return tabla == null;
	}
	
	public void liberar()
	{
		tabla = null;
	}

	public Tabla getTabla()
	{
		return tabla;
	}

	public void setTabla(Tabla tabla)
	{
		this.tabla = tabla;
	}
	
	/**
	 * Package-private here; subclasses widen it to public with a narrower return type.
	 */
	abstract Tabla get();
}
