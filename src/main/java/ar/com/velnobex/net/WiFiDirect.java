/*
 * Holds static habilitado and conectado flags that callers set through the setters.
 * hayWiFiDirect() is true only when both flags are set, and showEstado() renders both as colored
 * HTML lines shown through Msj.
 */
package ar.com.velnobex.net;

import ar.com.velnobex.msj.Msj;

public class WiFiDirect {
	
	@SuppressWarnings("unused")
	private static final String TAG="WiFiDirect";

	private static boolean habilitado;
	private static boolean conectado;
	
	/**
	 * The constructor resets the shared static flags, so creating an instance clears any state set
	 * through the setters.
	 */
	public WiFiDirect() {
		habilitado=false;
		conectado=false;
	}
	
	public static boolean hayWiFiDirect() {
		return habilitado & conectado;
	}
	
	public static void showEstado() {
		String txt="";
		if (habilitado) {
			txt=txt+"<font color=\"green\">"+ "Habilitado."+"</font>"+"<br>";
		} else {
			txt=txt+"<font color=\"red\">"+ "No habilitado !!!."+"</font>"+"<br>";
		}
		if (conectado) {
			txt=txt+"<font color=\"green\">"+ "Conectado."+"</font>"+"<br>";
		} else {
			txt=txt+"<font color=\"red\">"+ "No conectado !!!."+"</font>"+"<br>";
		}
		// A fully working WiFiDirect is reported with Msj.alerta, and any other state with
		// Msj.info.
		if (WiFiDirect.hayWiFiDirect()) {
			Msj.alerta("WiFiDirect", txt);
		} else {
			Msj.info("WiFiDirect", txt);
		}
	}

	public static boolean isHabilitado() {
		return habilitado;
	}

	public static void setHabilitado(boolean habilitado) {
		WiFiDirect.habilitado = habilitado;
	}

	public static boolean isConectado() {
		return conectado;
	}

	public static void setConectado(boolean conectado) {
		WiFiDirect.conectado = conectado;
	}

}
