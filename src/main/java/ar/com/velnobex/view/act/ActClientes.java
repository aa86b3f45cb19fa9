/*
 * Shows the client list for one category, narrowed by a search field and text, and offers
 * per-client actions: info, debts, a new visit, a map, recorded answers and answering questions.
 * On creation the filter control is wired first, today's weekday category is chosen if any client
 * has it, and then the list is loaded from a cursor built from the category, field and text.
 * Picking another category in the combo reloads the list. The category and the filter control are
 * static, so they outlive a single instance and can be read through the static getters.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ar.com.velnobex.ctrls.CtrlAutocompletar;
import ar.com.velnobex.ctrls.OnAutocompletar;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.Visita;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.obj.KraPreguntas;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;
import ar.com.velnobex.view.AdaClientes;
import ar.com.velnobex.view.OnHolderEvento;
import ar.com.velnobex.view.OnListaEvento;

import java.util.LinkedList;
import java.util.Locale;

public class ActClientes extends ActividadNav0
{
	/**
	 * Kept static, so the last chosen category survives closing and reopening the screen;
	 * cargarLista parses it with Integer.valueOf for the subtitle, so it must stay a numeric
	 * string.
	 */
	private static String categoria = "0";		//contiene el ID de la Categoria de los clientes, inicialmente esta en cero
	private static final String TITULO = ActClientes.recClientes().toUpperCase();

	/**
	 * Context menu item ids; they only need to be distinct from each other.
	 */
	private static final int MNU_VER_INFO = Menu.FIRST;
	private static final int MNU_VISITA = Menu.FIRST + 1;
	private static final int MNU_DEUDAS = Menu.FIRST + 2;
	private static final int MNU_MAPA = Menu.FIRST + 3;
	private static final int MNU_KRA_PREGS = Menu.FIRST + 4;
	private static final int MNU_NADA = Menu.FIRST + 5;
	private static final int MNU_KRA_CONTESTAR = Menu.FIRST + 6;

	private AdaClientes adaptador;
	/**
	 * Static so getCampo can read it from other code; onDestroy clears it only when it still
	 * belongs to the instance being destroyed.
	 */
	private static CtrlAutocompletar filtro;

	/**
	 * Guards against opening the map more than once; the holder image click sets it before calling
	 * verMapa, and onActivityResult resets it when the map activity returns.
	 */
	private boolean mostrandoMapa;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.fm_clientes);

		mostrandoMapa = false;

		// Order matters: the filter control must exist and hold the category before cargarLista
		// reads its field and text.
		tratarFiltro();
		cargarLista();
		tratarBotones();

		usarIconoVolver(R.drawable.clientes64x64);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity clears the guard, including the map launched with code 108, so
		// the image can open the map again.
		mostrandoMapa = false;

		if (requestCode == 101 && resultCode == RESULT_OK)
		{
		}
		else if (requestCode == 102 && resultCode == RESULT_OK)
		{
		}
		else if (requestCode == 108 && resultCode == RESULT_OK)
			mostrandoMapa = false;
	}

	/** Crea una nueva visita */
	private boolean nuevaVistita()
	{
		Visita v = new Visita();
		// Uses the id of the row currently selected in the adapter, so a row must have been
		// selected first.
		return v.nueva(adaptador.getId());
	}

	/** Ver las deudas del cliente */
	private boolean verDeudas()
	{
		return adaptador.mostrarDeudas();
	}

	private void tratarFiltro()
	{
		// Final because the combo listener below looks the chosen index up in this same list.
		final LinkedList categorias = RefTbl.clientes().camposFiltroEnComboCategorias();

		filtro = (CtrlAutocompletar) findViewById(R.id.ctrlActvClientes);
		filtro.setCombo(categorias);

		//crear el filtro en menu contextual
		filtro.setMenuContextual();
		filtro.setComboDeCampoDeFiltro(new RegCliente().camposFiltroEnCombo());

		// Runs before the listener is attached and writes categoria itself, so the cargarLista
		// call that follows uses it.
		seleccionarClientesDeDiaActual();	//INICIALMENTE TRATAR DE SELECCIONAR LOS CLIENTES DE DIA ACTUAL

		//configurar el envento
		filtro.setOnEvento(new OnAutocompletar()
		{
			public void onItemListaSeleccionada(AdapterView<?> adapter, int indice, long id)
			{
				if (adapter != null && indice != -1)
					ActClientes.this.setTitle(ActClientes.this.recCliente() + ": " + filtro.getAdaptador().getTitulo());
			}

			public void onItemComboSeleccionada(AdapterView<?> adapter, int indice, long id)
			{
				if (adapter != null && indice != -1)
				{
					// Reloads only when the id differs from the current category, so picking the
					// same entry again does not rebuild the cursor.
					if (!categoria.equals(((FiltroEnCombo)categorias.get(indice)).getIdStr()))
					{
						categoria = ((FiltroEnCombo)categorias.get(indice)).getIdStr();

						ActClientes.this.cargarLista();
					}
				}
			}

			@Override
			public void onReconocerVoz()
			{
				ActClientes.this.reconocerVoz();
			}

			public void onSeleccionar()
			{
			}

			public void onBorrar()
			{
			}

			public void onCambioTextoAutoCompletar()
			{
			}

			public void onItemListaClickLargo(AdapterView<?> adapter, View view, int indice, long id)
			{
				if (adapter != null && indice != -1)
					ActClientes.this.setTitle(ActClientes.this.recCliente() + ": " + filtro.getAdaptador().getTitulo());
			}

			public void onItemListaDobleClick(AdapterView<?> adapter, View view, int indice, long id)
			{
				if (adapter != null && indice != -1)
				{
					ActClientes.this.setTitle(ActClientes.this.recCliente() + ": " + filtro.getAdaptador().getTitulo());
					ActClientes.this.adaptador.mostrarInfo();
				}
			}
		});

		setEvento(new OnActividadEvent()
		{
			public void onVozToTexto(String texto)
			{
				// Recognized speech text replaces the filter text.
				filtro.setFiltro(texto);
			}
		});
	}

	/** Seleccionar los clientes de dia actual */
	private void seleccionarClientesDeDiaActual()
	{
		try
		{
			// Example: if today's weekday number is 3, the count runs with " where categoria = 3";
			// the category and combo switch to 3 only when at least one client matches, otherwise
			// the previous category stays.
			int diaDeSemanaActual = Fecha.getDiaSemana(Fecha.getFechaSinHora());
			String condicion = " where categoria = " + diaDeSemanaActual;

			if (RefTbl.clientes().cantRegistros(condicion) > 0)	//si hay clientes con el dia actual entonces...
			{
				categoria = String.valueOf(diaDeSemanaActual);
				filtro.seleccionarCombo2(diaDeSemanaActual);
			}
		}
		catch (Exception e)
		{
			// A failing date or count lookup is reported, and the current category is kept.
			Err.error(TITULO, "Seleccionando cliente de dia actual", e);
		}
	}

	/** 	Carga la lista de clientes	*/
	private void cargarLista()
	{
		//condicion es el id de la categoria
		Cursor c = RefTbl.clientes().getCursorFiltrado(categoria, filtro.getCampoDeFiltro(), filtro.getFiltro());

		// Each call builds a new cursor and a new adapter, replacing the previous ones; the
		// subtitle shows the row count and the weekday name derived from the numeric category.
		setTitulo(recCliente());
		setSubTituloConCantidad(c, Fecha.getNombreDesdeDiaSemana(Integer.valueOf(categoria)), ar.com.velnobex.g2k.E.recStr(R.string.cliente));

		// RegCliente's columns map in order onto the three text views of each row.
		adaptador = new AdaClientes(this, R.layout.lista_clientes, c, RegCliente.columnasToList(), new int[]{R.id.tvCliCliente, R.id.tvCliDenominacion, R.id.tvCliDireccion});
		filtro.setLista(c, adaptador, getListView());

		adaptador.setLista(getListView());
		adaptador.setOnEvento(new OnHolderEvento()
		{
			public void onImageClick()
			{
				// Sets the guard before opening, so further taps are ignored until the map
				// activity returns.
				if (!mostrandoMapa)
				{
					mostrandoMapa = true;
					verMapa();
				}
			}
		});

		adaptador.setOnListaEvento(new OnListaEvento()
		{
			public void onListaItemImageClick(AdapterView<?> adapterView, View view, int indice, long l)
			{
				if (!mostrandoMapa)
				{
					verMapa();
				}
			}

			public void onImageClick()
			{
				if (!mostrandoMapa)
				{
					verMapa();
				}
			}

			public void onListaItemLongClick(AdapterView<?> p, View v, int i, long id)
			{
			}

			public void onListaItemDobleClick(int indice, long id)
			{
				// An index of -1 means no row; otherwise the title shows the row, and the adapter
				// chooses between debts and info.
				if (indice > -1)
				{
					ActClientes.this.setTitle(ActClientes.this.recCliente() + ": " + adaptador.getTitulo());
					adaptador.mostrarDeudas_o_Info();
				}
			}

			public void onListaItemClick(int indice, long id)
			{
			}
		});
	}

	/** Texto que representa a "Cliente" */
	private String recCliente()
	{
		return ar.com.velnobex.g2k.E.recStr(R.string.cliente);
	}

	/** Texto que representa a "Clientes" */
	private static String recClientes()
	{
		return ar.com.velnobex.g2k.E.recStr(R.string.clientes);
	}

	/** Para visualizar en mapa */
	private boolean verMapa()
	{
		String ubi;

		final RegCliente cliente = (RegCliente) adaptador.getRegistro();
		// Coordinates come from the row currently selected in the adapter.
		double latitud = cliente.latitud.toDbl(),
				longitud = cliente.longitud.toDbl();

		// Locale.ENGLISH keeps a dot as the decimal separator: a latitude of -34.6 becomes
		// -34.600000 with %f, where a Spanish locale would write -34,600000 inside the query.
		ubi = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", latitud, longitud);

		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ubi));
		// Request code 108 is the one onActivityResult matches when the map returns.
		startActivityForResult(i, 108);

		return true;
	}

	/** Para ver las repspuestas */
	private boolean verKraRespuestas()
	{
		Bundle args;
		int id = ((RegCliente) adaptador.getRegistro()).cliente.toInt();

		// With no answers for this client, a message is shown and true is still returned, so the
		// menu event counts as handled.
		if (!RefTbl.kraRespuestas().hayRespuestas(id))		//si no hay respuestas, no mostrarlas
		{
			Msj.info(ar.com.velnobex.g2k.E.recStr(R.string.kra_respuestas), "No hay respuestas del " + recCliente() + "...");
			return true;
		}

		args = new Bundle();
		// The client id is passed under the key "cli".
		args.putInt("cli", id);

		EntRef.mostrarActividadFR(this, ActKraRespuestas.class, args, 109);
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		adaptador.seleccionarPosicionDeCursor();

		menu.setHeaderTitle("Opciones");
		menu.setHeaderIcon(R.drawable.config32x32);

		menu.add(0, MNU_VER_INFO, 0, "Info.").setIcon(R.drawable.info16x16);
		menu.add(0, MNU_VISITA, 0, "Registrar Visita.");
		menu.add(0, MNU_DEUDAS, 0, "Ver Deudas.");
		menu.add(0, MNU_MAPA, 0, "Ver en mapa.");
		menu.add(0, MNU_KRA_PREGS, 0, "Ver " + ar.com.velnobex.g2k.E.recStr(R.string.kra_respuestas) + ".");
		menu.add(0, MNU_KRA_CONTESTAR, 0, "Contestar preguntas.");
		menu.add(0, MNU_NADA, 0, "Nada.");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Selects the long-pressed row by id and position, so getRegistro and the actions below
		// work on that client.
		adaptador.seleccionar(info.id, info.position);
		setTitle("Cliente: " + filtro.getAdaptador().getTitulo());

		switch (item.getItemId())
		{
			// Nada, like any unknown id, falls through to the superclass.
			case MNU_NADA:
				break;
			case MNU_VER_INFO:
				return adaptador.mostrarInfo();
			case MNU_VISITA:
				return nuevaVistita();
			case MNU_DEUDAS:
				return verDeudas();
			case MNU_MAPA:
				return verMapa();
			case MNU_KRA_PREGS:
				return verKraRespuestas();
			case MNU_KRA_CONTESTAR:
				// Builds the questions for the selected client's id and calls test on them; the
				// item is reported as handled.
				new KraPreguntas(((RegCliente) adaptador.getRegistro()).cliente.toInt()).test();
				return true;
		}

		return super.onContextItemSelected(item);
	}

	private void tratarBotones()
	{
	}

	/**
	 * Static accessors for other code; getCampo needs a live instance, because filtro is null
	 * before the first onCreate and after onDestroy clears it.
	 */
	public static String getCategoria()
	{
		return categoria;
	}

	public static String getCampo()
	{
		return filtro.getCampoDeFiltro();
	}

	// ------------------------------ O   P   C   I   O   N   E   S ------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_clientes, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The left toolbar button closes the screen.
		if (presionoBotonIzquierdo(item))
			return cerrar();

		switch (item.getItemId())
		{
			case R.id.mnuCli_info:
				return adaptador.mostrarInfo();
			case R.id.mnuCli_Visita:
				return nuevaVistita();
			case R.id.mnuCli_Deudas:
				return verDeudas();
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through finalizar instead of the default behaviour.
		finalizar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A newer instance may already have stored its own control here, so only this instance's
		// control is cleared; clearing also drops the static reference to the destroyed view.
		if (filtro != null && filtro.getContext() == this)
			filtro = null;
	}
}
