/*
 * Reads the device's Android API level and turns it into a readable version label, and can build a
 * multi-line report of device build fields plus Bluetooth adapter data. The static checks compare
 * the API level against fixed thresholds each time they are called, with no stored state. The
 * constructor calls cargar first, which stores the level, clears detalles and picks the label;
 * when details are asked for, the report embeds that label and then appends the Bluetooth section.
 * getMMV reuses the same label.
 */
package ar.com.velnobex.utiles;

import android.os.Build;

import ar.com.velnobex.bth.Bluetooth;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.EntRef;

public class Plataforma {
	/**
	 * Identificadores numericos asignados por google para identificar el
	 * software especifico de cada version y con el cual se puede especificar o
	 * ejecutar instrucciones de software especificas a cada version
	 */
	public static final int ANDROID_10000 = 10000;
	/**
	 * Each ANDROID_ value is an API level as reported by Build.VERSION.SDK, used by the static
	 * checks and matched by the cases in cargar.
	 */
	public static final int ANDROID_1_0 = 1;
	public static final int ANDROID_1_1 = 2;
	public static final int ANDROID_1_5 = 3;
	public static final int ANDROID_1_6 = 4;
	public static final int ANDROID_2_0 = 5;
	public static final int ANDROID_2_0_1 = 6;
	public static final int ANDROID_2_1 = 7;
	public static final int ANDROID_2_2 = 8;
	public static final int ANDROID_2_3 = 9;

	public static final int ANDROID_2_3_3 = 10;
	public static final int ANDROID_3_0 = 11;
	public static final int ANDROID_3_1 = 12;
	public static final int ANDROID_3_2 = 13;

	public static final int ANDROID_4_0 = 14;
	public static final int ANDROID_4_0_3 = 15;

	public static final int ANDROID_4_1 = 16;
	public static final int ANDROID_4_2 = 17;

	public static final int ANDROID_4_3_1 = 18;

	public static final int ANDROID_4_4_2 = 19;

	public static final int ANDROID_5_0_1 = 21;

	public static final int ANDROID_5_1_1 = 22;
	
	public static final int ANDROID_6 = 23;
	/**
	 * Versiones de Android liberadas para utilizar en otros metodos
	 */
	public static final String VER_1_0 = "v1.0 (API 1)";
	public static final String VER_1_1 = "v1.1 (API 2)";
	public static final String VER_1_5 = "v1.5 (API 3)";
	public static final String VER_1_6 = "v1.6 (API 4)";
	public static final String VER_2_0 = "v2.0 (API 5)";
	public static final String VER_2_0_1 = "v2.0.1 (API 6)";
	public static final String VER_2_1 = "v2.1 (API 7)";
	public static final String VER_2_2 = "v2.2 (API 8)";
	public static final String VER_2_3 = "v2.3 (API 9)";
	public static final String VER_2_3_3 = "v2.3.3 (API 10)";
	public static final String VER_2_3_4 = "v2.3.4 (API 10)";
	public static final String VER_2_3_5 = "v2.3.5 (API 10)";
	public static final String VER_2_3_6 = "v2.3.6 (API 10)";
	public static final String VER_2_3_7 = "v2.3.7 (API 10)";
	public static final String VER_3_0 = "v3.0 (API 11)";
	public static final String VER_3_1 = "v3.1 (API 12)";
	public static final String VER_3_2 = "v3.2 (API 13)";
	public static final String VER_3_2_1 = "v3.2.1 (API 13)";
	public static final String VER_3_2_2 = "v3.2.2 (API 13)";
	public static final String VER_3_2_4 = "v3.2.4 (API 13)";
	public static final String VER_3_2_6 = "v3.2.6 (API 13)";
	public static final String VER_4_0 = "v4.0 (API 14)";
	public static final String VER_4_0_1 = "v4.0.1 (API 14)";
	public static final String VER_4_0_2 = "v4.0.2 (API 14)";
	public static final String VER_4_0_3 = "v4.0.3 (API 15)";
	public static final String VER_4_0_4 = "v4.0.4 (API 15)";
	public static final String VER_4_1 = "v4.1 (API 16)";
	public static final String VER_4_1_1 = "v4.1.1 (API 16)";
	public static final String VER_4_1_2 = "v4.1.2 (API 16)";
	public static final String VER_4_2 = "v4.2 (API 17)";
	public static final String VER_4_2_1 = "v4.2.1 (API 17)";
	public static final String VER_5 = "v5";

	/**
	 * plataforma holds the API level read in cargar, version the label chosen from it, and
	 * detalles the report built by the constructor, or "" when no details were asked for.
	 */
	private int plataforma;
	private String version;
	private String detalles;

	
	public static boolean esAndroidMayorIgual_3(){
		// Build.VERSION.SDK is a string, so each check parses it again; 11 is the first level this
		// check counts as Android 3 or newer.
		return Integer.parseInt(Build.VERSION.SDK) >= 11;
	}
	public static boolean esAndroidMenorQue_21(){
		return Integer.parseInt(Build.VERSION.SDK) < 21;
	}
	public static boolean esAndroidMenorQue_16() {
		return Integer.parseInt(Build.VERSION.SDK) < 16;
	}
		
