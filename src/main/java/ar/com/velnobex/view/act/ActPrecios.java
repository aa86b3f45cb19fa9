/*
 * Shows the prices of one article, named by the "articulo" extra of the launching intent. onCreate
 * creates a Precio and tratarExtras runs its calculation for that article. The header views are
 * then filled from the Precio, and its per-tariff price list is bound to a single-choice list. A
 * failed calculation is reported through Err and the screen still fills in from the Precio.
 * Tapping a row stores its id in id_sel and passes the id and position to the adapter.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.Precio;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.utiles.Num;
import ar.com.velnobex.view.AdaPrecios;

/**
 * Precios por articulo
 */
public class ActPrecios extends ActividadNav0 {

	private String articulo; // El artículo para el cual se toman los precios
	private Precio precio; // Objeto de toma de precios para un artículo
	private long id_sel;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate( savedInstance );
		setContentView( R.layout.fm_precios );
		setTitulo( "Precios" );
		usarIconoVolver( R.drawable.precios32x32 );
		// These defaults are set before tratarExtras, so the fields hold known values when there
		// is no intent.
		articulo = "";
		precio = new Precio( this );
		id_sel = 0L;
		tratarExtras();
	}
	
	private void tratarExtras() {
		Intent intent = getIntent();
		if ( intent != null ) {
			Bundle b = new Bundle();
			b = intent.getExtras();
			articulo = b.getString( "articulo" );
			try {
				// If calcular throws, the error is reported and execution continues, so the views
				// below are filled from whatever precio then holds.
				precio.calcular( articulo );
			} catch (Exception ex) {
				Err.error( "Precios", "calculando precios de articulo:\n" + articulo, ex );
			}
		}
		// Both steps run whether or not an intent was present.
		mostrarPrecioDeArticulo();
		cargarPreciosEnTarifas();
	}
	
	private void mostrarPrecioDeArticulo() {
		TextView tv = (TextView) findViewById( R.id.tvLpArticulo );
		tv.setText( precio.getArticulo() );
		
		tv = (TextView) findViewById( R.id.tvLpTitulo );
		tv.setText( precio.getTitulo() );
		
		tv = (TextView) findViewById( R.id.tvLpPrecio );
		// The price is formatted as money and the discount as a percentage through Num.
		tv.setText( Num.moneda( precio.getPrecio() ) );
		
		tv = (TextView) findViewById( R.id.tvLpPDescuento );
		tv.setText( Num.porcent( precio.getDescuento() ) );
	}

	private void cargarPreciosEnTarifas() {
		// lista los precios que posee el artículo en diferentes tarifas
		if (precio.getPrecios() == null) {
			// With no price list there is nothing to bind, so the message is shown and no adapter
			// is set.
			Msj.info( "Precios", "El artículo no posee precios en la lista..." );
			return;
		}
		final AdaPrecios adaptador= new AdaPrecios( this, R.layout.fm_precios, precio.getPrecios() );
		setListAdapter( adaptador );

		ListView listView = getListView();
				
		if (listView != null) {
			// Single choice lets one row be marked at a time, and the listener below keeps the
			// adapter's selected id and position in step with the tapped row.
			listView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
			listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					id_sel = id;
					adaptador.setId_seleccionado( id_sel );
					adaptador.setPos_seleccionada( position );
				}
			});
		}
	}
	
	@Override
	public void onBackPressed() {
		finalizar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate( R.menu.menu_precios, menu );
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The left button ends the screen through finalizar, and every other item goes to the
		// superclass.
		if (presionoBotonIzquierdo( item ))
			return finalizar();
		
		item.getItemId();
		return super.onOptionsItemSelected( item );
	}
}
