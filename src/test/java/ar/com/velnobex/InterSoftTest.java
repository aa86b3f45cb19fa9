/*
 * Opens the about-and-diagnostics screen from the FmMain logo. It checks company, database
 * version, operator, printing support and server base URL. It then runs the database version check
 * and the test-version download, and each action needs one "si" confirmation.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;

/**
 * El logo de FmMain abre ActInterSoft con versiones, dispositivo, red telefónica, estado de
 * impresión y servidor; controla la versión de la base y descarga la versión de prueba.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterSoftTest {

	@Test
	public void acercaDeYDiagnostico() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		// A fake operator name is set so the diagnostics text can be matched.
		shadowOf((TelephonyManager) Dispositivo.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Operadora Ejemplo");
		String url = Dispositivo.gestion();
		FmMain fm = Dispositivo.iniciar(url);
		fm.findViewById(R.id.imgInterSoft).performClick();
		Activity is = Dispositivo.siguiente(fm);
		Dispositivo.png(is, "target/intersoft.png");
		assertEquals("Demo", texto(is, R.id.tvISempresa));
		assertEquals("35", texto(is, R.id.tvISversionBD));
		String detalles = texto(is, R.id.tvISdetalles);
		assertTrue(detalles.contains("Operador: Operadora Ejemplo"));
		assertTrue(detalles.contains("Impresión:\nImp. nativa soportada: SI"));
		// The server base is the gestion URL cut just before "/g2k".
		assertTrue(detalles.contains(url.substring(0, url.indexOf("/g2k"))));

		Dispositivo.responder("si");
		is.findViewById(R.id.btnISComprovarVersion).performClick();
		// The version check reports through the first dialog recorded in vistos.
		assertTrue(Dispositivo.vistos.get(0).contains("correctamente actuaizada"));

		Dispositivo.responder("si");
		is.findViewById(R.id.btnISgotoWeb).performClick();
		Intent descarga = shadowOf(is).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, descarga.getAction());
		// The download URL is that same base plus the test APK path, opened with ACTION_VIEW.
		assertEquals(url.substring(0, url.indexOf("/g2k")) + "/apk/G2Kmovil_Test.apk", descarga.getDataString());
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
