/*
 * Holds an article's coverage figures with its clients, and toInfo builds the article's multi-line
 * text.
 */
package ar.com.velnobex.graf;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the coverage list: an article with its clients as children.
 */
public class GrafCoberturas
{
	public long _id;
	public String titArt;
	public String aCumplir;
	public String cumplido;
	public List<Cliente> listaDeClientes = new ArrayList<Cliente>();

	public String toInfo()
	{
		return "Art\u00edculo: " + titArt + "\nA cumplir: " + aCumplir.trim() + "\nCumplido: " + cumplido;
	}

	/**
	 * Cliente is inner so its toInfo can read the enclosing article's titArt.
	 */
	public class Cliente
	{
		public long _id;
		public String denominacion;
		public String cumplido;

		public String toInfo()
		{
			return "Cliente: " + denominacion.trim() + "\nArt\u00edculo: " + titArt + "\nCumplido: " + cumplido.trim();
		}
	}
}
