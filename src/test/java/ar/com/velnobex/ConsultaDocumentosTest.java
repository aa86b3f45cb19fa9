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
		Configuracion.setSel_tarifa(false);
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
		// filtro por tipo
		c.findViewById(R.id.btnActvMostrarCampo).performClick();
		android.widget.Spinner tipos = c.findViewById(R.id.cbxActvFiltro);
		for (int i = 0; i < tipos.getCount(); i++) System.out.println("TIPO " + tipos.getItemAtPosition(i));
		tipos.setSelection(1);
		Dispositivo.idle();
		System.out.println("TITULO " + ((android.support.v7.app.AppCompatActivity) c).getSupportActionBar().getTitle() + " " + l.getCount());
		tipos.setSelection(0);
		Dispositivo.idle();
		((android.widget.EditText) c.findViewById(R.id.actvFiltro)).setText("PÉR");
		Dispositivo.idle();
		System.out.println("FILTRO " + l.getAdapter().getCount());
		c.findViewById(R.id.btnActvBorrar).performClick();
		Dispositivo.idle();
		System.out.println("BORRADO " + l.getAdapter().getCount());
		Dispositivo.contextual(l, 0, "Detalles");
		Activity det = Dispositivo.siguiente(c);
		System.out.println("DET " + Dispositivo.texto(det.getWindow().getDecorView()));
		Dispositivo.png(det, "target/cons_doc_det.png");
		Dispositivo.contextual(l, 0, "Pedir CAE", "si", "si");
		Dispositivo.esperar(() -> Dispositivo.vistos.size() >= 4);
		Dispositivo.contextual(l, 0, "Anular", "si");
		Dispositivo.contextual(l, 1, "Borrar", "1234", "si");
		System.out.println("VISTOS " + Dispositivo.vistos);
		System.out.println(SincronizarTest.filas(RefTbl.docPedCab(), "_id||' '||tipo||' '||serie||' '||rig||' '||liquido||' '||sync||' '||anulada||' '||referencia"));
		System.out.println(SincronizarTest.filas(RefTbl.docPedDet(), "_id||' '||id_cab||' '||articulo"));
		System.out.println(SincronizarTest.filas(RefTbl.articulos(), "articulo||' '||stock_ven"));
		Dispositivo.png(c, "target/cons_doc.png");
	}
}