	public static boolean esHeladoDeSandwich(){
		int ver = Integer.parseInt(Build.VERSION.SDK);
		// True only for API levels 14 and 15.
		return (ver == ANDROID_4_0 || ver == ANDROID_4_0_3);
	}	
	
		
	public static boolean usarAsyncTaskEnHTTP(){
	 	 // Example: API 10 gives false because it is below 11, API 15 gives false because it is
	 	 // one of the two excluded levels, and API 16 gives true.
	 	 return (esAndroidMayorIgual_3() && !esHeladoDeSandwich());
	}

	
	public Plataforma(boolean conDetalles) {
		// cargar must run first: it sets version, which the report below embeds, and resets
		// detalles to "".
		this.cargar();
		if (conDetalles) {
			this.setDetalles("Android:" + "\n" + "Version: " + this.version
					+ "\n" + "SDK: " + Build.VERSION.SDK + "\nBrand: "
					+ Build.BRAND + "\nDevice: " + Build.DEVICE + "\nDisplay: "
					+ Build.DISPLAY + "\nFingerprint: " + Build.FINGERPRINT
					+ "\nHost: " + Build.HOST + "\nID: " + Build.ID
					+ "\nModel: " + Build.MODEL + "\nProduct: "
					+ Build.PRODUCT + "\nTags: " + Build.TAGS + "\nTime: "
					+ Build.TIME + "\nType: " + Build.TYPE + "\nUser: "
					+ Build.USER);

			// The Bluetooth section goes after the build fields; if gathering it fails, only the
			// text built before the failure is added.
			this.setDetalles(this.getDetalles()
					+ this.getDetallesDeBluetooth());

		}
	}
	 public String getMMV() {
		// Uses the label from cargar, so on an API level with no case there the result ends in "no
		// identificada".
		return Build.BRAND + " " + Build.MODEL + " "+ this.version; 
	}
	private void cargar() {
		this.plataforma = Integer.parseInt(Build.VERSION.SDK);
		this.setDetalles("");
		// Only levels with a case here get a label; levels such as 18, 19 or 23 have constants
		// above but still fall to the default.
		switch (this.plataforma) {
		// 10000 is the value Android reports for an unreleased development build.
		case ANDROID_10000:
			this.setVersion("Desarrollo actual de la compilaci" + (char) 243
					+ "n");
			break;
		case ANDROID_1_0:
			this.setVersion(Plataforma.VER_1_0);
			break;
		case ANDROID_1_1:
			this.setVersion(Plataforma.VER_1_1);
			break;
		case ANDROID_1_5:
			this.setVersion(Plataforma.VER_1_5);
			break;
		case ANDROID_1_6:
			this.setVersion(Plataforma.VER_1_6);
			break;
		case ANDROID_2_0:
			this.setVersion(Plataforma.VER_2_0);
			break;
		case ANDROID_2_0_1:
			this.setVersion(Plataforma.VER_2_0_1);
			break;
		case ANDROID_2_1:
			this.setVersion(Plataforma.VER_2_1);
			break;
		case ANDROID_2_2:
			this.setVersion(Plataforma.VER_2_2);
			break;
		case ANDROID_2_3:
			this.setVersion(Plataforma.VER_2_3);
			break;
		case ANDROID_2_3_3:
			this.setVersion(Plataforma.VER_2_3_3);
			break;
		case ANDROID_3_0:
			this.setVersion(Plataforma.VER_3_0);
			break;
		case ANDROID_3_1:
			this.setVersion(Plataforma.VER_3_1);
			break;
		case ANDROID_3_2:
			this.setVersion(Plataforma.VER_3_2);
			break;
		case ANDROID_4_0:
			this.setVersion(Plataforma.VER_4_0);
			break;
		case ANDROID_4_0_3:
			this.setVersion(Plataforma.VER_4_0_3);
			break;
		case ANDROID_4_1:
			this.setVersion(Plataforma.VER_4_1);
			break;
		case ANDROID_4_2:
			this.setVersion(Plataforma.VER_4_2);
			break;
		default:
			this.setVersion("no identificada");

		}
	}

	public String getDetallesDeBluetooth() {
		String datos = "";
		try {
			// Any exception from creating the adapter wrapper or reading its fields is caught
			// below and logged, and the text gathered so far is returned; a failure in this
			// constructor leaves an empty string.
			Bluetooth bt = new Bluetooth(EntRef.getContexto());
			datos = datos + "\n\nBluetooth:";
			// When the adapter is not supported, only the section header and a single line saying
			// so are returned.
			if (bt.soportado()) {
				datos = datos + "\nAdaptador: soportado";
				datos = datos + "\nNombre: " + bt.nombre;
				datos = datos + "\nDirecci" + (char) 243 + "n: "
						+ bt.direccion;
				datos = datos + "\nEstado: " + bt.estado;
				datos = datos + "\nDispositivos Emparejados: "
						+ bt.dispositivosEmparejados();
			} else {
				datos = datos + "\nAdaptador: NO SOPORTADO !!!";
			}
		} catch (Exception e) {
			Depurar.err("Bluetooth", "Obteniendo detalles...",e);
		}
		return datos;
	}

	public int getPlataforma() {
		return plataforma;
	}

	public void setPlataforma(int plataforma) {
		// Changing plataforma here does not recompute version or detalles.
		this.plataforma = plataforma;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDetalles() {
		return detalles;
	}

	public void setDetalles(String detalles) {
		this.detalles = detalles;
	}
}
