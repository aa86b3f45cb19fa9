/*
 * Runs the security check against the server and guards protected options with a password. sync()
 * starts the background check on the lazily created SyncSeguridad. It then blocks the calling
 * thread in a loop until the check ends or the HTTP timeout, counted in minutes, runs out.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.g2k.Tiempo;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.www.SyncSeguridad;

public class RefSeguridad
{
	private static SyncSeguridad	seguridad;
	
	public static SyncSeguridad		get()
	{
		if (seguridad == null)
		{
			seguridad = new SyncSeguridad();
		}
		
		return seguridad;
	}
	
	/**
	 * Returns false at once without internet. After a timeout the result is whatever isOk()
	 * reports at that moment.
	 */
	public static boolean	sync()
	{
		boolean	ok = false;
		if (Red.hayInternet())
		{

            get().verificarSeguridadEnSegundoPlano();
			int		t = Configuracion.getTime_out_http();
			Tiempo	tt = new Tiempo();

            // espera activa hasta que finalice la verificación o venza el tiempo
            while (!seguridad.isFinalizado() & !tt.pasaronMinutos(t))	{}

			Depurar.log("SEG", Thread.currentThread().getStackTrace(), "Seguridad finalizada en: " + tt.toStr());

			ok = seguridad.isOk();
		}
		return ok;
	}
	
	/**
	 * The security check only decides which message is shown, and the password prompt follows
	 * either way. Access is granted only when the entered text equals the configured password
	 * exactly.
	 */
	public static boolean	passwordCorrecto(String usaPass)
	{
        if (sync())
            Msj.mostrarInfo("Seguridad recibida");
        else
            Msj.mostrarAlerta("Seguridad no recibida !!!");

		String pass = Msj.pedirString("SEGURIDAD", "Opción protegida.\nIngrese la contraseña para " + usaPass + ":", "");
		String clavesecreta = Configuracion.getContrasenia();

		if (pass.equals(clavesecreta))
			return true;
		else
			return(false);
	}
}
