/*
 * Keeps the app-wide runtime context: the current activity in a static field and the main FmMain
 * screen, both taken from the context given to the constructor, which also hands this instance to
 * EntRef and sets up sounds. iniciar releases the table references and, once a company is
 * selected, opens the database and loads configuration, versions and data checks. The other
 * methods build on the stored activity to launch screens, show or hide the keyboard, format the
 * current time, build a device ID, send SMS, animate images and check running services. Static
 * helpers such as recStr read the static activity, so an Entorno must be constructed before they
 * are called.
 */
package ar.com.velnobex.g2k;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import ar.com.velnobex.db.BaseDeDatos;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefLastVer;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.refs.RefVer;
import ar.com.velnobex.tiempo.SyncTiempo;
import ar.com.velnobex.utiles.Plataforma;
import ar.com.velnobex.utiles.SndMgr;
import ar.com.velnobex.view.act.ActArticulos;
import ar.com.velnobex.view.act.ActClientes;
import ar.com.velnobex.view.act.ActConfiguracion;
import ar.com.velnobex.view.act.ActDocumento;
import ar.com.velnobex.view.act.ActSeleccionar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

public class Entorno {
	/**
	 * Static, so static helpers and every instance see the activity last set by the constructor or
	 * setActividadActual.
	 */
	private static Activity actividadActual;
	private FmMain fmMain;
	private int versionDeAndroide;

	public static boolean esAndroideViejo;
	public static boolean primeraVez;
	public static boolean usarAsyncTaskEnHTTP;

	static {
		// Computed once at class load; esAndroideViejo is always the negation of
		// usarAsyncTaskEnHTTP.
		usarAsyncTaskEnHTTP = Plataforma.usarAsyncTaskEnHTTP();
		esAndroideViejo = !usarAsyncTaskEnHTTP;
	}

	public Entorno(Context context, boolean primeravez) {
		// The static flag is set to true on each construction.
		primeraVez = true;
		versionDeAndroide = new Plataforma(false).getPlataforma();

		// The context must be both an Activity and an FmMain; any other context throws
		// ClassCastException at one of these casts.
		actividadActual = (Activity) context;
		fmMain = (FmMain) context;

		EntRef.setEntRef(this);

		// Sound setup runs in this order: the instance is obtained, initialized with the activity,
		// then its sounds are loaded.
		SndMgr.getInstance();
		SndMgr.initSounds(actividadActual);
		SndMgr.loadSounds();
	}

	public void iniciar() {
		// Runs first, so when no company is selected the method returns with the tables released
		// and no new database set.
		RefTbl.liberar();

		EntRef.setEntRef(this);

		if (!RefPrefs.seleccionarEmpresa())
			return;

		// The database is opened only after a company is selected, and the reads below come after
		// it.
		RefBD.setRefBD(new BaseDeDatos(actividadActual));
		RefTbl.config().leerTodas();
		Preferencias.toBD();
		RefVer.get();
		RefLastVer.get();

		RefTbl.controlarDatos();
	}

	public boolean hayPedidosNoSync() {
		// Sums the unsynced counts of order headers and details; for example 2 headers and 0
		// details give 2, so the result is true.
		return 0 != RefTbl.docPedCab().getCantNoSync() + RefTbl.docPedDet().getCantNoSync();
	}

	public Context getContexto() {
		return actividadActual;
	}

	public FmMain _FmMain() {
		return fmMain;
	}

	public Context contextToPrint() {
		// From ActSeleccionar or ActDocumento the main screen is returned instead; any other
		// activity is returned as is.
		if (actividadActual instanceof ActSeleccionar)
			return fmMain;
		else if (actividadActual instanceof ActDocumento)
			return fmMain;
		return actividadActual;
	}

	@SuppressWarnings("rawtypes")
	public void finalizarG2Kmovil() {
		// A current activity other than FmMain is finished first, then the main screen; when the
		// current one is FmMain only fmMain.finish runs.
		if (!(actividadActual instanceof FmMain)) {
			actividadActual.finish();
		}
		fmMain.finish();
	}

	public void mostrarActividadFR(Activity actividad, Class actividadFin) {
		// Clients, articles and configuration open only if tieneDatos(true) returns true; any
		// other class opens without a check, with request code 0.
		if (actividadFin.equals(ActClientes.class)) {
			if (!RefTbl.clientes().tieneDatos(true))
				return;
		} else if (actividadFin.equals(ActArticulos.class)) {
			if (!RefTbl.articulos().tieneDatos(true))
				return;
		} else if (actividadFin.equals(ActConfiguracion.class))
			if (!RefTbl.config().tieneDatos(true))
				return;

		Intent in = new Intent(actividad, actividadFin);

		actividad.startActivityForResult(in, 0);
	}

	public void mostrarActividadFR(Activity actividad, Class actividadFin,
			Bundle parametros, int nroPatron) {
		// Failures while building or starting the intent are reported through Err.error instead of
		// being thrown to the caller.
		try {
			Intent in = new Intent(actividad, actividadFin);
			in.putExtras(parametros);

			actividad.startActivityForResult(in, nroPatron);
		} catch (Exception ex) {
			Err.error("ENTORNO", "Mostrar actividad for result", ex);
		}
	}

