/*
 * Checks whether Google Play services can be used and returns true only when the availability
 * check reports SUCCESS. Every other code returns false, and an update dialog is shown in just one
 * case.
 */
package ar.com.velnobex.loc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesUtils {

	public static boolean checkGooglePlaySevices(final Context contexto) {
		
		//con esto me aseguro de que tiene acceso a los servicios Play Services
		int codigo_resultado_conexion = GooglePlayServicesUtil.isGooglePlayServicesAvailable(contexto);
		if (codigo_resultado_conexion != ConnectionResult.SUCCESS) {
			
			try {
				
				// The dialog is shown only when an update is required, the context is an Activity
				// and Utils.isActivityAlive accepts it. A BadTokenException from showing it is
				// printed, and false is still returned.
				if (codigo_resultado_conexion == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
					
					if (contexto instanceof Activity) { 
						
						Activity actividadError = (Activity) contexto;
						Dialog dialogo = GooglePlayServicesUtil.getErrorDialog(codigo_resultado_conexion, actividadError, 0);
						
						if (Utils.isActivityAlive(actividadError)) {
							dialogo.show();
						}		
					}
				}

			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		return true;
	}
}
