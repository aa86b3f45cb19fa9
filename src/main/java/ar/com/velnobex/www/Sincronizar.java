/*
 * Wraps one synchronization step chosen by index and tracks whether it has succeeded, is running
 * or should run, along with its elapsed time and error log. The constructor maps the index to a
 * Syncronizacion subclass and routes that step's events to an ActSincronizar screen when the
 * context is one. sincronizar runs the step on the calling thread and skips it once it has
 * succeeded. detener flags the step as stopped and clears the local state, and reset clears the
 * state and reloads the step's records.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.g2k.Tiempo;
import ar.com.velnobex.sync.OnSyncEvent;
import ar.com.velnobex.sync.SyncAccion;
import ar.com.velnobex.view.act.ActSincronizar;

public class Sincronizar {
    Syncronizacion sincronizacion;
    Context contexto;
    int id, cantidad;
    String titulo;
    Tiempo tiempo;
    String logErrores;
    boolean sincronizado, sincronizando;
    boolean deboSincronizar;

    public Sincronizar(Context ctx, int id) {
        this.id = id;
        contexto = ctx;
        cantidad = 0;
        logErrores = "";
        sincronizado = false;
        sincronizando = false;
        deboSincronizar = false;
        // id must be a valid index into Sync.SYNC_TITULOS, otherwise this throws before the switch
        // runs.
        titulo = Sync.SYNC_TITULOS[id];
        tiempo = new Tiempo();

        // Each id from 0 to 29 selects one step class; any other id leaves sincronizacion null.
        switch (this.id) {
            case 0:
                sincronizacion = new SyncImei();
                break;
            case 1:
                sincronizacion = new SyncDocPedCab(contexto);
                break;
            case 2:
                sincronizacion = new SyncDocPedDet(contexto);
                break;
            case 3:
                sincronizacion = new SyncConfTipoDatos(contexto);
                break;
            case 4:
                sincronizacion = new SyncConfig(contexto);
                break;
            case 5:
                sincronizacion = new SyncClientes();
                break;
            case 6:
                sincronizacion = new SyncFormasDePago(contexto);
                break;
            case 7:
                sincronizacion = new SyncIVAs(contexto);
                break;
            case 8:
                sincronizacion = new SyncRubros(contexto);
                break;
            case 9:
                sincronizacion = new SyncArticulos();
                break;
            case 10:
                sincronizacion = new SyncPrecios();
                break;
            case 11:
                sincronizacion = new SyncTarifas(contexto);
                break;
            case 12:
                sincronizacion = new SyncStock();
                break;
            case 13:
                sincronizacion = new SyncVisitasMotivos(contexto);
                break;
            case 14:
                sincronizacion = new SyncVisitas(contexto);
                break;
            case 15:
                sincronizacion = new SyncVersion(contexto);
                break;
            case 16:
                sincronizacion = new SyncAccion(contexto);
                break;
            case 17:
                sincronizacion = new SyncDeudas();
                break;
            case 18:
                sincronizacion = new SyncCobros();
                break;
            case 19:
                sincronizacion = new SyncSeguridad();
                break;
            case 20:
                sincronizacion = new SyncObjVolumen();
                break;
            case 21:
                sincronizacion = new SyncObjCobertura();
                break;
            case 22:
                sincronizacion = new SyncKraDropSize();
                break;
            case 23:
                sincronizacion = new SyncKraFamilias();
                break;
            case 24:
                sincronizacion = new SyncKraPreguntas();
                break;
            case 25:
                sincronizacion = new SyncKraRespuestas();
                break;
            case 26:
                sincronizacion = new SyncRepCabs();
                break;
            case 27:
                sincronizacion = new SyncRepDets();
                break;
            case 28:
                sincronizacion = new SyncObjMix();
                break;
            case 29:
                sincronizacion = new SyncLocalizacion();
                break;
        }

        // With no step, no listener is wired, and reset, sincronizar and detener would throw
        // because they use sincronizacion without a check.
        if (sincronizacion == null) return;

        sincronizacion.setOnEvento(new OnSyncEvent() {
            @Override
            public void onEstado(String msj) {
                // contexto is read when each event fires, so setContexto redirects later updates
                // and a null context silences them.
                if (contexto == null) return;
                // This is an exact class comparison, so a subclass of ActSincronizar would receive
                // no updates.
                if (contexto.getClass() == ActSincronizar.class) {
                    ((ActSincronizar) contexto).mostrarEstado(msj);
                }
            }

            @Override
            public void onProgreso(int maximo) {
                if (contexto == null) return;
                if (contexto.getClass() == ActSincronizar.class) {
                    ((ActSincronizar) contexto).mostrarProgreso(maximo);
                }
            }

            @Override
            public void onIncrementarProgreso(int posicion) {
                if (contexto == null) return;
                if (contexto.getClass() == ActSincronizar.class)
                    ((ActSincronizar) contexto).mostrarAltasEnProgreso(posicion);
            }

            @Override
            public void onSincIni() {
                if (contexto == null) return;
                if (contexto.getClass() == ActSincronizar.class)
                    ((ActSincronizar) contexto).mostrarSincroIniciada();
            }

            @Override
            public void onSincFin(int idx) {
                if (contexto == null) return;
                // Only a step that was stopped is reported here; a normal finish sends nothing to
                // the screen.
                if (sincronizacion.isDetenida())
                    if (contexto.getClass() == ActSincronizar.class)
                        ((ActSincronizar) contexto).mostrarSincroInterrumpida(idx);
            }
        });
    }

    public void reset() {
        cantidad = 0;
        logErrores = "";
        sincronizado = false;
        sincronizando = false;
        deboSincronizar = false;
        // The local flags are cleared first, then the step's records are reloaded between two
        // finalizar calls on the step.
        sincronizacion.finalizar();
        sincronizacion.cargarRegistros();
        sincronizacion.finalizar();
    }

    public boolean sincronizar() {
        // A step that has already succeeded is not rerun until reset or detener clears
        // sincronizado.
        if (isSincronizado()) return true;

        tiempo.iniciar();
        // Clears any earlier stop so that a run after detener can proceed.
        sincronizacion.setDetenida(false);
        logErrores = "";
        sincronizando = true;
        // Blocks the calling thread until the step returns, and sincronizando is true for that
        // whole time.
        sincronizado = sincronizacion.sincronizar();
        // Replaces the log with the step's own message, overwriting the "interrumpida" text that
        // detener sets.
        logErrores = sincronizacion.getMensajeError();
        tiempo.finalizar();
        sincronizando = false;
        return sincronizado;
    }

    public void detener() {
        // Only flags the step and resets the local state; it does not wait for a running
        // sincronizar call to return.
        sincronizacion.setDetenida(true);
        logErrores = "interrumpida";
        sincronizado = false;
        sincronizando = false;
        deboSincronizar = false;
    }

    public String getTiempo() {
        return tiempo.toStr();
    }

    public String getProgresoDeRegistros() {
        return sincronizacion.getProgresoDeRegistros();
    }

    public boolean isSincronizado() {
        return sincronizado;
    }

    public String getTitulo() {
        return titulo;
    }

    public boolean isDeboSincronizar() {
        // Once the step has succeeded this returns false whatever flag was set.
        if (sincronizado) return false;
        return deboSincronizar;
    }

    public void setDeboSincronizar(boolean deboSincronizar) {
        this.deboSincronizar = deboSincronizar;
    }

    public int getCantidad() {
        return cantidad;
    }

    public String getLogErrores() {
        return logErrores;
    }

    public Context getContexto() {
        return contexto;
    }

    public void setContexto(Context contexto) {
        this.contexto = contexto;
    }

    public boolean isSincronizando() {
        return sincronizando;
    }
}
