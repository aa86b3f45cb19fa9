package ar.com.velnobex.graf;

import android.content.Context;
import android.widget.ExpandableListView;

import ar.com.velnobex.est.EstAdaptador;
import ar.com.velnobex.est.EstFechas;

import java.util.ArrayList;
import java.util.List;

/**
 * The coverage list shown through EstAdaptador: article titArt / aCumplir / cumplido as the
 * group's three columns, each client's denominacion / cumplido as a child's two.
 */
public class GrafCobAdaptador extends EstAdaptador
{
	public GrafCobAdaptador(Context pContext, ExpandableListView pExpandableListView, List<GrafCoberturas> pGroupCollection)
	{
		super(pContext, pExpandableListView, comoFechas(pGroupCollection));
	}

	private static List<EstFechas> comoFechas(List<GrafCoberturas> articulos)
	{
		List<EstFechas> grupos = new ArrayList<EstFechas>();
		for (GrafCoberturas art : articulos)
		{
			EstFechas grupo = new EstFechas();
			grupo.col1 = art.titArt;
			grupo.col2 = art.aCumplir;
			grupo.col3 = art.cumplido;
			for (GrafCoberturas.Cliente cli : art.listaDeClientes)
			{
				EstFechas.Fecha hijo = grupo.new Fecha();
				hijo.columna1 = cli.denominacion;
				hijo.columna2 = cli.cumplido;
				grupo.listaDefechas.add(hijo);
			}
			grupos.add(grupo);
		}
		return grupos;
	}
}
