package ar.com.velnobex.view.act;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import ar.com.velnobex.g2k.Entorno;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefPrefs;

/**
 * Bienvenida de la primera vez. Al continuar termina la primera vez (Entorno.primeraVez), de la
 * que dependen la autosincronización, la verificación del IMEI y la URL del servidor.
 */
public class ActBienvenida extends Actividad
{
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.fm_bienvenida);
		setTitulo("Bienvenido");

		((TextView) findViewById(R.id.tvBienvenida)).setText(Html.fromHtml("Bienvenido a <b>" + getString(R.string.app_name) + "</b>"
				+ "<br><br>" + RefPrefs.getPropietario() + "<br>Empresa: " + RefPrefs.getNombreDeEmpresa() + "<br>Agente: " + RefPrefs.getAgenteStr()));
		findViewById(R.id.btnBienvenidaContinuar).setOnClickListener(v -> terminar());
	}

	private void terminar()
	{
		Entorno.primeraVez = false;
		finalizar();
	}

	@Override
	public void onBackPressed()
	{
		terminar();
	}
}
