package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsultaDocumentosTest {

	@Test
	public void documentosGrabados() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "FAC");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		Configuracion.setUsaCAE(true);
		Dispositivo.responder("si", "si", "si");
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(120), "FAC", false);
		D.pedirTarifa();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("C001"), 3);
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("A002"), 1);
		D.setSync0();
		D.nuevo(RefTbl.clientes().getRegistroDeCliente(121), "PED", false);
		D.pedirTarifa();
		D.nuevoDetalle(RefTbl.articulos().getRegistroDeArticulo("A001"), 2);
		System.out.println("VISTOS " + Dispositivo.vistos);
		System.out.println(SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||tipo||' '||serie||' '||rig||' '||liquido||' '||sync||' '||referencia"));

		Activity c = Dispositivo.abrir(fm, "Consultar Docs.");
		ListView l = c.findViewById(android.R.id.list);
		System.out.println("TITULO " + ((android.support.v7.app.AppCompatActivity) c).getSupportActionBar().getTitle());
		System.out.println(Dispositivo.texto(c.getWindow().getDecorView()));
		Dispositivo.png(c, "target/cons_doc.png");
	}
}
