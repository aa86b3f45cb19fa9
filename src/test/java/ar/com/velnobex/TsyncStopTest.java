package ar.com.velnobex;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

@RunWith(RobolectricTestRunner.class)
public class TsyncStopTest {
	@Test
	public void t() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		Dispositivo.responder("si");
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(120), "PED", false);
		D.pedirTarifa();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("C001"), 3);
		D.setSync0();
		Activity s = Dispositivo.abrir(fm, "Sincronizar");
		Dispositivo.responder("si", "si");
		s.findViewById(R.id.btnSyncSincronizar).performClick();
		Dispositivo.esperar(() -> Dispositivo.vistos.size() >= 3);
		System.out.println("RUN1 " + Dispositivo.vistos + " " + SincronizarTest.filas(RefTbl.docPedCab(), "sync"));
		Dispositivo.responder("si", "si");
		s.onOptionsItemSelected(new RoboMenuItem(R.id.mnuSyncMarcarPedsNoSync));
		System.out.println("MARK " + Dispositivo.vistos + " " + SincronizarTest.filas(RefTbl.docPedCab(), "sync")+ SincronizarTest.filas(RefTbl.docPedDet(), "sync"));
		s.findViewById(R.id.btnSyncReset).performClick();
		s.findViewById(R.id.btnSyncSelTodos).performClick();
		Dispositivo.responder("si", "si", "si", "si", "si");
		s.findViewById(R.id.btnSyncSincronizar).performClick();
		s.findViewById(R.id.btnSyncDetener).performClick();
		Thread.sleep(3000);
		Dispositivo.idle(); Thread.sleep(1000); Dispositivo.idle();
		System.out.println("STOP " + Dispositivo.vistos + " " + ((android.widget.TextView)s.findViewById(R.id.lblSyncEstado)).getText()+ " en server:" + ServidorGestion.subidos("doc_pedidos_cab").size());
	}
}
