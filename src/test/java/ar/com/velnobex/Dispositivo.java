package ar.com.velnobex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TabHost;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.UrlServerApi;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActBienvenida;

/**
 * Ayuda de las pruebas: un dispositivo configurado (proyecto, empresa, agente, tipo de documento), la
 * gestión de reemplazo en 127.0.0.1, y el usuario que contesta los diálogos modales desde otro hilo.
 */
public class Dispositivo {

	public static final String IMEI = "350000000000017";
	public static final int PROYECTO_DEMO = 9;

	/** La TabHost real (la de Robolectric no agrega los indicadores que ActDocumento lee). */
	@Implements(TabHost.class)
	public static class SombraTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class SombraTabSpec {}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Permisos, IMEI, tarjeta SD y las preferencias de un dispositivo ya configurado. */
	public static void preparar(int proyecto, String empresa, String tipoDoc) {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.RECEIVE_BOOT_COMPLETED);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EntRef.setEntRef(null);
		if (proyecto < 0) return;
		app().getSharedPreferences(app().getString(R.string.DATA_PREFERENCIAS), Context.MODE_PRIVATE).edit()
				.putInt(app().getString(R.string.CLAVE_PROYECTO), proyecto)
				.putLong(app().getString(R.string.CLAVE_AGENTE), 14)
				.putBoolean(app().getString(R.string.CLAVE_MULTI_EMPRESAS), false)
				.putString(app().getString(R.string.CLAVE_EMPRESA_NAME), empresa)
				.putString(app().getString(R.string.CLAVE_TIPO_DE_DOC), tipoDoc)
				.commit();
	}

	/** Levanta la gestión de reemplazo en un puerto libre y devuelve su URL_SERVER_API. */
	public static String gestion() throws Exception {
		return "http://127.0.0.1:" + ServidorGestion.start(0) + "/g2k/is/1/";
	}

	/** Abre FmMain, termina la bienvenida y apunta la app a la gestión por su propia configuración. */
	public static FmMain iniciar(String url) {
		ActivityController<FmMain> c = Robolectric.buildActivity(FmMain.class).setup();
		FmMain fm = c.get();
		Activity bienvenida = siguiente(fm);
		if (bienvenida instanceof ActBienvenida) {
			bienvenida.findViewById(R.id.btnBienvenidaContinuar).performClick();
			idle();
		}
		if (url != null) {
			UrlServerApi.cambiar(url);
			Red.hayInternet();
			esperar(() -> FmMain.servidorVivo);
		}
		return fm;
	}

	/**
	 * Lo que la gestión bajó (clientes, artículos y precios de stubs/backoffice/data, guardados por
	 * fromJSON y alta de la app) y una jornada abierta.
	 */
	public static void datosDeGestion() throws Exception {
		cargar(RefTbl.clientes(), new ar.com.velnobex.db.reg.RegCliente());
		cargar(RefTbl.articulos(), new ar.com.velnobex.db.reg.RegArticulo());
		cargar(RefTbl.precios(), new ar.com.velnobex.db.reg.RegPrecio());
		ar.com.velnobex.db.reg.RegJornada j = new ar.com.velnobex.db.reg.RegJornada();
		j.fecha_ini.set(EntRef.getFechaHora());
		RefTbl.jornadas().alta(j);
	}

	static void cargar(ar.com.velnobex.db.tbl.Tabla t, ar.com.velnobex.db.reg.Registro r) throws Exception {
		String s = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backoffice/data/" + t.nomTabla() + ".json")), "UTF-8");
		org.json.JSONArray a = new org.json.JSONArray(s.substring(s.indexOf('[')));
		for (int i = 0; i < a.length(); i++) {
			r.fromJSON(a.getJSONObject(i));
			t.alta(r);
		}
	}

	private static final java.util.Map<Activity, Integer> pedidos = new java.util.HashMap<>();

	/** La pantalla que la actividad pidió abrir (o null), creada como lo hace el sistema. */
	public static Activity siguiente(Activity desde) {
		Intent i = shadowOf(desde).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(desde).getNextStartedActivity();
		if (i == null) return null;
		// el código con que la pidió (la lista de pedidos es de toda la app; los anteriores ya se atendieron)
		Integer codigo = null;
		for (org.robolectric.shadows.ShadowActivity.IntentForResult r; codigo == null && (r = shadowOf(desde).getNextStartedActivityForResult()) != null; )
			if (r.intent == i) codigo = r.requestCode;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(clase, i).setup().get();
			if (codigo != null) pedidos.put(a, codigo);
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Toca el ítem de la grilla principal con ese título y devuelve la pantalla que abrió (o null). */
	public static Activity abrir(FmMain fm, String titulo) {
		android.widget.GridView g = (android.widget.GridView) fm.findViewById(R.id.gvFmMain);
		int p = java.util.Arrays.asList(((ar.com.velnobex.view.AdaMainItem) g.getAdapter()).getMenuTitulos()).indexOf(titulo);
		g.performItemClick(null, p, p);
		return siguiente(fm);
	}

	/** Inicia la jornada desde la grilla; en un dispositivo vacío la app baja clientes, artículos, precios y deudas. */
	public static void iniciarJornada(FmMain fm) {
		Activity j = abrir(fm, "Jornada");
		responder("si", "si");
		j.findViewById(R.id.btnJorINI).performClick();
		Activity s = siguiente(j);
		esperar(s::isFinishing);
		devolver(j, s);
		j.onWindowFocusChanged(true);
		esperar(() -> RefTbl.jornadas().ultimaJornadaAbierta());
	}

	/** Pulsación larga en la fila pos de la lista: elige "titulo" del menú contextual y contesta los diálogos que siguen. */
	public static void contextual(android.widget.ListView l, int pos, String titulo, String... respuestas) {
		idle();
		l.showContextMenuForChild(l.getChildAt(pos - l.getFirstVisiblePosition()));
		android.widget.ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int i = 0;
		while (!items.getAdapter().getItem(i).toString().equals(titulo)) i++;
		if (respuestas.length > 0) responder(respuestas);
		items.performItemClick(null, i, i);
		idle();
	}

	/** Devuelve a "desde" el resultado con que terminó "hija" (onActivityResult). */
	public static void devolver(Activity desde, Activity hija) {
		if (pedidos.containsKey(hija)) shadowOf(desde).callOnActivityResult(pedidos.get(hija), shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
		else shadowOf(desde).receiveResult(hija.getIntent(), shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Espera (hasta 20 s) que se cumpla la condición, atendiendo el hilo principal. */
	public static void esperar(java.util.function.BooleanSupplier condicion) {
		long fin = System.currentTimeMillis() + 20000;
		while (!condicion.getAsBoolean()) {
			if (System.currentTimeMillis() > fin) throw new AssertionError("no se cumplió a tiempo");
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		idle();
	}

	/** Textos de los diálogos que el usuario contestó, en orden. */
	public static final List<String> vistos = new ArrayList<>();

	/**
	 * El usuario contesta, en orden, los próximos diálogos modales: "si", "no", o un valor que elige en
	 * el combo o escribe en el campo antes de aceptar.
	 */
	public static Thread responder(final String... respuestas) {
		final Dialog antes = ShadowDialog.getLatestDialog(); // leído aquí: el hilo puede arrancar tarde
		Thread t = new Thread(() -> {
			Dialog anterior = antes;
			for (String r : respuestas) {
				Dialog d;
				long fin = System.currentTimeMillis() + 30000;
				while ((d = ShadowDialog.getLatestDialog()) == anterior || d == null || !d.isShowing()) {
					if (System.currentTimeMillis() > fin) return;
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
				anterior = d;
				final Dialog dialogo = d;
				new Handler(Looper.getMainLooper()).post(() -> contestar(dialogo, r));
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static void contestar(Dialog d, String r) {
		vistos.add(texto(d.getWindow().getDecorView()));
		if (d instanceof AlertDialog) {
			if (!r.equals("si") && !r.equals("no")) elegir(d.getWindow().getDecorView(), r);
			((AlertDialog) d).getButton(r.equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
			return;
		}
		View positivo = d.findViewById(R.id.positiveButton);
		if (positivo == null) positivo = d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
		View negativo = d.findViewById(R.id.negativeButton);
		if (negativo == null) negativo = d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button);
		if (!r.equals("si") && !r.equals("no")) {
			Spinner combo = (Spinner) d.findViewById(R.id.spCsdValores);
			EditText campo = (EditText) d.findViewById(R.id.etCsdValor);
			if (combo != null && combo.getVisibility() == View.VISIBLE) {
				SpinnerAdapter a = combo.getAdapter();
				for (int i = 0; i < a.getCount(); i++) if (a.getItem(i).toString().equals(r)) combo.setSelection(i);
			} else if (campo != null) campo.setText(r);
		}
		(r.equals("no") ? negativo : positivo).performClick();
	}

	/** Elige r en el combo propio de un AlertDialog (sin id, p. ej. Mensajes.pedirString con valores). */
	private static void elegir(View v, String r) {
		if (v instanceof Spinner) {
			SpinnerAdapter a = ((Spinner) v).getAdapter();
			for (int i = 0; i < a.getCount(); i++) if (a.getItem(i).toString().equals(r)) ((Spinner) v).setSelection(i);
		} else if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) elegir(((android.view.ViewGroup) v).getChildAt(i), r);
	}

	/** Todo el texto visible de una vista. */
	public static String texto(View v) {
		StringBuilder s = new StringBuilder();
		if (v instanceof android.widget.TextView && v.getVisibility() == View.VISIBLE) s.append(((android.widget.TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s.append(texto(((android.view.ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/** Guarda la pantalla como PNG (con @GraphicsMode(NATIVE)). */
	public static void png(Activity a, String archivo) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
		Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream f = new FileOutputStream(archivo)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}
}
