/*
 * Records two payments through the debts screen, then opens Cobros. That screen asks for a
 * password, rejects a wrong one by closing, and with the right one lists the payments with count
 * and total. Every answer is armed with Dispositivo.responder before the action that shows the
 * dialog, because the dialogs are modal and are answered from another thread.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.view.act.ActCobros;

/** La lista de cobros, tras la contraseña que mandó la gestión, con cantidad y total. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CobrosTest {

	@Test
	public void listaCobrosConCantidadYTotalTrasLaContrasenia() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.iniciarJornada(fm);
		// dos cobros al cliente 120
		Activity c = Dispositivo.abrir(fm, "Clientes");
		ListView clientes = (ListView) c.findViewById(android.R.id.list);
		((AutoCompleteTextView) c.findViewById(R.id.actvFiltro)).setText("PÉREZ");
		Dispositivo.esperar(() -> clientes.getAdapter().getCount() == 1);
		Dispositivo.contextual(clientes, 0, "Ver Deudas.");
		Activity d = Dispositivo.siguiente(c);
		// Each pass selects row 0, types the amount and arms the confirmation "si" before pressing
		// pay. The two amounts add up to the later total, 5000 + 2500 = 7500.
		for (String monto : new String[] {"5000", "2500"}) {
			((ListView) d.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
			((EditText) d.findViewById(R.id.etDeudaPagar)).setText(monto);
			Dispositivo.responder("si");
			d.findViewById(R.id.btnDeudaPagar).performClick();
		}
		// este proyecto no imprime recibo
		assertNull(shadowOf(d).getNextStartedActivity());

		// la gestión mandó la contraseña 1234: con "1" la pantalla avisa y se cierra
		Dispositivo.responder("1", "si");
		assertTrue(Dispositivo.abrir(fm, "Cobros").isFinishing());
		// The last dialog answered is the warning about the wrong password.
		assertTrue(Dispositivo.vistos.get(Dispositivo.vistos.size() - 1).contains("incorrecta"));
		Dispositivo.responder("1234");
		ActCobros cobros = (ActCobros) Dispositivo.abrir(fm, "Cobros");
		Dispositivo.png(cobros, "target/cobros.png");
		assertEquals("2 Cobros", cobros.getSupportActionBar().getTitle());
		// The subtitle totals both payments: 5000 + 2500 = $ 7,500.
		assertEquals("Total $ 7,500", cobros.getSupportActionBar().getSubtitle().toString());
		String lista = Dispositivo.texto(cobros.findViewById(android.R.id.list));
		assertTrue(lista, lista.contains("PÉREZ JUAN") && lista.contains("$ 5,000") && lista.contains("$ 2,500"));
	}
}
