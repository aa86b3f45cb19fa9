/*
 * Drives the synchronization screen against the test management server. A first pass downloads
 * clients, articles and prices, and a pending order is then built with D. A second pass, after
 * changes on the server side, uploads the order and mirrors those changes locally, and a final
 * pass with every table selected is stopped midway. The sincronizar helper waits for a fixed
 * number of new dialogs, and filas renders a query column as a pipe-joined string for the
 * assertions to compare.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/** Sincronizar baja clientes, artículos y precios como están en gestión, sube un pedido grabado, y se detiene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SincronizarTest {

	@Test
	public void bajaLoDeGestionYSubeElPedido() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Activity s = Dispositivo.abrir(fm, "Sincronizar");
		// Clearing the selection first leaves only the three ticked tables to download.
		s.findViewById(R.id.btnSyncSelNada).performClick();
		for (int id : new int[] {R.id.chkSyncClientes, R.id.chkSyncArticulos, R.id.chkSyncPrecios}) s.findViewById(id).performClick();
		sincronizar(s);
		assertEquals("120 PÉREZ JUAN|121 ALMACÉN LA ESQUINA|122 KIOSCO EL SOL", filas(RefTbl.clientes(), "cliente||' '||denominacion"));
		assertEquals(4, RefTbl.precios().cantRegistros());

		// un pedido grabado como lo graba ActDocumento
		Dispositivo.responder("si");
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(121), "PED", false);
		D.pedirTarifa();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("A001"), 2);
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("C001"), 1);
		D.setSync0();

		// gestión cambia un cliente, quita un artículo y un precio
		JSONObject cli = ServidorGestion.datos("cli_clientes").get(1);
		// The server record is copied through its JSON text before renaming, so the staged record
		// is a separate object from the one in the server's list.
		ServidorGestion.poner("cli_clientes", new JSONObject(cli.toString()).put("denominacion", "ALMACÉN NUEVO"));
		ServidorGestion.quitar("art_articulos", new JSONObject().put("articulo", "A002"));
		ServidorGestion.quitar("art_precios", new JSONObject().put("articulo", "A002"));
		// Reset, then select orders, and tick the three tables again so they download along with
		// the order upload.
		s.findViewById(R.id.btnSyncReset).performClick();
		s.findViewById(R.id.btnSyncSelPeds).performClick();
		for (int id : new int[] {R.id.chkSyncClientes, R.id.chkSyncArticulos, R.id.chkSyncPrecios}) s.findViewById(id).performClick();
		sincronizar(s);
		Dispositivo.png(s, "target/sincronizar.png");

		assertEquals("120 PÉREZ JUAN|121 ALMACÉN NUEVO|122 KIOSCO EL SOL", filas(RefTbl.clientes(), "cliente||' '||denominacion"));
		assertEquals("A001|C001", filas(RefTbl.articulos(), "articulo"));
		assertEquals("1 A001|1 C001|2 A001", filas(RefTbl.precios(), "tarifa||' '||articulo"));
		assertEquals(1, ServidorGestion.subidos("doc_pedidos_cab").size());
		assertEquals(8000, ServidorGestion.subidos("doc_pedidos_cab").get(0).getDouble("liquido"), 0.01);
		assertEquals(2, ServidorGestion.subidos("doc_pedidos_det").size());
		assertEquals("1|1", filas(RefTbl.docPedCab(), "sync") + "|" + filas(RefTbl.docPedDet(), "min(sync)"));

		// todas las tablas, y detener: las que faltaban (deudas) no se sincronizan
		s.findViewById(R.id.btnSyncReset).performClick();
		s.findViewById(R.id.btnSyncSelTodos).performClick();
		int n = Dispositivo.vistos.size();
		Dispositivo.responder("si", "si", "si");
		s.findViewById(R.id.btnSyncSincronizar).performClick();
		// Stop is pressed only once its button becomes enabled, that is once the run is under way.
		Dispositivo.esperar(() -> s.findViewById(R.id.btnSyncDetener).isEnabled());
		s.findViewById(R.id.btnSyncDetener).performClick();
		// The third new dialog is the final report, marked as interrupted; deudas stays empty
		// because the stop came before it.
		Dispositivo.esperar(() -> Dispositivo.vistos.size() == n + 3);
		assertTrue(Dispositivo.vistos.get(n + 2).contains("(interrumpida)"));
		assertTrue(RefTbl.deudas().estaVacia());
	}

	/** Sincronizar, confirmar, y el diálogo del final. */
	private static void sincronizar(Activity s) {
		// The dialog count is taken before clicking so the wait knows when two new dialogs have
		// appeared; the second is the final report, whose text doubles as the failure message.
		int n = Dispositivo.vistos.size();
		Dispositivo.responder("si", "si");
		s.findViewById(R.id.btnSyncSincronizar).performClick();
		Dispositivo.esperar(() -> Dispositivo.vistos.size() == n + 2);
		assertTrue(Dispositivo.vistos.get(n + 1), Dispositivo.vistos.get(n + 1).contains("correctamente"));
	}

	static String filas(Tabla t, String expr) {
		StringBuilder sb = new StringBuilder();
		// Ordering by the first column keeps the string stable, and a null cursor yields an empty
		// string; for example, articles A001 and C001 give A001|C001.
		try (Cursor c = t.getCursorDesdeSQL("select " + expr + " from " + t.nomTabla() + " order by 1")) {
			if (c != null) for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) sb.append(sb.length() > 0 ? "|" : "").append(c.getString(0));
		}
		return sb.toString();
	}
}
