/*
 * Checks that exactly one receiver in the app answers APPWIDGET_UPDATE and that it is MiWidget.
 * Its provider metadata must have appwidget-provider as its root element, with notificacion1 as
 * the initial layout. A widget built from that layout through the AppWidgetManager shadow must
 * show an icon and the app name.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.g2k.MiWidget;
import ar.com.velnobex.g2k.R;

/** El lanzador encuentra MiWidget por APPWIDGET_UPDATE, con su appwidget-provider y su vista inicial (icono y nombre). */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void widgetRegistradoConSuProveedor() throws Exception {
		PackageManager pm = Dispositivo.app().getPackageManager();
		// setPackage limits the query to this app, so receivers in other packages do not count
		// toward the expected size of one.
		List<android.content.pm.ResolveInfo> r = pm.queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(Dispositivo.app().getPackageName()), PackageManager.GET_META_DATA);
		assertEquals(1, r.size());
		ActivityInfo widget = r.get(0).activityInfo;
		assertEquals(MiWidget.class.getName(), widget.name);
		XmlResourceParser x = widget.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		while (x.next() != XmlResourceParser.START_TAG) ;
		assertEquals("appwidget-provider", x.getName());
		// A missing attribute gives the default 0, which is never a valid resource id, so the next
		// assertion fails in that case.
		int vista = x.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
		assertEquals(R.layout.notificacion1, vista);
		// creado en la pantalla de inicio muestra el icono de la app (no el de una librería) y su nombre
		AppWidgetManager m = AppWidgetManager.getInstance(Dispositivo.app());
		View w = shadowOf(m).getViewFor(shadowOf(m).createWidget(MiWidget.class, vista));
		assertNotNull(((ImageView) w.findViewById(R.id.imgNotif1Icono)).getDrawable());
		assertEquals("G2K Movil", ((TextView) w.findViewById(R.id.tvNotif1TitMensaje)).getText().toString());
		TypedValue icono = new TypedValue();
		// With resolveRefs true, aliases are followed to the final file, so the path shows that
		// ic_launcher resolves to the app's own PNG.
		Dispositivo.app().getResources().getValue(R.drawable.ic_launcher, icono, true);
		assertEquals("res/drawable/ic_launcher.png", icono.string.toString());
	}
}
