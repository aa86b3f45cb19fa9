package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/**
 * Las otras acciones sobre un documento grabado: editar uno no finalizado (se graba y FmMain
 * lo imprime), marcar no sincronizado (este / desde aquí), ajustar stock desde una toma, agregar
 * referencia, imprimir, y la nota de crédito de una factura (devuelve el stock; anulada, lo toma).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class})
public class DocumentosAccionesTest {

	static final String DATOS = "ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA";

	/** Un documento hecho con los métodos que usa ActDocumento: 2 unidades de cada artículo; fin = grabado. */
	static void doc(int cliente, String tipo, boolean fin, String... articulos) {
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(cliente), tipo, false);
		D.pedirTarifa();
		for (String a : articulos) D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo(a), 2);
		if (fin) D.setSync0();
	}

	/** El usuario vuelve a FmMain y la autosincronización envía lo pendiente. */
	static void enviar(FmMain fm) {
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> RefTbl.docPedCab().getCantNoSync() == 0);
	}

	@Test
	public void editarMarcarAjustarReferenciaImprimirYNotaDeCredito() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		Configuracion.setSel_tarifa(false);
		Configuracion.setImprime_docs(true);
		Configuracion.setMuestra_botones(true);
		shadowOf(fm.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*"), new ResolveInfo());
		doc(120, "FAC", true, "C001", "A002");
		doc(121, "STK", true, "A001", "C001");
		doc(121, "PED", false, "A001");
		enviar(fm);

		// el pedido no finalizado (avisa al elegirlo) se edita, se graba y FmMain lo imprime
		Activity c = Dispositivo.abrir(fm, "Consultar Docs.");
		ListView l = c.findViewById(android.R.id.list);
		Dispositivo.responder("si");
		Dispositivo.contextual(l, 2, "Editar (no finalizado)");
		Activity doc = Dispositivo.siguiente(c);
		Dispositivo.responder("si", "si");
		doc.findViewById(R.id.btnDocGrabar).performClick();
		Dispositivo.devolver(c, doc);
		Dispositivo.devolver(fm, c);
		String ticket = shadowOf(fm).getNextStartedActivity().getStringExtra(DATOS);
		assertTrue(ticket, ticket.contains("ALMACÉN LA ESQUINA (121)") && ticket.contains("YERBA MATE 1KG"));
		assertTrue(ConsultaDocumentosTest.visto("DOCUMENTO NO FINALIZADO"));
		enviar(fm);

		// marcar no sincronizado: la factura sola; luego desde la toma hasta el final, con sus líneas
		c = Dispositivo.abrir(fm, "Consultar Docs.");
		l = c.findViewById(android.R.id.list);
		Dispositivo.contextual(l, 0, "Marcar no sincronizado", "si");
		assertEquals("1 0|2 1|3 1", SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||sync"));
		Dispositivo.contextual(l, 1, "Marcar no sincronizados desde aquí", "si");
		assertEquals("1 0|2 0|3 0", SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||sync"));
		assertEquals(0, RefTbl.docPedDet().cantRegistros("sync<>0"));

		// ajustar stock: la toma queda como última toma del cliente; desde la factura no se puede
		Dispositivo.contextual(l, 1, "Ajustar stock", "si", "si");
		assertEquals("121 A001 2.0|121 C001 2.0", SincronizarTest.filas(RefTbl.ultimaTomaDeStk(), "cliente||' '||articulo||' '||uds_stk_actual"));
		Dispositivo.contextual(l, 0, "Ajustar stock", "si");
		assertTrue(ConsultaDocumentosTest.visto("Solo se ajusta el stock desde una toma de stock."));

		Dispositivo.contextual(l, 1, "Agregar referencia", "ENTREGAR TARDE");
		assertEquals("TAR<1> ENTREGAR TARDE", RefTbl.docPedCab().getReferencia(2));

		Dispositivo.contextual(l, 0, "Imprimir", "si");
		ticket = shadowOf(c).getNextStartedActivity().getStringExtra(DATOS);
		assertTrue(ticket, ticket.contains("PÉREZ JUAN (120)") && ticket.contains("CIGARRILLOS X20") && ticket.contains("$8200"));

		// nota de crédito de la factura: sus mismas líneas, grabada en ActDocumento
		Dispositivo.contextual(l, 0, "Nota de Crédito", "si");
		doc = Dispositivo.siguiente(c);
		Dispositivo.png(doc, "target/nota_de_credito.png");
		Dispositivo.responder("si");
		doc.findViewById(R.id.btnDocGrabar).performClick();
		Dispositivo.devolver(c, doc);
		assertTrue(c.isFinishing());
		RegDocCab nc = (RegDocCab) RefTbl.docPedCab().getRegistroId(4);
		assertEquals("FAC A 2 8200.0 <NC> 0", nc.tipo.toStr() + " " + nc.serie.toStr() + " " + nc.rig.toStr() + " "
				+ nc.liquido.toDbl() + " " + nc.referencia.toStr() + " " + nc.sync.toStr());
		assertEquals(2, RefTbl.docPedDet().cantRegistros("id_cab=4 and sync=0"));
		// la nota de crédito devuelve al stock lo que vendió la factura; anulada, lo vuelve a tomar
		assertEquals("A001 2.0|A002 0.0|C001 0.0", SincronizarTest.filas(RefTbl.articulos(), "articulo||' '||stock_ven"));
		c = Dispositivo.abrir(fm, "Consultar Docs.");
		Dispositivo.contextual(c.findViewById(android.R.id.list), 3, "Anular", "si");
		assertEquals(1, RefTbl.docPedCab().cantRegistros("_id=4 and anulada=1"));
		assertEquals("A001 2.0|A002 2.0|C001 2.0", SincronizarTest.filas(RefTbl.articulos(), "articulo||' '||stock_ven"));
	}
}
