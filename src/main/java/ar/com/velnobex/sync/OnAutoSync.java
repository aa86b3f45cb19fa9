/*
 * Listener notified by the sync controllers in this package and by SyncAccion; SyncAccion calls
 * onAccionMensaje from a thread it starts, so implementations cannot assume the caller's thread.
 */
package ar.com.velnobex.sync;

public interface OnAutoSync {
    void onFinVersion();
    void onSyncInterrumpida();
    void onSyncDetenida();
    void onSyncIni(String tarea);
    void onSyncFin(String tarea);
    void onERROR(String depuracionERROR);
    void onNuevaVersion();
    void onSalirPorNuevaVersion();
    void onAccionNueva();
    void onAccionFinStock(boolean sinDatos);
    void onSyncFinAll();
    void onAccionMensaje(String mensaje);
    void onEstado(String msj);
    void onImeiVerificado(boolean ok);
    void onImeiVerificando();
}
