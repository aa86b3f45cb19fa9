/*
 * Checks the rules of debt payment directly on Pago: the refusals for no debts, only settled
 * debts, a zero amount or a declined confirmation, and that an overpayment collects only the open
 * balances.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.g2k.Pago;
import ar.com.velnobex.refs.RefTbl;

/** Reglas del pago de deudas: qué rechaza y que no cobra más que los saldos. */
@RunWith(RobolectricTestRunner.class)
public class PagoTest {

	static RegDeuda deuda(double saldo) {
		RegDeuda d = new RegDeuda();
		d.cliente.set(120);
		d.tipo.set("FAC");
		d.saldo.set(saldo);
		// The id returned by nuevaDeuda is stored back so the record points at its own row.
		d._id.set(RefTbl.deudas().nuevaDeuda(d));
		return d;
	}

	static boolean pagar(double monto, String respuesta, RegDeuda... deudas) {
		Dispositivo.responder(respuesta);
		// The debts are wrapped in an ArrayList, a resizable list built from the varargs array.
		return new Pago(new ArrayList<>(Arrays.asList(deudas)), monto, "PÉREZ JUAN", "Varios").pagar();
	}

	static String ultimo() {
		return Dispositivo.vistos.get(Dispositivo.vistos.size() - 1);
	}

	@Test
	public void rechazaSinDeudasSinSaldoSinMontoONoConfirmadoYNoCobraDeMas() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		Dispositivo.iniciar(null);
		Dispositivo.datosDeGestion();
		RegDeuda a = deuda(100), b = deuda(80), saldada = deuda(0);
		assertFalse(pagar(50, "si"));
		assertTrue(ultimo().contains("Debe seleccionar las deudas"));
		assertFalse(pagar(50, "si", saldada));
		assertTrue(ultimo().contains("deudas con saldos"));
		assertFalse(pagar(0, "si", a));
		assertTrue(ultimo().contains("monto a pagar válido"));
		assertFalse(pagar(50, "no", a));
		assertEquals(0, RefTbl.cobros().cantRegistros());
		// 500 sobre saldos de 100 y 80: sólo se cobran los saldos
		assertTrue(pagar(500, "si", saldada, a, b));
		assertEquals(2, RefTbl.cobros().cantRegistros());
		assertEquals(180, RefTbl.cobros().getCobrosManualesDeCliente(120), 0.001);
		assertEquals(0, RefTbl.deudas().getSaldoDeCliente(120), 0.001);
	}
}
