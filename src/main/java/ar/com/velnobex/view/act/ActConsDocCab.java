/*
 * Lists the saved documents filtered by type, field and text, and runs on the selected row the
 * action picked from the context menu, the options menu or a double tap. Every action goes through
 * accion, which needs a selection and returns true when handled so the menu callbacks skip super.
 * CAE requests go out asynchronously and their reply is handled back on the UI thread. Editing a
 * document or a credit note opens ActDocumento with request EDIT_DOC, and onActivityResult uses
 * the reparto field and the returned extras to resume a delivery, return to FmMain or reload.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.ctrls.CtrlAutocompletar;
import ar.com.velnobex.ctrls.OnAutocompletar;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.g2k.CAE;
import ar.com.velnobex.g2k.Codigos;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.D;
import ar.com.velnobex.g2k.Deuda;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.g2k.Reparto;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.g2k.TomaDeStock;
import ar.com.velnobex.http.HttpOkClientFactory;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaCabeceras;
import ar.com.velnobex.view.OnListaEvento;

import java.io.IOException;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saved documents: type and field filters, detail, print, CAE and the document actions of the
 * Const COD_* codes; in delivery mode (reparto) it also processes the delivered documents.
 * Documents edited in ActDocumento return their result (id, cae, id_deu) to FmMain (request 114).
 */
public class ActConsDocCab extends ActividadNav0
{
	private static final String TIT_CAE = "SOLICITUD DE CAE";
	/**
	 * Item id of the delivery action; it is added to the context menu only on a pre-delivery
	 * device.
	 */
	private static final int MNU_REPARTO = 200;

