package ar.com.velnobex.g2k;

import android.Manifest;
import android.app.Activity;

import ar.com.velnobex.utiles.Permisos;

/**
 * Runtime permissions of FmMain: the list and mostrarConfig of Permisos, for one activity.
 * solicitar() asks for them; the answer arrives in the activity's onRequestPermissionsResult.
 */
public class Permisoss extends Permisos {

	private final Activity actividad;

	private Permisoss(Activity actividad) {
		this.actividad = actividad;
	}

	public static Permisoss newInstance(Activity actividad) {
		return new Permisoss(actividad);
	}

	public boolean tenemosPermisos() {
		return !necesitamos(actividad);
	}

	public void solicitar() {
		actividad.requestPermissions(NECESARIOS, 1);
	}

	public boolean tenemosPermisoDeIMEI() {
		return hasPermission(actividad, Manifest.permission.READ_PHONE_STATE);
	}
}
