package ar.com.velnobex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegUltTomaStk;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/**
 * Toma de stock desde el ítem de stock de la grilla: cliente, documento STK con todos los
 * artículos de toma, unidades contadas; al grabar la última toma pasa a anterior y la última compra queda.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Dispositivo.SombraTabHost.class, Dispositivo.SombraTabSpec.class})
public class TomaDeStockTest {

	@Test
	public void tomaDeStockGuardaLoContadoYConservaLoAnterior() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		Dispositivo.iniciar(null);
		Dispositivo.datosDeGestion();
		Configuracion.setUsa_tomas_stk(true);
		Configuracion.setMuestra_botones(true);
		Configuracion.setSel_tarifa(false);
		for (String t : new String[] {"YERBA MATE 1KG (STK)", "AZUCAR 1KG (STK)"}) {
			RegArticulo a = new RegArticulo();
			a.articulo.set(t.substring(0, 3));
			a.titulo.set(t);
			RefTbl.articulos().alta(a);
		}
		// la toma y la compra anteriores del cliente 121
		RegUltTomaStk ult = new RegUltTomaStk(121, "YER");
		ult.uds_ult_compra.set(7);
		ult.uds_stk_actual.set(4);
		RefTbl.ultimaTomaDeStk().alta(ult);
		// la app vuelve a abrir con la configuración nueva
		FmMain fm = Robolectric.buildActivity(FmMain.class).setup().get();

		Dispositivo.responder("si");
		GridView grilla = fm.findViewById(R.id.gvFmMain);
		grilla.performItemClick(null, 1, 1);
		Activity clientes = Dispositivo.siguiente(fm);
		NuevoDocumentoTest.elegir(clientes, "ALMACÉN LA ESQUINA");
		Activity doc = Dispositivo.siguiente(clientes);
		// contó 5 de yerba; graba y no la convierte en factura
		Dispositivo.responder("5", "si", "no");
		NuevoDocumentoTest.tocar(doc, "YERBA MATE 1KG (STK)");
		doc.findViewById(R.id.btnDocDetEditar).performClick();
		Dispositivo.png(doc, "target/toma_de_stock.png");
		doc.findViewById(R.id.btnDocGrabar).performClick();

		RegDocCab cab = (RegDocCab) RefTbl.docPedCab().getRegistroId(1);
		assertEquals("STK 121 0", cab.tipo.toStr() + " " + cab.cliente.toStr() + " " + cab.sync.toStr());
		assertEquals(2, RefTbl.docPedDet().cantRegistros("id_cab=1 and sync=0"));
		ult = RefTbl.ultimaTomaDeStk().getRegistro(121, "YER");
		assertEquals("5.0 4.0 7.0", ult.uds_stk_actual.toDbl() + " " + ult.uds_stk_anterior.toDbl() + " " + ult.uds_ult_compra.toDbl());
		// un renglón por cliente y artículo de toma, sin duplicados
		assertEquals(6, RefTbl.ultimaTomaDeStk().cantRegistros());
		assertEquals(0, RefTbl.articulos().getRegistroDeArticulo("YER").stock_ven.toDbl(), 0.001);
	}
}
