/*
 * Formats a location as "latitude, longitude, " plus the text from Fecha.getFechaDeLoc, and
 * compares two locations by their coordinates.
 */
package ar.com.velnobex.srvs.util;

import android.location.Location;

import ar.com.velnobex.utiles.Fecha;

public class LocUtil {
    public static String getLocDesc(Location location) {
        if (location == null) return "No hay localizaci\u00f3n";
        return String.valueOf(location.getLatitude()) + ", " +
                String.valueOf(location.getLongitude()) + ", " +
                Fecha.getFechaDeLoc(location);
    }

    public static boolean sonIguales(Location loc1, Location loc2){
        // Exact double equality on coordinates only; null arguments throw NullPointerException.
        return loc1.getLatitude()== loc2.getLatitude() && loc1.getLongitude()== loc2.getLongitude();
    }
}
