/*
 * Shows the title, state and info of a finished task, taken from the intent extras "ID", "TITULO",
 * "ESTADO" and "INFO". The state is coloured red when the ID is 0 and forest green otherwise, and
 * with no intent all three text views are cleared.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ar.com.velnobex.g2k.R;

/**
 * Muestra los datos básicos de una tarea que se ha ejecutado
 */
public class ActTareaFinalizada extends Actividad {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.fm_tarea_finalizada );
		setTitle( "Tarea Finalizada" );
		tratarExtras();
	}

	private void tratarExtras() {
		Intent intent = getIntent();
		if ( intent != null ) {
			Bundle b = new Bundle();
			b = intent.getExtras();
			
			// Bundle.getInt returns 0 for a missing key, so a missing "ID" is coloured like an ID
			// of 0.
			int id = b.getInt( "ID" );
			String titulo = b.getString( "TITULO" );
			String estado = b.getString( "ESTADO" );
			String info = b.getString( "INFO" );
			
			((TextView)findViewById( R.id.tvTarTitulo )).setText( titulo );
			((TextView)findViewById( R.id.tvTarEstado )).setText( estado );
			((TextView)findViewById( R.id.tvTarInfo )).setText( info );

			// For example, ID 0 turns the state red, while ID 5 turns it forest green.
			if (id == 0)
				((TextView)findViewById( R.id.tvTarEstado )).setTextColor(
						getResources().getColor( R.color.Red ));
			else
				((TextView)findViewById( R.id.tvTarEstado )).setTextColor(
						getResources().getColor( R.color.ForestGreen ));
		} else {
			((TextView)findViewById( R.id.tvTarTitulo )).setText( "" );
			((TextView)findViewById( R.id.tvTarEstado )).setText( "" );
			((TextView)findViewById( R.id.tvTarInfo )).setText( "" );
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back ends the screen through finalizar.
		finalizar();
	}

}
