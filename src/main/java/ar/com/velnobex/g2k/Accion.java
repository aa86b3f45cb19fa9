/*
 * Reads the pending action sent by the management backend and carries it out. hayAccion reloads
 * the code from RefIMEI into accion, and ejecutar dispatches on it to a config sync, a message
 * acknowledgement or a user-confirmed stock sync. tratandoAccion blocks another ejecutar while one
 * is in progress; marcarAccionEjecutada reports completion, emits the stock-end status when
 * relevant and clears both the flag and the code. Status texts reach the OnAutoSync listener saved
 * by the last ejecutar.
 */
package ar.com.velnobex.g2k;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefIMEI;
import ar.com.velnobex.refs.RefSyncStock;
import ar.com.velnobex.sync.AutoSyncConfig;
import ar.com.velnobex.sync.OnAutoSync;
import ar.com.velnobex.sync.SyncAccion;
import ar.com.velnobex.utiles.SndMgr;

public class Accion
{
	public static final int ACC_NADA        = 0;
	public static final int ACC_SYNC_CONFIG = 1;
	public static final int ACC_MENSAJE     = 2;
	public static final int ACC_SYNC_STK    = 3;

	public static final String ACC_FIN_SYNC_CONFIG = "FIN ACCION 1";
	public static final String ACC_FIN_MENSAJE     = "FIN ACCION 2";
	public static final String ACC_FIN_SYNC_STK    = "FIN ACCION 3";

	/**
	 * Holds the last code read by hayAccion; reset to ACC_NADA whenever tratandoAccion is cleared.
	 */
	private int      accion;
	private String   comentario;
	private boolean  tratandoAccion;
	private OnAutoSync evento;

	public Accion()
	{
		accion         = ACC_NADA;
		tratandoAccion = false;
	}

	public void ejecutar(final OnAutoSync escuchador)
	{
		// hayAccion runs first and overwrites accion, so the switch below works on the freshly
		// read code; codes it does not list do nothing.
		if ((hayAccion())&&(!isTratandoAccion()))
		{
			evento = escuchador;

			switch (accion)
			{
			case ACC_SYNC_CONFIG:
				// ver si hay config de empresa nueva y la descargo!
				AutoSyncConfig sc = new AutoSyncConfig(escuchador);
				if (!sc.sincronizando())
					sc.sincronizar();
				break;

			case ACC_MENSAJE:
				setTratandoAccion(true);
				// le manda de acuse de recibo cuando se lo informa!:
				enviarEstado(ACC_NADA,escuchador);
				break;

			case ACC_SYNC_STK:
				// le consulto si quiere sincronizar el stock:
				SndMgr.playMsj();
				// If the user declines, nothing is flagged, so a later ejecutar that still reads
				// code 3 asks again.
				if (Msj.preguntar("MENSAJE DESDE GESTION","La gestión solicita que sincronice el stock.\n¿Desea hacerlo ahora?"))
				{
					doOnEstado("Actualizando stock...");
					setTratandoAccion(true);
					RefSyncStock.autoSincronizarStocksEnSegundoPlano(escuchador);
				}
				break;
			}
		}
	}

	public void informarMensajeDesdeGestion()
	{
		// Without a comment text there is nothing to show, and the action is not marked as
		// executed.
		if (comentario == null)
			return;

		// informar si no están actualizados con el nuevo APK:
		if (comentario.contains("actualizacion"))
		{
			// A comment containing "actualizacion" starts a download of the test version instead
			// of showing the text.
			SndMgr.playMsj();
			Version.descargarVersionTest();
			marcarAccionEjecutada();
		}
		else
		{
			// informar mensaje:
			SndMgr.playMsj();
			Msj.info("MENSAJE DESDE GESTION", comentario);
			marcarAccionEjecutada();
		}
	}

	private void enviarEstado(int estado, final OnAutoSync escuchador)
	{
		new SyncAccion(EntRef.getContexto()).enviarEstadoEnSegundoPlano(accion,estado,escuchador);
	}

	public boolean hayAccion()
	{
		accion = RefIMEI.getAccion();
		return (accion > 0);
	}

	public void marcarAccionEjecutada()
	{
		enviarEstado(ACC_SYNC_CONFIG,null);
		// Checked before setTratandoAccion(false), which resets accion to ACC_NADA and would hide
		// the stock case.
		if (accion == ACC_SYNC_STK)
			doOnEstado(ACC_FIN_SYNC_STK);
		setTratandoAccion(false);
	}

	public void doOnEstado(final String estado)
	{
		// llamo al escuchador directamente desde aquí
		// para avisar lo que va sucediendo:
		if (evento != null)
			evento.onEstado(estado);
	}

	public void informarAccion()
	{
		if (!hayAccion())
			return;

		switch (accion)
		{
		case ACC_SYNC_CONFIG:
			Msj.info("Acción","La gestión avisa al dispositivo que debe realizar la siguiente acción:\n"
					+ "Sincronizar Configuración.");
			break;
		}
	}

	public String getComentario()
	{
		return comentario;
	}
	public void setComentario(String comentario)
	{
		this.comentario = comentario;
	}
	public boolean isTratandoAccion()
	{
		return tratandoAccion;
	}
	public void setTratandoAccion(boolean tratandoAccion)
	{
		this.tratandoAccion = tratandoAccion;
		if (!tratandoAccion)
			accion = ACC_NADA;
	}

	public static class MyOtherAlertDialog
	{
		public static AlertDialog create(Context ctx, String message)
		{
			TextView textView = new TextView(ctx);
			SpannableString spannableString = new SpannableString(message);
			Linkify.addLinks(spannableString, Linkify.WEB_URLS);

			textView.setText(spannableString);
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			AlertDialog.Builder b = new AlertDialog.Builder(ctx)
					.setTitle("MENSAJE DESDE GESTION")
					.setCancelable(true)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("Ok", null)
					.setView(textView);

			return b.create();
		}
	}
}
