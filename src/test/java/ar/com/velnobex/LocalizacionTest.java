/*
 * Enabling location schedules a job for the location service; running that job and simulating a
 * GPS fix stores one unsynced position locally. Syncing every table through the Sincronizar screen
 * then uploads it with the device IMEI.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.srvs.job.JSSrvLocalizacion;

/** Con LOC_USAR el servicio de localización registra la posición y Sincronizar la sube. */
@RunWith(RobolectricTestRunner.class)
public class LocalizacionTest {

	@Test
	public void laPosicionSeRegistraYSeSube() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Configuracion.setLocUsar(true); // lo que hace la configuración al editar LOC_USAR
		// Enabling location must leave the location service as the first pending job.
		JobInfo trabajo = ((JobScheduler) fm.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
		assertEquals(JSSrvLocalizacion.class.getName(), trabajo.getService().getClassName());

		// el sistema corre el trabajo; llega una posición del GPS
		Robolectric.setupService(JSSrvLocalizacion.class).onStartJob(null);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(-32.9468);
		loc.setLongitude(-60.6393);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) fm.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		// Idling the looper lets the simulated location reach the service's listener.
		Dispositivo.idle();
		// The stored row keeps the coordinates and provider, with sync 0 until it is uploaded.
		assertEquals("-32.9468 -60.6393 gps 0", SincronizarTest.filas(RefTbl.localizacion(), "latitud||' '||longitud||' '||proveedor||' '||sync"));

		Activity s = Dispositivo.abrir(fm, "Sincronizar");
		// Every table is selected, so the location table is included.
		s.findViewById(R.id.btnSyncSelTodos).performClick();
		Dispositivo.responder("si", "si");
		s.findViewById(R.id.btnSyncSincronizar).performClick();
		// The upload runs in the background, so the test waits until the server has received it.
		Dispositivo.esperar(() -> !ServidorGestion.subidos("age_localizacion").isEmpty());
		JSONObject subida = ServidorGestion.subidos("age_localizacion").get(0);
		assertEquals(-60.6393, subida.getDouble("longitud"), 1e-6);
		assertEquals(Dispositivo.IMEI, subida.getString("imei"));
	}
}
