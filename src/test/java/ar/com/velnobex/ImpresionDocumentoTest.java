package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.prefs.Proyectos;

/**
 * Impresora de red: la factura a cuenta corriente de un proyecto con formato propio (32
 * columnas, con el comprobante de la deuda) se graba, y FmMain la deja en doc.txt, la carga como HTML
 * y la manda como trabajo "doc" al servicio de impresión de Android.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class, ImpresionDocumentoTest.SombraWeb.class,
		ImpresionDocumentoTest.SombraImpresion.class})
public class ImpresionDocumentoTest {

	/** La página termina de cargar, como en un dispositivo. */
	@Implements(WebView.class)
	public static class SombraWeb extends ShadowWebView {
		static String html;

		@Implementation
		protected void loadDataWithBaseURL(String base, String datos, String tipo, String cod, String historia) {
			html = datos;
			performSuccessfulPageLoadClientCallbacks();
			super.loadDataWithBaseURL(base, datos, tipo, cod, historia);
		}
	}

	/** El servicio de impresión de Android recibe el trabajo. */
	@Implements(PrintManager.class)
	public static class SombraImpresion {
		static String trabajo;

		@Implementation
		protected PrintJob print(String nombre, PrintDocumentAdapter adaptador, PrintAttributes atributos) {
			trabajo = nombre;
			return null;
		}
	}

	@Test
	public void facturaACuentaSeImprimePorRed() throws Exception {
		Dispositivo.preparar(Proyectos.PROYECTO_EL_TANO, "El Tano", "FAC");
		FmMain fm = Dispositivo.iniciar(null);
		Dispositivo.datosDeGestion();
		Configuracion.setImprime_docs(true);
		Configuracion.setMuestra_botones(true);
		Configuracion.setSel_tarifa(false);
		Configuracion.setImpreTipo("red");

		Activity clientes = Dispositivo.abrir(fm, "Nueva Factura");
		Dispositivo.responder("si");
		NuevoDocumentoTest.elegir(clientes, "PÉREZ JUAN");
		Activity doc = Dispositivo.siguiente(clientes);
		NuevoDocumentoTest.combo(doc, R.id.cbxDocFormasDePago, "Cuenta Corriente");
		doc.findViewById(R.id.btnDocDetAgregar).performClick();
		Activity arts = Dispositivo.siguiente(doc);
		Dispositivo.responder("4");
		NuevoDocumentoTest.elegir(arts, "YERBA MATE 1KG");
		arts.onBackPressed();
		Dispositivo.devolver(doc, arts);
		// grabar, e imprimir en FmMain
		Dispositivo.responder("si", "si");
		doc.findViewById(R.id.btnDocGrabar).performClick();
		Dispositivo.devolver(clientes, doc);
		Dispositivo.devolver(fm, clientes);

		String texto = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "InterSoft/doc.txt").toPath()));
		assertTrue(texto, texto.contains("PEREZ JUAN (120)") && texto.contains("Deuda $ 10,000"));
		for (String linea : texto.split("\n")) assertTrue(linea, linea.length() <= 32);
		assertTrue(SombraWeb.html.contains("YERBA&nbsp;MATE&nbsp;1KG"));
		assertEquals("doc", SombraImpresion.trabajo);
	}
}
