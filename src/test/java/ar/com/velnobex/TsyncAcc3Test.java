package ar.com.velnobex;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.refs.RefTbl;

@RunWith(RobolectricTestRunner.class)
public class TsyncAcc3Test {
	@Test
	public void t() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Dispositivo.datosDeGestion();
		Configuracion.setAuto_sync_stk(true);
		java.lang.reflect.Field fi=ServidorGestion.class.getDeclaredField("informar");fi.setAccessible(true);fi.set(null,true);
		JSONObject a = ServidorGestion.datos("art_articulos").get(0);
		a.put("stock_ini", 99);
		JSONObject d = ServidorGestion.datos("imeis").get(0);
		d.put("accion", "3");
		ar.com.velnobex.refs.RefIMEI.sync().continuar();
		Dispositivo.responder("si");
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> d.optString("accion").equals("0"));
		Thread.sleep(2000); Dispositivo.idle();
		System.out.println("DESPUES " + SincronizarTest.filas(RefTbl.articulos(), "articulo||' '||stock_ini")+" "+Dispositivo.vistos+" "+((android.widget.TextView) fm.findViewById(ar.com.velnobex.g2k.R.id.tvMainInfo)).getText());
	}
}
