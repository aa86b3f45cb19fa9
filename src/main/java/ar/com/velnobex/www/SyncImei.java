/*
 * Checks in the background whether this device is enabled and stores the reply in RefIMEI.
 * verificarImeiEnSegundoPlano starts a thread only when no check is running, there is internet,
 * the IMEI permission is held and no stop was asked. The thread sends the agent under TAG_IMEI,
 * reads three keys and reports to an optional OnAutoSync. The shared detener flag and thread
 * handle let detener() cancel a check and continuar() allow new ones.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefAccion;
import ar.com.velnobex.refs.RefIMEI;
import ar.com.velnobex.sync.OnAutoSync;

public class SyncImei extends Syncronizacion {



    private static String KEY_HABILITADO = "habilitado";
    private static String KEY_MOTIVO = "motivo";
    private static String KEY_MENSAJE = "mensaje";



    private final String TITULO = "Sincronización de IMEI";

    private Runnable envio = null;
    private Thread hilo = null;


    public SyncImei() {
        super(EntRef.getContexto(), "sincronizar.php", 0);
        TAG = "SyncImei";
    }


    /**
     * Left empty: the constructor loads no cursor, and checks run through
     * verificarImeiEnSegundoPlano instead.
     */
    @Override
    public void cargarRegistros() {

    }



    @Override
    public boolean sincronizar() {
        return false;
    }





    private boolean detener = false;

    public void verificarImeiEnSegundoPlano(OnAutoSync evento) {
        if (RefIMEI.isVerificando()) return;
        else if (! Red.hayInternet()) return;
        else if (! EntRef._FmMain().getPermisos().tenemosPermisoDeIMEI()) return;
        else if (detener) return;

        envio = new SegundoPlano(evento);
        hilo = new Thread(envio);
        // Set before start, so a repeat call made before the thread runs returns at once. The
        // finally block in run clears it.
        RefIMEI.setVerificando(true);
        hilo.start();
    }


    @Override
    public int getCantRegsEnServ() {
        if (! cantidadDeRegistrosEnServidor(true)) return -1;
        return cantRegsEnServidor;
    }



    public void continuar() {
        detener = false;
    }


    public void detener() {
        detener = true;
        if(envio != null) ((SegundoPlano)envio).detener();
        // run tests the interrupt flag and detener only once, before sending.
        if(hilo != null) hilo.interrupt();
    }






    private class SegundoPlano implements Runnable {

        OnAutoSync evento;

        SegundoPlano(OnAutoSync evento) {
            this.evento = evento;
        }

        private void informarEvento(String mensaje) {
            estado = mensaje;
            if(evento != null) evento.onEstado(estado);
        }

        @Override
        public void run() {
            try {
                if (! hayConexion()) return;
                if (Thread.currentThread().isInterrupted() || detener) return;

                if(evento != null) evento.onImeiVerificando();

                log("Verificando IMEI");
                if (enviar(Configuracion.getAgente(), TAG_IMEI, true)) {
                    // A send with no reply leaves the stored flags unchanged. The finally block
                    // still clears the mark and reports the previous enabled value.
                    if (getRespuesta() == null) {
                        log("sin respuesta a envio de verificacion de imei.");
                        return;
                    }

                    RefIMEI.setImeiHabilitado(getValorDeKeyToBool(KEY_HABILITADO));
                    RefIMEI.setImeiMotivo(getValorDeKeyToString(KEY_MOTIVO));
                    RefIMEI.setImeiMensaje(getValorDeKeyToString(KEY_MENSAJE));

                    if (RefAccion.hayAccion()) {
                        estado = "hay una nueva accion";
                        if(evento != null){
                            evento.onEstado(estado);
                            evento.onAccionNueva();
                        }
                        log(estado);
                    }

                    log("datos de imei recibidos OK.");

                }//if

            } catch (Exception e) {
                Depurar.err(TITULO, "run", e);

            } finally {
                // Runs on every exit, including early returns and exceptions, so the in-progress
                // mark is not left set.
                RefIMEI.setVerificando(false);
                if(evento != null) evento.onImeiVerificado(RefIMEI.isImeiHabilitado());
            }
        }


        public void detener() {

            detener = true;
        }


        private boolean hayConexion() {
            if (! Red.hayInternet()) {
                // Losing the network also sets the shared detener flag. Later
                // verificarImeiEnSegundoPlano calls then return at once until continuar() is
                // called.
                Thread.currentThread().interrupt();
                detener = true;
                return false;
            } else return true;
        }

    }

}//class
