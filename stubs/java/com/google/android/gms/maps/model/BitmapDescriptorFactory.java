// Stand-in for the Google Maps Android API (play-services-maps), for this project's build: no
// registry serves it here. Only the marker hues RegVisitasVista uses, as hue angles in degrees.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static final float HUE_RED = 0.0f;
	public static final float HUE_GREEN = 120.0f;
}
