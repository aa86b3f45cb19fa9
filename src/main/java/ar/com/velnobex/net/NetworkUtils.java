/*
 * Decides whether the device has a usable Wi-Fi or mobile data network, using the context obtained
 * from EntRef. isConnect() scans the networks the ConnectivityManager reports and stops at the
 * first one that qualifies. A network qualifies when its type name is WIFI or MOBILE, compared
 * ignoring case, and it is both connected and available. Networks of any other type name never
 * make the result true.
 */
package ar.com.velnobex.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;

public class NetworkUtils {

    /**
     * Fixed to true rather than taken from Const.DEPURAR, so log() always forwards to Depurar.
     */
    private final static boolean DEPURAR = true;
    private final static String TAG = "NetworkUtils";

    private static void log(String texto) {
        if (DEPURAR) {
            Depurar.log(TAG, Thread.currentThread()
                    .getStackTrace(), texto);
        }
    }

    public static boolean isConnect() {
        Context context = EntRef.getContexto();
        boolean isOnline = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworks() exists from API 21; older releases use getAllNetworkInfo() in the else
        // branch, which applies the same type and state test.
        if (Build.VERSION.SDK_INT >= 21) {
            Network[] netArray = cm.getAllNetworks();
            NetworkInfo netInfo;

            for (Network net : netArray) {
                netInfo = cm.getNetworkInfo(net);
                // getNetworkInfo returns null for a network the manager no longer knows, so such
                // entries are skipped instead of failing the scan.
                if (netInfo == null) {
                    continue;
                }
                if ((netInfo.getTypeName().equalsIgnoreCase("WIFI")
                        || netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                        && netInfo.isConnected() && netInfo.isAvailable()) {
                    isOnline = true;
                    log(">>>>> conexión establecida: " + netInfo.getTypeName());
                    Msj.mostrarDepura(">>> conexión establecida: " + netInfo.getTypeName());
                    // Stops at the first match, so only that network is logged and shown through
                    // Msj.mostrarDepura.
                    break;
                }
            }
        } else {
            if (cm != null) {
                NetworkInfo[] netArray = cm.getAllNetworkInfo();
                if (netArray != null) {
                    for (NetworkInfo aNetArray : netArray) {
                        if ((aNetArray.getTypeName().equalsIgnoreCase("WIFI") || aNetArray
                                .getTypeName().equalsIgnoreCase("MOBILE")) && aNetArray.isConnected()
                                && aNetArray.isAvailable()) {
                            isOnline = true;
                            Msj.mostrarDepura(">>> conexión establecida: " + aNetArray.getTypeName());
                            log(">>>>> conexión establecida: " + aNetArray.getTypeName());
                            break;
                        }
                    }
                }
            }
        }
        // Only the failure is logged here; a success was already logged inside the loop.
        if (!isOnline) {
            log("<<<<<< conexión NO establecida !!!");
        }
        return isOnline;
    }
}
