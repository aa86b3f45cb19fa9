/*
 * Lists configuration records in a filterable list and offers maintenance actions over the app's
 * data. onCreate asks for a password unless the launching intent carries "que" equal to 111. It
 * then sets the layout, wires the filter control and loads the list. cargarLista runs again
 * whenever the type combo changes, an edit returns or the device configuration changes. The static
 * type and filter are exposed through getTipo and getCampo. Reset actions run as background tasks
 * held in fields, and onWindowFocusChanged reports and clears each one once it has finished.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import ar.com.velnobex.ctrls.CtrlAutocompletar;
import ar.com.velnobex.ctrls.OnAutocompletar;
import ar.com.velnobex.db.reg.RegConfTipoDatos;
import ar.com.velnobex.db.reg.RegConfiguracion;
import ar.com.velnobex.db.run.ResetDataAllNoSys;
import ar.com.velnobex.db.run.ResetDataTabla;
import ar.com.velnobex.db.run.ResetDataTrabajado;
import ar.com.velnobex.db.scr.Scripts;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefSeguridad;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.view.AdaConfig;
import ar.com.velnobex.view.OnListaEvento;

// ------------------------------------------------------------
public class ActConfiguracion extends ActividadNav0
{
	// ------------------------------------------------------------
	private static final int EDIT_ID = 0;
	/**
	 * Item ids for the context menu built in onCreateContextMenu and matched in
	 * onContextItemSelected.
	 */
	private static final int INFO_ID = 1;
	private static final int DELETE_ID = 2;

	/**
	 * Tag passed as the first argument to Depurar.err and Err.error by every error report in this
	 * class.
	 */
	private static final String TITULO = "CONFIGURACION";

	// ------------------------------------------------------------
	private AdaConfig adaptador;
	/**
	 * Static, so it outlives the activity instance: getCampo reads it from outside, and onDestroy
	 * clears it only when the destroyed activity owns the view.
	 */
	private static CtrlAutocompletar filtro;
	private static String tipo = "Todos";

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	long idEdit;// el id del registro a modificar
	/**
	 * Position of the row sent to the editor through editar, reselected by onActivityResult after
	 * the list reloads; it stays -1 until editar runs.
	 */
	int posEdit;
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 

	// ------------------------------------------------------------
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		posEdit = -1;

		// The password prompt is skipped only when tratarParametros finds "que" equal to 111. On a
		// wrong password an alert is shown and the activity finishes before any layout is set.
		if ( ! tratarParametros())
		{
			if ( ! RefSeguridad.passwordCorrecto("acceder a la configuración"))
			{
				Depurar.err(TITULO, "contraseña ingresada es incorrecta");
				Msj.alerta("SEGURIDAD", Const.getPsssIncorrecto());
				finalizar();
				return;
			}
		}

		// ........................................................
		setContentView(R.layout.fm_config);

		// ........................................................
		tratarFiltro();

		// ........................................................
		cargarLista();

		// ........................................................
		usarIconoVolver(R.drawable.config32x32);

	}// onCreate

	// ------------------------------------------------------------
	private boolean tratarParametros() 
	{
		try 
		{
			final Intent intent = getIntent();

			if (intent != null)
			{
				Bundle extras = new Bundle();
				extras = intent.getExtras();
				if (extras != null) 
				{
					// A missing "que" key, or any other value, falls through to false, which makes
					// onCreate ask for the password.
					if (extras.containsKey("que"))
					{
						final int que = extras.getInt("que");

						// llamada desde la edicion de configuracion: no pide contraseña
						if(que == 111)
						{
							// OK
							return true;
						}
					}
				}
			}

		} 
		catch (Exception ex) 
		{
			// Any exception while reading the extras is reported, and the result of Err.error
			// decides whether the password is skipped.
			return Err.error(TITULO, "Tratando parametros", ex);
		}

		return false;

	}// tratarParametros

	// ------------------------------------------------------------
	private void tratarFiltro()
	{
		// ........................................................
		filtro = (CtrlAutocompletar)findViewById(R.id.ctrlActvConfig);
		// The position chosen in this combo is later used as an index into
		// RegConfTipoDatos.tipos() by onItemComboSeleccionada.
		filtro.setCombo(RegConfTipoDatos.camposFiltroEnCombo());
		filtro.setMenuContextual();
		// Second combo picks which configuration field the typed text filters on; cargarLista
		// reads it through getCampoDeFiltro.
		filtro.setComboDeCampoDeFiltro(RegConfiguracion.camposFiltroEnCombo());
		filtro.setOnEvento(new OnAutocompletar()
		{
			@Override
			public void onSeleccionar() 	{ 				}

			@Override
			public void onBorrar() 			{				}

			@Override
			public void onCambioTextoAutoCompletar()
			{		

			}			

			@Override
			public void onItemListaSeleccionada(AdapterView<?> arg0, int arg2, long arg3)
			{
				// Only a non-null adapter view with a position other than -1 counts as a
				// selection; the title then shows clave_Valor of the record that the filter's
				// adapter holds as current.
				if(arg0 != null)
				{
					if(arg2 != -1)
					{
						// hay seleccion valida
						final RegConfiguracion reg = (RegConfiguracion) filtro.getAdaptador().getRegistro();

						setTitle(reg.clave_Valor());

					}
				}
			}

			@Override
			public void onItemComboSeleccionada(AdapterView<?> arg0, int arg2, long arg3)
			{
				// arg3 is cast to int and used directly as the index, e.g. 2 picks tipos()[2]. The
				// list is rebuilt only when that type differs from the stored one, so reselecting
				// the same type does nothing.
				final int seleccion = (int)arg3;
				final String valor = RegConfTipoDatos.tipos()[seleccion];
				if(! valor.equals(tipo))
				{
					tipo = RegConfTipoDatos.tipos()[seleccion];
					cargarLista();
				}

			}// onItemComboSeleccionada

			@Override
			public void onItemListaClickLargo(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if(arg0 != null)
				{
					if(arg2 != -1)
					{
						// hay seleccion valida
						final RegConfiguracion reg = (RegConfiguracion) filtro.getAdaptador().getRegistro();

						setTitle(reg.clave_Valor());

					}
				}

			}

			// Unlike the selection and long-click handlers, this one takes the record from the
			// activity's adaptador and opens ActEdtitarConfig with its bundle and code 111;
			// posEdit is not updated on this path.
			@Override
			public void onItemListaDobleClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				if(arg0 != null)
				{
					if(arg2 != -1)
					{
						// hay seleccion valida
						final RegConfiguracion reg = (RegConfiguracion) adaptador.getRegistro();

						// ........................................................
						EntRef.mostrarActividadFR(ActConfiguracion.this, 
								ActEdtitarConfig.class, 
								reg.toBundle(),
								111);

					}
				}
			}

			// The recognized text comes back through the OnActividadEvent registered below, which
			// writes it into the filter.
			@Override
			public void onReconocerVoz() {			reconocerVoz();		}

		});

		// ........................................................
		setEvento(new OnActividadEvent()
		{

			@Override
			public void onVozToTexto(String textoReconocido) 
			{
				filtro.setFiltro(textoReconocido);
			}

		});
	}

	// ------------------------------------------------------------
	private void cargarLista()
	{
		// ........................................................
		final Cursor cursor =  
				RefTbl.config().getCursorFiltrado(
						tipo,
						filtro.getCampoDeFiltro(),
				        filtro.getFiltro());

		// Each call builds a new cursor, filtered by the static tipo plus the filter's field and
		// text, and a new AdaConfig around it. That is why onActivityResult has to reselect after
		// reloading.
		setTituloConCantidad(cursor, "Configuracione");


		// ........................................................
		adaptador =
				new AdaConfig
				(
						this,
						R.layout.lista_configuracion,
						cursor,
						new RegConfiguracion().nomCampos(),
						new int[] 
								{ 
								R.id.tvConfTitulo,
								R.id.tvConfDescripcion, 
								R.id.tvConfClaveValor 
								}
						);	

		// ........................................................
		filtro.setLista(cursor, adaptador, getListView());

		// ........................................................
		adaptador.setOnListaEvento(new OnListaEvento()
		{
			@Override	public void onListaItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
			}

			@Override
			public void onListaItemImageClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

			}

			@Override
			public void onListaItemClick(int posicion, long id) 
			{

			}

			@Override
			public void onImageClick() 
			{

			}

			@Override
			public void onListaItemDobleClick(int posicion, long id) 
			{
				// Negative positions mean no row. Otherwise the current record opens in
				// ActEdtitarConfig with code 111, the same path as the filter's double click.
				if(posicion > -1)
				{
					final RegConfiguracion reg = (RegConfiguracion) adaptador.getRegistro();

					// ........................................................
					EntRef.mostrarActividadFR(ActConfiguracion.this, 
							ActEdtitarConfig.class, 
							reg.toBundle(),
							111);

				}
			}
		});

	}// cargarLista

	// ------------------------------------------------------------
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The list reloads for every result, cancellations included, so saved edits show up. The
		// reselect below must come after this call because cargarLista replaces adaptador.
		cargarLista();

		if(requestCode == 111)
		{
			if(resultCode == RESULT_OK)
			{
				adaptador.seleccionarPosicion(posEdit);
			}
			else
			{
				Msj.info("Modificación","Modificación cancelada");
			}
		}
	}

	// ------------------------------------------------------------
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// buscando el registro de la linea que cliqueé
		adaptador.seleccionarPosicionDeCursor();

		menu.setHeaderTitle("Opciones");
		menu.setHeaderIcon(R.drawable.config32x32);

		menu.add(0, EDIT_ID, 0, "Editar");          
		menu.add(0, INFO_ID, 0, "Info");          

	}// onCreateContextMenu

	// ------------------------------------------------------------
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{

		// The menu info carries the id and position of the long-pressed row. The adapter is
		// pointed at that row before dispatching, so editar and mostrarInfo act on it.
		AdapterView.AdapterContextMenuInfo info =  (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// buscando el registro de la linea que cliqueé
		adaptador.seleccionar(info.id, info.position);

		switch (item.getItemId())
		{

		case EDIT_ID:
			return editar(info.id, info.position);

		case INFO_ID:
			return adaptador.mostrarInfo();

		default:
			return super.onContextItemSelected(item);

		}// switch item selected

	}// onContextItemSelected

	// ------------------------------------------------------------
	private boolean editar(long idSel, int posSel)
	{
		// Stores the target so onActivityResult can reselect posEdit; the editor gets the selected
		// record's bundle with request code 111.
		idEdit = idSel;
		posEdit = posSel;
		adaptador.seleccionar(idSel, posSel);

		EntRef.mostrarActividadFR(this, 
				ActEdtitarConfig.class, 
				((RegConfiguracion) adaptador.getRegistro()).toBundle(), 
				111);

		// Always reports the item as handled.
		return true;
	}

	// ------------------------------------------------------------
	private boolean exportarBaseDedatos() 
	{
		// Only the failure path goes through Err.error, whose result becomes the return value.
		if(RefBD.exportar())
		{
			Msj.infoOk("Exportar Base de Datos", "Base de Datos exportada correctamente.");
			return true;
		}

		return Err.error(TITULO, "Base de Datos no exportada correctamente.");

	}// exportarBaseDedatos

	// ------------------------------------------------------------
	private boolean borrarDocumentosViejos() 
	{
		// borrarViejos returns -1 on failure and otherwise the number of deleted rows, e.g. 5
		// gives "5, documentos viejos borrados correctamente.".
		final long cantidad = RefTbl.docPedCab().borrarViejos();
		if(cantidad == -1)
			return Err.error(TITULO, "No se han podido borrar los documentos viejos del sistema !!!.\nDeberá hacerlo manualmente.");
		Msj.infoOk("BORRAR DOCUMENTOS VIEJOS", cantidad + ", documentos viejos borrados correctamente.");
		return true;

	}// borrarDocumentosViejos

	// ------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_config, menu);

		return super.onCreateOptionsMenu(menu);
	}

	// ------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The left toolbar button closes the screen before any other item is checked.
		if(presionoBotonIzquierdo(item))
		{
			return finalizar();
		}

		// Before every remaining menu action, focus moves to the list and the filter's keyboard is
		// hidden.
		adaptador.getLista().requestFocus();

		filtro.ocultarTeclado();

		switch (item.getItemId()) 
		{

		case R.id.mnu_conf_info:
			return adaptador.mostrarInfo();

		case R.id.mnu_conf_Editar:
			EntRef.mostrarActividadFR(this, 
					ActEdtitarConfig.class, 
					((RegConfiguracion) adaptador.getRegistro()).toBundle(), 
					111);
			return true;

		case R.id.mnu_conf_CargarPerfProy:
			RefPrefs.get();
			return Preferencias.cargarConfigDefaultDeProyecto();

		case R.id.mnuConfig_Exportar:
			return exportarBaseDedatos();

		case R.id.mnuConfig_BorrarDocsViejos:
			return borrarDocumentosViejos();	

		case R.id.mnuConfig_BorrarDocumentos:
			return RESET_TABLA(6);

		case R.id.mnuConfig_BorrarArticulos:
			return RESET_TABLA(3);

		case R.id.mnuConfig_BorrarVisitas:
			return RESET_TABLA(12);

		case R.id.mnuConfig_BorrarClientes:
			return RESET_TABLA(4);

		case R.id.mnuConfig_BorrarPrecios:
			return RESET_TABLA(10);

		case R.id.mnuConfig_BorrarObjVol:
			return RESET_TABLA(19);

		case R.id.mnuConfig_BorrarObjCob:
			return RESET_TABLA(20);

		case R.id.mnuConfig_BorrarCobros:
			return RESET_TABLA(16);

		case R.id.mnuConfig_BorrarDeudas:
			return RESET_TABLA(15);

		case R.id.mnuConfig_RecargarFP:	
			return Scripts.recargarFormasDePago(true);

		case R.id.mnuConfig_BorrarUltTomStk:
			return RESET_TABLA(18);

		case R.id.mnuConfig_ResetStokVendido:
			return RefTbl.articulos().setStockVendido(0);

		case R.id.mnuConfig_RecargarIVAs:
			return Scripts.recargarIVAs(true);

		case R.id.mnuConfig_BorrarKraRespuestas:
			return RESET_TABLA(27);

		case R.id.mnuConfig_BorrarKraFamilias:
			return RESET_TABLA(25);

		case R.id.mnuConfig_BorrarKraPreguntas:
			return RESET_TABLA(26);

		case R.id.mnuConfig_BorrarKraDropSize:
			return RESET_TABLA(24);

		case R.id.mnuConfig_ResetData:	
			return RESET_ALL();

		case R.id.mnuConfig_ResetDatosTrabajados:	
			return RESET_TRABAJADO();

		case R.id.mnuConfig_RecargarVisMot:
			return Scripts.recargarVisitasMotivos(true);

		case R.id.mnuConfig_Test:
			// Runs the same full reset as mnuConfig_ResetData.
			RESET_ALL();

			return true;

		case R.id.mnuConfig_LimpiarLogCat:
			log("Probando limpiar log");
			return LogCat.clearLog();

		case R.id.mnuConfig_ExportaLogCatErr:
			Depurar.err(TITULO, "Probando log cat de errores");
			return LogCat.exportarLogCat("E");

		case R.id.mnuConfig_ExportaLogCatDepura:
			log("Probando exportar log de depuracion");
			return LogCat.exportarLogCat("all");

		default:
			return super.onOptionsItemSelected(item);
		}

	}// onOptionsItemSelected

	// ------------------------------------------------------------
	public static String getTipo()
	{
		return tipo;
	}

	// ------------------------------------------------------------
	public static String getCampo()
	{
		// Throws if filtro is null, which is the case before tratarFiltro has run or after the
		// owning activity's onDestroy has cleared it.
		return filtro.getCampoDeFiltro();
	}

	// ------------------------------------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Setting the layout again replaces every view, so the filter control must be rewired and
		// the list reloaded onto the new views.
		setContentView(R.layout.fm_config);

		tratarFiltro();

		cargarLista();
	}

	// ------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Another instance may have replaced the static filtro by now; only a reference to this
		// activity's own view is dropped.
		if(filtro != null && filtro.getContext() == this)
			filtro = null;
	}

	// ------------------------------------------------------------
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);

		// Finished resets are handled only while the window is visible and focused. Each finished
		// task shows its end message and its field is cleared so a new one can start. The status
		// text view is then hidden again.
		if( ! isVisibleConFoco()) return;

		// ........................................................
		if(mResetDataAllNoSys != null)
		{
			if(mResetDataAllNoSys.isFinalizado())
			{
				mResetDataAllNoSys.msjFin();
				mResetDataAllNoSys = null;
				final TextView tv = (TextView)findViewById(R.id.tvConfigEstado);
				tv.setVisibility(View.GONE);
				tv.invalidate();
			}
		}

		if(mReserDataTrabajado != null)
		{
			if(mReserDataTrabajado.isFinalizado())
			{
				mReserDataTrabajado.msjFin();
				mReserDataTrabajado = null;
				final TextView tv = (TextView)findViewById(R.id.tvConfigEstado);
				tv.setVisibility(View.GONE);
				tv.invalidate();
			}
		}

		if(mResetDataTabla != null)
		{
			if(mResetDataTabla.isFinalizado())
			{
				mResetDataTabla.msjFin();
				mResetDataTabla = null;
				final TextView tv = (TextView)findViewById(R.id.tvConfigEstado);
				tv.setVisibility(View.GONE);
				tv.invalidate();
			}
		}
	}// focus changed

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	private ResetDataAllNoSys mResetDataAllNoSys;
	/**
	 * Starts the full reset unless the previous task is not done yet; a task that is done is
	 * detached and replaced. The new task is attached and given the status view, and it runs only
	 * if confirmar returns true. From API 11 it goes to the thread pool executor, because plain
	 * execute there runs tasks one at a time. Returns true even when nothing started.
	 */
	private boolean RESET_ALL()
	{
		boolean finalizo = true;
		if(mResetDataAllNoSys != null)
		{
			// isDone decides whether a new task may start, while onWindowFocusChanged uses
			// isFinalizado to report the end.
			if(! mResetDataAllNoSys.isDone())
			{
				// antes de hacer otro, terminar con el current
				finalizo = false;
			}

			else
			{
				// termino el que habia, crearle uno nuevo
				mResetDataAllNoSys.detach();
				mResetDataAllNoSys = null;
			}				
		}

		if(finalizo)
		{
			mResetDataAllNoSys = new ResetDataAllNoSys();
			mResetDataAllNoSys.attach(this);
			mResetDataAllNoSys.setTextView(R.id.tvConfigEstado);
			if(mResetDataAllNoSys.confirmar())
			{
				if (Build.VERSION.SDK_INT >= 11) 
				{
					mResetDataAllNoSys.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				else
				{
					mResetDataAllNoSys.execute();
				}
			}
		}

		return true;
	}// reset all

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	private ResetDataTrabajado mReserDataTrabajado;
	/**
	 * Same single-task rule and start sequence as RESET_ALL, but with its own field, so a running
	 * full or table reset does not block this one.
	 */
	private boolean RESET_TRABAJADO()
	{
		boolean finalizo = true;
		if(mReserDataTrabajado != null)
		{
			if(! mReserDataTrabajado.isDone())
			{
				// antes de hacer otro, terminar con el current
				finalizo = false;
			}

			else
			{
				// termino el que habia, crearle uno nuevo
				mReserDataTrabajado.detach();
				mReserDataTrabajado = null;
			}				
		}

		if(finalizo)
		{
			mReserDataTrabajado = new ResetDataTrabajado();
			mReserDataTrabajado.attach(this);
			mReserDataTrabajado.setTextView(R.id.tvConfigEstado);

			if(mReserDataTrabajado.confirmar())
			{
				if (Build.VERSION.SDK_INT >= 11) 
				{
					mReserDataTrabajado.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				else
				{
					mReserDataTrabajado.execute();
				}
			}// confirmar
		}

		return true;
	}// reset trabajado

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
	private ResetDataTabla mResetDataTabla;
	/**
	 * Same pattern for one table, with tbl passed unchanged to ResetDataTabla. One field serves
	 * every table, so a reset for another table is ignored while the current one is not done.
	 */
	private boolean RESET_TABLA(int tbl)
	{
		boolean finalizo = true;
		if(mResetDataTabla != null)
		{
			if(! mResetDataTabla.isDone())
			{
				// antes de hacer otro, terminar con el current
				finalizo = false;
			}

			else
			{
				// termino el que habia, crearle uno nuevo
				mResetDataTabla.detach();
				mResetDataTabla = null;
			}				
		}

		if(finalizo)
		{
			mResetDataTabla = new ResetDataTabla(tbl);
			mResetDataTabla.attach(this);
			mResetDataTabla.setTextView(R.id.tvConfigEstado);

			if(mResetDataTabla.confirmar())
			{
				if (Build.VERSION.SDK_INT >= 11) 
				{
					mResetDataTabla.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				else
				{
					mResetDataTabla.execute();
				}
			}// confirmar
		}

		return true;
	}// reset tabla

	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
}// ------------------------------------------------------------
