package ar.com.velnobex.loc;

import android.app.Activity;

public class Utils {

	/** true mientras la actividad no termina ni se destruye (se le puede mostrar un diálogo) */
	public static boolean isActivityAlive(Activity actividad) {
		return !actividad.isFinishing() && !actividad.isDestroyed();
	}
}
