/*
 * Holds the newest published app and database version, set through its setters, and compares it
 * with the installed one read from RefVer to decide whether an update exists and whether it is
 * mandatory. It also builds the notice texts and can open the application settings screen.
 */
package ar.com.velnobex.version;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefLastVer;
import ar.com.velnobex.refs.RefVer;
import ar.com.velnobex.sync.OnAutoSync;

public class LastVersion {
	public static String APK = "apk"; 
	public static String BD = "bd"; 
	public static String LINK = "link"; 
	public static String OBLIGADA = "obligada"; 
	
	private String apk = ""; 
	private String bd = ""; 
	private String link = ""; 
	private boolean obligada = false;
	
	private boolean tratando;

	/**
	 * Set by setApk, setBd and setObligada; while it is false, sonDistintas and
	 * deboActualizarObligadamente both answer false.
	 */
	private boolean leimosParse = false;
	private OnAutoSync evento;
	private String estado;
	private boolean descargando;
	private boolean debemosAcutualizar;
	
	public LastVersion(){
		setTratando(false);
		evento = null;
		estado = "";
		descargando = false;
		debemosAcutualizar = false;
	}
	
	/**
	 * Checks the app version first, then the database number. Installed 3.4 against 3.5 gives
	 * true; the same app version with database 11 against 12 also gives true. Integer.valueOf
	 * throws if either database value is not numeric.
	 */
	public boolean sonDistintas() {
		debemosAcutualizar = false;
		
		if (!leimosParse) return false;
		
		String apkAct = RefVer.getApk();
		String bdAct = RefVer.getBdEnBD();
			
		VerRev act = new VerRev(apkAct);
		VerRev nueva = new VerRev(apk);
		
		if (VerRev.esMayorQue(nueva,act)) {
			debemosAcutualizar = true;
			return true;
		}
		
		int bdActInt = Integer.valueOf(bdAct);
		int nuevaInt = Integer.valueOf(bd);
		
		if (nuevaInt > bdActInt) {
			debemosAcutualizar = true;
			return true;
		}
		
		return false;
	}

	
	/**
	 * sonDistintas recomputes debemosAcutualizar, so the result is true only when a newer version
	 * exists and obligada is set.
	 */
	public boolean deboActualizarObligadamente() {
		if (!leimosParse) return false;
		
		if (sonDistintas()) {
			if (debemosAcutualizar && obligada) return true;
			else return false;
		} else {
			return false;
		}
		
	}
	
	public String toStr() {
		if (obligada)
			return "Ultima versión\n" + "apk: "+apk+"\n" + "bd: "+bd+"\n" + "obligada: SI" + "\n" + "link: "+link;
		else 
			return "Ultima versión\n" + "apk: "+apk+"\n" + "bd: "+bd+"\n" + "obligada: NO" + "\n" + "link: "+link;
	}
	
	public String getApk() {
		return apk;
	}
	public void setApk(String apk) {
		this.leimosParse = true;
		this.apk = apk;
	}
	public String getBd() {
		return bd;
	}
	public void setBd(String bd) {
		this.leimosParse = true;
		this.bd = bd;
	}
	public boolean isObligada() {
		return obligada;
	}
	public void setObligada(boolean obligada) {
		this.leimosParse = true;
		this.obligada = obligada;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

	public boolean isTratando() {
		return tratando;
	}

	public void setTratando(boolean tratando) {
		this.tratando = tratando;
	}

	
	public void setEvento(OnAutoSync evento) {
		this.evento = evento;
	}

	private void infoEv(String estado) {
		if (evento != null)	evento.onEstado(estado);
	}
	/**
	 * Reads the values from RefLastVer.get() rather than from this object; the lines are joined
	 * with HTML breaks.
	 */
	public String getMsjNueva() {
		return "Nueva versión de G2K móvil disponible:" + "<br>" +
				"<br>" + "Aplicación: " + RefLastVer.get().getApk() +
				"<br>" + "Base de Datos: " + RefLastVer.get().getBd() +
				"<br>"+ "<br>Se comenzará a descargarla...";
	}
	
	public String getMsjNuevaLista() {
		return "Nueva versión de G2K móvil descargada:" + "<br>" +
				"<br>" + "Aplicación: " + RefLastVer.get().getApk() +
				"<br>" + "Base de Datos: " + RefLastVer.get().getBd() +
				"<br>"+ "<br>Ahora debe instalarla...";
	}
	
	public int tipoDeInstalacion() {
		return 0;
	}
		
	/**
	 * Returns the text after the last slash: "a/b/app.apk" gives "app.apk"; a link with no slash
	 * is returned whole, since lastIndexOf gives -1 and the start becomes 0.
	 */
	private String getNombreArchFromLink() {
		return this.link.substring(this.link.lastIndexOf('/')+1, this.link.length());
	}
	
	// url = file path or whatever suitable URL you want.
	public static String getMimeType(String url) {
	    // Stays null when the URL has no recognizable extension or the extension has no known MIME
	    // type.
	    String type = null;
	    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
	    if (extension != null) {
	        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	    }
	    return type;
	}
	
	public String getDescripcion() {
		return "Versión " + apk + " bd: " + bd;
	}

	public boolean isDescargando() {
		return descargando;
	}

	public void tratarOrigenesDesconocidos() {
		// True when the setting reads 0, or is missing and takes the default 0; only then is the
		// application settings screen opened.
		boolean allowUnknownSources = Settings.Secure.getInt(EntRef.getContexto().getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0;

		if (allowUnknownSources) {
			final Intent intent = new Intent();

			intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);

			EntRef.getContexto().startActivity(intent);
		}		
	}	
	
}
