/*
 * Sends an action's id and new state to the server through the inherited Syncronizacion request,
 * either blocking with enviarEstado or on a new thread with enviarEstadoEnSegundoPlano. On the
 * background path, for state 0, it takes the message the server returns, stores it as the action's
 * comment and passes it to the listener; failures are only logged. The table-sync hooks do no
 * work.
 */
package ar.com.velnobex.sync;

import android.content.Context;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefAccion;
import ar.com.velnobex.www.Syncronizacion;

public class SyncAccion extends Syncronizacion {

    public SyncAccion(Context contexto) {
        super(contexto, "sincronizar.php", 16);
    }

    public boolean enviarEstado(int id, int est) {
        return enviarEstadoDeAccion(String.valueOf(id), String.valueOf(est), Syncronizacion.TAG_ACCION, true);
    }

    public void enviarEstadoEnSegundoPlano(int id, int est, OnAutoSync evento) {
        // Each call starts a separate thread that nothing joins or tracks, so calls may overlap
        // and finish in any order.
        Runnable segPlano = new SegundoPlano(id, est, evento);
        Thread hiloDatos = new Thread(segPlano);
        hiloDatos.start();
    }

    private class SegundoPlano implements Runnable {
        int accion;
        int nuevo_estado;
        OnAutoSync evento;

        SegundoPlano(int accion, int nuevo_estado, OnAutoSync evento) {
            this.evento = evento;
            this.accion = accion;
            this.nuevo_estado = nuevo_estado;
        }

        @Override
        public void run() {
            try {
                if (enviarEstadoDeAccion(String.valueOf(accion), String.valueOf(nuevo_estado), Syncronizacion.TAG_ACCION, true)) {
                    // Only a new state of 0 looks at the response; for any other state the request
                    // is sent and nothing else happens.
                    if (nuevo_estado == 0) {
                        if (!getRespuesta().isNull(Syncronizacion.KEY_MENSAJE)) {
                            String mensaje = getRespuesta().getString(Syncronizacion.KEY_MENSAJE);
                            RefAccion.get().setComentario(mensaje);
                            estado = "FIN ACCION 2";
                            // evento may be null; the comment is still stored and logged.
                            if (evento != null) {
                                evento.onAccionMensaje(mensaje);
                            }
                            log(estado);
                            log(mensaje);
                        } else {
                            doOnEstado("Acción: " + accion);
                            log("Acción: " + accion);
                        }
                    }
                } else {
                    Depurar.err("Acciones", "Enviando estado");
                }
            } catch (Exception e) {
                // Exceptions, including those from reading the response, are logged and swallowed,
                // so the caller is never told of a failure.
                Depurar.err("Acciones", "Enviando estado", e);
            }
        }
    }

    @Override
    public void cargarRegistros() {}

    @Override
    public int getCantRegsEnServ() {
        // Example: when the count request fails this returns -1; otherwise it returns the
        // inherited cantRegsEnServidor value.
        boolean hayError = !cantidadDeRegistrosEnServidor(true);
        if (hayError) {
            return -1;
        } else {
            return cantRegsEnServidor;
        }
    }

    @Override
    public boolean sincronizar() {
        return true;
    }
}
