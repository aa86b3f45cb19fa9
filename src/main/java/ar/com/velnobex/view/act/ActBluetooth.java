/*
 * Lets the user pick the paired printer, the printer type, copies and printed unit decimals, or
 * run a test print, storing choices in Configuracion. After each button press the info text is
 * rebuilt from the Bluetooth state and the configuration, so it shows the current values.
 */
package ar.com.velnobex.view.act;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ar.com.velnobex.bth.Bluetooth;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.print.ImpreConst;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.print.impreInfo;

/**
 * Impresión: estado del Bluetooth y dispositivos emparejados, elección de la impresora emparejada,
 * tipo de impresora, copias y decimales de unidades, e impresión de prueba.
 */
public class ActBluetooth extends ActividadNav0
{
	private Bluetooth bluetooth;
	/**
	 * Only held by this instance; shows "-" until a printer is chosen.
	 */
	private String mac = "-";	//de la impresora elegida entre los dispositivos emparejados

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.fm_bluetooth);
		setTitulo("Impresión");

		bluetooth = new Bluetooth(this);
		// The five buttons share one handler, which tells them apart by id.
		for (int id : new int[]{R.id.btnBthDispositivo, R.id.btnBthTipo, R.id.btnBthCopias, R.id.btnBthDecimales, R.id.btnBthTest})
			findViewById(id).setOnClickListener(this::presiono);
		mostrar();

		usarIconoVolver(R.drawable.impre64x64);
	}

	private void presiono(View boton)
	{
		int id = boton.getId();
		// Any id not matched by the first four branches is the test button; the numbers typed for
		// copies and decimals are cast to int before storing.
		if (id == R.id.btnBthDispositivo)
			mac = bluetooth.seleccionarMacDeDispositivoEmparejado();
		else if (id == R.id.btnBthTipo)
			Configuracion.setImpreTipo(Msj.seleccionarString("IMPRESORA", "Tipo de impresora:",
					new String[]{ImpreConst.TIPO_BLUETOOTH, ImpreConst.TIPO_RED}, Configuracion.getImpreTipo()));
		else if (id == R.id.btnBthCopias)
			Configuracion.setImpre_copias((int) Msj.pedirLong("COPIAS", "Copias a imprimir de cada documento:", Configuracion.getImpre_copias()));
		else if (id == R.id.btnBthDecimales)
			Configuracion.setImpre_uds_decimales((int) Msj.pedirLong("DECIMALES", "Decimales de las unidades impresas:", Configuracion.getImpre_uds_decimales()));
		else
			Impresion.test();
		// Refreshes after every branch so the text matches the stored configuration.
		mostrar();
	}

	private void mostrar()
	{
		((TextView) findViewById(R.id.tvBthInfo)).setText(bluetooth.verificarEstado()
				+ "\nDispositivos emparejados:" + bluetooth.dispositivosEmparejados()
				+ "\nImpresora: " + mac
				+ "\n\nTipo de impresora: " + Configuracion.getImpreTipo()
				+ "\nCopias: " + Configuracion.getImpre_copias()
				+ "\nDecimales de unidades: " + Configuracion.getImpre_uds_decimales()
				+ "\n\n" + impreInfo.get());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The left toolbar button closes the screen.
		if (presionoBotonIzquierdo(item))
			return cerrar();
		return super.onOptionsItemSelected(item);
	}
}