	public void mostrarActividadFR2(Activity actividad, Class actividadFin,
			Bundle parametros, int nroPatron) {
		try {

			// Opens the system add-account screen limited to the app's authority, launched from
			// the stored current activity with nroPatron as the request code.
			Intent in1 = new Intent(Settings.ACTION_ADD_ACCOUNT);
			in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			in1.putExtra(Settings.EXTRA_AUTHORITIES, new String[] { "ar.com.velnobex.g2k" });
			actividadActual.startActivityForResult(in1, nroPatron);

		} catch (Exception ex) {
			Err.error("ENTORNO", "Mostrar actividad for result", ex);
		}
	}

	public void mostrarActividad(Activity actividad, Class actividadFin,
			Bundle parametros) {
		Intent in = new Intent(actividad, actividadFin);
		in.putExtras(parametros);
		actividad.startActivity(in);
	}

	@SuppressWarnings("rawtypes")
	public void mostrarActividad(Activity actividad, Class actividadFin) {
		Intent in = new Intent(actividad, actividadFin);
		actividad.startActivity(in);
	}

	public void esperar(int segundos) {
		try {
			// Blocks the calling thread, for example 3 seconds gives 3000 ms; an interruption is
			// swallowed and the method returns early.
			Thread.sleep(segundos * 1000);
		} catch (Exception ex) {
		}
	}

	public Activity getActividadActual() {
		return actividadActual;
	}

	public void setActividadActual(Activity actividadActual) {
		// Writes the static field, so the change is seen through every instance and by the static
		// helpers.
		Entorno.actividadActual = actividadActual;
	}

	public String getFechaHora() {
		Calendar cal = new GregorianCalendar();
		Date date = cal.getTime();

		// A new formatter is made on each call and formats the local current time with the sync
		// date-time pattern.
		SimpleDateFormat dateformat = new SimpleDateFormat(
				SyncTiempo.FORMATO_FECHA_HORA);

		return dateformat.format(date);
	}

	public static String getDocTipoFromConfig() {
		return TipoDeDocumento.fromConfig();
	}

	public int getVersionDeAndroide() {
		return versionDeAndroide;
	}

	/* Funciones para el manejo del teclado */
	public InputMethodManager getInputMethodManager() {
		return (InputMethodManager) getContexto().getSystemService(
				android.content.Context.INPUT_METHOD_SERVICE);
	}

	public boolean tecladitoVisible() {
		return getInputMethodManager().isAcceptingText();
	}

	public void showTecladito(boolean esVisible, final EditText editText) {
		InputMethodManager mgr = getInputMethodManager();

		if (esVisible) {
			// SHOW_IMPLICIT asks for the keyboard as a hint; hiding uses the field's window token
			// with no flags.
			mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} else {
			mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public static String getUniqueID(Context context) {
		String ret = "";

		TelephonyManager mTelephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with "" turns a null value into the text "null", so the hashCode calls
		// below never meet a null.
		String tmDevice = "" + mTelephony.getDeviceId();
		String tmSerial = "" + mTelephony.getSimSerialNumber();
		String androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The high half comes from the Android ID hash; the low half puts the device ID hash in
		// the upper 32 bits, ORed with the SIM serial hash, so the same three values always give
		// the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());
		ret = deviceUuid.toString();

		return ret;
	}

	public static void sendMsg(String telefono, String mensaje) {

		SmsManager sms = SmsManager.getDefault();
		// Sent as one text with no sent or delivery intents, so the outcome is not reported back.
		sms.sendTextMessage(telefono, null, mensaje, null, null);
	}

	// animación de icono
	public void animaImg(int opcion, int idImg) {
		// Options 0 to 3 pick an animation for the ImageView with that ID; any other value does
		// nothing.
		switch (opcion) {
		case 0:
			((ImageView) getActividadActual().findViewById(idImg))
					.startAnimation(Testeos.an());
			break;
		case 1:
			((ImageView) getActividadActual().findViewById(idImg))
					.startAnimation(AnimationUtils.loadAnimation(
							getActividadActual().getApplicationContext(),
							R.anim.myanimation));
			break;
		case 2:
			((ImageView) getActividadActual().findViewById(idImg))
					.startAnimation(AnimationUtils.loadAnimation(
							getActividadActual().getApplicationContext(),
							R.anim.clockwise));
			break;
		case 3:
			((ImageView) getActividadActual().findViewById(idImg))
					.startAnimation(AnimationUtils.loadAnimation(
							getActividadActual().getApplicationContext(),
							R.anim.fade));
			break;
		default:
		}
	}

	public Context getAppContext() {
		return getActividadActual().getApplicationContext();
	}

	// devuelve el String del recurso con ese ID
	public static String recStr(int id) {
		// Uses the static activity, so it throws NullPointerException if no Entorno has been
		// constructed yet.
		return actividadActual.getResources().getString(id);
	}

	// verifica si el servicio esta o no ejecutandose
	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) EntRef.getContexto()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares each running service's full class name with the requested class and logs the
		// result before returning it.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(
					service.service.getClassName())) {
				
				Depurar.log("isMyServiceRunning?", "true");
				return true;
			}
		}
		
		Depurar.log("isMyServiceRunning?", "false");
		return false;
	}
}
