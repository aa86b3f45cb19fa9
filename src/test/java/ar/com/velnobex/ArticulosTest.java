/*
 * Opens the Artículos screen on the demo project and narrows the list step by step. It first shows
 * all three articles, then filters by rubro and by the article-code field. The code is entered
 * through a simulated voice-recognition result. It then opens the prices of the remaining article
 * and checks one row for each tariff.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.view.act.ActArticulos;

/** Catálogo de artículos con filtros de rubro, campo y voz, y precios por tarifa. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticulosTest {

	@Test
	public void filtraPorRubroCampoYVozYMuestraPreciosPorTarifa() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.iniciarJornada(fm);
		ActArticulos a = (ActArticulos) Dispositivo.abrir(fm, "Artículos");
		ListView lista = (ListView) a.findViewById(android.R.id.list);
		// The demo data holds three articles, and the title reflects the count.
		assertEquals(3, lista.getAdapter().getCount());
		assertEquals("3 artículos", a.getSupportActionBar().getTitle());

		// rubro ALMACEN (el combo trae ALMACEN, CIGARRILLOS, Todos)
		((Spinner) a.findViewById(R.id.cbxActvFiltro)).setSelection(0);
		Dispositivo.idle();
		// Position 0 of the combo is ALMACEN, which holds two articles.
		assertEquals(2, lista.getAdapter().getCount());

		// campo "articulo" y el código dictado por voz
		((Spinner) a.findViewById(R.id.cbxActvCampoDeFiltro)).setSelection(1);
		Dispositivo.idle();
		// A long click on the field button starts speech recognition, which is captured as the
		// next activity started for a result.
		a.findViewById(R.id.btnActvMostrarCampo).performLongClick();
		Intent voz = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voz.getAction());
		// The recognised text "A001" becomes the filter text for the article field.
		shadowOf(a).receiveResult(voz, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("A001"))));
		// The filter applies asynchronously, so the test waits for exactly one row.
		Dispositivo.esperar(() -> lista.getAdapter().getCount() == 1);
		assertTrue(Dispositivo.texto(lista).contains("YERBA MATE 1KG"));

		// Selecting the row is required before the prices menu item acts on it.
		lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, lista.getAdapter().getItemId(0));
		shadowOf(a).clickMenuItem(R.id.mnuArt_precios);
		Activity p = Dispositivo.siguiente(a);
		Dispositivo.idle();
		Dispositivo.png(p, "target/precios.png");
		String precios = Dispositivo.texto(p.getWindow().getDecorView());
		// tarifa 1 y tarifa 2 del artículo
		assertTrue(precios, precios.contains("1\n0.0\n9999.0\n$ 2,500.00") && precios.contains("2\n0.0\n9999.0\n$ 2,400.00"));
	}
}
