/*
 * Runs the maintenance options of the configuration screen in turn on a device seeded with
 * management data. It checks the effect of each option on tables, configuration values and the
 * backup file. Each step works on what the earlier ones left, so order matters: the profile is
 * loaded before the export so that the copy holds its values. The menu helper queues the dialog
 * answers, builds the options menu and fires the chosen item.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Fecha;

/**
 * Menú de mantenimiento de "Config.": documentos viejos, stock vendido, recarga de
 * formas de pago, IVAs y motivos, borrado de una tabla, reset de lo trabajado y de todo, perfil del
 * proyecto y copia de la base en la tarjeta SD.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MantenimientoConfigTest {

	/**
	 * Configuration activity opened by the test; menu() acts on it, so it must be set before the
	 * first menu call.
	 */
	private Activity c;

	@Test
	public void menuDeMantenimiento() throws Exception {
		Dispositivo.preparar(0, "InterSoft Pruebas", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		// Counts taken before anything is deleted: the client count must appear in the delete
		// message, and the article count must survive the reset of worked data.
		long clientes = RefTbl.clientes().cantRegistros(), articulos = RefTbl.articulos().cantRegistros();
		// Three orders for client 120: 40 days old and sent, today and sent, 40 days old and
		// unsent. Only the first may go, which gives the 1 deleted and 2 left asserted below.
		documento(40, 1); // enviado y viejo (PER_BORRA_DOCS = 31 días)
		documento(0, 1);
		documento(40, 0);
		RefBD.execSql("update art_articulos set stock_ven = 5");
		// Emptied so that the counts after each reload show the rows the reload put back.
		for (String t : new String[]{"sys_formas_pago", "sys_ivas", "sys_visitas_motivos"}) RefBD.vaciarTabla(t);
		Dispositivo.responder("1234");
		// The answer queued just before is for the prompt that opening Config. shows.
		c = Dispositivo.abrir(fm, "Config.");

		menu(R.id.mnuConfig_BorrarDocsViejos, "si");
		assertTrue(Dispositivo.vistos.get(1).contains("1, documentos viejos borrados"));
		assertEquals(2, RefTbl.docPedCab().cantRegistros());

		menu(R.id.mnuConfig_ResetStokVendido, "si");
		assertEquals(0, RefTbl.articulos().cantRegistros("stock_ven <> 0"));

		// Each reload asks twice, hence two answers per option.
		menu(R.id.mnuConfig_RecargarFP, "si", "si");
		menu(R.id.mnuConfig_RecargarIVAs, "si", "si");
		menu(R.id.mnuConfig_RecargarVisMot, "si", "si");
		assertEquals(3, RefTbl.fPag().cantRegistros());
		assertEquals(6, RefTbl.ivas().cantRegistros());
		assertEquals(6, RefTbl.visitasMotivos().cantRegistros());

		menu(R.id.mnuConfig_BorrarClientes, "si");
		assertTrue(Dispositivo.vistos.get(Dispositivo.vistos.size() - 1).contains("(" + clientes + ")"));
		// Polled because the rows are gone only some time after the menu call returns.
		Dispositivo.esperar(() -> RefTbl.clientes().cantRegistros() == 0);

		menu(R.id.mnuConfig_ResetDatosTrabajados, "si");
		Dispositivo.esperar(() -> RefTbl.docPedCab().cantRegistros() == 0 && RefTbl.jornadas().cantRegistros() == 0);
		assertEquals(articulos, RefTbl.articulos().cantRegistros());

		menu(R.id.mnuConfig_ResetData, "si");
		Dispositivo.esperar(() -> RefTbl.articulos().cantRegistros() == 0 && RefTbl.precios().cantRegistros() == 0);
		Dispositivo.esperar(() -> ((TextView) c.findViewById(R.id.tvConfigEstado)).getText().toString().contains("OK."));
		assertTrue(RefTbl.config().cantRegistros() > 0);

		menu(R.id.mnu_conf_CargarPerfProy, "si", "si"); // perfil de INTERSOFT
		assertEquals(30, Configuracion.getPer_borra_docs());
		assertTrue(Configuracion.isUsaCAE());

		menu(R.id.mnuConfig_Exportar, "si");
		File bak = new File(Environment.getExternalStorageDirectory(), "InterSoft/" + Preferencias.getNombreDeBD() + ".bak");
		try (SQLiteDatabase copia = SQLiteDatabase.openDatabase(bak.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cur = copia.rawQuery("select valor from sys_configuracion where clave = ?", new String[]{"PER_BORRA_DOCS"})) {
			assertTrue(cur.moveToFirst());
			assertEquals("30", cur.getString(0));
		}
		Dispositivo.png(c, "target/config-mantenimiento.png");
	}

	/**
	 * Answers are queued before the item fires, because the dialogs it opens take them in order;
	 * idle() then runs the work the option posted.
	 */
	private void menu(int id, String... respuestas) {
		Dispositivo.responder(respuestas);
		RoboMenu m = new RoboMenu(c);
		c.onCreateOptionsMenu(m);
		c.onOptionsItemSelected(m.findItem(id));
		Dispositivo.idle();
	}

	/**
	 * Inserts an order header dated dias days back, with the given sync flag; for example, 40
	 * gives today minus 40 days.
	 */
	private static void documento(int dias, int sync) {
		ContentValues v = new ContentValues();
		v.put("tipo", "PED");
		v.put("cliente", 120);
		v.put("fecha", Fecha.getFechaActualMasMenosDias(-dias));
		v.put("sync", sync);
		RefBD.insertar("doc_pedidos_cab", v);
	}
}
