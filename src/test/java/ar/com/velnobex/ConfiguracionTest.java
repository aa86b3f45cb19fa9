package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;

/**
 * "Config." pide la contraseña que bajó de la gestión; el filtro deja la clave buscada, se
 * edita por su tipo (una clave común y LOC_TIEMPO, que rechaza menos de 5 s y se graba en ms).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfiguracionTest {

	@Test
	public void filtrarYEditarClaves() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.responder("1234"); // la contraseña de stubs/backoffice/data/seguridad.json
		Activity c = Dispositivo.abrir(fm, "Config.");
		assertTrue(Dispositivo.vistos.get(0).contains("contraseña"));

		Activity e = editar(c, "PER_BORRA");
		assertEquals("PER_BORRA_DOCS", ((TextView) e.findViewById(R.id.tvEdConfigClave)).getText().toString());
		grabar(e, R.id.etEdConfigValNume, "12");
		Dispositivo.devolver(c, e);
		assertEquals(12, Configuracion.getPer_borra_docs());

		e = editar(c, "LOC_TIEMPO");
		Dispositivo.responder("si", "si"); // "menores a 5 seg." y "No se pudieron actualizar"
		grabar(e, R.id.etEdConfigValNume, "3");
		assertTrue(Dispositivo.vistos.get(1).contains("menores a 5 seg."));
		assertFalse(e.isFinishing());
		grabar(e, R.id.etEdConfigValNume, "45");
		Dispositivo.devolver(c, e);
		assertEquals(45000, Configuracion.getLocTiempo());
		Dispositivo.png(c, "target/config.png");
	}

	/** Escribe en el filtro, toca la única fila que queda y elige "Editar" en el menú. */
	private static Activity editar(Activity c, String filtro) {
		ListView lista = (ListView) c.findViewById(android.R.id.list);
		((EditText) c.findViewById(R.id.actvFiltro)).setText(filtro);
		Dispositivo.esperar(() -> lista.getAdapter().getCount() == 1);
		lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, lista.getAdapter().getItemId(0));
		RoboMenu menu = new RoboMenu(c);
		c.onCreateOptionsMenu(menu);
		c.onOptionsItemSelected(menu.findItem(R.id.mnu_conf_Editar));
		return Dispositivo.siguiente(c);
	}

	private static void grabar(Activity e, int campo, String valor) {
		EditText t = (EditText) e.findViewById(campo);
		assertEquals(View.VISIBLE, t.getVisibility());
		t.setText(valor);
		e.findViewById(R.id.btnConfigGrabar).performClick();
		Dispositivo.idle();
	}
}
