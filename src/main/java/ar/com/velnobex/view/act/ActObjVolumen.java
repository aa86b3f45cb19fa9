/*
 * Lists the volume objective rows of the objVolumen table, each with its calculation date, title
 * and percent fulfilled, and lets a long press open a menu with Info, Gráfico and Nada. Choosing
 * an item first sets the adapter's selection from the pressed row. The chart option then reads
 * that record back from the adapter and hands it, as extras, to ActGrafTorta2. Back ends the
 * screen through finalizar.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ar.com.velnobex.db.reg.RegObjVolumen;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaObjVolumen;

/**
 * Objetivos por volumen
 */
public class ActObjVolumen extends Actividad {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate( icicle );
		setContentView( R.layout.fm_obj_volumen );
		// onCreateContextMenu uses adaptador, which cargarLista assigns on the next line, so the
		// list is ready before any long press can arrive.
		registerForContextMenu( getListView() );
		cargarLista();
	}
	
	private AdaObjVolumen adaptador;

	private void cargarLista() {
		RegObjVolumen reg = new RegObjVolumen();
		Cursor cursor = RefTbl.objVolumen().getCursor();
		// The RegObjVolumen field names are passed side by side with the three text view ids.
		adaptador = new AdaObjVolumen(this, R.layout.lista_obj_volumen, cursor, reg.nomCampos(),
				new int[] { R.id.tvObjVolFeCalculo, R.id.tvObjVolTitulo, R.id.tvObjVolPorCumplido });
		setListAdapter(adaptador);
	}

	private static final int CM_INFO = 0;
	private static final int CM_GRAF = 1;
	/**
	 * CM_NADA has no case in onContextItemSelected, so choosing it goes to the superclass.
	 */
	private static final int CM_NADA = 2;

	@Override
	public void onBackPressed() {
		finalizar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		super.onListItemClick( l, view, position, id );
	}

	/**
	 * Opens the pie chart for the adapter's current record. The selection must be set first, as
	 * onContextItemSelected does. The record travels as its toBundle() extras, as ActGrafTorta2 reads them.
	 */
	private boolean mostrarGrafico() {
		RegObjVolumen reg = (RegObjVolumen) adaptador.getRegistro();
		Intent i = new Intent( this, ActGrafTorta2.class );
		i.putExtras( reg.toBundle() );
		startActivity( i );
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu( menu, v, menuInfo );

		adaptador.seleccionarPosicionDeCursor();
		menu.add(0, CM_INFO, 0, "Info");
		menu.add(0, CM_GRAF, 0, "Gráfico");
		menu.add(0, CM_NADA, 0, "Nada");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// mostrarGrafico reads adaptador.getRegistro(), so the selection must be set here before
		// the switch runs.
		adaptador.seleccionar( info.id, info.position );
		switch (item.getItemId()) {
		case CM_GRAF:
			return mostrarGrafico();
		case CM_INFO:
			return adaptador.mostrarInfo();
		}
		return super.onContextItemSelected( item );
	}
}
