package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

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

/**
 * El dispositivo de reparto (IMEI ...025, agente 15) baja al iniciar la jornada el pedido a
 * entregar; el cliente devuelve los cigarrillos (nota de crédito editada, vuelven al stock), la diferencia queda como
 * deuda, paga una parte, la visita se registra; al fin de la jornada se imprime la rendición de reparto.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class})
public class RepartoTest {

	@Test
	public void repartoConDevolucionParcialPagoYRendicion() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "FAC");
		shadowOf((TelephonyManager) Dispositivo.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("350000000000025");
		Dispositivo.app().getSharedPreferences(Dispositivo.app().getString(R.string.DATA_PREFERENCIAS), Context.MODE_PRIVATE).edit()
				.putLong(Dispositivo.app().getString(R.string.CLAVE_AGENTE), 15).commit();
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Configuracion.setDisp_de_preparto(true);
		Configuracion.setSel_tarifa(false);
		Configuracion.setMuestra_botones(true);
		shadowOf(fm.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*"), new ResolveInfo());
		// la app vuelve a abrirse ya en modo reparto; gestión le deja un mensaje a este dispositivo
		Dispositivo.responder("si");
		fm.recreate();
		Dispositivo.esperar(() -> ConsultaDocumentosTest.visto("Pasar por la oficina al terminar el reparto"));
		Dispositivo.iniciarJornada(fm);
		assertEquals("900001 PED R 5001 3|900001 A001|900001 C001", SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||tipo||' '||serie||' '||rig||' '||sync")
				+ "|" + SincronizarTest.filas(RefTbl.docPedDet(), "id_cab||' '||articulo"));

		// procesar: no acepta todo, no devuelve todo: nota de crédito parcial, se deja solo lo devuelto
		Activity c = Dispositivo.abrir(fm, "Reparto");
		ListView l = c.findViewById(android.R.id.list);
		Dispositivo.contextual(l, 0, "Procesar reparto", "no", "no", "si");
		Activity nc = Dispositivo.siguiente(c);
		Dispositivo.responder("si");
		NuevoDocumentoTest.tocar(nc, "YERBA MATE 1KG");
		nc.findViewById(R.id.btnDocDetBorrar).performClick();
		// grabar la nota de crédito; el cliente va a pagar algo
		Dispositivo.responder("si", "si");
		nc.findViewById(R.id.btnDocGrabar).performClick();
		Dispositivo.devolver(c, nc);
		assertEquals("900001 PED 5500.0 4 |900002 FAC 3000.0 0 <NC>", SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||tipo||' '||liquido||' '||sync||' '||referencia"));
		assertEquals(1, RefTbl.visitas().cantRegistros("id_cliente=122 and id_ped_cab=900002 and notas like '%(Reparto)'"));
		// lo devuelto (los cigarrillos) vuelve al stock; lo entregado queda vendido
		assertEquals("A001 1.0|A002 0.0|C001 0.0", SincronizarTest.filas(RefTbl.articulos(), "articulo||' '||stock_ven"));

		// la diferencia (5500 - 3000) es deuda del pedido; paga 2000 de ella
		Activity d = Dispositivo.siguiente(c);
		NuevoDocumentoTest.tocar(d, "5001");
		((EditText) d.findViewById(R.id.etDeudaPagar)).setText("2000");
		Dispositivo.responder("si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		assertTrue(d.isFinishing());
		Dispositivo.devolver(c, d);
		Dispositivo.png(c, "target/reparto.png");
		assertEquals("122 FAC B 2003 800.0|122 PED R 5001 500.0", SincronizarTest.filas(RefTbl.deudas(), "cliente||' '||tipo||' '||serie||' '||rig||' '||saldo"));

		// fin de jornada: sube la nota de crédito y el cobro, e imprime la rendición de reparto
		Activity j = Dispositivo.abrir(fm, "Jornada");
		Dispositivo.responder("si", "si", "si");
		j.findViewById(R.id.btnJorFIN).performClick();
		Activity s = Dispositivo.siguiente(j);
		Dispositivo.esperar(s::isFinishing);
		Dispositivo.devolver(j, s);
		j.onWindowFocusChanged(true);
		String ticket = shadowOf(j).getNextStartedActivity().getStringExtra(DocumentosAccionesTest.DATOS);
		assertEquals(3000, ServidorGestion.subidos("doc_pedidos_cab").get(0).getDouble("liquido"), 0.01);
		assertEquals(2000, ServidorGestion.subidos("cli_cobros").get(0).getDouble("pago"), 0.01);
		assertTrue(ticket, ticket.matches("(?s).*rendición de reparto 1.*UNIDADES DEVUELTAS.*C001 +CIGARRILLOS X20 +1\\s"
				+ ".*DEUDAS PENDIENTES.*KIOSCO EL SOL.*\\$ +800\\.00.*KIOSCO EL SOL +PED 5001 +\\$ +500\\.00 Movil.*TOTAL \\$ 2,000.*"));
	}
}
