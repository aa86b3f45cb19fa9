package ar.com.velnobex;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.g2k.MiWidget;
import ar.com.velnobex.g2k.R;

/** Job 22: el lanzador encuentra MiWidget por APPWIDGET_UPDATE, con su appwidget-provider y su vista inicial. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void widgetRegistradoConSuProveedor() throws Exception {
		PackageManager pm = Dispositivo.app().getPackageManager();
		List<android.content.pm.ResolveInfo> r = pm.queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(Dispositivo.app().getPackageName()), PackageManager.GET_META_DATA);
		assertEquals(1, r.size());
		ActivityInfo widget = r.get(0).activityInfo;
		assertEquals(MiWidget.class.getName(), widget.name);
		XmlResourceParser x = widget.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		while (x.next() != XmlResourceParser.START_TAG) ;
		assertEquals("appwidget-provider", x.getName());
		int vista = x.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
		assertEquals(R.layout.notificacion1, vista);
		android.view.LayoutInflater.from(Dispositivo.app()).inflate(vista, null);
	}
}
