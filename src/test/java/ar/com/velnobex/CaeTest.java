/*
 * Creates an invoice through the screens with CAE enabled and checks that saving it starts no
 * print. Back in FmMain, focus triggers the upload. Once everything is synced, FmMain opens the
 * document list, where the CAE is requested and accepted. The test checks the CAE stored in the
 * document's reference and the printed ticket.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActConsDocCab;

/**
 * Con CAE, la factura recién grabada no se imprime: se envía sola a gestión y, con todo
 * sincronizado, FmMain abre los documentos para pedir su CAE; el servicio lo da, queda en la factura
 * y se imprime.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class})
public class CaeTest {

	@Test
	public void caePedidoParaLaFacturaYGuardadoEnElla() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "FAC");
		String url = Dispositivo.gestion();
		FmMain fm = Dispositivo.iniciar(url);
		ConsultaDocumentosTest.backend(url);
		Dispositivo.datosDeGestion();
		Configuracion.setUsaCAE(true);
		Configuracion.setSel_tarifa(false);
		Configuracion.setMuestra_botones(true);
		// Registers a handler for the print-text intent, so printing finds an app to send to.
		shadowOf(fm.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*"), new ResolveInfo());

		// nueva factura: número propuesto, 4 yerbas, grabar
		Activity clientes = Dispositivo.abrir(fm, "Nueva Factura");
		// Answers the prompt for the proposed invoice number.
		Dispositivo.responder("si");
		NuevoDocumentoTest.elegir(clientes, "PÉREZ JUAN");
		Activity doc = Dispositivo.siguiente(clientes);
		doc.findViewById(R.id.btnDocDetAgregar).performClick();
		Activity arts = Dispositivo.siguiente(doc);
		Dispositivo.responder("4");
		NuevoDocumentoTest.elegir(arts, "YERBA MATE 1KG");
		arts.onBackPressed();
		Dispositivo.devolver(doc, arts);
		Dispositivo.responder("si");
		doc.findViewById(R.id.btnDocGrabar).performClick();
		Dispositivo.devolver(clientes, doc);
		Dispositivo.devolver(fm, clientes);
		// No activity started on return: with CAE, the invoice is not printed at save time.
		assertEquals(null, shadowOf(fm).getNextStartedActivity());

		// de vuelta en FmMain se envía; pedir el CAE, aceptado, e imprimir
		Dispositivo.responder("si", "si", "si");
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> ((TextView) fm.findViewById(R.id.tvMainInfo)).getText().toString().equals("Todo sincronizando"));
		Activity c = Dispositivo.siguiente(fm);
		assertTrue(c instanceof ActConsDocCab);
		Dispositivo.esperar(() -> ConsultaDocumentosTest.visto("IMPRIMIR"));
		Dispositivo.png(c, "target/cae.png");

		assertEquals(1, ServidorGestion.subidos("doc_pedidos_cab").size());
		assertTrue(ConsultaDocumentosTest.visto("CAE aceptado:\n71000000000001"));
		// The CAE is appended to the document's reference after the tariff tag.
		assertEquals("TAR<1> CAE 71000000000001", RefTbl.docPedCab().getReferencia(1));
		String ticket = shadowOf(c).getNextStartedActivity().getStringExtra(DocumentosAccionesTest.DATOS);
		// The ticket sent to the printer must carry the client, the CAE and the total.
		assertTrue(ticket, ticket.contains("PÉREZ JUAN (120)") && ticket.contains("CAE 71000000000001") && ticket.contains("$10000"));
	}
}
