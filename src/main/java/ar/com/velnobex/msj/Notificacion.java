/*
 * Builds and posts a status-bar notification with a custom layout; tapping it opens a given
 * activity that carries the notification's data as extras. The constructor stamps the creation
 * time and a formatted date string, and nueva1 then stores the content and posts at once. Posting
 * runs dispararNotificacion1, which asks notificacion for the Notification. That method takes its
 * layout from getContenido and its tap action from actividadParaMostrar. Layout and view ids are
 * found by name through Recursos, so the layout resource must exist with those names in the app
 * package.
 */
package ar.com.velnobex.msj;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Notificacion {

	/**
	 * Public extra keys under which actividadParaMostrar stores the id, title, status text and
	 * message for the opened activity.
	 */
	public static final String NOTIF_ID = "ID";
	public static final String NOTIF_TITULO = "TITULO";
	public static final String NOTIF_ESTADO = "ESTADO";
	public static final String NOTIF_INFO = "INFO";
	/**
	 * Ids 0 and 1 also pick the status text in actividadParaMostrar; any other id, such as 14,
	 * gets an empty status.
	 */
	public static final int NOTIFICACION_ID_ERROR = 0;
	public static final int NOTIFICACION_ID_OK = 1;
	public static final int NOTIFICACION_ID_14 = 14;

	private int id;
	private int idIcono;
	private String titulo;
	private String mensaje;
	private String tituloMensaje;
	private String subMensaje;

	private Class<?> mostrarActividad;
	private Context contexto;
	private long cuando;

	public Notificacion(Context contexto) {
		this.contexto = contexto;
		// Time and date are taken once here, so a Notificacion object reused for several nueva1
		// calls shows the construction time each time.
		cuando = System.currentTimeMillis();
		subMensaje = getFechaHora();
	}

	public void nueva1(int id, int idIcono, String titulo, String tituloMensaje, String mensaje, Class<?> mostrarActividad) {
		this.id = id;
		this.idIcono = idIcono;
		this.titulo = titulo;
		this.mensaje = mensaje;
		this.tituloMensaje = tituloMensaje;
		this.mostrarActividad = mostrarActividad;
		dispararNotificacion1();
	}

	/** Devuelve la fecha y la hora en formato dd/MM/yyyy hh:mm:ss */
	private String getFechaHora() {
		Date fecha = new GregorianCalendar().getTime();
		// hh is the 12-hour field with no AM/PM marker, so a time of 15:30:05 prints as 03:30:05.
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
		return formato.format(fecha);
	}

	/** Devuelve el administrador de notificaciones */
	private NotificationManager getAdministrador() {
		try {
			return (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
		} catch(Exception e) {
			Mensajes.error(contexto, "Notificacion", e);
			return null;
		}
	}

	/** Devuelve el id de un recurso por su nombre */
	private int getResID(String res_name, String tipo) {
		// Recursos returns 0 when the package, resource class or name is not found.
		return Recursos.getResourseIdByName(contexto.getPackageName(), tipo, res_name);
	}

	/************************************************************************/
	/************************************************************************/
	/** NOTIFICACION PANTALLA1 **/

	private int res_notificacion1() { return getResID("notificacion1", "layout"); }
	private int res_imgNotif1Icono() { return getResID("imgNotif1Icono", "id"); }
	private int res_tvNotif1TitMensaje() { return getResID("tvNotif1TitMensaje", "id"); }
	private int res_tvNotif1Mensaje() { return getResID("tvNotif1Mensaje", "id"); }
	private int res_tvNotif1SubMensaje() { return getResID("tvNotif1SubMensaje", "id"); }

	/** Contenido de la pantalla */
	private RemoteViews getContenido() {
		try {
			RemoteViews elContenido = new RemoteViews(contexto.getPackageName(), res_notificacion1());
			// The icon id given to nueva1 is used both inside the custom layout and as the small
			// status-bar icon.
			elContenido.setImageViewResource(res_imgNotif1Icono(), idIcono);
			elContenido.setTextViewText(res_tvNotif1TitMensaje(), tituloMensaje);
			elContenido.setTextViewText(res_tvNotif1Mensaje(), mensaje);
			elContenido.setTextViewText(res_tvNotif1SubMensaje(), subMensaje);
			return elContenido;
		} catch(Exception e) {
			Mensajes.error(contexto, "Notificacion", e);
			return null;
		}
	}

	private PendingIntent actividadParaMostrar() {
		try {
			String estado = "";
			Bundle bundle = new Bundle();
			switch(id) {
				case NOTIFICACION_ID_OK : { estado = "Correcto."; break; }
				case NOTIFICACION_ID_ERROR : { estado = "Con Errores."; break; }
			}
			bundle.putInt(NOTIF_ID, id);
			bundle.putString(NOTIF_TITULO, titulo);
			bundle.putString(NOTIF_ESTADO, estado);
			bundle.putString(NOTIF_INFO, mensaje);
			Intent intent = new Intent(contexto, mostrarActividad);
			intent.putExtras(bundle);
			// Each notification id uses its own request code, and the extras are updated on every post.
			return PendingIntent.getActivity(contexto, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} catch(Exception e) {
			Mensajes.error(contexto, "Notificacion", e);
			return null;
		}
	}

	private Notification notificacion() {
		try {
			Notification noti = new Notification(idIcono, titulo, cuando);
			noti.contentView = getContenido();
			// Auto-cancel removes the notification once the user taps it; the default sound plays
			// when it is posted.
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			noti.defaults |= Notification.DEFAULT_SOUND;
			noti.contentIntent = actividadParaMostrar();
			return noti;
		} catch(Exception e) {
			Mensajes.error(contexto, "Notificacion", e);
			return null;
		}
	}

	private void dispararNotificacion1() {
		NotificationManager adminNotif = getAdministrador();
		if(adminNotif==null) return;
		// Posting with an id already in use replaces that notification, so ids 0 and 1 each show
		// at most one entry at a time.
		adminNotif.notify(id, notificacion());
	}


}
