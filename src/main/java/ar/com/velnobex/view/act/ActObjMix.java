/*
 * Lists the mix objective rows of the objMix table through AdaObjMix, with a long-press menu
 * offering Info and Nada and an options menu whose left button closes the screen. The list is
 * loaded once in onCreate. Opening the context menu first has the adapter select the cursor's
 * position, and choosing an item reselects by the pressed row's id and position before acting, so
 * Info works on the row the menu was opened for.
 */
package ar.com.velnobex.view.act;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ar.com.velnobex.db.reg.RegObjMix;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaObjMix;

/**
 * Objetivos Mix
 */
public class ActObjMix extends ActividadNav0 {

	private AdaObjMix adaptador;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate( icicle );
		setContentView( R.layout.fm_obj_mix );
		setTitulo( "OBJETIVOS MIX" );
		setSubTitulo( subTituloEmpresaAgente() );
		
		// Without this registration, a long press on a row would not open the menu built in
		// onCreateContextMenu.
		registerForContextMenu( getListView() );
		
		cargarLista();
		usarIconoVolver( R.drawable.estadisticas32x32 );
	}
	
	private void cargarLista() {
		RegObjMix reg = new RegObjMix();
		Cursor cursor = RefTbl.objMix().getCursor();
		// The RegObjMix field names and the four view ids are passed side by side, with the last
		// one an image view rather than a text view.
		adaptador = new AdaObjMix(this, R.layout.lista_obj_mix, cursor, reg.nomCampos(),
				new int[] { R.id.tvObjMixTitulo, R.id.tvObjMixDeseado, R.id.tvObjMixActual, R.id.imgObjMixAlcance });
		setListAdapter(adaptador);
	}

	private static final int CM_INFO = 0;
	private static final int CM_NADA = 1;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu( menu, v, menuInfo );

		adaptador.seleccionarPosicionDeCursor();
		// CM_INFO is the only id that onContextItemSelected handles; "Nada" falls through to the
		// superclass.
		menu.add(0, CM_INFO, 0, "Info");
		menu.add(0, CM_NADA, 0, "Nada");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The id and position come from the row that was long-pressed, so the selection is set
		// before the switch that acts on it.
		adaptador.seleccionar( info.id, info.position );
		switch (item.getItemId()) {
		case CM_INFO:
			return adaptador.mostrarInfo();
		}
		return super.onContextItemSelected( item );
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate( R.menu.menu_obj_mix, menu );
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The left button ends the screen through finalizar, the same path Back takes.
		if (presionoBotonIzquierdo( item ))
			return finalizar();
		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onBackPressed() {
		finalizar();
	}
}
