/*
 * Lists visits from the visitasVista view, filtered by a reason picked in a combo and by a field
 * and text entered in a CtrlAutocompletar, and shows the row count in the title. A change of
 * reason triggers cargarLista, which builds a new cursor and AdaVisitas and hands both to the
 * filter control. Dictated text is written into the filter field. A long press offers Info, map
 * and Nada, and a double click also shows Info. The map option opens the selected visit's
 * coordinates through an ACTION_VIEW intent, and the options menu's map entry first checks that
 * some visit has marks.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ar.com.velnobex.ctrls.CtrlAutocompletar;
import ar.com.velnobex.ctrls.OnAutocompletar;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegVisitasVista;
import ar.com.velnobex.g2k.E;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaVisitas;
import ar.com.velnobex.view.OnListaEvento;

import java.util.LinkedList;
import java.util.Locale;

public class ActVisitas extends ActividadNav0 {
	
	private CtrlAutocompletar filtro;
	/**
	 * Being static, the chosen reason is shared by every instance of this screen and kept while
	 * the process lives.
	 */
	public static String motivo = "";
	/**
	 * A value of -1 means no remembered position, and reSeleccioanr then does nothing.
	 */
	private int pos_sel;
	private AdaVisitas adaptador;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate( savedInstance );
		setContentView( R.layout.fm_visitas );
		pos_sel = -1;
		// tratarFiltro must run first, because cargarLista reads the filter field and text from
		// filtro and calls filtro.setLista.
		tratarFiltro();
		cargarLista();
		usarIconoVolver( R.drawable.visitas32x32 );
		// The position is read only after the adapter exists, and is reapplied whenever the window
		// regains focus.
		pos_sel = adaptador.getLastPos();
	}

	private void reSeleccioanr() {
		if (pos_sel != -1)
			adaptador.seleccionarPosicion( pos_sel );
	}

	private void tratarFiltro() {
		final LinkedList<FiltroEnCombo> motivos = RefTbl.visitasVista().camposFiltroEnComboMotivos();
		filtro = (CtrlAutocompletar)findViewById( R.id.ctrlActvVisitas );
		filtro.setCombo( motivos );
		filtro.setMenuContextual();
		filtro.setComboDeCampoDeFiltro(RegVisitasVista.camposFiltroEnCombo());
		
		filtro.setOnEvento( 
				new OnAutocompletar() {
					@Override
					public void onSeleccionar() {
					}

					@Override
					public void onItemComboSeleccionada(AdapterView<?> parent, int pos, long id) {
						// pos indexes the same list given to setCombo, and the list reloads only
						// when the reason text differs, so picking the current reason again does
						// nothing.
						String motivoSel = ((FiltroEnCombo)motivos.get(pos)).toString();
						if (!motivo.equals( motivoSel )) { // Cambió la selección
							motivo = ((FiltroEnCombo)motivos.get(pos)).toString();
							cargarLista();
						}
					}

					@Override
					public void onReconocerVoz() {
						reconocerVoz();
					}

					@Override
					public void onItemListaDobleClick(AdapterView<?> parent, View view, int position, long id) {
						// Events without a parent view or with position -1 are ignored.
						if (parent == null || position == -1)
							return;
						verInfo();
					}

					@Override
					public void onItemListaSeleccionada(AdapterView<?> parent, int posicion, long id) {}

					@Override
					public void onCambioTextoAutoCompletar() {}

					@Override
					public void onItemListaClickLargo(AdapterView<?> parent, View arg1, int posicion, long id) {}

					@Override
					public void onBorrar() {}
				} 
			);

		// The speech result started from onReconocerVoz arrives here and becomes the filter text.
		setEvento( new OnActividadEvent() {
			@Override
			public void onVozToTexto(String txt) {
				filtro.setFiltro( txt );
			}
		});		
	}
	
	private void cargarLista() {
		// The cursor is built from the static reason plus the filter control's current field and
		// text.
		Cursor cursor = RefTbl.visitasVista().getCursorFiltrado(motivo,
												filtro.getCampoDeFiltro(),
												filtro.getFiltro());
		setTituloConCantidad( cursor, E.recStr( R.string.visita ) );

		adaptador = new AdaVisitas( this, R.layout.lista_visitas, cursor,
				new RegVisitasVista().nomCampos(),
				new int[] { R.id.tvVisMotivo, R.id.tvVisDenominacion,
							R.id.tvVisFechaHora });
		
		// Each reload replaces adaptador, so the menus and the map act on the newest list.
		filtro.setLista( cursor, adaptador, getListView() );

		adaptador.setOnListaEvento( new OnListaEvento() {
			@Override
			public void onListaItemClick(int position, long id) {}

			@Override
			public void onListaItemDobleClick(int position, long id) {
				// A double click shows the same info as the Info menu entry.
				adaptador.mostrarInfo();
			}

			@Override
			public void onListaItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onListaItemImageClick(AdapterView<?> parent, View view, int position, long id) {
			}
			
			@Override
			public void onImageClick() {
			}
		});
	}
	
	private boolean verInfo() {
		return adaptador.mostrarInfo();
	}

	private static final int MNU_VER_INFO = 1;
	private static final int MNU_VER_EN_MAPA = 2;
	/**
	 * MNU_NADA has no case, so choosing it reaches the superclass.
	 */
	private static final int MNU_NADA = 3;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu( menu, v, menuInfo );
		adaptador.seleccionarPosicionDeCursor();
		menu.setHeaderTitle( "Opciones" );
		menu.setHeaderIcon( R.drawable.config32x32 );
		menu.add(0, MNU_VER_INFO, 0, "Info.");
		menu.add(0, MNU_VER_EN_MAPA, 0, "Ver en mapa.");
		menu.add(0, MNU_NADA, 0, "Nada.");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// definir el comando
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// verInfo and verEnMapa both read the adapter's selection, so it is set from the pressed
		// row before the switch.
		adaptador.seleccionar( info.id, info.position );
		
		switch (item.getItemId()) {
		case MNU_VER_INFO:
			return verInfo();
		case MNU_VER_EN_MAPA:
			return verEnMapa();
		}

		return super.onContextItemSelected( item );
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate( R.menu.menu_visitas, menu );
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (presionoBotonIzquierdo( item ))
			return finalizar();
		switch (item.getItemId()) {
		case R.id.mnuVis_info:
			return verInfo();
		case R.id.mnuVis_mapa:
			return verTodasEnMapa();
		}
		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onBackPressed() {
		finalizar();
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged( hasFocus );
		// This restores the remembered row when the screen is back on view with focus, for example
		// after returning from the info view or the map.
		if (isVisibleConFoco())
			reSeleccioanr();
	}

	/**
	 * Muestra en el mapa la visita seleccionada
	 * 
	 * @return
	 */
	private boolean verTodasEnMapa() {
		// The && short-circuits: with no marks, the message is shown, false is returned and no map
		// is opened.
		return hayVisitasParaMapa() && verEnMapa();
	}
	
	private boolean hayVisitasParaMapa() {
		if (!RefTbl.visitasVista().hayMarcas()) {
			Msj.info( "Posicionamiento en mapa", "No hay visitas posicionadas para mostrar en el mapa" );
			return false;
		}
		return true;
	}

	/**
	 * Abre la ubicación de la visita seleccionada en un visor de mapas
	 */
	private boolean verEnMapa() {
		// The record is looked up by the adapter's selected id, which the caller must set first.
		RegVisitasVista reg = adaptador.getRegDeVista( adaptador.getId() );
		double latitud = reg.latitud.toDbl();
		double longitud = reg.longitud.toDbl();
		// Locale.ENGLISH makes %f use a dot, so -34.6 and -58.4 become "-34.600000,-58.400000". A
		// comma-decimal locale would instead run the two numbers together.
		String uri = String.format( Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", latitud, longitud );
		// ACTION_VIEW lets the system choose which installed app opens the map address.
		startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( uri ) ) );
		return true;
	}

}
