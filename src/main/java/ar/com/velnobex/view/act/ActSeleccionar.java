/*
 * Lists either articles, filtered by rubro, or clients, filtered by category, depending on the
 * "que" extra, and acts on the row the user picks. Picking an article asks for units and adds a
 * detail to the document held by D. Picking a client creates a new document or stock take through
 * D and opens ActDocumento for a result. When ActDocumento returns, that result is passed on to
 * the caller and this screen closes. The filter control and the selected rubro and category are
 * kept in static fields, so the static getters can read the current filter from outside.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.ctrls.CtrlAutocompletar;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.tbl.TblArticulos;
import ar.com.velnobex.g2k.Codigos;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.g2k.TomaDeStock;
import ar.com.velnobex.g2k.UltimaCompra;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.view.AdaArticulos;
import ar.com.velnobex.view.AdaClientes;
import ar.com.velnobex.view.Adaptador;

/**
 * Asistente de selección según el extra "que":
 * "cliente" (nuevo documento del cliente elegido), "cargar stock" (toma de stock del cliente elegido)
 * o "articulos" (agrega artículos y unidades al documento actual y vuelve al documento).
 * Al volver del documento devuelve su resultado (id, cae, id_deu) a quien lo llamó.
 */
public class ActSeleccionar extends ActividadNav0
{
	/**
	 * Static, so it outlives each instance: onCreate resets both to "0" so a new screen never
	 * starts with the previous screen's filter.
	 */
	private static String categoria = "0", rubro = "0";	//ids de categoría de cliente y de rubro, "0" son todos
	/**
	 * Static so getCampo can reach it; onDestroy clears it only when it still belongs to the
	 * instance being destroyed.
	 */
	private static CtrlAutocompletar filtro;
	/**
	 * Replaced on every cargarLista, so anything attached to it, such as the list events, must be
	 * attached again after each reload.
	 */
	private Adaptador adaptador;
	private String que;

