/*
 * Runs as a job that subscribes this listener to every enabled location provider except the
 * passive one. Fixes arrive on the main looper until the job stops. A fix that differs from the
 * last stored one is written through RefTbl.localizacion, and only a successful write updates
 * ultima.
 */
package ar.com.velnobex.srvs.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.srvs.util.LocUtil;
import ar.com.velnobex.srvs.util.PreferenciasSrv;

/**
 * Servicio de localización del agente: mientras corre, registra cada posición nueva en
 * age_localizacion (TblLocalizacion.registrar, sync=0) para subirla al servidor (sync id 29).
 * Tiempo y distancia mínimos entre posiciones: PreferenciasSrv (locTiempo, locDistancia).
 */
public class JSSrvLocalizacion extends JobService implements LocationListener {

	private LocationManager lm;
	private Location ultima;

	@Override
	public boolean onStartJob(JobParameters parametros) {
		PreferenciasSrv.setContexto(getApplicationContext());
		long tiempo = PreferenciasSrv.getLocTiempo();
		// For example, a preference of 30 becomes 30000 ms, while a value of 1000 or more is taken
		// as milliseconds already.
		if (tiempo < 1000) tiempo *= 1000; // en segundos, como en Configuracion.setLocTiempo
		try {
			lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			for (String proveedor : lm.getProviders(true))
				if (!proveedor.equals(LocationManager.PASSIVE_PROVIDER))
					lm.requestLocationUpdates(proveedor, tiempo, PreferenciasSrv.getLocDistancia(), this, Looper.getMainLooper());
			// Returning true tells JobScheduler the work goes on after onStartJob returns, until
			// onStopJob.
			return true;
		} catch (SecurityException e) {
			Depurar.err("JSSrvLocalizacion", "onStartJob", e);
			// Without location permission the job ends here.
			return false;
		}
	}

	@Override
	public boolean onStopJob(JobParameters parametros) {
		if (lm != null) lm.removeUpdates(this);
		// Returning true asks JobScheduler to reschedule the job.
		return true;
	}

	@Override
	public void onLocationChanged(Location loc) {
		if (ultima != null && LocUtil.sonIguales(ultima, loc)) return;
		try {
			if (RefTbl.localizacion().registrar(loc)) ultima = loc;
		} catch (Exception e) {
			Depurar.err("JSSrvLocalizacion", "registrando localizacion", e);
		}
	}

	@Override
	public void onStatusChanged(String proveedor, int estado, Bundle extras) {}

	@Override
	public void onProviderEnabled(String proveedor) {}

	@Override
	public void onProviderDisabled(String proveedor) {}
}
