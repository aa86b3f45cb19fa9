/*
 * Runs one HiloSyncVerificaDocDet over the detail table on a background thread and turns its
 * events into status text prefixed with SYNC_VERIFICANDO. sincronizar marks lanzando for the
 * length of the synchronous lanzar call. lanzar starts a task only when none is marked running,
 * and the task's onIni and onFin with id 2 set and clear that mark. Errors build up in errorStr
 * until the next launch resets it, and detener sets a stop flag that keeps lanzar from starting
 * anything afterwards.
 */
package ar.com.velnobex.sync;

import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.www.HiloSyncVerificaDocDet;
import ar.com.velnobex.www.OnSync;

public class AutoSyncVerificaDetalles {
    public static String SYNC_VERIFICANDO = "Verificación: ";
    private boolean autoSyncVerificandoDetalles = false;
    private boolean detener;
    /**
     * This is true only while sincronizar is inside lanzar on the caller's thread; the finally
     * resets it even on an exception or an early return.
     */
    private boolean lanzando;
    private Thread hiloVerificaDetalles = null;
    private Runnable enviaVerificacionDeDetalles = null;
    private OnAutoSync evento;
    private String errorStr;

    public AutoSyncVerificaDetalles(OnAutoSync evento) {
        this.evento = evento;
        errorStr = "";
        lanzando = false;
        detener = false;
    }

    public void setOnEvento(OnAutoSync evento) {
        this.evento = evento;
    }

    public boolean sincronizando() {
        return autoSyncVerificandoDetalles;
    }

    public void sincronizar() {
        lanzando = true;
        lanzar();
    }

    public void detener() {
        detener = true; // ¡IMPORTANTE!
        // Interruption is reported at once, before the task is stopped, and whether or not a task
        // was ever started.
        evento.onSyncInterrumpida();
        if (enviaVerificacionDeDetalles != null) {
            ((HiloSyncVerificaDocDet) enviaVerificacionDeDetalles).detener();
        }
        if (hiloVerificaDetalles != null) {
            if (autoSyncVerificandoDetalles) {
                hiloVerificaDetalles.interrupt();
            }
        }
    }

    private void lanzar() {
        try {
            if (detener) {
                return;
            }
            // Errors from a previous run are cleared only when a new launch gets past the stop
            // check.
            errorStr = "";
            if (!autoSyncVerificandoDetalles) {
                enviaVerificacionDeDetalles = null;
                enviaVerificacionDeDetalles = new HiloSyncVerificaDocDet(
                        2, RefTbl.docPedDet(), new RegDocDet());
                ((HiloSyncVerificaDocDet) enviaVerificacionDeDetalles).setOnEvento(
                        onEventos());
                hiloVerificaDetalles = new Thread(enviaVerificacionDeDetalles);
                // The mark is set before start, so a second sincronizar during the run skips the
                // launch branch.
                autoSyncVerificandoDetalles = true;
                hiloVerificaDetalles.start();
            } else {
                hiloVerificaDetalles = null;
            }
        } finally {
            lanzando = false;
        }
    }

    private String conPrefijo(String texto) {
        return SYNC_VERIFICANDO + " " + texto;
    }

    private void doOnEstado(String mensaje) {
        evento.onEstado(conPrefijo(mensaje));
    }

    private OnSync onEventos() {
        OnSync oSync = new OnSync() {
            @Override
            public void onEstado(String texto) {
                doOnEstado(texto);
            }

            @Override
            public void onInterrumpido() {
                doOnEstado("interrumpida...");
            }

            @Override
            public void onIni(int id) {
                if (id == 2) {
                    autoSyncVerificandoDetalles = true;
                }
                doOnEstado("iniciada...");
            }

            @Override
            public void onFin(int id) {
                if (id == 2) {
                    autoSyncVerificandoDetalles = false;
                    doOnEstado("finalizada...");
                }
            }

            @Override
            public void onError(String depuracionERROR) {
                // Each error is appended after a line break and the whole accumulated text is
                // reported, so the string always begins with a line break. Example: errors A and
                // then B are reported as a line break plus A, and then as a line break plus A,
                // another line break and B.
                errorStr = errorStr + "\n" + depuracionERROR;
                doOnEstado(errorStr);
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

    /**
     * Holds the errors of the latest launch, or an empty string if there were none.
     */
    public String getErrorStr() {
        return errorStr;
    }

    public boolean isLanzando() {
        return lanzando;
    }
}
