/*
 * Shows the article catalogue filtered by category, filter field and text, rebuilding the cursor
 * and adapter each time the category or filter reloads the list. The category id and the filter
 * control are static so getRubro and getCampo can be read from outside the screen; onCreate resets
 * the category and onDestroy releases the control. One Eventos instance handles both filter and
 * list events.
 */
package ar.com.velnobex.view.act;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ar.com.velnobex.ctrls.CtrlAutocompletar;
import ar.com.velnobex.ctrls.OnAutocompletar;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegRubro;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaArticulos;
import ar.com.velnobex.view.OnListaEvento;

/**
 * Catálogo de artículos: filtro por rubro, campo, texto o voz; doble toque o menú para ver los
 * precios por tarifa (ActPrecios).
 */
public class ActArticulos extends ActividadNav0
{
	/** Vistas de la fila de artículos (lista_articulos) */
	static final int[] VISTAS = {R.id.tvArtArticulo, R.id.tvArtTitulo, R.id.tvArtPrecio, R.id.tvArtStock};

	private static String rubro = "0";		//id del rubro, "0" son todos
	/**
	 * Static and read by getCampo; onDestroy clears it only when it belongs to this activity, so
	 * an instance destroyed late does not clear a newer one's control.
	 */
	private static CtrlAutocompletar filtro;
	private AdaArticulos adaptador;

	private final Eventos eventos = new Eventos()
	{
		public void onReconocerVoz()
		{
			reconocerVoz();
		}

		public void onItemComboSeleccionada(AdapterView<?> adapter, int indice, long id)
		{
			// The combo's row id is the category id, and the list reloads for it.
			rubro = String.valueOf(id);
			cargarLista();
		}

		public void onListaItemDobleClick(int indice, long id)
		{
			// An index of -1 means no row is chosen, so nothing is shown.
			if (indice > -1)
				adaptador.mostrarPrecios_o_Info();
		}
	};

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.fm_articulos);

		// The static category survives an earlier instance, so it is reset to all; filtro is bound
		// before comboDeRubros and cargarLista, which both read it.
		rubro = "0";
		filtro = (CtrlAutocompletar) findViewById(R.id.ctrlActvArticulos);
		comboDeRubros(filtro);
		filtro.setOnEvento(eventos);
		setEvento(texto -> filtro.setFiltro(texto));
		cargarLista();

		usarIconoVolver(R.drawable.articulosver128x128);
	}

	/** Rubros (con "Todos", id 0, seleccionado) y campos de filtro de artículos */
	static void comboDeRubros(CtrlAutocompletar filtro)
	{
		Cursor c = RefTbl.rubros().getCursorDeRubros();
		filtro.setCombo(new String[]{RegRubro.CAMPO_TITULO}, new int[]{android.R.id.text1}, c);
		// Walks every row until moveToPosition fails and selects each row whose id is 0, so with
		// duplicates the last one stays selected.
		for (int i = 0; c.moveToPosition(i); i++)
			if (c.getLong(0) == 0) filtro.seleccionarCombo2(i);
		filtro.setComboDeCampoDeFiltro(new RegArticulo().camposFiltroEnCombo());
	}

	private void cargarLista()
	{
		Cursor c = RefTbl.articulos().getCursorFiltrado(rubro, filtro.getCampoDeFiltro(), filtro.getFiltro());
		setTituloConCantidad(c, "artículo");
		// A new adapter per load, so its list listener has to be set again below.
		adaptador = new AdaArticulos(this, R.layout.lista_articulos, c, RegArticulo.columnasToList(), VISTAS);
		filtro.setLista(c, adaptador, getListView());
		adaptador.setOnListaEvento(eventos);
	}

	public static String getRubro()
	{
		return rubro;
	}

	public static String getCampo()
	{
		return filtro.getCampoDeFiltro();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_articulos, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (presionoBotonIzquierdo(item))
			return cerrar();

		switch (item.getItemId())
		{
			case R.id.mnuArt_info:
				// Info and prices act on the adapter's current selection.
				return adaptador.mostrarInfo();
			case R.id.mnuArt_precios:
				return adaptador.mostrarPrecios();
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back leaves through finalizar instead of the default handling.
		finalizar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (filtro != null && filtro.getContext() == this)
			filtro = null;
	}

	/** Eventos del filtro y de la lista sin acción; cada pantalla redefine los que usa. */
	static class Eventos implements OnAutocompletar, OnListaEvento
	{
		public void onBorrar() {}
		public void onSeleccionar() {}
		public void onReconocerVoz() {}
		public void onCambioTextoAutoCompletar() {}
		public void onItemListaSeleccionada(AdapterView<?> a, int i, long id) {}
		public void onItemListaClickLargo(AdapterView<?> a, View v, int i, long id) {}
		public void onItemListaDobleClick(AdapterView<?> a, View v, int i, long id) {}
		public void onItemComboSeleccionada(AdapterView<?> a, int i, long id) {}
		public void onListaItemClick(int i, long id) {}
		public void onListaItemDobleClick(int i, long id) {}
		public void onListaItemLongClick(AdapterView<?> a, View v, int i, long id) {}
		public void onListaItemImageClick(AdapterView<?> a, View v, int i, long id) {}
		public void onImageClick() {}
	}
}
