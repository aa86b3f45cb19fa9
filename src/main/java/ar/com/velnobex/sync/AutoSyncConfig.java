/*
 * Runs a single HiloSyncConfig task on a background thread and forwards its progress, errors and
 * interruption to OnAutoSync, all as onEstado text. The busy flag is set and cleared only by the
 * task's onIni and onFin with id 4. detener sets a stop flag that lanzar honours from then on.
 */
package ar.com.velnobex.sync;

import ar.com.velnobex.www.HiloSyncConfig;
import ar.com.velnobex.www.OnSync;

public class AutoSyncConfig {
    private OnAutoSync evento;
    private boolean autoSincronizando = false;
    private boolean detener;
    private Thread hilo = null;
    private Runnable envio = null;

    public AutoSyncConfig(OnAutoSync evento) {
        this.evento = evento;
    }

    public boolean sincronizando() {
        return autoSincronizando;
    }

    public void sincronizar() {
        lanzar();
    }

    public void detener() {
        detener = true; // ¡IMPORTANTE!
        // onSyncDetenida is raised before the task is asked to stop, and even when nothing was
        // ever launched.
        evento.onSyncDetenida();
        if (envio != null) {
            ((HiloSyncConfig) envio).detener();
        }
        if (hilo != null) {
            if (autoSincronizando) {
                hilo.interrupt();
            }
        }
    }

    private void lanzar() {
        if (detener) {
            return ; // ¡IMPORTANTE!
        }
        // Nothing here sets autoSincronizando; it turns true only when the task reports onIni with
        // id 4.
        if (!autoSincronizando) {
            envio = null;
            envio = new HiloSyncConfig();
            ((HiloSyncConfig) envio).setOnEvento(onEventos());
            hilo = new Thread(envio);
            hilo.start();
        } else {
            hilo = null;
        }
    }

    private OnSync onEventos() {
        OnSync oSync = new OnSync() {
            @Override
            public void onEstado(String texto) {
                evento.onEstado(texto);
            }

            @Override
            public void onInterrumpido() {
                evento.onEstado("Interrumpido...");
            }

            @Override
            public void onIni(int id) {
                if (id == 4) {
                    autoSincronizando = true;
                }
                evento.onEstado("Sincronizando...");
            }

            // An end with an id other than 4 produces no message and leaves the flag as it is.
            @Override
            public void onFin(int id) {
                if (id == 4) {
                    autoSincronizando = false;
                    evento.onEstado("FIN ACCION 1");
                }
            }


            @Override
            public void onError(String errorStr) {
                evento.onEstado(errorStr);
            }

            @Override
            public void onDetenido() {
            }

            @Override
            public void onMensaje(int idDeTabla, int registroId) {
            }
        };
        return oSync;
    }
}
