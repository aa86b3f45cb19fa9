/*
 * Pays two marked debts of client 120 from the debts screen with one amount and checks the result.
 * It verifies how the amount is spread over the balances, the payment rows written, the subtitle,
 * and the printed receipt sent as an intent. It then prints a voucher for the remaining debt and
 * pays more than that balance. The package manager is told that a print handler exists before the
 * jornada starts, and each modal answer is armed before the click that shows its dialog.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.db.reg.RegCobro;
import ar.com.velnobex.db.reg.RegDeuda;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActDeudas;

/** Pagar deudas de un cliente (cobros, saldos, recibo impreso) e imprimir el comprobante de deuda. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeudasTest {

	/**
	 * Extra key under which the started intent carries the printed text. The receipt and the
	 * voucher are both read through it.
	 */
	static final String DATOS = "ibz.techconsulting.btposprinterdriver.PRINTABLE_DATA";

	@Test
	public void pagaDeudasMarcadasEImprimeReciboYComprobante() throws Exception {
		// Uses project 8 instead of PROYECTO_DEMO. With this project a print intent follows a
		// payment, which the demo project in CobrosTest does not send.
		Dispositivo.preparar(8, "Tano", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		shadowOf(fm.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
				.addCategory("ibz.techconsulting.btposprinterdriver.category.INTENT_CATEGORY_PRINT_TEXT").setType("text/*"), new ResolveInfo());
		Dispositivo.iniciarJornada(fm);

		// una segunda deuda del cliente 120 (la primera la bajó la jornada)
		RegDeuda otra = new RegDeuda();
		otra.cliente.set(120);
		otra.tipo.set("FAC");
		otra.serie.set("B");
		otra.rig.set(77);
		otra.fecha.set("01/03/2025");
		otra.saldo.set(3000);
		RefTbl.deudas().nuevaDeuda(otra);

		Activity c = Dispositivo.abrir(fm, "Clientes");
		ListView clientes = (ListView) c.findViewById(android.R.id.list);
		((AutoCompleteTextView) c.findViewById(R.id.actvFiltro)).setText("PÉREZ");
		Dispositivo.esperar(() -> clientes.getAdapter().getCount() == 1);
		Dispositivo.contextual(clientes, 0, "Ver Deudas.");
		Activity d = Dispositivo.siguiente(c);
		ListView lista = (ListView) d.findViewById(android.R.id.list);
		EditText monto = (EditText) d.findViewById(R.id.etDeudaPagar);

		// marca las dos: el importe propuesto es la suma; paga 16000 como Cigarrillos
		lista.performItemClick(null, 0, 0);
		lista.performItemClick(null, 1, 1);
		assertEquals("18,000", monto.getText().toString());
		monto.setText("16000");
		// Armed before the payment-type button so its combo dialog picks "Cigarrillos".
		Dispositivo.responder("Cigarrillos");
		d.findViewById(R.id.btnDeudaTipoCobro).performClick();
		Dispositivo.responder("si", "si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		Dispositivo.png(d, "target/deudas.png");

		// se salda la primera y la segunda queda en 2000; dos cobros manuales
		assertEquals(0, RefTbl.deudas().getDeudas(120).get(0).getSaldo(), 0.001);
		assertEquals(2000, RefTbl.deudas().getDeudas(120).get(1).getSaldo(), 0.001);
		assertEquals(16000, RefTbl.cobros().getCobrosManualesDeCliente(120), 0.001);
		RegCobro cobro = (RegCobro) RefTbl.cobros().getRegistroId(RefTbl.cobros().getUltimoId());
		// The last payment row is that 1000 applied to the second debt, which is why its rig is
		// 77.
		assertEquals(1000, cobro.pago.toDbl(), 0.001);
		assertEquals("Cigarrillos", cobro.tipo_cobro.toStr());
		assertEquals(77, cobro.rig.toInt());
		assertEquals("Pagados $ 16,000", ((ActDeudas) d).getSupportActionBar().getSubtitle());
		// Pops the intent that paying started and reads the receipt text from it.
		String recibo = shadowOf(d).getNextStartedActivity().getStringExtra(DATOS);
		assertTrue(recibo, recibo.contains("Recibimos de:") && recibo.contains("PEREZ JUAN") && recibo.contains("La cantidad de: $ 16,000.-"));

		// comprobante de la deuda que quedó
		Dispositivo.contextual(lista, 1, "Imprimir Comprobante");
		String comprobante = shadowOf(d).getNextStartedActivity().getStringExtra(DATOS);
		assertTrue(comprobante, comprobante.contains("PEREZ JUAN") && comprobante.contains("Deuda $ 2,000") && comprobante.contains("firma y aclaracion"));

		// 2500 sobre los 2000 que quedan: el subtítulo y el recibo dicen lo que se cobró
		lista.performItemClick(null, 1, 1);
		monto.setText("2500");
		Dispositivo.responder("si", "si");
		d.findViewById(R.id.btnDeudaPagar).performClick();
		assertEquals("Pagados $ 2,000", ((ActDeudas) d).getSupportActionBar().getSubtitle());
		recibo = shadowOf(d).getNextStartedActivity().getStringExtra(DATOS);
		assertTrue(recibo, recibo.contains("La cantidad de: $ 2,000.-"));
	}
}
