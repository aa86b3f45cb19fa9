/*
 * Keeps the device IMEI in a static cache shared by all instances, plus per-instance verification
 * state: an enabled flag, a reason and a message. The constructor clears the cache and refills it
 * from the telephony service through the EntRef context, while verification itself is delegated to
 * RefSyncImei. getAccion reads the message as a number.
 */
package ar.com.velnobex.g2k;

import android.content.Context;
import android.telephony.TelephonyManager;

import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefSyncImei;

public class Imei {


	/**
	 * Status texts exposed as constants; this class does not read them itself.
	 */
	public static final String SYNC_IMEI_FIN_NO = "IMEI NO";
	public static final String SYNC_IMEI_FIN_SI = "IMEI SI";
	public static final String SYNC_IMEI_INI = "IMEI INI";
	public static final String SYNC_IMEI_NO_VERIFICADO = "IMEI NO VERIFICADO !!!";
	public static final String SYNC_IMEI_VERIFICADO = "IMEI verificado";
	public static final String SYNC_IMEI_VERIFICANDO = "verificando imei/acción de gestión...";

	private static String imei;

	private boolean imeiHabilitado;
	private String imeiMotivo;
	private String imeiMensaje;

	private static Context contexto() {
		return EntRef.getContexto();
	}

	public Imei() {
		// Clearing the cache first makes getImei below query the telephony service again.
		setImei("");

		setImeiHabilitado	(false);
		setImeiMotivo		("No Verificado");
		setImeiMensaje	    ("Aguarde a que su IMEI sea verificado, o hágalo manualmente.");

		setImei(getImei());
	}

	public void verificarImeiEnSegundoPlano(){
		RefSyncImei.verificarImeiEnSegundoPlano();
	}

	public String mensajeNoHabilitado() {
		return "El dispositivo no esta actualmente habilitado para sincronizar datos con el servidor."
	   +"\nComuníquese con su distribuidor para saber el motivo.\n\n"
		   +getImeiMotivo()+"\n"+getImeiMensaje();
	}

	public static String getImei() {
		// Fetched lazily when null or empty; if the device returns null, the next call queries
		// again.
		if (imei == null || imei.equals(""))
			setImei(((TelephonyManager)contexto().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());

		return imei;
	}

	public static void setImei(String imei) {
		Imei.imei = imei;
	}
	public boolean isImeiHabilitado() {
		return imeiHabilitado;
	}
	public void setImeiHabilitado(boolean imeiHabilitado) {
		this.imeiHabilitado = imeiHabilitado;
	}
	public String getImeiMotivo() {
		return imeiMotivo;
	}
	public void setImeiMotivo(String imeiMotivo) {
		this.imeiMotivo = imeiMotivo;
	}
	public String getImeiMensaje() {
		return imeiMensaje;
	}
	public void setImeiMensaje(String imeiMensaje) {
		this.imeiMensaje = imeiMensaje;
	}

	public int getAccion() {
		try {
			// The message is parsed as an integer, so "5" gives 5, while the default text or null
			// throws, is swallowed, and gives 0.
			return Integer.valueOf(imeiMensaje);
		}catch (Exception ex){

		}

		return 0;
	}
}
