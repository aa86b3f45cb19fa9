package ui2tmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ar.com.velnobex.db.reg.RegObjVolumen;
import ar.com.velnobex.g2k.Entorno;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.Permisoss;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.graf.GrafCobAdaptador;
import ar.com.velnobex.graf.GrafCoberturas;
import ar.com.velnobex.gsm.GsmData;
import ar.com.velnobex.usb.Usb;
import ar.com.velnobex.view.act.ActGrafTorta2;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ui2Test {

	private void toque(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void torta() throws Exception {
		new Entorno(Robolectric.buildActivity(FmMain.class).get(), false);
		RegObjVolumen reg = new RegObjVolumen();
		reg.titulo.set("Objetivo X");
		reg.p_cumplido.set(72.5);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActGrafTorta2.class);
		i.putExtras(reg.toBundle());
		ActGrafTorta2 a = Robolectric.buildActivity(ActGrafTorta2.class, i).setup().get();
		LinearLayout l = a.findViewById(R.id.grafTorta2chart);
		View v = l.getChildAt(0);
		System.out.println("title=" + a.getTitle() + " view=" + v.getClass() + " " + v.getWidth() + "x" + v.getHeight());
		v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 400, 400);
		Bitmap bm = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xFFFFFFFF);
		v.draw(new Canvas(bm));
		try (FileOutputStream f = new FileOutputStream("/tmp/ui2_torta.png")) { bm.compress(Bitmap.CompressFormat.PNG, 100, f); }
		System.out.printf("top=%08X bottomleft=%08X%n", bm.getPixel(200, 100), bm.getPixel(130, 270));
		toque(v, 200, 100);
		System.out.println("toast1=" + ShadowToast.getTextOfLatestToast());
		toque(v, 130, 270);
		System.out.println("toast2=" + ShadowToast.getTextOfLatestToast());
		bm.eraseColor(0xFFFFFFFF);
		v.draw(new Canvas(bm));
		try (FileOutputStream f = new FileOutputStream("/tmp/ui2_torta2.png")) { bm.compress(Bitmap.CompressFormat.PNG, 100, f); }
	}

	@Test
	public void coberturas() {
		Activity act = Robolectric.setupActivity(Activity.class);
		ExpandableListView elv = new ExpandableListView(act);
		List<GrafCoberturas> lista = new ArrayList<>();
		GrafCoberturas g = new GrafCoberturas();
		g.titArt = "ART 1"; g.aCumplir = "50 %  "; g.cumplido = "20 %";
		GrafCoberturas.Cliente c = g.new Cliente();
		c.denominacion = "   CLIENTE"; c.cumplido = "SI  ";
		g.listaDeClientes.add(c);
		lista.add(g);
		GrafCobAdaptador ad = new GrafCobAdaptador(act, elv, lista);
		View gv = ad.getGroupView(0, false, null, elv);
		View cv = ad.getChildView(0, 0, true, null, elv);
		assertEquals("ART 1", ((TextView) gv.findViewById(R.id.tvEstGrCol1)).getText().toString());
		assertEquals("20 %", ((TextView) gv.findViewById(R.id.tvEstGrCol3)).getText().toString());
		assertEquals("SI  ", ((TextView) cv.findViewById(R.id.tvEstCol2)).getText().toString());
		System.out.println(g.toInfo() + "\n--\n" + c.toInfo());
	}

	@Test
	public void dispositivo() {
		FmMain fm = Robolectric.buildActivity(FmMain.class).get();
		new Entorno(fm, false);
		Application app = RuntimeEnvironment.getApplication();
		GsmData gsm = new GsmData();
		gsm.Cargar();
		System.out.println("sin permisos:\n" + gsm.toStr());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
		gsm.Cargar();
		System.out.println("con permisos:\n" + gsm.toStr());

		assertFalse(Usb.hayHpConectada());
		UsbDevice dev = Shadow.newInstanceOf(UsbDevice.class);
		ReflectionHelpers.setField(dev, "mName", "/dev/bus/usb/001/002");
		ReflectionHelpers.setField(dev, "mVendorId", 0x03F0);
		ReflectionHelpers.setField(dev, "mProductId", 0x1234);
		ReflectionHelpers.setField(dev, "mProductName", "LaserJet");
		ReflectionHelpers.setField(dev, "mManufacturerName", "HP");
		shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(dev, true);
		assertTrue(Usb.hayHpConectada());
		System.out.println("usb=" + Usb.getInfo());

		Permisoss p = Permisoss.newInstance(fm);
		assertFalse(p.tenemosPermisos());
		assertTrue(p.tenemosPermisoDeIMEI());
		p.solicitar();
		System.out.println("pedidos=" + java.util.Arrays.toString(shadowOf(fm).getLastRequestedPermission().requestedPermissions));
		shadowOf(app).grantPermissions(Permisoss.NECESARIOS);
		assertTrue(p.tenemosPermisos());
	}
}
