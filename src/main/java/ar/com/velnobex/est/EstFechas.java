/*
 * Group entry with three column texts and its two-column child rows; the child list starts empty,
 * never null.
 */
package ar.com.velnobex.est;

import java.util.ArrayList;
import java.util.List;

public class EstFechas 
{
	public String col1;
	public String col2;
	public String col3;
	public List<Fecha> listaDefechas;

	public EstFechas()
	{
		listaDefechas = new ArrayList<EstFechas.Fecha>();
	}
	
	public class Fecha
	{
		public String columna1;
		public String columna2;
	}
}
