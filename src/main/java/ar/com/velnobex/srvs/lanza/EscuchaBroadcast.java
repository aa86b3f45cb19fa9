/*
 * Receives a broadcast, keeps the application context in a static field, and restarts the location
 * job through JobScheduler. The static methods depend on that context and do nothing or return
 * false while it is null. The location job always uses id 1, so cancel and schedule both act on
 * the same job.
 */
package ar.com.velnobex.srvs.lanza;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import ar.com.velnobex.srvs.job.JSSrvLocalizacion;
import ar.com.velnobex.srvs.util.PreferenciasSrv;

/**
 * Al arrancar el dispositivo relanza el servicio de localización. Guarda el contexto de la
 * aplicación para los servicios, y lanza / detiene el servicio según PreferenciasSrv (locActivada,
 * que Configuracion mantiene igual a LOC_USAR).
 */
public class EscuchaBroadcast extends BroadcastReceiver {

	private static final int ID_LOCALIZACION = 1;
	private static Context contexto;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application context outlives this single onReceive call.
		setContexto(context.getApplicationContext());
		reIniciarLocalizacion();
	}

	public static void setContexto(Context contexto) {
		EscuchaBroadcast.contexto = contexto;
	}

	public static Context getContexto() {
		return contexto;
	}

	public static boolean isMyServiceRunning(Class<?> servicio) {
		if (contexto == null) return false;
		ActivityManager am = (ActivityManager) contexto.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE sets no limit on how many running services are listed, and matching is
		// by full class name.
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
			if (servicio.getName().equals(info.service.getClassName())) return true;
		return false;
	}

	public static void reIniciarLocalizacion() {
		// Cancelling first means that a locActivada of false also stops a job that is already
		// running.
		detenerLocalizacion();
		if (contexto == null || !PreferenciasSrv.getLocActivada()) return;
		// A minimum latency of zero lets the job start as soon as the scheduler allows.
		JobInfo trabajo = new JobInfo.Builder(ID_LOCALIZACION, new ComponentName(contexto, JSSrvLocalizacion.class))
				.setMinimumLatency(0).build();
		((JobScheduler) contexto.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(trabajo);
	}

	public static void detenerLocalizacion() {
		if (contexto == null) return;
		((JobScheduler) contexto.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(ID_LOCALIZACION);
	}
}
