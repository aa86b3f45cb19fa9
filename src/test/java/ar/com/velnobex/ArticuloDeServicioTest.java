package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.RegPrecio;
import ar.com.velnobex.db.reg.RegRubro;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.prefs.Proyectos;
import ar.com.velnobex.refs.RefTbl;

/**
 * Con el perfil de San Expedito (cargado desde Config.) el pedido lleva una línea del
 * artículo de servicio 7777 al 10 % de la base imponible de los artículos de rubro "AS- ", que sigue
 * a las unidades, se va con la última de esas líneas y entra en los totales.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class})
public class ArticuloDeServicioTest {

	@Test
	public void lineaDeServicioSigueALosArticulosDeServicio() throws Exception {
		Dispositivo.preparar(Proyectos.PROYECTO_SAN_EXPEDITO, "Distribuidora Orion", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		// The rubros are added in order; the articles below use rubro 2 for the service and 3 for
		// the insurance items.
		for (String rubro : new String[] {"CIGARRILLOS MASSALIN", "ALMACEN", "AS- SEGUROS"}) {
			RegRubro r = new RegRubro();
			r.titulo.set(rubro);
			RefTbl.rubros().alta(r);
		}
		// The service article has base 0; its price in the order comes from the 10 % rule, not
		// from this base.
		articulo("7777", "SERVICIO DE SEGURO", 2, 0);
		articulo("S001", "SEGURO DE CARGA", 3, 1000);
		articulo("S002", "SEGURO DE ROBO", 3, 500);

		// Config. > cargar el perfil del proyecto
		Dispositivo.responder("1234", "si", "si");
		// The answers queued just above are consumed in order by the dialogs this menu action
		// opens.
		Activity conf = Dispositivo.abrir(fm, "Config.");
		Menu menu = new RoboMenu(conf);
		conf.onCreateOptionsMenu(menu);
		conf.onOptionsItemSelected(menu.findItem(R.id.mnu_conf_CargarPerfProy));
		Dispositivo.idle();
		// Loading the profile must turn on the service-article option, or the rest of the test
		// does not apply.
		assertTrue(Configuracion.isArt_serv_usa());
		conf.finish();
		// These settings are set after the profile is loaded: buttons are shown, and no tariff or
		// last-purchase prompt interrupts the flow.
		Configuracion.setMuestra_botones(true);
		Configuracion.setSel_tarifa(false);
		Configuracion.setUsa_ult_compra(false);

		Activity clientes = Dispositivo.abrir(fm, "Nuevo Pedido");
		NuevoDocumentoTest.elegir(clientes, "PÉREZ JUAN");
		Activity doc = Dispositivo.siguiente(clientes);

		agregar(doc, "SEGURO DE CARGA", "2");
		assertTrue(Dispositivo.texto(ShadowToast.getLatestToast().getView()).contains("SERVICIO DE SEGURO agregado."));
		// 2 units × base 1000 × 10 % = 200.
		assertEquals(200, servicio().precio.toDbl(), 0.001);
		agregar(doc, "YERBA MATE 1KG", "1");
		// The yerba is not in an "AS- " rubro, so the service price stays at 200.
		assertEquals(200, servicio().precio.toDbl(), 0.001);

		((TabHost) doc.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// 3 seguros de carga en vez de 2, y borrados: la línea de servicio sigue y se va
		Dispositivo.responder("3");
		NuevoDocumentoTest.tocar(doc, "SEGURO DE CARGA");
		doc.findViewById(R.id.btnDocDetEditar).performClick();
		// 3 units × 1000 × 10 % = 300.
		assertEquals(300, servicio().precio.toDbl(), 0.001);
		Dispositivo.responder("si", "si");
		NuevoDocumentoTest.tocar(doc, "SEGURO DE CARGA");
		doc.findViewById(R.id.btnDocDetBorrar).performClick();
		// Deleting the only "AS- " line also removes the service line.
		assertEquals(0, RefTbl.docPedDet().cantRegistros("articulo='7777'"));

		// A new "AS- " line brings the service line back, now computed from the robbery insurance.
		agregar(doc, "SEGURO DE ROBO", "4");
		Dispositivo.png(doc, "target/articulo_de_servicio.png");
		Dispositivo.responder("si", "si");
		doc.findViewById(R.id.btnDocGrabar).performClick();
		RegDocCab cab = (RegDocCab) RefTbl.docPedCab().getRegistroId(1);
		// yerba 2500 + 4 seguros de robo a 605 + el servicio: 10 % de 4 x 500
		assertEquals(2500 + 2420 + 200, cab.liquido.toDbl(), 0.001);
		// Three lines: yerba, robbery insurance and service.
		assertEquals(3, RefTbl.docPedDet().cantRegistros("id_cab=1"));
	}

	private static void articulo(String codigo, String titulo, int rubro, double base) {
		RegArticulo a = new RegArticulo();
		a.articulo.set(codigo);
		a.titulo.set(titulo);
		a.id_rubro.set(rubro);
		a.b_imp.set(base);
		a.p_iva.set(21);
		a.stock_ini.set(100);
		RefTbl.articulos().alta(a);
		RegPrecio p = new RegPrecio();
		p.tarifa.set("1");
		p.articulo.set(codigo);
		p.uds_max.set(9999);
		// Price includes 21 % VAT: base 1000 gives 1210, and base 500 gives 605.
		p.precio.set(base * 1.21);
		RefTbl.precios().alta(p);
	}

	// Opens the article picker, queues the unit count for its prompt, and selects the title. It
	// then leaves with back and returns the picker's result to the document.
	private static void agregar(Activity doc, String titulo, String unidades) {
		doc.findViewById(R.id.btnDocDetAgregar).performClick();
		Activity arts = Dispositivo.siguiente(doc);
		Dispositivo.responder(unidades);
		NuevoDocumentoTest.elegir(arts, titulo);
		arts.onBackPressed();
		Dispositivo.devolver(doc, arts);
	}

	private static RegDocDet servicio() {
		// Reads the order's line for article 7777.
		return RefTbl.docPedDet().getRegistroDeArticulo("7777", 1);
	}
}
