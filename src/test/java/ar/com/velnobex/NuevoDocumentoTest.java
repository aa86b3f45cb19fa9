package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegCliente;
import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegObjCobertura;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.UltimaCompra;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.RefTbl;

/**
 * Nueva factura desde FmMain: cliente, su última compra, IVA, pago parcial con anticipo,
 * artículos de dos rubros, descuento en una línea, una línea borrada; al grabar: totales, serie y rig,
 * deuda y cobro, stock vendido, cobertura, sync pendiente; y FmMain la imprime por el driver Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class})
public class NuevoDocumentoTest {

	@Test
	public void facturaParcialConDescuentoSeGrabaYSeImprime() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "FAC");
		FmMain fm = Dispositivo.iniciar(null);
		Dispositivo.datosDeGestion();
		Configuracion.setImprime_docs(true);
		Configuracion.setMuestra_botones(true);
		Configuracion.setUsa_descuentos(true);
		Configuracion.setCambiar_iva(true);
		Configuracion.setUsa_objetivos(true);
		Configuracion.setUsa_ult_compra(true);
		Configuracion.setSel_tarifa(false);
		Configuracion.setNum_fac_b(41);
		RegCliente cli = RefTbl.clientes().getRegistroDeCliente(121);
		cli.notas.set("*A001;2*");
		RefTbl.clientes().modificacion(cli);
		RegObjCobertura obj = new RegObjCobertura();
		obj.cliente.set(121);
		obj.articulo.set("C001");
		obj.fecha_ini.set("2000-01-01");
		obj.fecha_fin.set("2100-01-01");
		RefTbl.objCobertura().alta(obj);
		shadowOf(fm.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*"), new ResolveInfo());

		Activity clientes = Dispositivo.abrir(fm, "Nueva Factura");
		// número de factura propuesto, usar la última compra
		Dispositivo.responder("si", "si");
		elegir(clientes, "ALMACÉN LA ESQUINA");
		Activity doc = Dispositivo.siguiente(clientes);
		// el IVA, y la forma de pago parcial pide el anticipo
		Dispositivo.responder("1000");
		combo(doc, R.id.cbxDocIVA, "Responsable Inscripto");
		combo(doc, R.id.cbxDocFormasDePago, "Parcial");

		doc.findViewById(R.id.btnDocDetAgregar).performClick();
		Activity arts = Dispositivo.siguiente(doc);
		Dispositivo.responder("3", "1");
		elegir(arts, "CIGARRILLOS X20");
		elegir(arts, "AZUCAR 1KG");
		arts.onBackPressed();
		Dispositivo.devolver(doc, arts);

		// 10 % de descuento solo a los cigarrillos, y se borra el azúcar
		Dispositivo.responder("10", "si", "si");
		tocar(doc, "CIGARRILLOS X20");
		doc.findViewById(R.id.btnDocDetDescuento).performClick();
		tocar(doc, "AZUCAR 1KG");
		doc.findViewById(R.id.btnDocDetBorrar).performClick();
		Dispositivo.png(doc, "target/nuevo_documento.png");

		// grabar, y FmMain ofrece imprimirla
		Dispositivo.responder("si", "si");
		doc.findViewById(R.id.btnDocGrabar).performClick();
		Dispositivo.devolver(clientes, doc);
		Dispositivo.devolver(fm, clientes);

		assertTrue(Dispositivo.vistos.get(0).contains("Factura B 42"));
		RegDocCab cab = (RegDocCab) RefTbl.docPedCab().getRegistroId(1);
		assertEquals("FAC B 42 PAR RI 0", cab.tipo.toStr() + " " + cab.serie.toStr() + " " + cab.rig.toStr() + " " + cab.forma_pago.toStr() + " " + cab.tipo_iva.toStr() + " " + cab.sync.toStr());
		// cigarrillos (rubro tabaco) 3 x 3000 - 10 %, yerba 2 x 2500
		assertEquals(9000, cab.bruto_tab.toDbl(), 0.001);
		assertEquals(900, cab.i_desc_tab.toDbl(), 0.001);
		assertEquals(5000, cab.bruto_var.toDbl(), 0.001);
		assertEquals(13100, cab.liquido.toDbl(), 0.001);
		assertEquals(2, RefTbl.docPedDet().cantRegistros("id_cab=1 and sync=0"));
		RegDeuda deuda = (RegDeuda) RefTbl.deudas().getRegistroId(1);
		assertEquals(12100, deuda.saldo.toDbl(), 0.001);
		assertEquals(42, deuda.rig.toInt());
		RegCobro cobro = (RegCobro) RefTbl.cobros().getRegistroId(1);
		assertEquals("1000 Man. PAR CON", (int) cobro.pago.toDbl() + " " + cobro.origen.toStr());
		assertEquals(2, RefTbl.articulos().getRegistroDeArticulo("A001").stock_ven.toDbl(), 0.001);
		assertEquals(3, RefTbl.articulos().getRegistroDeArticulo("C001").stock_ven.toDbl(), 0.001);
		assertEquals(0, RefTbl.articulos().getRegistroDeArticulo("A002").stock_ven.toDbl(), 0.001);
		assertEquals(1, RefTbl.objCobertura().cantRegistros("cumplido_cli=1"));
		String ticket = shadowOf(fm).getNextStartedActivity().getStringExtra("ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA");
		assertTrue(ticket, ticket.contains("CIGARRILLOS X20") && ticket.contains("10%") && ticket.contains("$13100"));

		// una nota del cliente que no es una última compra no traba el documento
		RegCliente otro = RefTbl.clientes().getRegistroDeCliente(120);
		otro.notas.set("Cerrado *lunes*; tocar timbre");
		assertFalse(new UltimaCompra(otro).hayUltimaCompra());
		// dos copias sin recorte al final: la segunda es la factura entera
		Configuracion.setImpre_copias(2);
		Configuracion.setLineas_al_final(0);
		String una = new Impresion().cargarTextoParaImprimir(1);
		assertEquals(2 * una.length(), new Impresion().getTextoToPrint(1).length());
		// con más líneas que las del formulario no sale una factura cortada con el total entero
		Configuracion.setLineas_en_detalles(1);
		Dispositivo.responder("si");
		assertEquals("", new Impresion().getTextoToPrint(1));

		// una forma de pago por defecto y un IVA de cliente que no están en sus tablas: el documento abre
		Configuracion.setUsa_ult_compra(false);
		Configuracion.setFp_default("XYZ");
		otro.iva.set("EX");
		RefTbl.clientes().modificacion(otro);

		clientes = Dispositivo.abrir(fm, "Nueva Factura");
		Dispositivo.responder("si");
		elegir(clientes, "PÉREZ JUAN");
		doc = Dispositivo.siguiente(clientes);
		// el menú sigue a la pestaña
		RoboMenu menu = new RoboMenu(doc);
		doc.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.mnuDoc_Grabar));
		((TabHost) doc.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		assertNotNull(menu.findItem(R.id.mnuDocDet_Agregar));

		// el primero de la serie C sigue al último número configurado
		Configuracion.setNum_fac_c(500);
		assertTrue(D.nuevo(RefTbl.clientes().getRegistroDeCliente(121), "FAC", true));
		assertEquals("C 501", D.getCabecera().serie.toStr() + " " + D.getCabecera().rig.toStr());
	}

	/** Toca la fila y el botón Seleccionar. */
	static void elegir(Activity a, String texto) {
		tocar(a, texto);
		a.findViewById(R.id.btnDeudaPagar).performClick();
		Dispositivo.idle();
	}

	static void tocar(Activity a, String texto) {
		ListView l = a.findViewById(android.R.id.list);
		for (int i = 0; i < l.getCount(); i++)
			if (Dispositivo.texto(l.getAdapter().getView(i, null, l)).contains(texto)) {
				l.performItemClick(null, i, l.getItemIdAtPosition(i));
				Dispositivo.idle();
				return;
			}
		throw new AssertionError("no está " + texto);
	}

	static void combo(Activity a, int id, String titulo) {
		Spinner s = a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			Cursor c = (Cursor) s.getItemAtPosition(i);
			if (c.getString(c.getColumnIndex("titulo")).equals(titulo)) s.setSelection(i);
		}
		Dispositivo.idle();
	}
}
