/*
 * Shows a screen where the user picks which tables to synchronize, starts a background HiloSync,
 * and reflects its progress on per-table checkboxes, a progress bar and status labels. Callbacks
 * from the sync thread arrive through an OnSync object. Most of them become mostrar messages,
 * which the puente handler applies to the widgets on the UI thread. The visibles flag follows the
 * activity lifecycle: while it is false, widget updates are dropped, and the end of a run produces
 * a notification instead of a dialog. Intent extras can switch the screen to automatic mode, which
 * selects tables from the bundle, starts at once and closes with RESULT_OK or RESULT_CANCELED.
 */
package ar.com.velnobex.view.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.Jornada;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.msj.Notificacion;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.RefSincronizador;
import ar.com.velnobex.refs.RefSync;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.www.HiloSync;
import ar.com.velnobex.www.OnSync;
import ar.com.velnobex.www.RefHiloSync;
import ar.com.velnobex.www.Sincronizar;
import ar.com.velnobex.www.Sync;

public class ActSincronizar extends ActividadNav0 {

	private static final String TITULO = "SINCRONIZACION";
	private Button btnSincronizar, btnDetener, btnReset, btnSelTodo, btnSelNada,
			btnSelPeds;
	public TextView tvLog, tvEstado, tvEstadoDeConexion, tvTiempo;
	public ProgressBar barraDeProgreso;
	/**
	 * Text that the handler copies into tvLog and tvEstado. It is written before CMD_LOG or
	 * CMD_ESTADO is posted, so the handler shows whatever was written last when it runs.
	 */
	private String log, estado;
	/**
	 * progreso counts handled CMD_PROGRESO_REGS messages and is the bar position. maxProgreso is
	 * the bar maximum: it is set from the marked record count at start and raised by
	 * CMD_INC_MAX_PROGR.
	 */
	private int progreso, maxProgreso;
	/**
	 * interrumpir is set by a stop request, read once by finalizarSincro and then cleared.
	 * enviamosNotificacion marks that the result went to a notification, so the next window focus
	 * redraws it. visibles gates all widget updates.
	 */
	private boolean interrumpir, autoSincronizando, enviamosNotificacion, visibles;
	/**
	 * Command codes carried in Message.arg1 from mostrar to the puente handler.
	 */
	public static final int CMD_LOG = 0, CMD_PROGRESO_BAR = 1, CMD_ESTADO = 2,
			CMD_PROGRESO_REGS = 3, CMD_FIN_TABLA = 4, CMD_FIN_SINCRO = 5,
			CMD_INC_MAX_PROGR = 6, CMD_SINC_INTERRUPIDA = 7,
			CMD_SINC_INICIADA = 8;
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// crearnos resets autoSincronizando to false and tratarExtras may set it again, so the
		// label can only be chosen after crearnos returns.
		crearnos();
		if(autoSincronizando) {
			((TextView) findViewById(R.id.lblSyncAutoManual)).setText("SINCRONIZACIÓN AUTOMÁTICA");
		} else {
			((TextView) findViewById(R.id.lblSyncAutoManual)).setText("SINCRONIZACIÓN MANUAL");
		}
		visibles=true;
	}
	public void crearnos() {
		try {
			setContentView(R.layout.fm_sincronizar);
			setTitulo("Sincronizar datos");
			setSubTitulo(subTituloEmpresaAgente());
			usarIconoVolver(R.drawable.sincronizar32x32);

			// The Sincronizar array is created only when none exists, so per-table state from an
			// earlier instance of this screen is kept.
			RefSync.setRefSync(this);
			if (RefSincronizador.getRefSync() == null)
				RefSincronizador.setRefSync(new Sincronizar[30], this);

			log = "";
			estado = "";

			progreso = 0;
			interrumpir = false;
			maxProgreso = 100;

			autoSincronizando=false;
			enviamosNotificacion=false;
			
			asignarControles();
			// The selection is reset to orders only when no thread is working, so reopening the
			// screen during a run keeps that run's marks and titles.
			if (hiloDetenido()) {
				reset();
				selSoloPedidos();
			}

			// Extras are handled last because automatic mode overwrites the default selection made
			// above.
			tratarExtras();
		} catch (Exception e) {
			Err.error(TITULO, "Creando sincronizacion", e);
		}

	}
	private void tratarExtras() {
		try {
			Intent i = getIntent();
			Bundle b;
			if(i!=null) {
				b=new Bundle();
				b=i.getExtras();
				if(b==null) return;
				// The bundle alone decides automatic mode. With no extras the screen stays manual.
				autoSincronizando=Jornada.hayParametrosParaRecibir(b);
				if(autoSincronizando) {
		    		// Everything is cleared first, so only the tables the bundle flags are
		    		// synchronized. Each index maps to its checkbox through getCheckBox.
		    		setSelectionForAll(false);
		    		getCheckBox(17).setChecked(Jornada.isSyncDeudas(b));
					getCheckBox(18).setChecked(Jornada.isSyncCobros(b));
		    		getCheckBox(9).setChecked(Jornada.isSyncArticulos(b));
		    		getCheckBox(10).setChecked(Jornada.isSyncPrecios(b));
		    		getCheckBox(5).setChecked(Jornada.isSyncClientes(b));
		    		getCheckBox(21).setChecked(Jornada.isSyncObjetivos(b));
		    		getCheckBox(20).setChecked(Jornada.isSyncObjetivos(b));

					//kratos
					getCheckBox(22).setChecked(Jornada.isSyncKraDropSize(b));
					getCheckBox(23).setChecked(Jornada.isSyncKraFamilias(b));
					getCheckBox(24).setChecked(Jornada.isSyncKraPreguntas(b));
					getCheckBox(25).setChecked(Jornada.isSyncKraRespuestas(b));

		    		getCheckBox(12).setChecked(Jornada.isSyncStock(b));

		    		getCheckBox(26).setChecked(Jornada.isSyncRepCab(b));
		    		getCheckBox(27).setChecked(Jornada.isSyncRepDet(b));

		    		getCheckBox(1).setChecked(Jornada.isSyncDocCab(b));
		    		getCheckBox(2).setChecked(Jornada.isSyncDocDet(b));

		    		getCheckBox(14).setChecked(Jornada.isSyncVisitas(b));
		    		getCheckBox(28).setChecked(Jornada.isSyncObjMix(b));
		    		// Automatic mode starts without the confirmation dialog used by the sync
		    		// button.
		    		autoSincronizar();
				} else {
					if(b.containsKey("verificar_dets")) {
						
					}
				}
	    	}
		} catch (Exception e) {
			Err.error(TITULO, "Tratando extras", e);
		}
	}

	private void autoSincronizar() {
		// Without a connection no thread is started, and the screen closes at once with
		// RESULT_CANCELED.
		if(tratarEstadoDeConexion()) {
			iniciar();
		} else {
			finalizarAutosincronizar(false);
		}
	}
	private void finalizarAutosincronizar(boolean ok) {
		// visibles is cleared before finalizar, so mostrar drops later messages other than
		// CMD_FIN_SINCRO and actualizarControles returns early.
		visibles=false;
		if(ok)
			finalizar(Activity.RESULT_OK);
		else
			finalizar(Activity.RESULT_CANCELED);
	}
	private void selSoloPedidos() {
		setSelectionForAll(false);
		// Only indices 1 and 2, the order header and detail checkboxes, stay marked.
		getCheckBox(1).setChecked(true);
		getCheckBox(2).setChecked(true);
	}
	private void asignarControles() {
		tvLog = (TextView) findViewById(R.id.lblSyncLog);
		tvEstado = (TextView) findViewById(R.id.lblSyncEstado);
		tvEstadoDeConexion = (TextView) findViewById(R.id.lblSyncHayConexion);
		tvTiempo = (TextView) findViewById(R.id.tvSyncTiempo);
		barraDeProgreso = (ProgressBar) findViewById(R.id.prbSync);

		btnSincronizar = (Button) findViewById(R.id.btnSyncSincronizar);
		btnDetener = (Button) findViewById(R.id.btnSyncDetener);
		btnSelTodo = (Button) findViewById(R.id.btnSyncSelTodos);
		btnSelNada = (Button) findViewById(R.id.btnSyncSelNada);
		btnSelPeds = (Button) findViewById(R.id.btnSyncSelPeds);
		btnReset = (Button) findViewById(R.id.btnSyncReset);
		// tratarBotones sets the initial enabled states, and actualizarControles then adjusts them
		// for a thread that may already be running.
		tratarBotones();
		cargarNombresDeChecks();

		actualizarControles();
	}
	private void cargarNombresDeChecks() {
		try {
			// Indices with no case in getCheckBox all resolve to chkSyncDefault, so that checkbox
			// ends up with the title of index 29.
			for (int i = 0; i < 30; i++) {
				getCheckBox(i).setText(RefSincronizador.getTituloDeCheck(i));
			}
		} catch (Exception e) {
			Err.error(TITULO, "Cargando nombres de checks", e);
		}
	}

	private OnSync onEventos() {
		// onFin goes through sincroFinalizada and onMensaje through mostrar. onIni calls
		// inicializarSincro directly, which sets the bar without going through the handler.
		return new OnSync() {
			@Override public void onInterrumpido() {
				log("hilo interrumpido");
			}

			@Override public void onFin(int index) { sincroFinalizada(); }

			@Override public void onDetenido() { }

			@Override public void onIni(int index) { inicializarSincro(); }

			@Override public void onError(String info) {
				Err.error("OnSync.onError()", info);
			}

			@Override public void onMensaje(int cmd, int index) {
				mostrar(cmd, index);
			}

			@Override public void onEstado(String log) {
				doLog(log);
			}
		};
	}
	public void iniciar() {
		try {
			// A fresh HiloSync is built for each run. If a thread is still working the call
			// returns, so a second press cannot start a parallel run.
			if (!RefHiloSync.hayHilo()) {
				RefHiloSync.set(new HiloSync());
				RefHiloSync.setOnEventos(onEventos());
			} else {
				if (RefHiloSync.trabajando()) return;

				RefHiloSync.set(new HiloSync());
				RefHiloSync.setOnEventos(onEventos());
			}
			// The checkbox selection is copied into each Sincronizar before the thread starts, so
			// later checkbox changes do not affect a running sync.
			prepararProgreso();
			RefHiloSync.iniciar();
			actualizarControles();
		} catch (Exception e) {
			Err.error(TITULO, "Iniciando...", e);
		}
	}
	private boolean hiloDetenido() {
		return !RefHiloSync.trabajando();
	}
	private void actualizarControles() {
		try {
			// Hidden screens are skipped, because the widgets may belong to a stopped activity.
			if (!visibles)return;
			if (hiloDetenido()) {
				// While idle, the sync button also depends on the connection. While running, only
				// the stop button is enabled, so the selection cannot change mid-run.
				btnSincronizar.setEnabled(tratarEstadoDeConexion() && tratarEstadoDelIMEI());
				btnDetener.setEnabled(false);

				btnSelTodo.setEnabled(true);
				btnSelNada.setEnabled(true);
				btnSelPeds.setEnabled(true);
				btnReset.setEnabled(true);
			} else {
				btnSincronizar.setEnabled(false);
				btnDetener.setEnabled(true);

				btnSelTodo.setEnabled(false);
				btnSelNada.setEnabled(false);
				btnSelPeds.setEnabled(false);
				btnReset.setEnabled(false);
			}
		} catch (Exception e) {
			Err.error(TITULO, "Actualizando controles...", e);
		}
	}
	private void sincroInterrumpida() {
		log("hilo interrumpido");
		actualizarControles();
	}
	private void setTituloDeCheck(int i) {
		// Produces the table title and its record progress on two lines, refreshed by each
		// CMD_PROGRESO_REGS.
		getCheckBox(i).setText(
				Sync.SYNC_TITULOS[i] + "\n"
						+ RefSincronizador.getRefSync()[i]
								.getProgresoDeRegistros());
	}
	private String tituloDeLog(int i) {
		return Sync.SYNC_TITULOS[i] + " "
				+ RefSincronizador.getRefSync()[i].getProgresoDeRegistros();
	}
	private void finDeTabla(int i) {
		try {
			CheckBox cb = getCheckBox(i);
			// Checked tables turn green when isSincronizado reports success and red otherwise.
			// Unchecked ones turn gray.
			if (cb.isChecked()) {
				cb.setText(Sync.SYNC_TITULOS[i] + "\n"
						+ RefSincronizador.getRefSync()[i]
								.getProgresoDeRegistros() + " "
						+ RefSincronizador.getRefSync()[i].getTiempo());
				if (RefSincronizador.getRefSync()[i].isSincronizado())
					cb.setTextColor(Color.GREEN);
				else cb.setTextColor(Color.RED);
			} else cb.setTextColor(Color.GRAY);
		} catch (Exception e) {
			Err.error(TITULO, "Fin de tabla idx: " + i, e);
		}
	}
	private void iniDeTabla(int i) {
		try {
			CheckBox cb = getCheckBox(i);
			// Marked tables show yellow as pending until their CMD_FIN_TABLA arrives.
			if (cb.isChecked()) {
				cb.setText(Sync.SYNC_TITULOS[i] + "\n"
										+ RefSincronizador.getRefSync()[i].getProgresoDeRegistros()
										+ " " + RefSincronizador.getRefSync()[i].getTiempo());
				cb.setTextColor(Color.YELLOW);
			} else cb.setTextColor(Color.GRAY);
		} catch (Exception e) {
			Err.error(TITULO, "ini de tabla idx: " + i, e);
		}
	}
	public void mostrar(int comando, int index) {
		if(!visibles && comando != CMD_FIN_SINCRO) return;
		// arg1 is the command. arg2 is a table index for the per-table commands and a record count
		// for CMD_INC_MAX_PROGR. Every message but CMD_FIN_SINCRO is dropped while the screen is not visible, so
		// progress made while hidden never reaches the widgets.
		Message msgObj = new Message(); msgObj.arg1=comando; msgObj.arg2=index;
		puente.sendMessage(msgObj);
	}
	public void mostrarLog() {
		mostrar(CMD_LOG, 14);
	}
	public void mostrarEstado(String estado) {
		this.estado=estado;
		mostrar(CMD_ESTADO, 14);
	}
	public void mostrarProgreso(int idxTabla) {
		mostrar(CMD_PROGRESO_REGS, idxTabla);
	}
	public void mostrarAltasEnProgreso(int cantRegs) {
		mostrar(CMD_INC_MAX_PROGR, cantRegs);
	}
	public void mostrarSincroInterrumpida(int idxTabla) {
		mostrar(CMD_SINC_INTERRUPIDA, idxTabla);
	}
	public void mostrarSincroIniciada() {
		mostrar(CMD_SINC_INICIADA, 14);
	}
	private void sincroFinalizada() {
		doLog("Sincronización finalizada");
		if(visibles) {
			// When visible, the end goes through the handler so finalizarSincro runs on the UI
			// thread. When hidden, it is called directly on the calling thread, because the
			// handler would only do the same.
			mostrar(CMD_FIN_SINCRO, 100+14);
		} else finalizarSincro();
	}
	private void inicializarSincro() {
		RefSincronizador.getTiempo().iniciar();
		// Replaces the zero left by prepararProgreso with the number of records marked for this
		// run. CMD_INC_MAX_PROGR can raise it later.
		maxProgreso = RefSincronizador.getCantidadDeRegistrosMarcados();
		barraDeProgreso.setMax(maxProgreso);
		barraDeProgreso.setProgress(0);		
	}
	// Ejecuta en el hilo de la UI los comandos enviados por mostrar()
	Handler puente = new Handler() {
		@Override public void handleMessage(final Message msg) {
			ActSincronizar.this.runOnUiThread(new Runnable() {
				@Override public void run() {
					// While hidden, only CMD_FIN_SINCRO acts, so the result is still reported
					// through informeFinal.
					if(!visibles) {
						if(msg.arg1==CMD_FIN_SINCRO) finalizarSincro();
						return;
					}
					
					try {
						tvTiempo.setText(RefSincronizador.getTiempo().toStr());
					} catch (Exception e) {
						Err.error(TITULO, "Puente, actualizando tiempo...", e);
					}
					try {
						switch (msg.arg1) {
						case CMD_LOG: tvLog.setText(log); break;
						case CMD_PROGRESO_BAR: barraDeProgreso.setProgress(msg.arg2); break;
						case CMD_ESTADO: tvEstado.setText(estado); break;
						case CMD_PROGRESO_REGS: {	tvLog.setText(tituloDeLog(msg.arg2));
														setTituloDeCheck(msg.arg2);
														// One step per record message. For example, with
														// maxProgreso 250, the bar is half full after 125
														// messages.
														barraDeProgreso.setProgress(++progreso); }; break;
						case CMD_FIN_TABLA: {	finDeTabla(msg.arg2);
											};
											break;
						case CMD_FIN_SINCRO:
												finalizarSincro(); 
												actualizarControles(); 
							break;
						// Adds newly found records to the ceiling. For example, with a maximum of
						// 100 and arg2 40, the bar maximum becomes 140.
						case CMD_INC_MAX_PROGR: maxProgreso += msg.arg2; barraDeProgreso.setMax(maxProgreso); break;
						case CMD_SINC_INTERRUPIDA: sincroInterrumpida(); break;
						case CMD_SINC_INICIADA: actualizarControles(); break;
						default: Depurar.err("Sincronizar","Comando desconocido, arg1: "+msg.arg1); break;
						}
						tvLog.invalidate();
						tvEstado.invalidate();
						barraDeProgreso.invalidate();
					} catch (Exception e) {
						Err.error(TITULO, "Dentro de puente...", e);
					}
				}
			});
		}
	};

	private void finalizarSincro() {
		// These locals shadow the log and estado fields. Only mostrarEstado writes the estado
		// field.
		String estado="", info="",log="",errores="";
		boolean ok=true;
		try {
			estado="Sincronización Finalizada";
			info="";
			mostrarEstado("Verificando errores");
			// An error text containing "interrumpida" does not count as a failure, so a user stop
			// alone still ends as correct.
			if(RefSincronizador.huboErrores()&&!RefSincronizador.getErrores().contains("interrumpida")) {
				ok=false;
				errores=""+RefSincronizador.getErrores();
				if(visibles)
					mostrarEstado(errores);
			}
			RefSincronizador.getTiempo().finalizar();
			info="en " + RefSincronizador.getTiempo().toStr()+"\n"+errores;
			log="";
			// Trace with a stop and no errors: estado becomes "Sincronización Finalizada
			// (interrumpida) (correctamente)". log becomes "interrumpido en: " plus the time,
			// followed directly by "correcto, en: " plus the time.
			if(interrumpir) {
				log="interrumpido en: "
					+ RefSincronizador.getTiempo().toStr();
				estado+=" (interrumpida)";
				interrumpir = false;
			}
			if(!ok) {
				log+="con errores, en: " + RefSincronizador.getTiempo().toStr();
				estado += " (con errores)";
			} else {
				log+="correcto, en: " + RefSincronizador.getTiempo().toStr();
				estado += " (correctamente)";
			}
			mostrarEstado(estado);
		} catch (Exception e) {
			Err.error(TITULO, "Finalizar sincro...", e);
		} finally {
			// The finally block reports the result even if reading the errors or the timer throws,
			// using whatever values were built before the failure.
			informeFinal(log,ok,estado,info,errores);
		}
	}
	private void informeFinal(String log, boolean ok, String estado, String info ,String errores) {
		try {
			// Automatic mode only returns a result code and shows no dialog or notification.
			if(autoSincronizando) {
				finalizarAutosincronizar(ok);
				return;
			}
			if(visibles) {
				mostrarEstado(log);
				if(ok) { Msj.infoOk(estado, info); }
				else { Err.error(estado, info); }
				actualizarControles();
			} else {
				// If the screen is hidden, the result goes to a notification. onWindowFocusChanged
				// redraws it when the user comes back.
				notificar(estado,info,errores);
			}
		} catch (Exception e) {
			Err.error(TITULO, "Informe final...", e);
		}
	}
	private void notificar(String estado, String info,String errores) {
		try {
			if(visibles) return;
			
			// The flag is set before posting and cleared if posting throws, so the focus handler
			// only redraws after a notification was sent.
			enviamosNotificacion=true;
			Notificacion n = new Notificacion(this);
			n.nueva1(1, R.drawable.ic_launcher, "Sincronización", estado, info, ActTareaFinalizada.class);
		} catch (Exception e) { 
			enviamosNotificacion=false;
			Depurar.err(TITULO, "Notificando...", e); 
		}
	}
	private void tratarBotones() {
		btnSincronizar.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if (Msj.preguntar("Sincronizar", "Seguro desea sincronizar los datos seleccionados ?.")) {
					iniciar();
				}
			}
		});
		// The sync button depends on the connection state, read when the buttons are set up and on each update.
		if(tratarEstadoDeConexion()) {
			btnSincronizar.setEnabled(tratarEstadoDelIMEI());
		} else btnSincronizar.setEnabled(false);
		btnDetener.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if (Msj.preguntar("Detener la Sincronización","Seguro desea detener la sincronización en curso ?.")) {
					doLog("...(deteniendo)...");
					// interrumpir is set before detenerTodo, so finalizarSincro sees the stop
					// whenever the end is reported.
					interrumpir = true;
					RefSincronizador.detenerTodo();
				}
			}
		});
		btnDetener.setEnabled(false);

		btnSelTodo.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				setSelectionForAll(true);
			}
		});
		btnSelNada.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				setSelectionForAll(false);
			}
		});
		btnSelPeds.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				selSoloPedidos();
			}
		});
		btnReset.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				reset();
			}
		});
	}
	private void reset() {
		// Resets all 30 Sincronizar entries, restores their titles, and then copies the current
		// selection back through prepararProgreso.
		for (int i = 0; i < 30; i++) {
			RefSincronizador.getRefSync()[i].reset();
			getCheckBox(i).setText(RefSincronizador.getTituloDeCheck(i));
		}
		prepararProgreso();
	}
	private void setSelectionForAll(boolean sel) {
		// The loop starts at 1, so index 0 is never checked or cleared here.
		for (int i = 1; i < 30; i++) {
			getCheckBox(i).setChecked(sel);
		}
	}
	private boolean tratarEstadoDeConexion() {
		try {
			if (Red.hayInternet()) { // puede conectarse hacia el servidor
				tvEstadoDeConexion.setText("conectado");
				tvEstadoDeConexion.setTextColor(Color.GREEN);
				return true;
			} else { // no puede conectarse hacia el servidor
				tvEstadoDeConexion.setText("desconectado !!!");
				tvEstadoDeConexion.setTextColor(Color.RED);
				return false;
			}
		} catch (Exception e) {
			// On an exception the result of Err.error is returned as the connection state.
			return Err.error(TITULO, "Tratando estado de conexión...", e);
		}

	}
	private boolean tratarEstadoDelIMEI() {
		return true;
	}
	private void prepararProgreso() {
		try {
			log = "";
			estado = "";

			progreso = 0;
			maxProgreso = 0;

			// Index 0 is skipped here too, so its deboSincronizar flag is left as it was.
			for (int i = 1; i < 30; i++) {
				RefSincronizador.getRefSync()[i].setDeboSincronizar(getCheckBox(i).isChecked());
				iniDeTabla(i);
			}
		} catch (Exception e) {
			Err.error(TITULO, "Preparando progreso...", e);
		}
	}
	public void doLog(String msg) {
		msg = log = msg;
		log(msg);
		mostrarLog();
	}
	public void doLog(String msg, boolean ok) {
		if (ok)
			doLog(msg + " OK");
		else
			doLog(msg + " NO");
	}
	public void doLog(boolean ok) {
		doLog(log + " OK", ok);
	}
	private CheckBox getCheckBox(int i) {
		// Indices with no case here fall through to chkSyncDefault.
		switch (i) {
		case 1:
			return (CheckBox) findViewById(R.id.chkSyncDocPedCab);
		case 2:
			return (CheckBox) findViewById(R.id.chkSyncDocPedDet);
		case 5:
			return (CheckBox) findViewById(R.id.chkSyncClientes);
		case 9:
			return (CheckBox) findViewById(R.id.chkSyncArticulos);
		case 10:
			return (CheckBox) findViewById(R.id.chkSyncPrecios);
		case 7:
			return (CheckBox) findViewById(R.id.chkSyncIVAs);
		case 14:
			return (CheckBox) findViewById(R.id.chkSyncVisitas);
		case 15:
			return (CheckBox) findViewById(R.id.chkSyncVersion);
		case 3:
			return (CheckBox) findViewById(R.id.chkSyncTipoDatosConfig);
		case 6:
			return (CheckBox) findViewById(R.id.chkSyncFormasDePago);
		case 17:
			return (CheckBox) findViewById(R.id.chkSyncDeudas);
		case 18:
			return (CheckBox) findViewById(R.id.chkSyncCobros);
		case 4:
			return (CheckBox) findViewById(R.id.chkSyncConfiguracion);
		case 20:
			return (CheckBox) findViewById(R.id.chkSyncObjVolumen);
		case 21:
			return (CheckBox) findViewById(R.id.chkSyncObjCobertura);
		case 22:
			return (CheckBox) findViewById(R.id.chkSyncKraDropSize);
		case 24:
			return (CheckBox) findViewById(R.id.chkSyncKraPreguntas);
		case 25:
			return (CheckBox) findViewById(R.id.chkSyncKraRespuestas);
		case 23:
			return (CheckBox) findViewById(R.id.chkSyncKraFamilias);
		case 12:
			return (CheckBox) findViewById(R.id.chkSyncStock);
		case 26:
			return (CheckBox) findViewById(R.id.chkSyncRepCabs);
		case 27:
			return (CheckBox) findViewById(R.id.chkSyncRepDets);
		case 13:
			return (CheckBox) findViewById(R.id.chkSyncVisMotivos);
		case 28:
			return (CheckBox) findViewById(R.id.chkSyncObjMix);
		default:
			return (CheckBox) findViewById(R.id.chkSyncDefault);
		}
	}
	@Override public void onBackPressed() {
		// Back is blocked while a thread is working, so the screen cannot be left mid-run this
		// way.
		if (!hiloDetenido()) {
			Msj.mostrarInfo("La sincronización aún no ha terminado...");
			return;
		}
		super.onBackPressed();
	}
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_sincronizar, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if(presionoBotonIzquierdo(item)) {
			// The left button closes immediately only when idle. Otherwise the user must confirm,
			// and the sync is stopped before closing.
			if(hiloDetenido()) return finalizar();
			
			if (Msj.preguntar("Abandonar sincronización",
												"La sincronización aún no ha terminado.\nSeguro desea abandonarla?.")) {
				doLog("...(deteniendo)...");
				interrumpir = true;
				RefSincronizador.detenerTodo();
				return finalizar();
			} else return true;
		}
		switch (item.getItemId()) {
		// Each menu item returns the RefTbl call's result as its handled flag.
		case R.id.mnuSyncMarcarPedsCabNoSync:
			return RefTbl.marcarPedCabsNoSync(true, false);
		case R.id.mnuSyncMarcarPedsDetNoSync:
			return RefTbl.marcarPedDetsNoSync(true, false);
		case R.id.mnuSyncMarcarPedsNoSync:
			return RefTbl.marcarPedidosNoSync(true, false);
		case R.id.mnuSyncMarcarDeudasNoSync:
			return RefTbl.marcarDeudasNoSync(true, false);
		case R.id.mnuSyncMarcarCobrosNoSync:
			return RefTbl.marcarCobrosNoSync(true, false);
		case R.id.mnuSyncMarcarVisitasNoSync:
			return RefTbl.marcarVisitasNoSync(true, false);
		case R.id.mnuSyncReset: {
			reset();
			actualizarControles();
			return true;
		}
		default: return super.onOptionsItemSelected(item);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// visibles is set again on resume, because onStop clears it while a sync may still be
		// running.
		visibles=true;
		RefSincronizador.setContexto(this);
		actualizarControles();
	}
	@Override protected void onStart(){
	    super.onStart();
	    visibles=true;
	    RefSincronizador.setContexto(this);
	}
	@Override protected void onStop(){
		super.onStop();
	    visibles=false;
	    // With visibles false and no context, later progress is dropped, and the end of the run is
	    // reported by notification.
	    RefSincronizador.setContexto(null);
	}
	@Override protected void onDestroy(){
		super.onDestroy();
	    visibles=false;
	    RefSincronizador.setContexto(null);
	}
	@Override public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.fm_sincronizar);
	}
	
	@Override public void onWindowFocusChanged(boolean hf){
		super.onWindowFocusChanged(hf);
		// Redraws only when the screen is visible with focus and a notification was sent. It shows
		// the final state and recolors all 30 tables from their results.
		if(!isVisibleConFoco()) return;
		
		if (enviamosNotificacion) {
			mostrarEstado(estado);

			enviamosNotificacion = false;
			tvLog.setText("fin en");
			for (int i = 0; i < 30; i++) {
				try { finDeTabla(i); } catch (Exception e) {
					Err.error(TITULO, "Cargando nombres de checks", e); return;
				};
			}
		}

	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
