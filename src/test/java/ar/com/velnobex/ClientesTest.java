/*
 * Drives the Clientes screen end to end through the Dispositivo helpers, against the server that
 * Dispositivo.gestion starts. The steps must run in order: configure the device, start FmMain, and
 * open a jornada before opening Clientes. Dialogs are answered from another thread, and every
 * dialog text lands in Dispositivo.vistos, so each index checked below counts all the dialogs
 * answered before it. The same filtered row 0 is reused for each context-menu action.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.db.reg.RegKraPreguntas;
import ar.com.velnobex.db.reg.RegVisitas;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.act.ActClientes;

/** Clientes por día de ruta y campo, info, visita, mapa, encuesta y sus respuestas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientesTest {

	@Test
	public void filtraRegistraVisitaMapaEncuestaYRespuestas() throws Exception {
		// Grants permissions and writes the preferences before FmMain is built, so the app starts
		// on an already configured device.
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.iniciarJornada(fm);
		ActClientes c = (ActClientes) Dispositivo.abrir(fm, "Clientes");
		ListView lista = (ListView) c.findViewById(android.R.id.list);

		// día de ruta: lunes (categoría 1)
		((Spinner) c.findViewById(R.id.cbxActvFiltro)).setSelection(1);
		// Drains the main looper so the spinner's selection listener runs and the list is
		// refiltered before the subtitle is read.
		Dispositivo.idle();
		assertEquals("LUNES (1 cliente)", c.getSupportActionBar().getSubtitle());
		assertTrue(Dispositivo.texto(lista).contains("PÉREZ JUAN"));
		// todos, filtrados por denominación
		((Spinner) c.findViewById(R.id.cbxActvFiltro)).setSelection(0);
		Dispositivo.idle();
		assertEquals(3, lista.getAdapter().getCount());
		((AutoCompleteTextView) c.findViewById(R.id.actvFiltro)).setText("KIOSCO");
		// Text filtering finishes asynchronously, so this polls for up to 20 s instead of idling
		// once.
		Dispositivo.esperar(() -> lista.getAdapter().getCount() == 1);

		Dispositivo.contextual(lista, 0, "Info.", "si");
		// Index 2 is the third dialog answered: iniciarJornada answered two ("si", "si"), and this
		// Info dialog is the next one.
		assertTrue(Dispositivo.vistos.get(2).contains("direccion: Mitre 45"));
		// visita: motivo, notas; sin localización la app avisa y la registra igual
		Dispositivo.contextual(lista, 0, "Registrar Visita.", "Ausente", "no estaba", "si", "si");
		// The visit answered four dialogs, taking indexes 3 to 6, so index 5 is its third, the
		// location warning.
		assertTrue(Dispositivo.vistos.get(5).contains("localización"));
		// Reads back the visit just saved through the highest id in the table.
		RegVisitas v = (RegVisitas) RefTbl.visitas().getRegistroId(RefTbl.visitas().getUltimoId());
		assertEquals(122, v.id_cliente.toInt());
		assertEquals(1, v.id_motivo.toInt());
		assertEquals("no estaba", v.notas.toStr());

		Dispositivo.contextual(lista, 0, "Ver en mapa.");
		// getNextStartedActivity pops the intent the map action started, so only that action's
		// intent is checked here.
		assertEquals("http://maps.google.com/maps?q=loc:-32.916700,-60.816700", shadowOf(c).getNextStartedActivity().getDataString());
		Dispositivo.png(c, "target/clientes.png");

		// respuestas de encuestas: ninguna, luego una
		Dispositivo.contextual(lista, 0, "Ver Respuestas.", "si");
		// With no answers stored, the action only shows a dialog, at index 7, and starts no
		// screen.
		assertTrue(Dispositivo.vistos.get(7).contains("No hay respuestas"));
		// encuesta bajada por la sincronización: la obligatoria (sí/no) y, aceptada, la optativa (importe)
		Dispositivo.cargar(RefTbl.kraPreguntas(), new RegKraPreguntas());
		// The three answers go, in order, to the next three modal dialogs. The last one types 1500
		// into the amount field.
		Dispositivo.contextual(lista, 0, "Contestar preguntas.", "si", "si", "1500");
		// filas joins rows with "|" and formats each row with the SQL expression, so this reads as
		// two answers for client 122, the second stored as 1500.0.
		assertEquals("1 1 122 1|2 1 122 1500.0", SincronizarTest.filas(RefTbl.kraRespuestas(), "id_cab||' '||id_det||' '||cliente||' '||respuesta"));
		Dispositivo.contextual(lista, 0, "Ver Respuestas.");
		// Now that answers exist, the same action starts a screen, which siguiente builds.
		Activity k = Dispositivo.siguiente(c);
		assertEquals("Objetivos Respuestas: 2", k.getTitle());
		assertTrue(Dispositivo.texto(k.getWindow().getDecorView()).contains("KIOSCO EL SOL"));
	}
}
