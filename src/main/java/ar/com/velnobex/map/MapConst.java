/*
 * Holds three fixed map coordinates, as latitude and longitude in degrees, named after places.
 */
package ar.com.velnobex.map;

import com.google.android.gms.maps.model.LatLng;

public class MapConst {

	public static final LatLng RESISTENCIA = new LatLng(-27.4500, -58.9833);
	public static final LatLng BARRANQUERAS = new LatLng(-27.4833, -58.9333);
	public static final LatLng PUERTO_VILELAS = new LatLng(-27.5167, -58.9333);

}
