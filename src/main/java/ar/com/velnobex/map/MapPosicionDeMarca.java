/*
 * Holds one map marker's record id, position, title and hue, and copies them to and from an
 * Android Bundle under the CAMPO_ keys. The position is stored as separate latitude and longitude
 * doubles.
 */
package ar.com.velnobex.map;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

public class MapPosicionDeMarca {

	public static final String CAMPO_ID = "id";
	public static final String CAMPO_POSICION = "posicion";
	public static final String CAMPO_LATITUD = "latitud";
	public static final String CAMPO_LONGITUD = "longitud";
	public static final String CAMPO_TITULO = "titulo";
	public static final String CAMPO_COLOR = "color";
	
	public long id_registro;
	public LatLng posicion;
	public String titulo;
	public float color;
	
	public MapPosicionDeMarca() {
		reset();
	}
	
	public MapPosicionDeMarca(long id, LatLng pos, String t, float c) {
		reset();
		id_registro = id;
		posicion = pos;
		titulo = t;
		color = c;
	}

	/**
	 * The defaults are id -1, position (0, 0), an empty title and color 0.
	 */
	private void reset() {
		id_registro = -1;
		posicion = new LatLng(0, 0);
		titulo = "";
		color = 0;
	}
	
	public void fromBundle(Bundle b) {
		
		// Resetting first means a null bundle leaves the defaults in place. Keys missing from a
		// non-null bundle read as 0, and a missing title reads as null.
		reset();

		if (b == null)
			return;
		
		id_registro = b.getLong(CAMPO_ID);
		posicion = new LatLng(
								b.getDouble(CAMPO_LATITUD), 
								b.getDouble(CAMPO_LONGITUD)
							 );
		titulo = b.getString(CAMPO_TITULO);
		color = b.getFloat(CAMPO_COLOR);
	}
	
	public Bundle toBundle() {
		
		Bundle b = new Bundle();
		b.putLong(CAMPO_ID, id_registro);
		b.putDouble(CAMPO_LATITUD, posicion.latitude);
		b.putDouble(CAMPO_LONGITUD, posicion.longitude);
		b.putString(CAMPO_TITULO, titulo);
		b.putFloat(CAMPO_COLOR, color);
		
		return b;
	}
	
}
