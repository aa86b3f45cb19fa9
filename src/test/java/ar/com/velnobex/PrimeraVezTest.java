package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.Entorno;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.RefTbl;

/** Primer arranque de un dispositivo nuevo. */
@RunWith(RobolectricTestRunner.class)
public class PrimeraVezTest {

	@Test
	public void primerArranqueEligeProyectoEmpresaAgenteYTipo() {
		Dispositivo.preparar(-1, null, null);
		// proyecto, ¿multi empresa? no, empresa, agente, tipo de documento
		Dispositivo.responder("INTERSOFT", "no", "InterSoft Pruebas", "27", "Factura");
		FmMain fm = Dispositivo.iniciar(null);
		assertTrue(Dispositivo.vistos.get(0).contains("PROYECTO"));
		assertEquals(27, Preferencias.getAgente());
		assertEquals(27, Configuracion.getAgente());
		assertEquals("FAC", Configuracion.getTipo_de_documento());
		assertEquals("InterSoft Pruebas", Preferencias.getNombreDeEmpresa());
		// la base de la empresa se hizo desde la plantilla, con sus formas de pago
		assertTrue(fm.getDatabasePath(Preferencias.getNombreDeBD()).exists());
		assertTrue(RefTbl.fPag().tieneDatos(true));
		assertFalse(Entorno.primeraVez);
		GridView grilla = (GridView) fm.findViewById(R.id.gvFmMain);
		assertEquals(12, grilla.getAdapter().getCount());
	}
}
