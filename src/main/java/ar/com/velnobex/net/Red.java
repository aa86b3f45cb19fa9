/*
 * Answers connectivity questions through the ConnectivityManager obtained from EntRef's contexts.
 * It checks whether the active network is connected, whether the Internet is reachable, whether a
 * printer link exists, and whether mobile or Wi-Fi networks are connected. hayInternet builds on
 * hayConexion and then relies on the static FmMain.servidorVivo flag, asking the FmMain instance
 * to re-verify only while that flag is false. The printer check first looks at network extra info,
 * then falls back to the static WiFiDirect flags.
 */
package ar.com.velnobex.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.EntRef;

public class Red {

    private static final String TAG = "G2K RED";
    private static final boolean DEPURAR = Const.DEPURAR;
    private static void log(String texto) {
        if (DEPURAR) {
            Depurar.log("G2K RED", Thread.currentThread()
                    .getStackTrace(), texto);
        }
    }

    /**
     * Only the active network counts, and it must be connected, not merely connecting; a null
     * active network means no connection.
     */
    @SuppressWarnings("deprecation")
    public static boolean hayConexion() {
        ConnectivityManager connec = (ConnectivityManager) EntRef
                .getAppContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activo = connec.getActiveNetworkInfo();
        boolean conectados=false;
        if (activo != null) {
            if (activo.isConnected()) {
                conectados=true;
            }
        }
        if (conectados) {
            log("hay conexi\u00c3\u00b3n...");
        } else {
            log("NO hay conexi\u00c3\u00b3n...");
        }
        return conectados;
    }

    /**
     * Returns false right away without a connection; otherwise the result is FmMain.servidorVivo,
     * read after an optional check.
     */
    public static boolean hayInternet() {
        if (!Red.hayConexion()) {
            log("NO hay internet...");
            return false;
        }
        EntRef._FmMain();
        // A true flag is trusted as is, so once the server was seen alive no request is repeated
        // here; only a false flag triggers verificarInternet with the URL from Const.
        if (!FmMain.servidorVivo) {
            try {
                EntRef._FmMain().verificarInternet(Const.get_URL_SERVIDOR_VIVO());
            } catch (Exception e) {
                // A failing check is only logged, and the flag is still returned below.
                Depurar.err(TAG, "hayInternet", e);
            }
        }
        EntRef._FmMain();
        return FmMain.servidorVivo;
    }

    public static boolean conectadosToPrint_original() {
        boolean conectadosToPrint = false;
        ConnectivityManager connManager = (ConnectivityManager)
                EntRef.getContexto().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo[] redes = connManager.getAllNetworkInfo();
            if (redes != null) {
                for (NetworkInfo infoRed : redes) {
                    // Only networks in the CONNECTED state are inspected, and those without extra
                    // info are skipped.
                    if (infoRed.getState() == NetworkInfo.State.CONNECTED) {
                        String extraInfo = infoRed.getExtraInfo();
                        if (extraInfo == null) {
                            continue;
                        }
                        // Lower-casing makes the substring test case-insensitive, so an extra info
                        // such as "DIRECT-Printer" matches.
                        extraInfo = extraInfo.toLowerCase();
                        if (extraInfo.contains("direct")
                                || extraInfo.contains("print")) {
                            conectadosToPrint = true;
                            log("estamos conectados a una impresora");
                        }
                    }
                }
            }
        }
        // Without a matching network the WiFiDirect flags decide, and when they also fail,
        // showEstado() displays their state.
        if (!conectadosToPrint) {
            conectadosToPrint = WiFiDirect.hayWiFiDirect();
            if (!conectadosToPrint) {
                log("No estamos conectados a una impresora");
                WiFiDirect.showEstado();
            } else {
                log("estamos conectados a una impresora");
            }
        }
        return conectadosToPrint;
    }

    public static Boolean conectadoRedMovil() {
        ConnectivityManager connManager = (ConnectivityManager)
                EntRef.getContexto().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            // TYPE_MOBILE selects only the mobile data network, and a null info is treated as not
            // connected.
            NetworkInfo info = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE/* 0 */);
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unused")
    protected static Boolean conectadoWiFi() {
        ConnectivityManager connManager = (ConnectivityManager)
                EntRef.getContexto().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo wifi = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI/* 1 */);
            if (wifi != null && wifi.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true without inspecting any network; the scanning logic is in
     * conectadosToPrint_original.
     */
    public static boolean conectadosToPrint() {
        return true;
    }

}
