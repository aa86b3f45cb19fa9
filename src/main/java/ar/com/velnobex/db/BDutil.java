package ar.com.velnobex.db;

import android.database.Cursor;

public class BDutil {
	public static boolean cerrarCursor(final Cursor c) {
		if ((c != null) && (!c.isClosed())) c.close();
		return(false);
	}
	
	public static boolean cursorOk(final Cursor c) {
    	boolean resp = true;

    	if (c != null) {	// cursor existente ?
    		if (!c.isClosed()) {	// cursor está abierto ?
    			 if (c.moveToFirst()) {	// tiene al menos un registro ?
    				 resp = true; //cursor válido con al menos un registro
    			 } else {
    				 resp = cerrarCursor(c); //cursor válido pero vacío
    			}
    		} else {
    			resp = false;       		
    		}
    	} else {
    		resp = cerrarCursor(c);      	
    	}
    	return(resp);
    }
}
