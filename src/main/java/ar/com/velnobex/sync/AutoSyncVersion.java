/*
 * Runs a HiloSyncVersion task with id 15 on a background thread and relays its events to
 * OnAutoSync. The running flag is set by the task's onIni and cleared by its onFin. onFin then
 * always reports onFinVersion, and for id 15 it also reports onNuevaVersion when
 * RefVer.hayVersionNueva() is true. detener sets a stop flag that keeps every later lanzar from
 * starting a task.
 */
package ar.com.velnobex.sync;

import ar.com.velnobex.refs.RefVer;
import ar.com.velnobex.www.HiloSyncVersion;
import ar.com.velnobex.www.OnSync;
import ar.com.velnobex.www.Sync;

public class AutoSyncVersion {
    // Control de versión
    private boolean autoSyncVersion = false;
    private Thread hiloVersion = null;
    private Runnable envioVersion = null;
    private boolean detener;
    private OnAutoSync evento;

    public AutoSyncVersion(OnAutoSync evento) {
        this.evento = evento;
    }

    public void setOnEvento(OnAutoSync evento) {
        this.evento = evento;
    }

    public boolean sincronizando() {
        return autoSyncVersion;
    }

    public void sincronizar() {
        lanzar();
    }

    public void detener() {
        detener = true; // ¡IMPORTANTE!
        // onSyncDetenida is raised first and unconditionally; the task's own onDetenido raises it
        // again if the task reports one.
        evento.onSyncDetenida();
        if (envioVersion != null) {
            ((HiloSyncVersion) envioVersion).detener();
        }
        if (hiloVersion != null) {
            if (autoSyncVersion) {
                hiloVersion.interrupt();
            }
        }
    }

    private void lanzar() {
        if (detener) {
            return ; // ¡IMPORTANTE!
        }
        // Nothing here sets autoSyncVersion; it becomes true only when the task reports onIni with
        // id 15.
        if (!autoSyncVersion) {
            envioVersion = null;
            envioVersion = new HiloSyncVersion(15);
            ((HiloSyncVersion) envioVersion).setOnEvento(onEventos());
            hiloVersion = new Thread(envioVersion);
            hiloVersion.start();
        } else {
            hiloVersion = null;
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
                evento.onSyncInterrumpida();
            }

            @Override
            public void onIni(int id) {
                if (id == 15) {
                    autoSyncVersion = true;
                }
                // id indexes Sync.SYNC_TITULOS, so every id the task reports must fall within that
                // array.
                evento.onSyncIni(Sync.SYNC_TITULOS[id]);
            }

            @Override
            public void onFin(int id) {
                if (id == 15) {
                    autoSyncVersion = false;
                }
                // This is sent for every end, whatever the id, before the new-version check.
                evento.onFinVersion();
                if (id == 15 && RefVer.hayVersionNueva()) {
                    evento.onNuevaVersion();
                }
            }

            @Override
            public void onError(String depuracionERROR) {
                evento.onERROR(depuracionERROR);
            }

            @Override
            public void onDetenido() {
                evento.onSyncDetenida();
            }

            @Override
            public void onMensaje(int idDeTabla, int registroId) {
            }
        };
        return oSync;
    }
}
