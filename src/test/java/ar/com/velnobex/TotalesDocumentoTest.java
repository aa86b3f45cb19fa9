package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.reg.RegArticulo;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.refs.RefTbl;

/**
 * Las reglas de la plantilla (triggers de G2KmovilDB.sql) por el documento actual de la app:
 * importes de línea y totales por rubro con descuento, recargo de IVA a no categorizados, serie por
 * IVA y rig por serie y tipo, stock vendido al cambiar unidades y al borrar el documento.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalesDocumentoTest {

	@Test
	public void pedidoConDosRubrosYDescuento() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		Dispositivo.iniciar(null);
		Dispositivo.datosDeGestion();
		Configuracion.setSel_tarifa(false);
		Configuracion.setNum_ped_a(9);
		RegArticulo yerba = RefTbl.articulos().getRegistroDeArticulo("A001");
		yerba.p_iva_rec.set(10.5);
		RefTbl.articulos().modificacion(yerba);

		// pedido de un responsable inscripto: yerba x 2 (varios) y cigarrillos x 3 (tabaco) con 10 %
		nuevo(120);
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("A001"), 2);
		long lineaYerba = D.getDetalle().id();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("C001"), 3);
		assertTrue(D.modificarPorcentajeDeDescuento(true, 10));
		RegDocCab c = D.getCabecera();
		assertEquals("A 10", c.serie.toStr() + " " + c.rig.toStr());
		assertEquals("5000.0 0.0 4132.24 867.77", c.bruto_var.toDbl() + " " + c.i_desc_var.toDbl() + " " + c.i_b_imp_var.toDbl() + " " + c.i_iva_var.toDbl());
		assertEquals("9000.0 900.0 6694.22 1405.79", c.bruto_tab.toDbl() + " " + c.i_desc_tab.toDbl() + " " + c.i_b_imp_tab.toDbl() + " " + c.i_iva_tab.toDbl());
		assertEquals(13100, c.liquido.toDbl(), 0.001);
		RegDocDet linea = (RegDocDet) RefTbl.docPedDet().getRegistroId(lineaYerba);
		assertEquals("A 10", linea.serie.toStr() + " " + linea.rig.toStr());

		// no categorizado: recargo de IVA sobre la base de la yerba
		assertTrue(D.cambiarIVA("NC"));
		assertEquals(433.89, D.getCabecera().i_rec_iva_var.toDbl(), 0.001);
		assertEquals(13533.89, D.getTotal(), 0.001);

		// 5 de yerba en vez de 2: el stock vendido y el total siguen a las unidades
		D.releerDetalle(lineaYerba);
		assertTrue(D.modificarUnidades(5));
		assertEquals(12500, D.getCabecera().bruto_var.toDbl(), 0.001);
		assertEquals(5, RefTbl.articulos().getRegistroDeArticulo("A001").stock_ven.toDbl(), 0.001);

		// la serie sale del IVA del cliente y el rig sigue por serie y tipo
		nuevo(121);
		assertEquals("B 1", D.getCabecera().serie.toStr() + " " + D.getCabecera().rig.toStr());
		nuevo(120);
		assertEquals("A 11", D.getCabecera().serie.toStr() + " " + D.getCabecera().rig.toStr());

		// borrar el primer pedido devuelve su stock
		D.editarDoc(1);
		assertTrue(D.borrarCabecera());
		assertEquals(0, RefTbl.articulos().getRegistroDeArticulo("A001").stock_ven.toDbl(), 0.001);
		assertEquals(0, RefTbl.articulos().getRegistroDeArticulo("C001").stock_ven.toDbl(), 0.001);
	}

	private static void nuevo(int cliente) {
		assertTrue(D.nuevo(RefTbl.clientes().getRegistroDeCliente(cliente), "PED", false));
		D.pedirTarifa();
	}
}
