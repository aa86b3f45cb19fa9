/*
 * Mutable pair of an article code and a unit quantity, with getters, setters and a toString that
 * prints both as "Artículo:<code> Unidades:<units>".
 */
package ar.com.velnobex.g2k;

public class ArticuloUnidades
{
	private String articulo;
	private double unidades;

	public ArticuloUnidades(String articulo, double unidades)
	{
		this.articulo = articulo;
		this.unidades = unidades;
	}

	@Override
	public String toString()
	{
		return "Artículo:" + articulo + " Unidades:" + unidades;
	}

	public String getArticulo()
	{
		return articulo;
	}
	public void setArticulo(String articulo)
	{
		this.articulo = articulo;
	}
	public double getUnidades()
	{
		return unidades;
	}
	public void setUnidades(double unidades)
	{
		this.unidades = unidades;
	}
}
