package ar.com.velnobex.g2k;

/**
 * Pairs an article code with its title.
 */
public class ArticuloTitulo
{
	private String articulo;
	private String titulo;

	public ArticuloTitulo(String articulo, String titulo)
	{
		this.articulo = articulo;
		this.titulo = titulo;
	}

	public String getArticulo()
	{
		return articulo;
	}
	public String getTitulo()
	{
		return titulo;
	}
}
