/*
 * Runs the start and the end of a work day ("jornada") from one screen. Each step's result shows
 * on its own status line, in green with " OK" or in red with " NO !!!". Starting a day asks for
 * confirmation, clears the cobros table through a background table reset, may clear visitas and
 * reset reparto data, and then launches ActSincronizar with request code 103. Ending a day
 * launches it with code 104 for any pending cobros, answers, pedidos and visits. onActivityResult
 * only stores flags, and onWindowFocusChanged later consumes them to run the follow-up steps, with
 * errors gathered in logDeErrores. A list of jornadas, newest first, offers context actions for
 * info and printing a rendición.
 */
package ar.com.velnobex.view.act;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegJornada;
import ar.com.velnobex.db.run.ResetDataReparto;
import ar.com.velnobex.db.run.ResetDataTabla;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.g2k.Jornada;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.print.ImpreTexto;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.rend.RenDesempenio;
import ar.com.velnobex.rend.RendReparto;
import ar.com.velnobex.rend.Rendiciones;
import ar.com.velnobex.view.AdaJornadas;
import ar.com.velnobex.www.SyncDeudas;

public class ActJornadas extends ActividadNav0{
    //Textos de los pasos de la jornada
    private final String TXT_BORRAR_COBROS = "Borrar cobros viejos...";
    /**
     * Base labels for the steps; actualizarTV appends " OK" or " NO !!!", and the start and
     * rendición steps also append the new id.
     */
    private final String TXT_RECIBIR_DEUDAS = "Recibir deudas nuevas...";
    private final String TXT_RECIBIR_ARTICULOS = "Recibir artículos...";
    private final String TXT_RECIBIR_PRECIOS = "Recibir precios...";
    private final String TXT_RECIBIR_CLIENTES = "Recibir clientes...";
    private final String TXT_RECIBIR_OBJETIVOS = "Recibir objetivos...";
    private final String TXT_RECIBIR_PREGUNTAS = "Recibir preguntas...";
    private final String TXT_NUEVA_JORNADA = "Nueva jornada...";
    private final String TXT_ENVIAR_COBROS = "Enviar cobros...";
    private final String TXT_ENVIAR_RESPUESTAS = "Enviar respuestas...";
    private final String TXT_BORRAR_DAT_VIEJOS = "Borrar datos viejos...";
    private final String TXT_RENDICION = "Rendición...";
    private final String TXT_FINALIZAR_JORNADA = "Finalizar jornada...";
    /**
     * Dialog title used for the exception reports raised on this screen.
     */
    private final static String TITULO="JORNADA";
    /**
     * Item ids for the list's context menu, matched in onContextItemSelected; CM_NADA has no case
     * there, so it falls through to the superclass.
     */
    private static final int CM_INFO=0;
    private static final int CM_IMPRIMIR=1;
    private static final int CM_DESHACER=2;
    private static final int CM_NADA=3;

    /**
     * Step status lines bound in tratarControles; nuevaJornada and finalizarJornada reset their
     * own group to the base label in dark gray before each run.
     */
    private TextView tvBorrarCobros;
    private TextView tvRecibirDeudas;
    private TextView tvRecibirObjetivos;
    private TextView tvRecibirPreguntas;
    private TextView tvNueva;
    private TextView tvEnviarCobros;
    private TextView tvEnviarRespuestas;
    private TextView tvBorrarDeudas;
    private TextView tvRendicion;
    private TextView tvFin;

/**
 * Rebuilt by each cargarLista call; the context menu uses it to select the pressed row and read
 * its RegJornada.
 */
private AdaJornadas adaptador;
    /**
     * Cached id of the newest sys_jornadas row, refreshed by getIdDeUltimaJornada; setIdRendicion
     * and registrarFin write to the row with this id, so it must be refreshed before they run.
     */
    private long id_ultima_jornada;
    /**
     * Set by habilitarBotones; true means the last jornada is still open, so only the finish
     * button is enabled.
     */
    private boolean hayUltimaJornadaPendiente;
    /**
     * Stays -1 until nuevaRendicion stores the id from Rendiciones.getId(); desempeño and printing
     * read it afterwards.
     */
    private long id_nueva_rendicion;
    /**
     * End-of-day result saved by volvemosDeEnviarCobros and shown on a later focus change; fj is
     * cleared there so the dialog appears once.
     */
    private boolean fj;//finalizando jornada
    private boolean fjOk;//finalizando jornada ok/error
    private String fjMensaje;//finalizando jornada mensaje
    /**
     * Newline-separated step errors, emptied at the start of each run and appended by error() and
     * addLogErr.
     */
    private String logDeErrores;
	private Button btnINI;
	private Button btnFIN;
    /**
     * Set by onActivityResult for codes 103 and 104, or set directly when there is nothing to
     * sync; onWindowFocusChanged clears each flag and runs the matching follow-up. A sync that
     * returns anything other than RESULT_OK leaves its flag false, so no follow-up runs.
     */
    private boolean recibimosDeudas;
    private boolean enviamosCobros;
    /**
     * Set by the context menu's Info item and consumed in onWindowFocusChanged, which calls
     * adaptador.mostrarInfo().
     */
    private boolean mostrarInfoJornada;

    /**
     * Background reset tasks; a task stays non-null while it is running and is nulled once
     * isFinalizado() is true, which also hides tvJorEstado.
     */
    private ResetDataReparto mResetDataReparto;
    private ResetDataTabla mResetDataTabla;
    /**
     * Filled by crearRendicionDeReparto; deudasNoPagadas keeps its previous value, possibly null,
     * when setDeudasNoPagadas returns false.
     */
    private RendReparto rendicionDeReparto;
    private ImpreTexto deudasNoPagadas;

