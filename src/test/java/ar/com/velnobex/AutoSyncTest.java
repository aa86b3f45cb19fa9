/*
 * Builds an order directly through D, for client 120 with two articles, and marks it unsynced with
 * setSync0. It then gives FmMain window focus, which starts the background upload. The test waits
 * until the server holds both detail rows and no local header or detail stays unsynced, then
 * checks the uploaded total.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/** Un pedido grabado se envía solo, en segundo plano, al volver a FmMain. */
@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest {

	@Test
	public void elPedidoPendienteSeEnviaSolo() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		// Queued for a confirmation dialog raised while the order is created.
		Dispositivo.responder("si");
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(120), "PED", false);
		D.pedirTarifa();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("C001"), 3);
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("A002"), 1);
		D.setSync0();

		// Regaining focus is what triggers the automatic send.
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> ServidorGestion.subidos("doc_pedidos_det").size() == 2
				&& RefTbl.docPedCab().getCantNoSync() + RefTbl.docPedDet().getCantNoSync() == 0);
		assertEquals(10100, ServidorGestion.subidos("doc_pedidos_cab").get(0).getDouble("liquido"), 0.01);
		// The status line is checked last because it is updated after the upload completes.
		Dispositivo.esperar(() -> ((TextView) fm.findViewById(R.id.tvMainInfo)).getText().toString().equals("Todo sincronizando"));
	}
}
