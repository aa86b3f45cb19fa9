/*
 * After a password check, lists records from the cobros view, filtered by an origin chosen in a
 * combo plus a search field and text. The title shows the row count and the subtitle shows the sum
 * of the pago column. The filter control is wired first and then the list is loaded; picking a
 * different origin reloads it. Double-clicking a row or choosing Info shows its details. The
 * origin and the filter control are static, so their values can be read through the static
 * getters.
 */
package ar.com.velnobex.view.act;

import android.database.Cursor;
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
import ar.com.velnobex.db.reg.RegVerCobro;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefSeguridad;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaCobros;
import ar.com.velnobex.view.OnListaEvento;

import java.util.LinkedList;

public class ActCobros extends ActividadNav0
{
	private static final int MNU_VER_INFO = Menu.FIRST;
	private static final int MNU_NADA = Menu.FIRST + 1;

	/**
	 * Static and public; starts empty and afterwards holds the toString of the chosen combo entry,
	 * which is the value the cursor is filtered by.
	 */
	static public String origen = "";

	private static CtrlAutocompletar filtro;
	private AdaCobros adaptador;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// Checked before any layout is set; on a wrong password the screen is closed and onCreate
		// returns, so no filter or list is built.
		if (!RefSeguridad.passwordCorrecto("consultar cobros"))
		{
			Depurar.err("Cobros", "La contrase\u00f1a ingresada es incorrecta");
			Msj.alerta("SEGURIDAD", "La contrase\u00f1a ingresada es incorrecta.");
			finalizar();
			return;
		}

		setContentView(R.layout.fm_cobros);

		tratarFiltro();
		cargarLista();

		usarIconoVolver(R.drawable.deudas64x64);
	}

	private void tratarFiltro()
	{
		// The combo listener looks the chosen index up in this same list.
		LinkedList origenes = RefTbl.cobrosVista().fcOrigenes();

		filtro = (CtrlAutocompletar) findViewById(R.id.ctrlActvCobros);
		filtro.setCombo(origenes);

		//crear el filtro en menu contextual
		filtro.setMenuContextual();
		filtro.setComboDeCampoDeFiltro(RegVerCobro.camposFiltroEnCombo());

		//configurar el envento
		filtro.setOnEvento(new OnAutocompletar()
		{
			public void onItemComboSeleccionada(AdapterView<?> adapter, int indice, long id)
			{
				String actual = ((FiltroEnCombo)origenes.get(indice)).toString();

				// Only a change of origin rebuilds the cursor; selecting the same entry again does
				// nothing.
				if (!origen.equals(actual))
				{
					origen = ((FiltroEnCombo)origenes.get(indice)).toString();
					cargarLista();
				}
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

			public void onReconocerVoz()
			{
				ActCobros.this.reconocerVoz();
			}

			public void onItemListaClickLargo(AdapterView<?> adapter, View view, int indice, long id)
			{
			}

			public void onItemListaDobleClick(AdapterView<?> adapter, View view, int indice, long id)
			{
			}

			public void onItemListaSeleccionada(AdapterView<?> adapter, int indice, long id)
			{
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

	/**
	 * Static accessors that read the current control, so they need a live instance: filtro is null
	 * before onCreate wires it and after onDestroy clears it.
	 */
	public static String getCampoDeFiltro()
	{
		return filtro.getCampoDeFiltro();
	}

	public static String getValorDeFiltro()
	{
		return filtro.getFiltro();
	}

	/** 	Carga la lista de cobros	*/
	private void cargarLista()
	{
		// Each reload creates a new cursor and adapter, replacing the previous ones.
		Cursor c = RefTbl.cobrosVista().getCursorFiltrado(origen, filtro.getCampoDeFiltro(), filtro.getFiltro());

		setTituloConCantidad(c, "Cobro");
		// The subtitle carries the total of the pago column over the rows of this cursor.
		setSubTitulo(getSubTituloConSumaCampo(c, "pago"));

		// RegVerCobro's field names map in order onto these four views of each row.
		adaptador = new AdaCobros(this, R.layout.lista_cobros, c, new RegVerCobro().nomCampos(), new int[]{R.id.tvCobrDenominacion, R.id.tvCobrFechaHora, R.id.tvCobrOrigen, R.id.tvCobrPago});
		filtro.setLista(c, adaptador, getListView());

		adaptador.setOnListaEvento(new OnListaEvento()
		{
			public void onListaItemImageClick(AdapterView<?> adapterView, View view, int indice, long l)
			{
			}

			public void onImageClick()
			{
			}

			public void onListaItemLongClick(AdapterView<?> p, View v, int i, long id)
			{
			}

			public void onListaItemDobleClick(int indice, long id)
			{
				adaptador.mostrarInfo();
			}

			public void onListaItemClick(int indice, long id)
			{
			}
		});


	}

	/** Mostrar Info. */
	private boolean verInfo()
	{
		return adaptador.mostrarInfo();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		adaptador.seleccionarPosicionDeCursor();

		menu.setHeaderTitle("Opciones");
		menu.setHeaderIcon(R.drawable.config32x32);

		menu.add(0, MNU_VER_INFO, 0, "Info.");
		menu.add(0, MNU_NADA, 0, "Nada.");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Selects the long-pressed row, so verInfo shows that record; Nada and unknown ids fall
		// through to the superclass.
		adaptador.seleccionar(info.id, info.position);

		switch (item.getItemId())
		{
			case MNU_VER_INFO:
				return verInfo();
			case MNU_NADA:
				break;
		}

		return super.onContextItemSelected(item);
	}

	// ------------------------------ O   P   C   I   O   N   E   S ------------------------------------------


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_cobros, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The left toolbar button closes the screen.
		if (presionoBotonIzquierdo(item))
			return finalizar();

		switch (item.getItemId())
		{
			case R.id.mnuCobr_info:
				return verInfo();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		finalizar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static control only if it belongs to this instance, so a newer instance's
		// control is left in place.
		if (filtro != null && filtro.getContext() == this)
			filtro = null;
	}
}