    /**
     * Resets the per-run flags, binds the buttons and status lines, then loads the list; enabling
     * the buttons is left to onResume.
     */
    public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        setContentView(R.layout.fm_jornadas);
        id_nueva_rendicion=-1;
        logDeErrores="";
        recibimosDeudas=false;
        enviamosCobros=false;
        mostrarInfoJornada=false;
        rendicionDeReparto=null;
        deudasNoPagadas =null;
        tratarBotones();
        tratarControles();
        recargar();
        setTituloConInternt("Jornada");
        usarIconoVolver(R.drawable.jornada32x32);
    }

    /**
     * The id is refreshed before the list so that both reflect the same table state.
     */
    private void recargar() {
        getIdDeUltimaJornada();
        cargarLista();
    }

    private void tratarControles() {
        tvBorrarCobros=(TextView)findViewById(R.id.tvJorBorrarCobros);
        tvBorrarCobros.setTextColor(Color.DKGRAY);
        tvRecibirDeudas=(TextView)findViewById(R.id.tvJorRecibirDeudas);
        tvRecibirDeudas.setTextColor(Color.DKGRAY);
        tvRecibirObjetivos=(TextView)findViewById(R.id.tvJorRecibirObjetivos);
        tvRecibirObjetivos.setTextColor(Color.DKGRAY);
        tvRecibirPreguntas=(TextView)findViewById(R.id.tvJorRecibirPreguntas);
        tvRecibirPreguntas.setTextColor(Color.DKGRAY);
        tvNueva=(TextView)findViewById(R.id.tvJorNueva);
        tvNueva.setTextColor(Color.DKGRAY);
        tvEnviarCobros=(TextView)findViewById(R.id.tvJorEnviarCobros);
        tvEnviarCobros.setTextColor(Color.DKGRAY);
        tvEnviarRespuestas=(TextView)findViewById(R.id.tvJorEnviarRespuestas);
        tvEnviarRespuestas.setTextColor(Color.DKGRAY);
        tvBorrarDeudas=(TextView)findViewById(R.id.tvJorBorrarDeudas);
        tvBorrarDeudas.setTextColor(Color.DKGRAY);
        tvRendicion=(TextView)findViewById(R.id.tvJorRendicion);
        tvRendicion.setTextColor(Color.DKGRAY);
        tvFin=(TextView)findViewById(R.id.tvJorFinalizar);
        tvFin.setTextColor(Color.DKGRAY);
    }

    private void tratarBotones() {
        btnINI = (Button) findViewById(R.id.btnJorINI);
        btnINI.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nuevaJornada();
            }
        });
        btnFIN = (Button) findViewById(R.id.btnJorFIN);
        btnFIN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finalizarJornada();
            }
        });
    }

    /**
     * Enables exactly one of the two buttons, depending on whether the last jornada is still open.
     */
    private void habilitarBotones() {
        hayUltimaJornadaPendiente=ultimaJornadaPendiente();
        btnINI.setEnabled(!hayUltimaJornadaPendiente);
        btnINI.invalidate();
        btnFIN.setEnabled(hayUltimaJornadaPendiente);
        btnFIN.invalidate();
    }

    /**
     * Both buttons stay disabled during a run until habilitarBotones runs again on the next resume
     * or focus change.
     */
    private void DeshabilitarBotones() {
        btnINI.setEnabled(false);
        btnINI.invalidate();
        btnFIN.setEnabled(false);
        btnFIN.invalidate();
    }

    //=================================================================================NUEVA JORNADA
    private boolean nuevaJornada() {
    // Several dialogs decide seguimos, and after that cobros are cleared; only if that works does
    // it go on to visitas, the reparto reset and recibirDeudas. It returns false only when
    // borrarCobros fails, so declining a dialog or catching an exception still returns true.
    try{
        boolean seguimos=false;
        log("entramosa a nuevaJornada");
        logDeErrores="";
        // Clears the previous run's OK/NO marks from the start-of-day lines.
        tvBorrarCobros.setText(TXT_BORRAR_COBROS);tvBorrarCobros.setTextColor(Color.DKGRAY);
        tvRecibirDeudas.setText(TXT_RECIBIR_DEUDAS);tvRecibirDeudas.setTextColor(Color.DKGRAY);
        tvRecibirObjetivos.setText(TXT_RECIBIR_OBJETIVOS);tvRecibirObjetivos.setTextColor(Color.DKGRAY);
        tvRecibirPreguntas.setText(TXT_RECIBIR_PREGUNTAS);tvRecibirPreguntas.setTextColor(Color.DKGRAY);
        tvNueva.setText(TXT_NUEVA_JORNADA);tvNueva.setTextColor(Color.DKGRAY);
        // With internet it asks the server for its deuda count; zero adds an extra confirmation,
        // while a nonzero count or an exception skips that question.
        if(Red.hayInternet()){
            log("hay internet, pedimos: Jornada.cantidadDeDeudasEnServidor()");
            try {
                int deudasEnServer = Jornada.cantidadDeDeudasEnServidor();
                if (deudasEnServer == 0) {
                        log("no hay deudas en el servidor...");
                    if (Msj.preguntar("NUEVA JORNADA", Const.getSelNuevaJornadaSinDeudas())) {
                        seguimos = true;
                    }
                }else{
                    log("hay deudas en el servidor, o hay error...");
                    seguimos = true;
                }
            }catch(Exception e){
                Err.error(TITULO,"nuevaJornada/Jornada.cantidadDeDeudasEnServidor().",e);
                seguimos = true;
            }
        }else{
            seguimos = true;
        }
        // The second confirmation uses different wording depending on connectivity; declining
        // either version ends the run here.
        if(seguimos){
            if(Red.hayInternet()){
                log("hay internet, preguntamos por nueva jornada");
                if(Msj.preguntar("NUEVA JORNADA", Const.getSelNuevaJornada())){
                    seguimos = true;
                }else{
                    seguimos = false;
                    log("no quiere nueva jornada, nos vamos");
                }
            }else{
                if(Msj.preguntar("NUEVA JORNADA", Const.getSelNuevaJornadaSinConexion())){
                    seguimos = true;
                }else{
                    seguimos=false;
                }
            }
        }
        if(seguimos){
            log("seguimos con nueva jornada");
            // Buttons are disabled before any table work starts.
            DeshabilitarBotones();
            seguimos = borrarCobros();
            if(seguimos){
                // Visitas are cleared only for the Castro project, and the result of borrarVisitas
                // is not checked.
                boolean esCastro = RefPrefs.esProyectoCastro();
                if(esCastro){
                    borrarVisitas();
                }//if()
                // On reparto devices the reset runs as an AsyncTask, and this loop polls it every
                // 500 ms until it reports finished, blocking the calling thread meanwhile; the
                // status view is then hidden.
                if(Configuracion.isDisp_de_preparto()){
                    RESET_REPARTO();
                    //esperamos a que termine el reseteo del reparto
                    if(mResetDataReparto != null)
                    {
                        while(!mResetDataReparto.isFinalizado())
                        {
                            SystemClock.sleep(500);
                        }
                        if(mResetDataReparto.isFinalizado()){
                            mResetDataReparto = null;
                            TextView tv = (TextView) findViewById(R.id.tvJorEstado);
                            tv .setVisibility(View.GONE);
                            tv.invalidate();
                        }
                    }
                }
                // recibirDeudas either launches the sync, whose result arrives later, or sets the
                // flag directly.
                log("nos vamos a recibir deudas...");
                recibirDeudas();
            }else{
                log("no pudimos borrar cobros, nos vamos");
                return false;
            }
        }
    }catch(Exception e){
        Err.error(TITULO,"Nueva jornada",e);
    }
        return true;
    }

    /**
     * Asks one confirmation whose text depends on connectivity; on yes it disables the buttons and
     * starts enviarCobros, and the rest of the day's closing happens in volvemosDeEnviarCobros. It
     * always returns true.
     */
    private boolean finalizarJornada() {
        try{
            boolean seguimos= false;
            logDeErrores="";
            // Clears the previous run's marks from the end-of-day lines.
            tvEnviarCobros.setText(TXT_ENVIAR_COBROS);tvEnviarCobros.setTextColor(Color.DKGRAY);
            tvEnviarRespuestas.setText(TXT_ENVIAR_RESPUESTAS);tvEnviarRespuestas.setTextColor(Color.DKGRAY);
            tvBorrarDeudas.setText(TXT_BORRAR_DAT_VIEJOS);tvBorrarDeudas.setTextColor(Color.DKGRAY);
            tvRendicion.setText(TXT_RENDICION);tvRendicion.setTextColor(Color.DKGRAY);
            tvFin.setText(TXT_FINALIZAR_JORNADA);tvFin.setTextColor(Color.DKGRAY);
            if(Red.hayInternet()){
                if(Msj.preguntar("FINALIZAR JORNADA", "¿Seguro desea finalizar la jornada de trabajo?.")){
                    seguimos=true;
                }
            }else{
                if(Msj.preguntar("FINALIZAR JORNADA", "No tiene conexión a Internet.\nNo se enviarán ni recibirán datos.\n\n¿Seguro desea finalizar la jornada de trabajo?.")){
                    seguimos=true;
                }
            }
            if(seguimos){
                DeshabilitarBotones();
                enviarCobros();
            }
        }catch(Exception e){
            Err.error(TITULO,"Finalizar jornada",e);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only records whether the sync succeeded; the follow-up work runs in onWindowFocusChanged
        // once this screen regains focus, and any other request codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        log("onActivityResult");
        switch(requestCode){
            case 103: // actualizar deudas por JORNADA
                recibimosDeudas=resultCode==RESULT_OK;
                log("SYNC_DEUDAS");
            break;
            case 104: // enviar cobros por final de JORNADA
                enviamosCobros=resultCode==RESULT_OK;
                log("SYNC_COBROS");
            break;
        }//switch
    }

    /**
     * The result is shown on the same status line that borrarDeudas uses.
     */
    private boolean borrarDatosViejosTrasEnvio() {
        boolean ok=false;
        ok = Jornada.borrarDatosViejosTrasEnvio();
        actualizarTV(ok, tvBorrarDeudas, TXT_BORRAR_DAT_VIEJOS, "BORRAR DATOS VIEJOS", "No se han podido borrar los datos viejos del sistema.\nIntente hacerlo manualmente, y luego finalice la jornada...");
        return ok;
    }

    private boolean volvemosDeRecibirDeudas(int resultado) {
        // One ok value drives all three reception labels. registrarInicio always runs so that the
        // new row is inserted and its label and log entry are written even after a failed
        // reception. Example: with a failed result, deudas, objetivos and preguntas are each
        // marked NO and logged, the row is still inserted, ok stays false and the error dialog
        // lists logDeErrores.
        boolean ok=resultado == RESULT_OK;
        try {
            /*deudas*/deudasRecibidas(ok);
            /*objetivos*/objetivosRecibidas(ok);
            /*preguntas*/preguntasRecibidas(ok);
            /*iniciando nueva jornada, jornada = 1 registro nuevo*/if(ok){ok = registrarInicio();}else{registrarInicio();}//para obtener el log, siempre tiene que ejecutar
            // ok is false when any step failed, and the dialog then includes every logged message.
            if(!ok){
                Err.error("NUEVA JORNADA", "Nueva jornada iniciada con errores:\n" + logDeErrores);
            }else{
                Msj.infoOk("NUEVA JORNADA", "Nueva <b>jornada</b> iniciada correctamente.");
            }
            // Reloads so the new row appears and id_ultima_jornada points to it.
            recargar();
        } catch (Exception e) {
            Err.error(TITULO, "Luego de recibir deudas", e);
        }
        return ok;
    }//La JORNADA INICIA ACA

    private void addLogErr(String msj) {
        // The first message is stored without a leading newline and later ones are joined with
        // "\n", so "a" then "b" gives "a\nb".
        if(logDeErrores.equals("")){
            logDeErrores = msj;
        }else{
            logDeErrores+="\n"+msj;
        }
    }

    private boolean volvemosDeEnviarCobros(int resultado) {
        // Every step runs even after a failure, but ok carries success forward only while it is
        // still true. Example: if nuevaRendicion fails, "creando nueva rendición" is logged and ok
        // becomes false; borrarDatosViejosTrasEnvio and registrarFin still run, and their own
        // failures reach the log only through actualizarTV's error().
        boolean ok=resultado == RESULT_OK;
        try {
            /*cobros*/cobrosEnviados(ok);
            /*respuestas*/respuestasEnviadas(ok);
            // Server-side records for this device are deleted only when the sync result was
            // RESULT_OK; the value returned by cobrosEnviados is not checked here.
            if(ok){
                SyncDeudas pbd = new SyncDeudas();
                pbd.borrarRegistrosDelImeiEnServidor();
            }
            /*rendicion*/if(ok){ok = nuevaRendicion();if(!ok){addLogErr("creando nueva rendición");}}else{nuevaRendicion();}
            /*borrar datos viejos en el dispositivo*/if(ok){ok = borrarDatosViejosTrasEnvio();if(!ok){addLogErr("borrando datos viejos en dispositivo");}}else{borrarDatosViejosTrasEnvio();}
            /*finalizando jornada, jornada = jornada + 1 fecha_fin*/if(ok){ok = registrarFin();if(!ok){addLogErr("registrando fin de jornada");}}else{registrarFin();}//para obtener el log
            // The outcome is stored instead of shown, and onWindowFocusChanged displays it on a
            // later focus change.
            fj=true;
            fjOk=ok;
            if(!ok){
                fjMensaje="Jornada finalizada con errores:\n"+logDeErrores;
            }else{
                fjMensaje="<b>Jornada</b> finalizada correctamente.";
            }
            // Reloads so the row's fecha_fin and the button state reflect the closed jornada.
            recargar();
        } catch (Exception e) {
            Err.error(TITULO, "Luego de enviar cobros", e);
        }
        return ok;
    }

    private void recibirDeudas() {
        // Jornada builds the sync parameters; if there is something to fetch, ActSincronizar is
        // launched with code 103, and otherwise the flag is set directly so that the focus handler
        // continues as if the deudas had been received.
        try{
            log("entramos a recibirDeudas");
            recibimosDeudas=false;
            Bundle b = Jornada.getParametrosParaRecibir();
            if(Jornada.hayParametrosParaRecibir(b)){
                log("hay para recibir, nos vamos a la sincro");
                EntRef.mostrarActividadFR(this, ActSincronizar.class, b, 103);
            }else{
                log("no hay deudas, mentimos que las recibimos");
                recibimosDeudas=true;
            }
        }catch(Exception e){
            Err.error(TITULO,"Recibiendo deudas",e);
        }
    }

    private void enviarCobros() {
        // Puts one boolean per kind of pending data into the bundle, and ok becomes true if any
        // kind is pending. Cobros first get cambiarSyncsEn5(1). Example: with only two unsynced
        // visits the bundle is {"vis": true} and the sync is launched with code 104. With nothing
        // pending, enviamosCobros is set directly.
        try{
            boolean ok = false;
            Bundle b = new Bundle();
            if(RefTbl.cobros().tieneDatos(false)){
                RefTbl.cobros().cambiarSyncsEn5(1);
                b.putBoolean("cob",true);
                ok=true;
            }
            if(RefTbl.kraRespuestas().tieneDatos(false)){
                b.putBoolean("kra_respuestas",true);
                ok=true;
            }
            if(RefTbl.docPedCab().getCantNoSync()>0){
                b.putBoolean("doc_cab",true);
                ok=true;
            }
            if(RefTbl.docPedDet().getCantNoSync()>0){
                b.putBoolean("doc_det",true);
                ok=true;
            }
            if(RefTbl.visitas().getCantNoSync()>0){
                b.putBoolean("vis",true);
                ok=true;
            }
            if(ok){
                EntRef.mostrarActividadFR(this, ActSincronizar.class, b, 104);
            }else{
                enviamosCobros=true;
            }
        }catch(Exception e){
            Err.error(TITULO, "Enviar cobros", e);
        }
    }

    /**
     * Thin wrappers over actualizarTV for each step, holding its label and failure text; callers
     * discard the returned value.
     */
    private boolean deudasRecibidas(boolean correctamente) {
        return actualizarTV(correctamente, tvRecibirDeudas, TXT_RECIBIR_DEUDAS, "RECIBIR DEUDAS", "No se han podido recibir las deudas actualizadas.\nDeberá hacerlo manualmente para poder registrar cobros...");
    }

    private boolean objetivosRecibidas(boolean correctamente) {
        return actualizarTV(correctamente, tvRecibirObjetivos, TXT_RECIBIR_OBJETIVOS, "RECIBIR OBJETIVOS", "No se han podido recibir los objetivos actualizados.\nDeberá hacerlo manualmente...");
    }

    private boolean preguntasRecibidas(boolean correctamente) {
        return actualizarTV(correctamente, tvRecibirPreguntas, TXT_RECIBIR_PREGUNTAS, "RECIBIR PREGUNTAS", "No se han podido recibir las preguntas actualizadas.\nDeberá hacerlo manualmente...");
    }

    private boolean cobrosEnviados(boolean correctamente) {
        return actualizarTV(correctamente, tvEnviarCobros, TXT_ENVIAR_COBROS, "ENVIAR COBROS", "No se han podido enviar los cobros realizados.\nDeberá hacerlo manualmente...");
    }

    private boolean respuestasEnviadas(boolean correctamente) {
        return actualizarTV(correctamente, tvEnviarRespuestas, TXT_ENVIAR_RESPUESTAS, "ENVIAR RESPUESTAS", "No se han podido enviar las respuestas registradas.\nDeberá hacerlo manualmente...");
    }

    private boolean setIdRendicion() {
        // Links the newest jornada, through the cached id, to the rendición just created;
        // nuevaRendicion ignores the result.
        return RefBD.execSql("UPDATE sys_jornadas SET id_rendicion = " + id_nueva_rendicion + " WHERE _id = " + id_ultima_jornada);
    }

    private void crearRendicionDeReparto(long id_rendicion) {
         // Builds a fresh RendReparto on each call and writes it with whatever deudasNoPagadas
         // holds at that moment.
         rendicionDeReparto = new RendReparto(id_rendicion);
        if(rendicionDeReparto.setDeudasNoPagadas()){
            deudasNoPagadas = rendicionDeReparto.getTexto();
        }
        rendicionDeReparto.escribirRendicion(deudasNoPagadas);
    }

    private boolean nuevaRendicion() {
        // Only rendiciones.nueva() decides ok; the link, desempeño and print results are not
        // checked. On an exception it returns whatever Err.error returns.
        boolean ok=true;
        try{
            Rendiciones rendiciones = new Rendiciones();
            ok=rendiciones.nueva();
            id_nueva_rendicion=rendiciones.getId();
            setIdRendicion();
            //hacer el desempeño.
            calcularDesempenio();
            //imprimir la rendición
            imprimirJornada(id_nueva_rendicion);
            // For id 42 the label becomes "Rendición...42 " plus " OK", which gives
            // "Rendición...42  OK".
            ok=actualizarTV(ok, tvRendicion, TXT_RENDICION+"" +id_nueva_rendicion +" ",  "NUEVA RENDICION", "No se ha podido generar una nueva rendició !!!.");
            return ok;
        }catch(Exception e){
            ok=Err.error(TITULO,"Nueva rendicion",e);
            return ok;
        }
    }

    private boolean registrarInicio() {
    // Inserts a row with fecha_fin set to '' and id_rendicion set to -1 until the day is closed.
    // The id is then refreshed so that the label shows the new row's id, for example "Nueva
    // jornada...7 OK".
    try{
        boolean ok= false;
        ok= RefBD.execSql("INSERT INTO sys_jornadas(fecha_ini,fecha_fin,id_rendicion,tag,sync) " +
                                "VALUES('"+ EntRef.getFechaHora() +"','',-1,0,0);");
        getIdDeUltimaJornada();
        ok = actualizarTV(ok, tvNueva, TXT_NUEVA_JORNADA+""+id_ultima_jornada+" ", "NUEVA JORNADA", "No se ha podido registrar un nuevo inicio de jornada.");
        return ok;
    }catch(Exception e){
        return Err.error(TITULO,"Registrar inicio",e);
    }
    }//registrarInicio

    private long getIdDeUltimaJornada() {
        // Also updates the id_ultima_jornada field as a side effect.
        id_ultima_jornada=RefTbl.jornadas().getIdDeUltimaJornada();
        return id_ultima_jornada;
    }

    private boolean registrarFin() {
    // A negative id means no jornada could be found, so the step is marked failed without running
    // any SQL; otherwise fecha_fin of that row is set to the current date and time.
    try {
        boolean ok = true;
        long id = getIdDeUltimaJornada();
        if (id < 0) {
            ok = false;
            return actualizarTV(ok, tvFin, TXT_FINALIZAR_JORNADA, "FINALIZAR JORNADA", "No se ha podido acceder a la última jornada.");
        } else {
            ok = RefBD.execSql("UPDATE sys_jornadas " +
                    " SET fecha_fin = '" + EntRef.getFechaHora() + "'" +
                    " WHERE _id = " + id_ultima_jornada + ";"
            );
            return actualizarTV(ok, tvFin, TXT_FINALIZAR_JORNADA, "FINALIZAR JORNADA", "No se ha podido registrar el fin de la última jornada.");
        }
    }catch(Exception e){
        return Err.error(TITULO,"Registrar fin",e);
    }
    }//registrarFin

    private Cursor getCursorDesdeSQL(String sentencia){
        // On an exception it returns the value of Err.errorNull instead of a cursor.
        try{
            return RefBD.getCursorDesdeSQL(sentencia);
        }catch(Exception e){
            return Err.errorNull(TITULO, "Obteniendo cursor desde sql", e);
        }
    }

    private boolean ultimaJornadaPendiente() {
        return RefTbl.jornadas().ultimaJornadaAbierta();
    }

    /**
     * Always prepends a newline, then shows the whole accumulated log under the given title and
     * returns Err.error's value.
     */
    private boolean error(String titulo, String error) {
        logDeErrores += "\n" + error;
        return Err.error(titulo, logDeErrores);
    }

    private boolean actualizarTV(boolean ok, final TextView tv, String txt, String titulo, String error){
        // On failure the line turns red with " NO !!!", the message is appended to logDeErrores,
        // and the value of error() is returned; on success the line turns green and the method
        // returns true. Example: false with "Enviar cobros..." shows "Enviar cobros... NO !!!".
        try{
            if (!ok) {
                tv.setText(txt + " NO !!!");
                tv.setTextColor(Color.RED);
                tv.invalidate();
                return error(titulo, error);
            }else{
                tv.setText(txt + " OK");
                tv.setTextColor(Color.GREEN);
                tv.invalidate();
            }
        }catch(Exception e){
            return Err.error(TITULO,"Actualizando TextView",e);
        }
        return true;
    }

    private boolean borrarTodo(){
        // After confirmation the three DELETEs are chained with &&, so evaluation stops at the
        // first one that fails; on success the id and the list are refreshed.
        if(Msj.preguntar("BORRAR TODO !!!","Seguro desea borrar todas las jornadas y rendiciones del sistema ?.\nCuidado, si lo hace no podrá volver atrás.")) {
            if(!(RefBD.execSql("DELETE from ren_rendiciones;") && RefBD.execSql("DELETE from ren_documentos;") && RefBD.execSql("DELETE from sys_jornadas;")) ) {
                return Err.error("BORRAR TODO", "No se han podido borrar correctamente todos los datos.");
            }else{
                //ok
                getIdDeUltimaJornada();
                cargarLista();
                Msj.infoOk("BORRAR TODO", "Todas las jornadas y rendiciones han sido borradas.");
            }
        }//confirmó
        return true;
    }

    private boolean borrarTodasLasRendiciones(){
        // Runs without confirmation and leaves sys_jornadas untouched, so rows still carry their
        // id_rendicion values.
        if (!(RefBD.execSql("DELETE from ren_rendiciones;") && RefBD.execSql("DELETE from ren_documentos;"))) {
            return Err.error("BORRAR RENDICIONES", "No se han podido borrar correctamente todas las rendiciones.");
        } else {
            getIdDeUltimaJornada();
            cargarLista();
            Msj.infoOk("BORRAR RENDICIONES", "Todas las rendiciones han sido borradas.");
            return true;
        }
    }

    private boolean info() {
        // Reads only the newest row through max(_id) and shows every column; nothing is shown when
        // the cursor is not usable, and the cursor is closed in finally.
        Cursor c = null;
        String s="select _id, fecha_ini, fecha_fin, id_rendicion, tag, sync from sys_jornadas where _id = (select max(_id) from sys_jornadas)";
        try{
            c = getCursorDesdeSQL(s);
            if(BDutil.cursorOk(c)){
                int _id = c.getInt(0);
                String fecha_ini = c.getString(1);
                String fecha_fin = c.getString(2);
                int id_rendicion = c.getInt(3);
                int tag = c.getInt(4);
                int sync = c.getInt(5);
                Msj.info("JORNADA", "_id: "+_id+"\n" +
                                    "fecha_ini: "+fecha_ini+"\n" +
                                    "fecha_fin: "+fecha_fin+"\n" +
                                    "id_rendicion: "+id_rendicion+"\n" +
                                    "tag: "+tag+"\n" +
                                    "sync: "+sync);
            }//if
        }catch(Exception e){
            return Err.error("JORNADA", "Obteniendo info\n"+s, e);
        }finally{
            BDutil.cerrarCursor(c);
        }
        return true;
    }

    //---------------------------------------------------------------------------------------MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_jornada, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The left/home button closes the screen through finalizar; the clear actions run
        // synchronously on this call.
        if(presionoBotonIzquierdo(item)){
            return finalizar();
        }
        switch (item.getItemId())
        {
            case R.id.mnuJor_borrar_rendiciones:
                return borrarTodasLasRendiciones();
            case R.id.mnuJor_borrar_jornadas:
                return borrarTodasLasJorandas();
            case R.id.mnuJor_borrar_all:
                return borrarTodo();
            case R.id.mnuJor_info:
                closeContextMenu();
                return info();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through finalizar, like the left button, without calling super.
        finalizar();
    }

    @Override
    protected void onResume() {
        // Button state is re-read on every resume, including after returning from ActSincronizar.
        super.onResume();
        habilitarBotones();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Dispatches work deferred from other callbacks, and only while the window is visible with
        // focus. Order matters: first the stored end-of-day message, then the end-of-day
        // follow-up, then the start-of-day follow-up, then info and buttons, then finished reset
        // tasks. The end-of-day follow-up sets fj after the message check, so its dialog waits for
        // a later focus change. Each block has its own try, so one failure does not skip the
        // others.
        super.onWindowFocusChanged(hasFocus);
        if(!isVisibleConFoco()) return;
    //mensajes demorados.
    try{if(fj){//Mostrar info de fin de jornada
        // Cleared before showing so the message appears only once.
        fj=false;
        if(!fjOk){
            Err.error("FINALIZAR JORNADA", fjMensaje);
        }else{
            Msj.infoOk("FINALIZAR JORNADA", fjMensaje);
        }
    }}catch(Exception e)
    {Err.error(TITULO,"onWindowFocusChanged\nMostrar info/err fin de jornada\n"+fjMensaje,e);}
    //Finalizando jornada
    try{if(enviamosCobros){log("volvemosDeEnviarCobros");enviamosCobros=false;volvemosDeEnviarCobros(RESULT_OK); }}catch(Exception e){Err.error(TITULO,"onWindowFocusChanged\nvolvemosDeEnviarCobros",e);}
    //Iniciando nueva jornada
    try{if(recibimosDeudas){log("volvemosDeRecibirDeudas");recibimosDeudas=false;volvemosDeRecibirDeudas(RESULT_OK); }}catch(Exception e){Err.error(TITULO,"onWindowFocusChanged\nvolvemosDeRecibirDeudas",e);}
    //mostrar info
    try{if(mostrarInfoJornada){mostrarInfoJornada=false;adaptador.mostrarInfo();}habilitarBotones();}catch(Exception e){Err.error(TITULO,"onWindowFocusChanged\nmostrarInfoJornada",e);}
        // Once a background reset has finished, its reference is dropped and the shared status
        // view is hidden.
        if(mResetDataReparto != null){
            if(mResetDataReparto.isFinalizado()){
                mResetDataReparto = null;
                TextView tv = (TextView) findViewById(R.id.tvJorEstado);
                tv.setVisibility(View.GONE);
                tv.invalidate();
            }
        }

        if(mResetDataTabla != null){
            if(mResetDataTabla.isFinalizado()){
                mResetDataTabla = null;
                TextView tv = (TextView) findViewById(R.id.tvJorEstado);
                tv.setVisibility(View.GONE);
                tv.invalidate();
            }
        }
    }//onWindowFocusChanged

//submenu
    private boolean infoJornada() {
        // Only sets a flag; the info dialog is shown from onWindowFocusChanged.
        mostrarInfoJornada=true;
        return true;
    }

//----------------------------------------------------------------------------------------------------------

    private void cargarLista(){
    // Builds a new adapter over all jornadas, newest first; the column names from RegJornada map
    // by position onto the four view ids.
    try{
        Cursor c = RefTbl.jornadas().getCursorOrdenadoPor("_id DESC");
        int idCamposDelLayout[] = { R.id.tvJorId, R.id.tvJorFechaIni, R.id.tvJorFechaFin, R.id.tvJorIdRendicion};
        adaptador = new AdaJornadas(this,
                /*row layout*/R.layout.lista_jornadas_fila,
                /*cursor*/ c,
                /*nombres de los campos en el cursor*/ /*fieldsCursor*/ new RegJornada().nomCampos(),
                /*ids de los campos en la vista row*/ /*fieldsListView*/ idCamposDelLayout);
        adaptador.setLista(getListView());
    }catch(Exception e){
        Err.error(TITULO,"Cargando lista",e);
    }
    }//cargarLista

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The cursor position is selected first, so later actions refer to the pressed row; the
        // print label depends on whether the device is a reparto device.
        adaptador.seleccionarPosicionDeCursor();
        menu.setHeaderTitle("Opciones");
        menu.setHeaderIcon(R.drawable.config32x32);
        menu.add(0/*grupo*/, CM_INFO/*identif.*/, 0/*orden*/, "Info");
        if(Configuracion.isDisp_de_preparto()){
            menu.add(0/*grupo*/, CM_IMPRIMIR/*identif.*/, 0/*orden*/, "Imprimir Rendición de Reparto");
        }else {
            menu.add(0/*grupo*/, CM_IMPRIMIR/*identif.*/, 0/*orden*/, "Imprimir Rendición");
        }
        menu.add(0/*grupo*/, CM_NADA/*identif.*/, 0/*orden*/, "Nada");
    }//onCreateContextMenu

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // Selects the row by id and position before acting; CM_IMPRIMIR prints the rendición
        // linked through that row's id_rendicion.
        adaptador.seleccionar(info.id, info.position);
        switch (item.getItemId())
        {
            case CM_INFO:
                return infoJornada();
            case CM_IMPRIMIR:
                return imprimirJornada(((RegJornada) adaptador.getRegistro()).id_rendicion.toLong());
        }//switch
        return super.onContextItemSelected(item);
    }//onContextItemSelected

    private boolean deshacerFinDeJornada(){

        // Returns true without changing anything.
        return true;
    }

    private boolean calcularDesempenio() {
        // Uses id_nueva_rendicion, so it must run after nuevaRendicion has stored the new id.
        return new RenDesempenio(id_nueva_rendicion).calcular();
    }

    private boolean imprimirJornada(long id_rendicion) {
        // Without reparto it confirms with kind 1 and prints through Rendiciones. With reparto it
        // builds the reparto rendición before confirming with kind 4, so that rendición is written
        // even if printing is declined. Declining returns true.
        if(!Configuracion.isDisp_de_preparto()) {
            if (Impresion.confirma(1, id_rendicion)) {
                return new Rendiciones().imprimirId(id_rendicion);
            }
        }else{
            crearRendicionDeReparto(id_rendicion);
            if (Impresion.confirma(4, id_rendicion)) {
                return rendicionDeReparto.imprimir();
            }
        }
        return true;
    }

    private boolean RESET_REPARTO(){
        // Starts a new task only when none exists or the previous one isDone; a task still running
        // is left as it is. From API 11 on, it uses the thread pool executor so that it runs in
        // parallel instead of on AsyncTask's serial executor.
        boolean crear = false;
        if(mResetDataReparto != null){
            if(mResetDataReparto.isDone()){
                mResetDataReparto.detach();
                mResetDataReparto = null;
                crear = true;
            }
        }else{
            mResetDataReparto = null;
            crear = true;
        }

        if(crear) {
            mResetDataReparto = new ResetDataReparto();
            mResetDataReparto.attach(this);
            mResetDataReparto.setTextView(R.id.tvJorEstado);
            if(Build.VERSION.SDK_INT >= 11){
                mResetDataReparto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                mResetDataReparto.execute();
            }
        }
        return true;
    }

    private boolean RESET_TABLA(int nro){
        // Same pattern as RESET_REPARTO; nro selects the table to reset, and callers pass 16 for
        // cobros and 15 for deudas according to their comments.
        boolean crear = false;
        if(mResetDataTabla != null){
            if(mResetDataTabla.isDone()){
                mResetDataTabla.detach();
                mResetDataTabla = null;
                crear = true;
            }
        }else{
            mResetDataTabla = null;
            crear = true;
        }

        if(crear) {
            mResetDataTabla = new ResetDataTabla(nro);
            mResetDataTabla.attach(this);
            mResetDataTabla.setTextView(R.id.tvJorEstado);
            if(Build.VERSION.SDK_INT >= 11){
                mResetDataTabla.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                mResetDataTabla.execute();
            }
        }
        return true;
    }

    private boolean borrarCobros(){
        // An already empty table returns true without starting a task or updating the label.
        // Otherwise the method waits for the reset and confirms success by checking emptiness
        // again. If an earlier table task is still running, RESET_TABLA keeps it, so this loop
        // waits on that task instead.
        boolean ok = true;
        if(RefTbl.cobros().estaVacia()){
            return ok;//si ya estaba vacía ok=true
        }else {
            ok = false;
            RESET_TABLA(16);//tabla de cobros
        }
        if(mResetDataTabla != null){
            while(!mResetDataTabla.isFinalizado())
            {
                SystemClock.sleep(500);
            }
            if(mResetDataTabla.isFinalizado()){
                mResetDataTabla = null;
                TextView tv = (TextView) findViewById(R.id.tvJorEstado);
                tv.setVisibility(View.GONE);
                tv .invalidate();
            }
            ok = RefTbl.cobros().estaVacia();
            actualizarTV(ok, tvBorrarCobros, TXT_BORRAR_COBROS, "BORRAR COBROS", "No se han podido borrar los cobros viejos del sistema.\nIntente hacerlo manualmente, y luego inicie una nueva jornada...");
        }
        return ok;
    }

    private boolean borrarVisitas(){
        // Removes only visits that are already synchronized; an empty table counts as success.
        boolean ok=true;
        if(RefTbl.visitas().estaVacia())
        {
            //si ya estaba vacía ok=true
        }else{
            ok=RefTbl.visitas().borrarLasYaSincronizadas();
        }
        return ok;
    }

    private boolean borrarTodasLasJorandas(){
        // Same wait-and-verify pattern with table 17; the list is reloaded only if the table ends
        // up empty, and no status line or message is updated.
        boolean ok = true;
        if(RefTbl.jornadas().estaVacia()){
            return ok;//si ya estaba vacía ok=true
        }else {
            ok = false;
            RESET_TABLA(17);
        }
        if(mResetDataTabla != null){
            while(!mResetDataTabla.isFinalizado())
            {
                SystemClock.sleep(500);
            }
            if(mResetDataTabla.isFinalizado()){
                mResetDataTabla = null;
                TextView tv = (TextView) findViewById(R.id.tvJorEstado);
                tv.setVisibility(View.GONE);
                tv .invalidate();
            }
            ok = RefTbl.jornadas().estaVacia();
            if(ok){
                getIdDeUltimaJornada();
                cargarLista();
            }
        }
        return ok;
    }

    private boolean borrarDeudas(){
        // Same wait-and-verify pattern with table 15; the result is shown on the "Borrar datos
        // viejos" line.
        boolean ok = true;
        if(RefTbl.deudas().estaVacia()){
            return ok;//si ya estaba vacía ok=true
        }else {
            ok = false;
            RESET_TABLA(15);//tabla de deudas
        }
        if(mResetDataTabla != null){
            while(!mResetDataTabla.isFinalizado())
            {
                SystemClock.sleep(500);
            }
            if(mResetDataTabla.isFinalizado()){
                mResetDataTabla = null;
                TextView tv = (TextView) findViewById(R.id.tvJorEstado);
                tv.setVisibility(View.GONE);
                tv .invalidate();
            }
            ok = RefTbl.deudas().estaVacia();
            actualizarTV(ok, tvBorrarDeudas, TXT_BORRAR_DAT_VIEJOS, "BORRAR DATOS VIEJOS", "No se han podido borrar los datos viejos del sistema.\nIntente hacerlo manualmente, y luego finalice la jornada...");
        }
        return ok;
    }

}//ActJornadas
