/*
 * Asks the server for the latest app version, stores the reply in RefVer and reports through the
 * OnSync listener when a newer version exists. run first checks for a connection. Without one it
 * posts the no-connection message, flags itself stopped and ends without sending a request. With a
 * connection it sends the app and database versions and reads the version key from the reply.
 * onIni and onFin bracket every run, and onFin is sent from finally even after an exception.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefVer;

/**Lee la version de un nuevo apk disponible en el servidor.*/
public class HiloSyncVersion extends Syncronizacion implements Runnable {
    private OnSync evento;

    /**
     * Volatile because detener() writes it from another thread while run reads it.
     */
    private volatile boolean detener = false;

    public HiloSyncVersion(int idx) {
        super(EntRef.getContexto(), "sincronizar.php", idx);
    }

    public void setOnEvento(OnSync ev) {
        evento = ev;
    }

    public void detener() {
        detener = true;
    }

    /**
     * Removes dots and line breaks and reads the digits as an int, e.g. "1.2.3\n" gives "123" and
     * then 123. An empty result gives 0, and any other non-digit character throws
     * NumberFormatException.
     */
    private int versionToInt(String version) {
        //quitar puntos y saltos de linea
        if (version.indexOf(".") != -1) version = version.replace(".", "");
        if (version.indexOf("\n") != -1) version = version.replace("\n", "");
        if (version.indexOf("\r") != -1) version = version.replace("\r", "");

        if (version.length() > 0) {
            return Integer.valueOf(version);
        } else {
            return 0;
        }
    }

    private boolean hayConexion() {
        boolean hayInternet = true;
        if (!Red.hayInternet()) {
            estado = Const.getMsjSinConexionToServ();
            evento.onEstado(estado);
            log(estado);
            hayInternet = false;
            // Sets the stop flag and the current thread's interrupt flag as well as returning
            // false.
            detener = true;
            Thread.currentThread().interrupt();
        }
        return hayInternet;
    }

    @Override
    public void run() {
        try {
            evento.onIni(idx);

            if (hayConexion()) {
                if (!Thread.currentThread().isInterrupted() && !detener) {
                    boolean llegaronDatos = false;
                    estado = "Enviando verifcacion de version...";
                    evento.onEstado(estado);
                    log(estado);

                    // True only if the server answered; the reply is then read through
                    // getValorDeKeyToString.
                    llegaronDatos = enviar(RefVer.getApk(), RefVer.getBdEnBD(), TAG_VERSION, true);
                    if (llegaronDatos) {
                        String version_getted = getValorDeKeyToString(KEY_VERSION);
                        log("datos de version recibidos: " + version_getted);
                        RefVer.setApk_en_internet(version_getted);

                        if (RefVer.hayVersionNueva()) {
                            estado = "hay una nueva version";
                            evento.onEstado(estado);
                            log(estado);
                        }
                    }

                    // A stop requested while the request was in flight is reported once it
                    // returns.
                    if (detener) evento.onInterrumpido();

                } else {
                    log("Hilo interrumpido");
                    evento.onInterrumpido();
                }
            }

        } catch (Exception e) {
            // Any exception is logged and passed to the listener's onError; finally still sends
            // onFin.
            Depurar.err("HiloSyncVersion", "run", e);
            evento.onError(e.getMessage());
        } finally {
            evento.onFin(idx);
        }
    }

    @Override
    public int getCantRegsEnServ() {
        if (!cantidadDeRegistrosEnServidor(true))
            return -1;
        return cantRegsEnServidor;
    }


    @Override
    public boolean sincronizar() {
        return false;
    }

    @Override
    public void cargarRegistros() {

    }

}
