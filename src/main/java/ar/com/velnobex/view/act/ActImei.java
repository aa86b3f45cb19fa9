/*
 * Shows the device IMEI and its reason, message and enabled state as held by RefIMEI, and lets the
 * user start a verification from the menu. The menu handler starts a background check, then loops
 * on the calling thread until RefIMEI stops verifying or the configured HTTP timeout in minutes
 * passes, and then reloads the labels. errorStr is static, cleared on each onCreate, and shown as
 * the response text.
 */
package ar.com.velnobex.view.act;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.Tiempo;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefIMEI;

public class ActImei extends ActividadNav0 {

	private static String errorStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_imei);

		errorStr = "";

		recargarDesdeIMEI();

		setTituloConInternt("IMEI");
		usarIconoVolver(R.drawable.imei32x32);

	}

	private void recargarDesdeIMEI() {
		((TextView) findViewById(R.id.tvimeiIMEI))
				.setText(RefIMEI.getImei());
		((TextView) findViewById(R.id.tvimeiMotivo)).setText(RefIMEI
				.getImeiMotivo());
		((TextView) findViewById(R.id.tvimeiMensaje)).setText(RefIMEI
				.getImeiMensaje());
		((TextView) findViewById(R.id.tvimeiRespuesta))
				.setText(errorStr);
		TextView tvimeiEstado = (TextView) findViewById(R.id.tvimeiEstado);
		// Green "HABILITADO" when the IMEI is enabled, otherwise red "NO HABILITADO !!!".
		if( RefIMEI.isImeiHabilitado() ) {
			tvimeiEstado.setText( "HABILITADO" );
			tvimeiEstado.setTextColor( Color.GREEN );
		}
		else {
			tvimeiEstado.setText( "NO HABILITADO !!!" );
			tvimeiEstado.setTextColor( Color.RED );
		}
	}

	/**
	 * Starts verification through RefIMEI.sync() and returns true without waiting for it.
	 */
	public boolean verificarImei() {

		RefIMEI.sync().continuar();

		RefIMEI.sync().verificarImeiEnSegundoPlano(
				EntRef._FmMain().onAutoSync());
		return true;
	}

	// ---------------------------------------------------------- menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_imei, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (presionoBotonIzquierdo(item))
			return finalizar();

		switch (item.getItemId()) {

		case R.id.mnuIMEI_verificar:
			Msj.mostrarDep("verificando IMEI...");
			verificarImei();
			{
				// espera activa hasta que termine la verificación o se
				// cumpla el time out
				Tiempo tiempo = new Tiempo();
				int time_out_http = Configuracion.getTime_out_http();

				// The loop ends either when verification stops or when tiempo reports
				// time_out_http minutes elapsed, whichever comes first.
				while (RefIMEI.isVerificando()) {
					if (tiempo.pasaronMinutos(time_out_http))
						break;
					Log.d("IMEI", ".");
				}
			}

			// Labels are reread whether the check finished or timed out.
			recargarDesdeIMEI();
			Msj.mostrarDep("IMEI verificado.");
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

} // fin class