	/** Type chosen in the combo ("Todos" = every type). */
	private static String tipo = RegDocCab.TODOS_LOS_DOCUMENTOS;
	/**
	 * Static so getCampo can read it from outside; onDestroy clears it only when it belongs to
	 * this activity.
	 */
	private static CtrlAutocompletar filtro;
	private AdaCabeceras adaptador;
	/** Delivery in progress while its credit note is edited in ActDocumento. */
	private Reparto reparto;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.fm_cons_doc_cab);

		// The static type survives an earlier instance, so each new screen starts with every type.
		tipo = RegDocCab.TODOS_LOS_DOCUMENTOS;
		tratarFiltro();
		cargarLista();

		usarIconoVolver(R.drawable.carritonuevo32x32);

		// FmMain opens it with cae=true and the id of a saved document waiting for its CAE.
		Bundle extras = getIntent().getExtras();
		// A missing id yields -1, which is passed to pedirCAE unchanged.
		if (extras != null && extras.getBoolean(Codigos.KEY_CAE, false))
			pedirCAE(extras.getLong(Codigos.KEY_ID, -1));
	}

	private void tratarFiltro()
	{
		// Final for the listener, which maps the combo index back to a type by its position in
		// this list.
		final LinkedList<FiltroEnCombo> tipos = RefTbl.docPedCab().camposFiltroEnComboTipos();

		filtro = (CtrlAutocompletar) findViewById(R.id.ctrlActvConsDocCab);
		filtro.setCombo(tipos);
		filtro.setMenuContextual();
		filtro.setComboDeCampoDeFiltro(new RegDocCab().camposFiltroEnCombo());

		filtro.setOnEvento(new OnAutocompletar()
		{
			public void onItemComboSeleccionada(AdapterView<?> adapter, int indice, long id)
			{
				// Reloads only when the chosen type differs, so picking the same entry again keeps
				// the list.
				if (!tipo.equals(tipos.get(indice).toString()))
				{
					tipo = tipos.get(indice).toString();
					cargarLista();
				}
			}

			public void onReconocerVoz()
			{
				reconocerVoz();
			}

			public void onSeleccionar() {}
			public void onBorrar() {}
			public void onCambioTextoAutoCompletar() {}
			public void onItemListaClickLargo(AdapterView<?> adapter, View view, int indice, long id) {}
			public void onItemListaDobleClick(AdapterView<?> adapter, View view, int indice, long id) {}
			public void onItemListaSeleccionada(AdapterView<?> adapter, int indice, long id) {}
		});

		setEvento(new OnActividadEvent()
		{
			public void onVozToTexto(String texto)
			{
				filtro.setFiltro(texto);
			}
		});
	}

	public static String getTipo()
	{
		return tipo;
	}

	public static String getCampo()
	{
		return filtro.getCampoDeFiltro();
	}

	private boolean cargarLista()
	{
		// tipo and the filter control must both be set first, which onCreate ensures by calling
		// tratarFiltro before this.
		Cursor c = RefTbl.docPedCab().getCursorFiltradoDeTipo(tipo, getCampo(), filtro.getFiltro());

		// Pre-delivery devices title the list as deliveries.
		setTituloConCantidad(c, Configuracion.isDisp_de_preparto() ? "Reparto" : "Documento");

		// Each load builds a new adapter on the new cursor, so its list listener is attached again
		// below.
		adaptador = new AdaCabeceras(this, R.layout.lista_doc_cab, c, RegDocCab.camposDeLista(),
				new int[]{R.id.tvDocCabSerie, R.id.tvDocCabRig, R.id.tvDocCabCliente, R.id.tvDocCabTotal});
		filtro.setLista(c, adaptador, getListView());

		adaptador.setOnListaEvento(new OnListaEvento()
		{
			public void onListaItemClick(int indice, long id)
			{
				// Warns when the chosen document was not finished (it must be edited).
				adaptador.esDocIncompleto(true);
			}

			public void onListaItemDobleClick(int indice, long id)
			{
				accion(R.id.mnuCDC_detalle);
			}

			public void onListaItemLongClick(AdapterView<?> p, View v, int i, long id) {}
			public void onListaItemImageClick(AdapterView<?> p, View v, int i, long id) {}
			public void onImageClick() {}
		});
		// Always true, so it can end the && chains in accion.
		return true;
	}

	/** Runs one action on the selected document. */
	private boolean accion(int que)
	{
		// Returns true even with no selection, so the menu callbacks do not pass the item on to
		// super.
		if (!adaptador.haySeleccion())
		{
			Msj.alerta("DOCUMENTOS", "No hay documento seleccionado en la lista");
			return true;
		}
		final long id = adaptador.getId_seleccionado();

		switch (que)
		{
			case R.id.mnuCDC_info:
				return adaptador.mostrarInfo();
			case R.id.mnuCDC_detalle:
				Bundle b = new Bundle();
				b.putLong("id_doc_cab", id);
				EntRef.mostrarActividad(this, ActConsDocDet.class, b);
				return true;
			case R.id.mnuCDC_imprimir:
				// An unfinished document is only warned about and counts as handled; printing runs
				// only for finished ones.
				return adaptador.esDocIncompleto(true) || new Impresion().imprimirDoc(id);
			case Const.COD_CAE:
				return pedirCAE(id);
			case Const.COD_ANULAR_FAC:
				// Confirm, void and reload run in order; a refusal or a failed void stops the
				// chain and returns false.
				return Msj.preguntar("ANULAR", "\u00bfSeguro desea anular<br><b>" + RefTbl.docPedCab().getDescrDoc(id) + "</b>?")
						&& RefTbl.docPedCab().anular(id) && cargarLista();
			case Const.COD_EDITAR_DOC:
				// esDocIncompleto(false) checks without warning; only unfinished documents may be
				// edited here.
				if (!adaptador.esDocIncompleto(false))
					return alerta("EDITAR", "Solo se editan los documentos no finalizados.");
				// The document is loaded into D before ActDocumento opens; its result comes back
				// through onActivityResult under EDIT_DOC.
				D.editarDoc(id);
				EntRef.mostrarActividadFR(this, ActDocumento.class, new Bundle(), Codigos.EDIT_DOC);
				return true;
			case Const.COD_EDITAR_NC:
				return notaDeCredito(id);
			case Const.COD_AJUSTAR_STOCK:
				return ajustarStock(id);
			case Const.COD_MARCAR_NO_SYNC:
				return marcarNoSync(false);
			case Const.COD_MARCAR_NO_SYNC_DESDE:
				return marcarNoSync(true);
			case Const.COD_AGREGAR_REFERENCIA:
				String referencia = Msj.pedirString("REFERENCIA", "Ingresar la referencia...", "");
				// An empty answer cancels without touching the document.
				if (referencia.equals(""))
					return false;
				D.editarDoc(id);
				D.actualizarReferencia(referencia);
				return cargarLista();
			case Const.COD_BORRAR_DOC:
				return RefTbl.docPedCab().BorrarIdConClave(id) && cargarLista();
			case MNU_REPARTO:
				return procesarReparto(id);
		}
		// Ids not handled here return false, so the menu callbacks fall through to super.
		return false;
	}

	/**
	 * Shows the message and returns false, so a refused action reads as not handled.
	 */
	private boolean alerta(String titulo, String texto)
	{
		Msj.alerta(titulo, texto);
		return false;
	}

	/** A credit note for the whole invoice, then edited in ActDocumento. */
	private boolean notaDeCredito(long id)
	{
		RegDocCab reg = (RegDocCab) RefTbl.docPedCab().getRegistroId(id);
		// Only an invoice that is not itself a credit note qualifies.
		if (!reg.esFactura() || reg.esNC())
			return alerta("NOTA DE CR\u00c9DITO", "La Nota de Cr\u00e9dito se hace sobre una factura.");
		if (!Msj.preguntar("NOTA DE CR\u00c9DITO", "\u00bfHacer una Nota de Cr\u00e9dito de<br><b>" + RefTbl.docPedCab().getDescrDoc(id) + "</b>?"))
			return false;
		// The credit note takes the invoice's agent and the location FmMain supplies.
		if (!D.convertirEnNotaDeCredito(reg.agente.toInt(), reg, EntRef._FmMain().dameUltimaLocalizacion()))
			return false;
		EntRef.mostrarActividadFR(this, ActDocumento.class, new Bundle(), Codigos.EDIT_DOC);
		return true;
	}

	/** A stock count document becomes its client's last stock count. */
	private boolean ajustarStock(long id)
	{
		if (!TipoDeDocumento.esTomaDeStock(adaptador.getTipoDeDocumentoSeleccionado()))
			return alerta("AJUSTAR STOCK", "Solo se ajusta el stock desde una toma de stock.");
		if (!Msj.preguntar("AJUSTAR STOCK", "\u00bfTomar<br><b>" + RefTbl.docPedCab().getDescrDoc(id) + "</b><br>como la \u00faltima toma de stock del cliente?"))
			return false;
		// Loads the document into D before updating the last stock count, a call that takes no id.
		D.editarDoc(id);
		if (!TomaDeStock.actualizarUltimaTomaDeStock())
			return Err.error("AJUSTAR STOCK", Const.ERR_ULTIMA_TOMA_STK);
		Msj.infoOk("AJUSTAR STOCK", "La \u00faltima toma de stock del cliente ha sido actualizada.");
		return true;
	}

	/** Marks the selected document, or every one from it to the end of the list, as not synced. */
	private boolean marcarNoSync(boolean desdeAqui)
	{
		if (!Msj.preguntar("MARCAR NO SINCRONIZADO", desdeAqui
				? "\u00bfMarcar como no sincronizados los documentos desde el seleccionado hasta el final de la lista?"
				: "\u00bfMarcar como no sincronizado el documento seleccionado?"))
			return false;
		Cursor c = adaptador.getCursor();
		// Starts at the selected row; the do-while marks it once and, with desdeAqui, goes on to
		// the last row.
		c.moveToPosition(adaptador.getPos_seleccionada());
		do
		{
			long id = c.getLong(c.getColumnIndex("_id"));
			// Header and detail rows are both set to sync state 0; a failure is reported and the
			// loop moves on.
			if (!RefTbl.docPedCab().marcarSync(id, 0) || !RefTbl.docPedDet().marcarSyncDeCab(id, 0))
				Err.error("MARCAR NO SINCRONIZADO", "No se ha podido marcar el documento " + RefTbl.docPedCab().getDescrDoc(id));
		}
		while (desdeAqui && c.moveToNext());
		return cargarLista();
	}

	// ------------------------------------- C A E -------------------------------------------

	/** Asks for confirmation, then sends the request to the CAE service. */
	private boolean pedirCAE(final long id)
	{
		// The CAE request is built from the saved record of this id.
		final CAE cae = new CAE((RegDocCab) RefTbl.docPedCab().getRegistroId(id));
		if (!Msj.preguntar(TIT_CAE, cae.getMsgConfirmaCAE()))
			return false;

		setSubTitulo("Solicitando CAE...");
		Request pedido = new Request.Builder().url(cae.getURL())
				.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cae.getParams()))
				.build();
		// enqueue returns at once and calls back on an OkHttp worker thread, so both callbacks
		// move their UI work onto the UI thread.
		new HttpOkClientFactory().getThreadSafeClient().newCall(pedido).enqueue(new Callback()
		{
			public void onFailure(Call call, final IOException e)
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						setSubTitulo("");
						Msj.error(TIT_CAE, "No se ha podido solicitar el CAE:\n" + e.getMessage());
					}
				});
			}

			public void onResponse(Call call, Response response) throws IOException
			{
				// The body is read here, off the UI thread, before the text is handed over.
				final String respuesta = response.body().string();
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						tratarCAE(id, cae, respuesta);
					}
				});
			}
		});
		// True means the request was sent; the outcome arrives later in tratarCAE.
		return true;
	}

	/** Shows the reply; an accepted CAE goes into the document's reference, then it is printed. */
	private void tratarCAE(long id, CAE cae, String respuesta)
	{
		setSubTitulo("");
		// setResultado returns true when the reply is an error, which ends the handling here.
		if (cae.setResultado(respuesta))
		{
			Msj.error(TIT_CAE, cae.getMensajeDeError());
			return;
		}
		if (!cae.esCaeAceptado())
		{
			Msj.alerta(TIT_CAE, cae.getMensajeCaeNoAceptado());
			return;
		}
		try
		{
			// optString yields an empty string when there is no cae field, and then the reference
			// is left unchanged.
			String nro = new JSONObject(respuesta).optString("cae");
			if (!nro.equals(""))
			{
				D.editarDoc(id);
				D.actualizarReferencia("CAE " + nro);
				cargarLista();
			}
		}
		catch (JSONException e)
		{
			// setResultado has already read this reply as JSON.
		}
		Msj.infoOk(TIT_CAE, cae.getMensajeCaeAceptado());
		if (cae.hayLinkPDF() && Msj.preguntar(TIT_CAE, "\u00bfAbrir el PDF del documento?"))
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cae.getLinkPDF())));
		// An accepted document is printed whether or not the PDF was opened.
		new Impresion().imprimirDoc(id);
	}

	// --------------------------------- R E P A R T O ---------------------------------------

	private boolean procesarReparto(long id)
	{
		if (!adaptador.esRepartoParaProcesar())
			return alerta("REPARTO", "El documento seleccionado no es un reparto para procesar.");

		// Kept in the field while a credit note is edited, so onActivityResult can resume the
		// delivery.
		reparto = new Reparto(id, EntRef._FmMain().dameUltimaLocalizacion());
		if (!reparto.procesar())
		{
			// Cleared on failure so a later EDIT_DOC result does not resume it.
			reparto = null;
			return false;
		}
		// 4: reparto procesado
		RefTbl.docPedCab().marcarSync(id, 4);
		// A partial return: its credit note is edited first, then the delivery goes on.
		if (reparto.isEditarNC())
		{
			EntRef.mostrarActividadFR(this, ActDocumento.class, new Bundle(), Codigos.EDIT_DOC);
			return true;
		}
		// With no credit note to edit, the delivery finishes at once.
		return continuarReparto();
	}

	/** Visit, then debts (the difference of a credit note included) and payment. */
	private boolean continuarReparto()
	{
		reparto.verificarVisita();
		if (reparto.hayDeuda())
			Deuda.verClientePorReparto(this, reparto.getCliente());
		// Clearing it ends the delivery as far as onActivityResult is concerned.
		reparto = null;
		return cargarLista();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A pending delivery is checked first and resumes whatever the result code.
		if (requestCode == Codigos.EDIT_DOC && reparto != null)
		{
			continuarReparto();
			return;
		}
		// A document saved in ActDocumento goes back to FmMain, which prints it or asks its CAE.
		if (requestCode == Codigos.EDIT_DOC && resultCode == RESULT_OK && data != null && data.hasExtra(Codigos.KEY_ID))
		{
			// finalizar(data) hands the saved document's extras on to the caller.
			finalizar(data);
			return;
		}
		// Any other return, a cancel included, reloads the list.
		cargarLista();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		adaptador.seleccionarPosicionDeCursor();

		menu.setHeaderTitle("Opciones");
		menu.setHeaderIcon(R.drawable.config32x32);

		menu.add(0, R.id.mnuCDC_info, 0, "Info.");
		menu.add(0, R.id.mnuCDC_detalle, 0, "Detalles");
		menu.add(0, R.id.mnuCDC_imprimir, 0, "Imprimir");
		// The delivery and CAE items appear only when the configuration enables them.
		if (Configuracion.isDisp_de_preparto())
			menu.add(0, MNU_REPARTO, 0, "Procesar reparto");
		if (Configuracion.isUsaCAE())
			menu.add(0, Const.COD_CAE, 0, "Pedir CAE");
		menu.add(0, Const.COD_ANULAR_FAC, 0, "Anular");
		menu.add(0, Const.COD_EDITAR_DOC, 0, "Editar (no finalizado)");
		menu.add(0, Const.COD_EDITAR_NC, 0, "Nota de Cr\u00e9dito");
		menu.add(0, Const.COD_AJUSTAR_STOCK, 0, "Ajustar stock");
		menu.add(0, Const.COD_MARCAR_NO_SYNC, 0, "Marcar no sincronizado");
		menu.add(0, Const.COD_MARCAR_NO_SYNC_DESDE, 0, "Marcar no sincronizados desde aqu\u00ed");
		menu.add(0, Const.COD_AGREGAR_REFERENCIA, 0, "Agregar referencia");
		menu.add(0, Const.COD_BORRAR_DOC, 0, "Borrar");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Selects the long-pressed row, the one the action works on.
		adaptador.seleccionar(info.id, info.position);

		return accion(item.getItemId()) || super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_cons_doc_cab, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (presionoBotonIzquierdo(item))
			return finalizar();

		return accion(item.getItemId()) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		finalizar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the static control only if this activity owns it.
		if (filtro != null && filtro.getContext() == this)
			filtro = null;
	}
}
