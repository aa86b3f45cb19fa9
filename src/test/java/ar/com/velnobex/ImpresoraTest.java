/*
 * Sets up a fake Bluetooth adapter with two paired devices and a fake print-driver app, then
 * drives the "Impresión" screen. Four dialogs select printer, type, copies and decimals, and their
 * answers must land in Configuracion. The test page is then sent as an ACTION_SEND intent to the
 * driver.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;

/**
 * "Impresión" muestra el Bluetooth y sus emparejados, elige la impresora, el tipo, las copias
 * y los decimales, e imprime la página de prueba por la app del driver (ACTION_SEND).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImpresoraTest {

	@Test
	public void configurarEImprimirPrueba() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		// The permissions are granted before the adapter is touched, so the screen can list paired
		// devices.
		shadowOf(Dispositivo.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		// LinkedHashSet keeps insertion order, which the info text assertion relies on.
		Set<BluetoothDevice> emparejados = new LinkedHashSet<>();
		for (String[] d : new String[][]{{"Auriculares", "00:11:22:33:44:01"}, {"Zebra QL320", "00:11:22:33:44:02"}}) {
			BluetoothDevice b = ShadowBluetoothDevice.newInstance(d[1]);
			shadowOf(b).setName(d[0]);
			emparejados.add(b);
		}
		shadowOf(bt).setBondedDevices(emparejados);
		// Without a resolvable activity for this action, category and type, the test page would
		// have no target app to send to.
		Intent driver = new Intent(Intent.ACTION_SEND).addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*");
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = "ibz.techconsulting.btposprinterdriver";
		ri.activityInfo.name = "ibz.techconsulting.btposprinterdriver.Imprimir";
		shadowOf(Dispositivo.app().getPackageManager()).addResolveInfoForIntent(driver, ri);
		FmMain fm = Dispositivo.iniciar(null);

		Activity p = Dispositivo.abrir(fm, "Impresión");
		TextView info = (TextView) p.findViewById(R.id.tvBthInfo);
		assertTrue(info.getText().toString().contains("Bluetooth está habilitado.\nDispositivos emparejados:\nAuriculares 00:11:22:33:44:01\nZebra QL320 00:11:22:33:44:02"));

		// The four answers are consumed in order by the four clicks below: device, type, copies,
		// decimals.
		Dispositivo.responder("Zebra QL320 00:11:22:33:44:02", "red", "2", "1");
		for (int b : new int[]{R.id.btnBthDispositivo, R.id.btnBthTipo, R.id.btnBthCopias, R.id.btnBthDecimales})
			p.findViewById(b).performClick();
		assertEquals("red", Configuracion.getImpreTipo());
		assertEquals(2, Configuracion.getImpre_copias());
		assertEquals(1, Configuracion.getImpre_uds_decimales());
		// Only the address of the chosen device is shown as the printer.
		assertTrue(info.getText().toString().contains("Impresora: 00:11:22:33:44:02"));
		Dispositivo.png(p, "target/impresora.png");

		p.findViewById(R.id.btnBthTest).performClick();
		Intent enviado = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, enviado.getAction());
		String pagina = enviado.getStringExtra("ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA");
		// The test page includes a numbered ruler line, plus left, right and centre alignment
		// samples.
		assertTrue(pagina.contains("\n1234567890123456789012345678901>\n"));
		assertTrue(pagina.contains(" IZQ ") && pagina.contains(" DER\n") && pagina.contains(" CEN "));
	}
}