	/**
	 * One handler serves both the filter control (voice, select button, combo) and the list
	 * adapter (clicks).
	 */
	private final ActArticulos.Eventos eventos = new ActArticulos.Eventos()
	{
		public void onReconocerVoz()
		{
			reconocerVoz();
		}

		public void onSeleccionar()
		{
			seleccionar();
		}

		public void onItemComboSeleccionada(AdapterView<?> adapter, int indice, long id)
		{
			// The combo row id becomes the filter id, for example id 3 becomes "3". In article
			// mode it sets rubro, otherwise categoria, and the list is then queried again.
			if (esArticulos()) rubro = String.valueOf(id);
			else categoria = String.valueOf(id);
			cargarLista();
		}

		public void onListaItemClick(int indice, long id)
		{
			// A single click only enables the select button; a double click selects at once.
			filtro.habilitarBtnSeleccionar(true);
		}

		public void onListaItemDobleClick(int indice, long id)
		{
			seleccionar();
		}
	};

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.fm_seleccionar);

		que = getIntent().getStringExtra("que");
		// Runs before the filter is built and the list loaded, so the first query uses "0" (all).
		categoria = rubro = "0";
		filtro = (CtrlAutocompletar) findViewById(R.id.ctrlActvSeleccionar);
		if (esArticulos())
			ActArticulos.comboDeRubros(filtro);
		else
		{
			filtro.setCombo(RefTbl.clientes().camposFiltroEnComboCategorias());
			filtro.setComboDeCampoDeFiltro(new RegCliente().camposFiltroEnCombo());
		}
		filtro.setBtnSeleccionarVisible(true);
		filtro.setOnEvento(eventos);
		// Forwards text received through setEvento into the filter control.
		setEvento(texto -> filtro.setFiltro(texto));
		// Must come after the filter and combos are configured, because the query reads the field
		// and text from filtro.
		cargarLista();

		usarIconoVolver(esArticulos() ? R.drawable.carritonuevo32x32 : R.drawable.clientes64x64);
	}

	private boolean esArticulos()
	{
		return "articulos".equals(que);
	}

	private void cargarLista()
	{
		Cursor c;
		if (esArticulos())
		{
			// The query combines the current rubro, the chosen filter field and the typed text.
			c = RefTbl.articulos().getCursorFiltrado(rubro, filtro.getCampoDeFiltro(), filtro.getFiltro());
			adaptador = new AdaArticulos(this, R.layout.lista_articulos, c, RegArticulo.columnasToList(), ActArticulos.VISTAS);
		}
		else
		{
			c = RefTbl.clientes().getCursorFiltrado(categoria, filtro.getCampoDeFiltro(), filtro.getFiltro());
			adaptador = new AdaClientes(this, R.layout.lista_clientes, c, RegCliente.columnasToList(), new int[]{R.id.tvCliCliente, R.id.tvCliDenominacion, R.id.tvCliDireccion});
		}
		// The title shows how many rows the cursor returned, with the singular noun passed here.
		setTituloConCantidad(c, esArticulos() ? "artículo" : "cliente");
		filtro.setLista(c, adaptador, getListView());
		// Needed on each reload because the adapter was just replaced.
		adaptador.setOnListaEvento(eventos);
	}

	private void seleccionar()
	{
		// Without a selected row, both the select button and a double click do nothing.
		if (!adaptador.haySeleccion()) return;
		if (esArticulos()) agregarArticulo();
		else nuevoDocumento();
	}

	/** Pide las unidades del artículo seleccionado y lo agrega al documento actual */
	private void agregarArticulo()
	{
		RegArticulo art = (RegArticulo) adaptador.getRegistro();
		double uds = Msj.pedirDoble("UNIDADES", "<b>" + art.titulo.toStr() + "</b>\nStock actual: " + Num.toUdsStr(art.stock_act()), 0);
		// A result of 0, the default, or any negative number ends without adding. Only invoices
		// also check stock for the requested units; other document types skip that check.
		if (uds <= 0 || (D.esFactura() && !TblArticulos.verificarStock(art, uds, true))) return;
		if (!D.nuevoDetalle(art, uds))
			Err.error("AGREGAR ARTICULO", "No se ha podido agregar el artículo a " + TipoDeDocumento.ElLaTitulo(D.getTipo()) + ".");
		// Redraws even when the add failed, so the list always reflects the document's current
		// state.
		adaptador.redibujarLista();
	}

	/** Crea el documento (o la toma de stock) del cliente seleccionado y lo abre */
	private void nuevoDocumento()
	{
		RegCliente cliente = (RegCliente) adaptador.getRegistro();
		// "cargar stock" forces the stock-take type; any other mode uses the configured document
		// type.
		boolean stk = "cargar stock".equals(que);
		if (!D.nuevo(cliente, stk ? TipoDeDocumento.TIPO_STK : Configuracion.getTipo_de_documento(), Configuracion.isDoc_c_x_defecto()))
		{
			Err.error("NUEVO DOCUMENTO", "No se ha podido crear el documento del cliente: " + cliente.denominacion.toStr());
			return;
		}
		// The tariff is asked only after D holds the new document.
		D.pedirTarifa();
		//la localización que FmMain obtuvo al pedir el nuevo documento
		RefTbl.visitas().setLocalizacionDeDoc(D.getId(), EntRef._FmMain().dameUltimaLocalizacion());
		UltimaCompra ultimaCompra = new UltimaCompra(cliente);
		// In stock mode, details are always auto-loaded. Otherwise they load only if the client
		// uses the last purchase, the user confirms, and the load succeeds; the && short-circuits,
		// so a refusal skips the load.
		boolean cargados = stk ? D.autoCargarDetallesEnTomaDeStock()
				: ultimaCompra.usaUltimaCompra() && ultimaCompra.confirmarCarga() && D.autoCargarDetallesDesdeUltimaCompra(ultimaCompra.getLista());
		// Missing rows are inserted only for a stock take, after its automatic load.
		if (stk) new TomaDeStock().insertarFaltantes();
		// The document opens showing its details only when something was loaded.
		D.setMostrarDetalles(cargados);
		// Started for a result with NEW_DOC, which onActivityResult uses to relay the outcome.
		EntRef.mostrarActividadFR(this, ActDocumento.class, new Bundle(), Codigos.NEW_DOC);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Codigos.NEW_DOC)
		{
			// The document's result code and data go unchanged to whoever opened this screen.
			setResult(resultCode, data);
			cerrar();
		}
	}

	public static String getCategoria()
	{
		return categoria;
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
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (presionoBotonIzquierdo(item))
			return finalizar();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through finalizar, the same path as the left toolbar button.
		finalizar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The identity check keeps a newer instance's filter, created before this one is
		// destroyed, from being cleared.
		if (filtro != null && filtro.getContext() == this)
			filtro = null;
	}
}
