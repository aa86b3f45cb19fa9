/*
 * Drives the visits screen: one visit is registered as absent through the client list's context
 * menu and one is created with a location by Visita.nuevaPorReparto, then the Visitas list is
 * filtered by reason and the visit is opened on the map.
 */
package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.Visita;
import ar.com.velnobex.view.act.ActVisitas;

/** Visitas filtradas por motivo y la visita en el mapa. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitasTest {

	@Test
	public void filtraVisitasPorMotivoYMuestraLaElegidaEnElMapa() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.iniciarJornada(fm);
		// una visita registrada en Clientes (KIOSCO, ausente) y una del reparto con su localización
		Activity c = Dispositivo.abrir(fm, "Clientes");
		ListView clientes = (ListView) c.findViewById(android.R.id.list);
		((AutoCompleteTextView) c.findViewById(R.id.actvFiltro)).setText("KIOSCO");
		// Position 0 used in the context menu is only the KIOSCO client once the filter has left a
		// single row, hence the wait.
		Dispositivo.esperar(() -> clientes.getAdapter().getCount() == 1);
		Dispositivo.contextual(clientes, 0, "Registrar Visita.", "Ausente", "cerrado", "si", "si");
		Location loc = new Location("gps");
		loc.setLatitude(-32.95);
		loc.setLongitude(-60.65);
		// The map URI at the end must carry this location, with -32.95 and -60.65 written as
		// -32.950000 and -60.650000.
		Visita.nuevaPorReparto(0, 1, loc);

		ActVisitas v = (ActVisitas) Dispositivo.abrir(fm, "Visitas");
		ListView lista = (ListView) v.findViewById(android.R.id.list);
		assertEquals("2 visitas", v.getSupportActionBar().getTitle());
		// motivos: Todos, Visitado, Ausente
		Spinner motivos = (Spinner) v.findViewById(R.id.cbxActvFiltro);
		motivos.setSelection(2);
		Dispositivo.idle();
		assertEquals("1 visita", v.getSupportActionBar().getTitle());
		assertTrue(Dispositivo.texto(lista).contains("KIOSCO EL SOL"));
		// Index 1 is Visitado; row 0 of this filtered list is the visit later opened on the map.
		motivos.setSelection(1);
		Dispositivo.idle();
		assertTrue(Dispositivo.texto(lista).contains("PÉREZ JUAN"));
		Dispositivo.png(v, "target/visitas.png");
		Dispositivo.contextual(lista, 0, "Ver en mapa.");
		assertEquals("http://maps.google.com/maps?q=loc:-32.950000,-60.650000", shadowOf(v).getNextStartedActivity().getDataString());
	}
}
