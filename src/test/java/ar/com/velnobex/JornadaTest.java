/*
 * Runs a full workday against the fake back-office server. Starting the jornada launches an
 * automatic sync that downloads debts. A payment and an order are then made locally. Ending it
 * uploads collections and documents, has the server drop this device's debts, builds a settlement
 * and prints it. Dialog answers are queued with responder before each click that asks them.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ContextMenu;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.Jornada;
import ar.com.velnobex.g2k.Pago;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/** Nueva jornada (bajan las deudas) y su fin (suben cobros y documentos, gestión borra las deudas, rendición). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JornadaTest {

	@Test
	public void iniciaYFinalizaLaJornada() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		shadowOf(fm.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*"), new ResolveInfo());
		Activity j = Dispositivo.abrir(fm, "Jornada");
		// Two confirmations are queued for the start prompts.
		Dispositivo.responder("si", "si");
		j.findViewById(R.id.btnJorINI).performClick();
		// Starting the jornada opens the sync activity; the test waits for it before reading
		// debts.
		volverDeSincronizar(j);
		assertTrue(RefTbl.jornadas().ultimaJornadaAbierta());
		assertEquals("120 15000.0|121 4200.5", SincronizarTest.filas(RefTbl.deudas(), "cliente||' '||saldo"));

		// un cobro de 5000 a la deuda de 120 y un pedido
		Dispositivo.responder("si", "si");
		// The debt id is read by raw SQL, so the payment targets client 120's debt.
		long id = RefTbl.deudas().getLongFromSQL("select _id from cli_deudas where cliente=120");
		// One debt receives 5000 in cash, leaving 15000 − 5000 = 10000 of it, as the later ticket
		// checks.
		assertTrue(new Pago(new ArrayList<>(Arrays.asList((RegDeuda) RefTbl.deudas().getRegistroId(id))), 5000, "PÉREZ JUAN", "Efectivo").pagar());
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(121), "PED", false);
		D.pedirTarifa();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("A001"), 2);
		// setSync0 finishes the order so the end-of-day sync uploads it.
		D.setSync0();

		// finalizar, imprimir la rendición, y el aviso del final
		Dispositivo.responder("si", "si", "si");
		j.findViewById(R.id.btnJorFIN).performClick();
		volverDeSincronizar(j);
		// The print intent is taken right after the sync returns, before the focus change re-runs
		// anything.
		Intent impreso = shadowOf(j).getNextStartedActivity();
		j.onWindowFocusChanged(true);
		Dispositivo.png(j, "target/jornada.png");

		assertEquals(5000, ServidorGestion.subidos("cli_cobros").get(0).getDouble("pago"), 0.01);
		assertEquals(1, ServidorGestion.subidos("doc_pedidos_cab").size());
		assertEquals(1, ServidorGestion.subidos("doc_pedidos_det").size());
		// The server keeps one debt, which belongs to another device.
		assertEquals(1, ServidorGestion.datos("cli_deudas").size()); // queda la del otro dispositivo
		assertTrue(RefTbl.deudas().estaVacia());
		assertEquals("5000.0 5000.0", SincronizarTest.filas(RefTbl.renRendiciones(), "tot_cobros||' '||tot_grl"));
		// The condition as the selected column yields "1" when the jornada has a settlement and an
		// end date.
		assertTrue(SincronizarTest.filas(RefTbl.jornadas(), "id_rendicion>0 and fecha_fin<>''").equals("1"));
		String ticket = impreso.getStringExtra("ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA");
		assertTrue(ticket, ticket.contains("Detalle de rendición 1") && ticket.matches("(?s).*PÉREZ JUAN +\\$ 5,000\\.00.*a rendir \\$ +10,000.*"));
		assertTrue(Dispositivo.vistos.get(Dispositivo.vistos.size() - 1).contains("finalizada correctamente"));

		// la rendición de la lista se reimprime
		Dispositivo.responder("si");
		// Menu item 1 on position 1 of the settlement list reprints that settlement.
		j.onContextItemSelected(new RoboMenuItem(1) {
			@Override public ContextMenu.ContextMenuInfo getMenuInfo() { return new AdapterView.AdapterContextMenuInfo(null, 0, 1); }
		});
		String otra = shadowOf(j).getNextStartedActivity().getStringExtra("ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA");
		// The reprint must end with the same text as the first ticket from "Facturas" onward.
		assertTrue(otra.contains("Detalle de rendición 1") && otra.endsWith(ticket.substring(ticket.indexOf("Facturas"))));

		// las familias KRA del servidor se cuentan en su propia tabla
		ServidorGestion.quitar("kra_familias", new JSONObject());
		assertEquals(0, Jornada.cantidadDeKraFamiliasEnServidor());
	}

	/** La sincronización automática que abrió la jornada termina y vuelve con su resultado. */
	private static void volverDeSincronizar(Activity j) {
		Activity s = Dispositivo.siguiente(j);
		Dispositivo.esperar(s::isFinishing);
		Dispositivo.devolver(j, s);
		j.onWindowFocusChanged(true);
	}
}
