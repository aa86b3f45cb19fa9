package ar.com.velnobex.tiempo;

public class SyncTiempo {
	// Formato de fecha y hora de la app
	public static final String FORMATO_FECHA_HORA = "dd/MM/yyyy HH:mm:ss";
}
