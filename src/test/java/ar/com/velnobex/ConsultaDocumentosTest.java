package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/**
 * "Consultar Docs." lista los documentos grabados; filtro por tipo y por campo, detalle,
 * CAE rechazado por el servicio (la factura no llegó a gestión), anular, y borrar detrás de la contraseña.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsultaDocumentosTest {

	/** URL_BACKEND (el servicio de CAE) en la gestión de reemplazo, grabada como lo hace el editor de la configuración. */
	static void backend(String url) {
		Configuracion.getAlfa("URL_BACKEND", "");
		Cursor c = RefTbl.config().getCursorDeClave("URL_BACKEND");
		RegConfiguracion r = new RegConfiguracion();
		r.fromCursor(c);
		c.close();
		r.valor.set(url);
		RefTbl.config().modificacion(r);
	}

	static boolean visto(String texto) {
		return Dispositivo.vistos.stream().anyMatch(v -> v.contains(texto));
	}

	static String fila(ListView l, int i) {
		return Dispositivo.texto(l.getAdapter().getView(i, null, l));
	}

	@Test
	public void documentosConDetalleAnularBorrarYCae() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "FAC");
		String url = Dispositivo.gestion();
		FmMain fm = Dispositivo.iniciar(url);
		backend(url);
		Dispositivo.datosDeGestion();
		Configuracion.setUsaCAE(true);
		Configuracion.setSel_tarifa(false);
		// una factura y un pedido grabados (se acepta el número propuesto de cada uno)
		Dispositivo.responder("si", "si");
		DocumentosAccionesTest.doc(120, "FAC", true, "C001", "A002");
		DocumentosAccionesTest.doc(121, "PED", true, "A001");

		Activity c = Dispositivo.abrir(fm, "Consultar Docs.");
		ListView l = c.findViewById(android.R.id.list);
		assertEquals(2, l.getCount());
		// por denominación; por tipo: solo el pedido; y de nuevo todos
		((EditText) c.findViewById(R.id.actvFiltro)).setText("PÉR");
		Dispositivo.esperar(() -> l.getAdapter().getCount() == 1 && fila(l, 0).contains("PÉREZ JUAN"));
		c.findViewById(R.id.btnActvMostrarCampo).performClick();
		Spinner tipos = c.findViewById(R.id.cbxActvFiltro);
		assertEquals("PED", tipos.getItemAtPosition(2).toString());
		tipos.setSelection(2);
		Dispositivo.idle();
		assertTrue(l.getCount() == 1 && fila(l, 0).contains("ALMACÉN LA ESQUINA"));
		tipos.setSelection(0);
		Dispositivo.idle();
		assertEquals(2, l.getCount());

		// detalle de la factura
		Dispositivo.contextual(l, 0, "Detalles");
		String det = Dispositivo.texto(Dispositivo.siguiente(c).getWindow().getDecorView());
		assertTrue(det, det.contains("PÉREZ JUAN\nTotal $ 8,200.00\n2 líneas.\nCIGARRILLOS X20\n2\n$ 3,000\n$ 6,000\nAZUCAR 1KG"));

		// CAE: el servicio lo rechaza porque la factura no fue enviada a gestión
		Dispositivo.contextual(l, 0, "Pedir CAE", "si", "si");
		Dispositivo.esperar(() -> visto("El documento no fue recibido por gestion"));
		assertEquals("TAR<1>", RefTbl.docPedCab().getReferencia(1));

		// anular la factura: queda para reenviar
		Dispositivo.contextual(l, 0, "Anular", "si");
		assertEquals("1 1 0|2 0 0", SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||anulada||' '||sync"));

		// borrar el pedido: con otra contraseña no se borra; con la de gestión sí, con sus líneas
		Dispositivo.contextual(l, 1, "Borrar", "1", "si");
		assertTrue(visto("La contraseña ingresada es incorrecta") && RefTbl.docPedCab().cantRegistros("_id=2") == 1);
		Dispositivo.contextual(l, 1, "Borrar", "1234", "si");
		Dispositivo.png(c, "target/consulta_documentos.png");
		assertEquals("1", SincronizarTest.filas(RefTbl.docPedCab(), "_id"));
		assertEquals("1|1", SincronizarTest.filas(RefTbl.docPedDet(), "id_cab"));
		assertEquals(1, l.getCount());
	}
}
