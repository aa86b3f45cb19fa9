package ar.com.velnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import ar.com.velnobex.backoffice.ServidorGestion;
import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

/**
 * El IMEI habilitado o no y su motivo, la contraseña que manda gestión, el
 * mensaje que gestión le deja al dispositivo (acción 2) y el pedido de sincronizar el stock (acción 3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImeiTest {

	@Test
	public void imeiContraseniaYMensajeDeGestion() throws Exception {
		Dispositivo.preparar(Dispositivo.PROYECTO_DEMO, "Demo", "PED");
		FmMain fm = Dispositivo.iniciar(Dispositivo.gestion());
		Activity imei = Dispositivo.abrir(fm, "IMEI");
		imei.onOptionsItemSelected(new RoboMenuItem(R.id.mnuIMEI_verificar));
		assertEquals("HABILITADO", texto(imei, R.id.tvimeiEstado));

		// gestión lo deshabilita; se vuelve a verificar
		JSONObject disp = new JSONObject().put("imei", Dispositivo.IMEI).put("agente", 14).put("habilitado", "0")
				.put("motivo", "Cuenta suspendida").put("accion", "0").put("texto", "");
		ServidorGestion.poner("imeis", disp);
		imei.onOptionsItemSelected(new RoboMenuItem(R.id.mnuIMEI_verificar));
		Dispositivo.png(imei, "target/imei.png");
		assertEquals("NO HABILITADO !!!|Cuenta suspendida", texto(imei, R.id.tvimeiEstado) + "|" + texto(imei, R.id.tvimeiMotivo));

		// la contraseña por omisión ya no sirve: vale la de gestión
		Dispositivo.responder("1", "si");
		Activity cobros = Dispositivo.abrir(fm, "Cobros");
		assertTrue(cobros.isFinishing());
		assertEquals("1234", Configuracion.getContrasenia());

		// gestión deja un mensaje; al volver a FmMain se verifica en segundo plano y se muestra
		disp.put("accion", "2").put("texto", "Pasar por la oficina");
		int n = Dispositivo.vistos.size();
		Dispositivo.responder("si");
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> Dispositivo.vistos.size() > n && disp.optString("accion").equals("0"));
		assertTrue(Dispositivo.vistos.get(n).contains("MENSAJE DESDE GESTION\nPasar por la oficina"));

		// gestión pide sincronizar el stock (acción 3): el usuario acepta y baja el stock nuevo
		Dispositivo.datosDeGestion();
		Configuracion.setAuto_sync_stk(true);
		ServidorGestion.datos("art_articulos").get(0).put("stock_ini", 99);
		disp.put("accion", "3");
		Dispositivo.responder("si");
		fm.onWindowFocusChanged(true);
		Dispositivo.esperar(() -> disp.optString("accion").equals("0"));
		assertEquals(99, RefTbl.articulos().getRegistroDeArticulo("A001").stock_ini.toDbl(), 0);
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
