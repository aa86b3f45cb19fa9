package ar.com.velnobex.g2k;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import ar.com.velnobex.db.BaseDeDatos;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.version.VerRev;
import ar.com.velnobex.version.VersionAPK;

/**
 * Version del APK instalado ("ver.rev"), la publicada en internet y las de la base de datos.
 */
public class Version {
	public VersionAPK verMovil;
	private String versionEnInternet = "";

	public Version() {
		// "ver.rev": versión y revisión (código) del APK
		verMovil = new VersionAPK(BuildConfig.VERSION_NAME + "." + BuildConfig.VERSION_CODE);
	}

	public void setVersionEnInternet(String version) {
		versionEnInternet = version;
	}

	/** true si la version de internet es mayor que la instalada; false mientras no se conozca */
	public boolean hayVersionNueva() {
		if (TextUtils.isEmpty(versionEnInternet)) return false;
		return VerRev.esMayorQue(new VerRev(versionEnInternet), new VerRev(verMovil.get()));
	}

	public String getBd() {
		return String.valueOf(BaseDeDatos.DATABASE_VERSION);
	}

	public String getBdEnBD() {
		return String.valueOf(RefTbl.versiones().getVersionEnBD());
	}

	public String getBDdistintas() {
		return getBd() + " (en la base de datos: " + getBdEnBD() + ")";
	}

	public Spanned htmlDescarga() {
		return Html.fromHtml(Const.getInfoNewVersion(Const.Get_URL_DESCARGA_APK(), false));
	}

	public static void descargarVersionTest() {
		if (Msj.preguntar("Control de Versiones", Const.getDescargarVersionTest())) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Const.Get_URL_DESCARGA_APK_TEST()));
			EntRef.getActividadActual().startActivity(i);
		}
	}
}
