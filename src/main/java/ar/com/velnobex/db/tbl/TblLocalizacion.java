/*
 * Stores device location fixes in age_localizacion and chooses a fix for visits. registrar copies
 * latitude, longitude, time and provider into a new record and inserts it through alta.
 * getCursorForSync selects the rows still at sync=0.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import ar.com.velnobex.db.reg.RegLocalizaAge;
import ar.com.velnobex.refs.EntRef;

public class TblLocalizacion extends Tabla {
	public static final String TITULO = "Localización";
	public static final String TABLA = "age_localizacion";

	public TblLocalizacion(Context oContext) {
		super(oContext, TABLA, TITULO, new RegLocalizaAge());
	}
	
	public Cursor getCursorForSync(){
		return getCursorDeCondicion(TABLA, registro.nomCampos(), " (sync=0) ");
	}
	
	public boolean registrar(Location loc){
		RegLocalizaAge reg = new RegLocalizaAge();
		reg.latitud.set(loc.getLatitude());
		reg.longitud.set(loc.getLongitude());
		reg.fecha.set(loc.getTime());
		reg.proveedor.set(loc.getProvider());		
		return alta(reg);
	}
	
	/**
	 * If TblVisitas reports that the main screen's last fix is already used, this requests a new
	 * fix and re-reads it, at most twice. The last value read is returned even if it is still
	 * marked as used.
	 */
	public Location getUltimaLocalizacionParaVisita(){
		Location loc = EntRef._FmMain().dameUltimaLocalizacion();
		if(TblVisitas.localizacionUsada(loc)){
			EntRef._FmMain().getLastLocation();
			loc = EntRef._FmMain().dameUltimaLocalizacion();
			if(TblVisitas.localizacionUsada(loc)){
				EntRef._FmMain().getLastLocation();
				loc = EntRef._FmMain().dameUltimaLocalizacion();
			}
		}
		
		return loc;
	}
}
