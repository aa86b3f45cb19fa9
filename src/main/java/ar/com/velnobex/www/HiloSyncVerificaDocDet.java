/*
 * Walks every row of the given table's cursor, sends each row to the server as a verification
 * request, and marks the row as synchronized locally once the server confirms it. A failure on one
 * row is added to the error message and the loop goes on to the next row. It runs as a Runnable.
 * The caller sets the listener with setOnEvento before running, can call detener from another
 * thread to stop between rows, and afterwards reads isTodoOK and isFinalizado. The Registro passed
 * in is reused as a buffer that each cursor row overwrites.
 */
package ar.com.velnobex.www;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.Registro;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;

/**Verifica en el servidor cada registro de la tabla
 * y lo remarca como sincronizado si fue correctamente verificado.*/
public class HiloSyncVerificaDocDet extends Syncronizacion implements Runnable {
    private OnSync evento;
    private boolean detener;
    private boolean todoOK;
    private boolean finalizado;
    private Tabla spTabla;
    private Registro spRegistro;

    public HiloSyncVerificaDocDet(int idx, Tabla tabla, Registro reg) {
        super(EntRef.getContexto(), "sincronizar.php", idx);
        spTabla = tabla;
        spRegistro = reg;
        detener = false;
        todoOK = true;
        // Starts true so isFinalizado reports finished before run begins; run sets it false at the
        // start and back to true in its finally block.
        finalizado = true;
    }

    public void setOnEvento(OnSync ev) {
        evento = ev;
    }

    public void detener() {
        detener = true;
    }

    /**
     * Stores the text in the inherited estado so later messages can extend it, logs it and
     * forwards it to the listener; it always returns true.
     */
    private boolean miDoOnLog(String msj) {
        estado = msj;
        log(estado);
        if (evento != null) evento.onEstado(estado);
        return true;
    }

    /**
     * Errors accumulate with a newline between them, e.g. "A" then "B" gives "A\nB". The whole
     * accumulated text is logged and sent to onError each time, and the method always returns
     * false.
     */
    private boolean miDoOnError(String msj) {
        error = true;
        todoOK = false;
        if (mensajeError.equals("")) {
            mensajeError += msj;
        } else {
            mensajeError += "\n" + msj;
        }
        miDoOnLog("ERROR: " + mensajeError);
        Depurar.err("HiloSyncVerificaDocDet", mensajeError);
        if (evento != null) evento.onError(mensajeError);
        return false;
    }

    /**
     * run calls the listener without a null check, so setOnEvento must be called before the thread
     * starts; onFin is always sent from the finally block.
     */
    @Override
    public void run() {
        Cursor cur = null;
        try {
            finalizado = false;
            cur = spTabla.getCursor();

            if (BDutil.cursorOk(cur)) {
                evento.onIni(idx);
                while (cur.isAfterLast() == false) {
                    if (detener) break;

                    spRegistro.fromCursor(cur);
                    try {
                        // Blocks while the network is down, posting the no-connection message and
                        // waiting 5 units between checks.
                        while (Red.hayInternet() == false) {
                            miDoOnLog(Const.getMsjSinConexionToServ());
                            esperar(5);
                        }

                        // Checked after any wait so that a stop requested while offline ends the
                        // run; the return still passes through finally, which closes the cursor
                        // and sends onFin.
                        if (Thread.currentThread().isInterrupted() || detener) {
                            miDoOnLog("Hilo interrumpido");
                            evento.onInterrumpido();
                            todoOK = false;
                            return;
                        }

                        miDoOnLog("Verificando " + spRegistro.descripcion());

                        if (enviar(spRegistro, TAG_VERIFICA, true)) {
                            // estado still holds "Verificando ...", so the status builds into one
                            // chain such as "Verificando X->OK->Remarcando->OK->Marcado".
                            miDoOnLog(estado + "->OK->Remarcando");
                            if (spTabla.marcarSync(spRegistro.id(), Sync.SYNC_SINCRONIZADO)) {
                                miDoOnLog(estado += "->OK->Marcado");
                            } else {
                                miDoOnError(estado + "->No pudo ser remarcado.");
                            }
                            // Counts rows the server verified, including rows whose local mark
                            // failed.
                            regActual++;
                        } else {
                            miDoOnError(estado + "->No pudo ser correctamente verificado.");
                        }
                    } catch (Exception e) {
                        // An exception on one row is recorded and the loop moves on to the next
                        // row.
                        miDoOnError(e.getMessage());
                    }

                    cur.moveToNext();
                }

                // Reached after the break at the top of the loop; the stop inside the loop returns
                // early and sends its own onInterrumpido instead.
                if (detener) {
                    evento.onInterrumpido();
                }
            }
        } catch (Exception e) {
            miDoOnError(e.getMessage());
        } finally {
            if (cur != null) cur.close();
            evento.onFin(idx);
            finalizado = true;
        }
    }

    @Override
    public int getCantRegsEnServ() {
        // Returns -1 when the server count cannot be obtained.
        if (!cantidadDeRegistrosEnServidor(true))
            return -1;
        return cantRegsEnServidor;
    }

    @Override
    public void cargarRegistros() {

    }

    @Override
    public boolean sincronizar() {
        return false;
    }

    public boolean isTodoOK() {
        return todoOK;
    }

    public boolean isFinalizado() {
        return finalizado;
    }

}
