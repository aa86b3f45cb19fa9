/*
 * Exposes device identity and environment values as strings, read from Build fields and the
 * default Locale, with the IMEI delegated to RefIMEI.
 */
package ar.com.velnobex.utiles;

import android.os.Build;

import ar.com.velnobex.refs.RefIMEI;

import java.util.Locale;

public class Dispositivo {

    public static String imei() {
        return RefIMEI.getImei();
    }

    public static String modelo() {
        return Build.MODEL;
    }

    /** Versión android de la imagen del firmware */
    public static String version() {
        return Build.VERSION.RELEASE;
    }

    public static String marca() {
        return Build.BRAND;
    }

    public static String sdk() {
        // Build.VERSION.SDK holds the API level as text, such as "28".
        return Build.VERSION.SDK;
    }

    public static String idioma(){
        return Locale.getDefault().getDisplayName();
    }
}
