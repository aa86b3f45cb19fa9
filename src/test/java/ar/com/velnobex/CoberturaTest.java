package ar.com.velnobex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import ar.com.velnobex.g2k.R;

/** La lista de objetivos de cobertura (artículo y sus clientes, filtrada por cumplimiento). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoberturaTest {

	/**
	 * Expands group 0 first, because its client rows are only rendered, and so only read by texto,
	 * when it is open. Each call rewrites the same PNG.
	 */
	private static String lista(Activity cob) throws Exception {
		((ExpandableListView) cob.findViewById(R.id.elvObjCob)).expandGroup(0);
		Dispositivo.png(cob, "target/cobertura.png");
		return Dispositivo.texto(cob.findViewById(R.id.elvObjCob));
	}

	@Test
	public void listaDeCobertura() throws Exception {
		Activity est = EstadisticasTest.abrirEstadisticas();
		est.findViewById(R.id.btnEstObjCobertura).performClick();
		// Builds the activity that the button click started.
		Activity cob = Dispositivo.siguiente(est);
		assertEquals("COBERTURA YERBA 50.00 %", cob.getTitle().toString());
		// al abrir solo los clientes que no cumplieron
		assertEquals("YERBA MATE 1KG\n80.00 %  \n50.00 %\n   ALMACÉN LA ESQUINA\nNO  \n", lista(cob));
		// The menu item goes straight to onOptionsItemSelected, without inflating a menu.
		cob.onOptionsItemSelected(new RoboMenuItem(R.id.mnuObjCob_todos));
		assertEquals("YERBA MATE 1KG\n80.00 %  \n50.00 %\n   ALMACÉN LA ESQUINA\nNO  \n   PÉREZ JUAN\nSI  \n", lista(cob));
	}
}
