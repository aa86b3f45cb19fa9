/*
 * Walks the main screen's options menu on a device pointed at the test management server. It
 * asserts the dialogs, status text, stored settings and process state that each option leaves
 * behind. Server responses are staged with ServidorGestion.poner before the option that reads
 * them, and dialog answers are queued through the menu helper. The options that end the process,
 * switch server, reset preferences or finish the activity run after the ones that only show
 * dialogs.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;

import java.io.File;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.RefVer;

/**
 * Menú de FmMain: mensaje de prueba, versión nueva (ofrece bajarla) y acción de la gestión (en la gestión de
 * reemplazo), detener la autosincronización, exportar y cerrar, cambiar de servidor y de empresa
 * (el cierre del proceso queda registrado por Robolectric), salir.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuPrincipalTest {

	private FmMain fm;

	@Test
	public void menuPrincipal() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		fm = Dispositivo.iniciar(Dispositivo.gestion());
		// el usuario vuelve a la pantalla principal (ya apuntada a la gestión): sigue la verificación de IMEI y acciones
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(fm);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(fm);
		fm.onWindowFocusChanged(true);
		Dispositivo.idle();

		menu(R.id.mnuMainSync_Test, "si", "si");
		Dispositivo.esperar(() -> Dispositivo.vistos.size() == 2);
		assertTrue(Dispositivo.vistos.get(1).contains("Probando mensaje de error"));

		ServidorGestion.poner("version", new JSONObject().put("apk", "5.40").put("bd", "35"));
		// The staged version is reported as new, as the assertion below checks; answering no
		// declines the download.
		menu(R.id.mnuMain_VerificarVersion, "no");
		Dispositivo.esperar(() -> Dispositivo.vistos.size() == 3);
		assertTrue(RefVer.hayVersionNueva());
		assertTrue(Dispositivo.vistos.get(2).contains("Hay una nueva versión de G2K móvil disponible"));

		ServidorGestion.poner("imeis", new JSONObject().put("imei", Dispositivo.IMEI).put("agente", 14).put("habilitado", "1")
				.put("motivo", "").put("accion", "2").put("texto", "Pasar por la oficina"));
		// The IMEI entry staged for this device carries an action and a text; the fourth dialog
		// must show that text under the management heading.
		menu(R.id.mnuMain_VerificarAccion, "si");
		Dispositivo.esperar(() -> Dispositivo.vistos.size() == 4);
		assertTrue(Dispositivo.vistos.get(3).contains("MENSAJE DESDE GESTION\nPasar por la oficina"));

		menu(R.id.mnuMain_DetenerAutoSync, "si");
		TextView estado = (TextView) fm.findViewById(R.id.tvMainInfo);
		Dispositivo.esperar(() -> estado.getText().toString().startsWith("Deteniendo auto-sincronizaci"));
		Dispositivo.png(fm, "target/menu-principal.png");

		File bak = new File(Environment.getExternalStorageDirectory(), "InterSoft/" + Preferencias.getNombreDeBD() + ".bak");
		// No backup exists before the kill option, so its presence afterwards shows that the
		// option exported the database as well as marking the process killed.
		assertFalse(bak.exists());
		menu(R.id.mnuMainKILL);
		assertTrue(bak.exists());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// A known API address is set first so that the switch can be checked against the second
		// server's address in both configuration and preferences.
		Configuracion.setUrl_server_api("https://servidor-api.example/g2k/is/1/");
		menu(R.id.mnuMain_CambiaAPI_2, "si");
		assertEquals("https://servidor2-api.example/g2k/is/1/", Configuracion.getUrl_server_api());
		assertEquals("https://servidor2-api.example/g2k/is/1/", Preferencias.getUrlServerAPI());

		menu(R.id.mnuMain_Empresa, "si");
		assertTrue(fm.getSharedPreferences(fm.getString(R.string.DATA_PREFERENCIAS), Context.MODE_PRIVATE).getAll().isEmpty());

		menu(R.id.mnuMain_Salir);
		assertTrue(fm.isFinishing());
	}

	private void menu(int id, String... respuestas) {
		// Unlike the maintenance test helper, answers are queued only when some are given, so
		// options without dialogs leave the queue untouched.
		if (respuestas.length > 0) Dispositivo.responder(respuestas);
		RoboMenu m = new RoboMenu(fm);
		fm.onCreateOptionsMenu(m);
		fm.onOptionsItemSelected(m.findItem(id));
		Dispositivo.idle();
	}
}
