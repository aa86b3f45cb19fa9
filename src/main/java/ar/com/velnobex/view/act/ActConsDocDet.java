/*
 * Shows one document's header and its detail lines for the id received in the "id_doc_cab" extra.
 * onCreate reads that id first and fills the header labels through showDoc. It then builds the
 * detail list from a cursor on the same id. A double click on a line or the info menu item shows
 * details through the adapter, and onDestroy closes the cursor.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaDocDet;
import ar.com.velnobex.view.OnListaEvento;

// ---------------------------------------------------------------------------------
public class ActConsDocDet extends ActividadNav0
{

	// ------------------------------------------------------------
	private long id_cab = -1;

	// ------------------------------------------------------------
	private Cursor cursorDetalles;
	/**
	 * Receives seven view ids, matched in order with RegDocDet's field names.
	 */
	private AdaDocDet adaptadorDetalles;

	// ------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);

		setContentView(R.layout.fm_consulta_doc_det);

		// Must run before cargarListaDeDetalles, which queries lines by the id_cab set here;
		// without an intent it stays -1.
		tratarExtras();

		cargarListaDeDetalles();

		tratarBotones();

		setTitulo("Detalles");

		usarIconoVolver(R.drawable.detalles32x32);

	}// onCreate

	// ------------------------------------------------------------
	private void tratarBotones()
	{

	}

	// ------------------------------------------------------------
	private void tratarExtras()
	{
		final Intent intent = this.getIntent();

		if (intent != null)
		{
			final Bundle extras = intent.getExtras();

			// extras is read without a null check, so callers must start this screen with extras;
			// a missing key makes getLong return 0.
			id_cab = extras.getLong("id_doc_cab");
			setTitle("Detalles");

			showDoc();
		}// if intent
	}// tratarExtras

	// ------------------------------------------------------------
	private void showDoc() 
	{
		// ........................................................
		final RegDocCab registro = RefTbl.docPedCab().getRegistroDeListaId(id_cab);

		// ........................................................
		((TextView)findViewById(R.id.lblConDocDetSerie)).setText(registro.serie.toStr());
		((TextView)findViewById(R.id.lblConDocDetRig)).setText(registro.rig.toStr());
		((TextView)findViewById(R.id.lblConDocDetFecha)).setText(registro.fecha.toStr());
		((TextView)findViewById(R.id.lblConDocDetCliente)).setText(registro.getDenominacion());

		// ........................................................
		String texto = "Total " + registro.liquido.toMoneda();
		((TextView)findViewById(R.id.lblConDocDetTotal)).setText(texto);

		// ........................................................
		final int cantLineas = RefTbl.docPedDet().getLineasDeId(id_cab);

		// Label text depends on the line count: 0 gives "SIN LINEAS !!!", 1 gives "1 línea." and,
		// e.g., 3 gives "3 líneas.".
		switch(cantLineas)
		{
		case 0:	texto = "SIN LINEAS !!!"; break;
		case 1:	texto = String.valueOf(cantLineas) + " línea."; break;
		default:texto = String.valueOf(cantLineas) + " líneas.";
		
		}

		((TextView)findViewById(R.id.lblConDocDetLineas)).setText(texto);

		// ........................................................

	}// showDoc

	// ------------------------------------------------------------
	private void cargarListaDeDetalles() 
	{
		// The cursor is kept in a field so onDestroy can close it.
		cursorDetalles = RefTbl.docPedDet().getCursorDeCab(id_cab);

		// ........................................................
		adaptadorDetalles =
				new AdaDocDet
				(
						this,
						R.layout.lista_doc_detalles,
						cursorDetalles,

						new RegDocDet().nomCampos(),

						new int[] 
								{ 
								R.id.tvDetTitulo,
								R.id.tvDetUds,
								R.id.etDetUds,
								R.id.tvDetPrecio,
								R.id.tvDetSubTotal,
								R.id.btnDetCancelar,
								R.id.btnDetModificar 
								}
						);	


		// ........................................................
		adaptadorDetalles.setLista(getListView());

		// ........................................................
		adaptadorDetalles.setOnListaEvento(new OnListaEvento()
		{
			@Override	public void onListaItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

			}

			@Override
			public void onListaItemImageClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

			}

			@Override
			public void onListaItemClick(int posicion, long id) 
			{

			}

			@Override
			public void onImageClick() 
			{

			}

			@Override
			public void onListaItemDobleClick(int posicion, long id) 
			{
				// Any double click shows the adapter's info, whatever the position.
				adaptadorDetalles.mostrarInfo();

			}/*fin onListaItemDobleClick*/

		});

	}// cargarListaDeDetalles

	// ------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{

		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_cons_doc_ped_det, menu);

		return super.onCreateOptionsMenu(menu);
	}

	// ------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(presionoBotonIzquierdo(item))
		{
			return finalizar();
		}

		switch (item.getItemId()) 
		{
		case R.id.mnuCDPD_info:
			return adaptadorDetalles.mostrarInfo();

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	// ------------------------------------------------------------
	@Override
	public void onBackPressed() 
	{
		// Back goes through finalizar, like the left toolbar button, instead of the default
		// finish.
		finalizar();
		return;
	}

	// ------------------------------------------------------------
	@Override
	public void onDestroy()
	{
		// The cursor is closed before super.onDestroy; it is null only if onCreate never reached
		// cargarListaDeDetalles.
		if (cursorDetalles != null)
		{
			cursorDetalles.close();
		}
		super.onDestroy();
	}

	// ------------------------------------------------------------
}// -----------------------------------------------------------------------------------
