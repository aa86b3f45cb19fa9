/*
 * Listener for sync status text, percentage progress, progress increments, start and per-table
 * finish.
 */
package ar.com.velnobex.sync;

public interface OnSyncEvent {
    void onEstado(String texto);
    void onProgreso(int porcentaje);
    void onIncrementarProgreso(int incremento);
    void onSincIni();
    void onSincFin(int idTbl);
}
