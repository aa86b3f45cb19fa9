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
public class TsyncAcc1Test {
	@Test
	public void t() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		java.lang.reflect.Field fi=ServidorGestion.class.getDeclaredField("informar");fi.setAccessible(true);fi.set(null,true);
		System.out.println("ANTES " + Configuracion.isUsa_visitas()+" "+RefTbl.config().cantRegistros());
		ServidorGestion.poner("sys_configuracion", new JSONObject("{\"_id\":2,\"clave\":\"USA_VISITAS\",\"id_tipo\":2,\"valor\":\"false\",\"sync\":0}"));
		JSONObject d = ServidorGestion.datos("imeis").get(0);
		d.put("accion", "1");
		ar.com.velnobex.refs.RefIMEI.sync().continuar();
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> d.optString("accion").equals("0"));
		Thread.sleep(2000); Dispositivo.idle();
		System.out.println("DESPUES " + Configuracion.isUsa_visitas()+" "+RefTbl.config().cantRegistros()+" "+Dispositivo.vistos);
	}
}
