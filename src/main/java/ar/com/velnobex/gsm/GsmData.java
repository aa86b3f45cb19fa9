package ar.com.velnobex.gsm;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import ar.com.velnobex.refs.EntRef;

/**
 * Phone network and current cell (antenna) for the diagnostics text of ActInterSoft. Cargar()
 * reads them; toStr() gives one line each.
 */
public class GsmData {

	private String operador = "";
	private String tipoDeRed = "";
	private String celda = "";

	public void Cargar() {
		TelephonyManager tm = (TelephonyManager) EntRef.getContexto().getSystemService(Context.TELEPHONY_SERVICE);
		operador = tm.getNetworkOperatorName() + " (" + tm.getNetworkOperator() + ")";
		// The network type needs READ_PHONE_STATE and the cell needs location permission.
		try {
			tipoDeRed = String.valueOf(tm.getNetworkType());
		} catch (SecurityException e) {
			tipoDeRed = "sin permiso";
		}
		try {
			GsmCellLocation cel = (GsmCellLocation) tm.getCellLocation();
			celda = "CID " + cel.getCid() + " / LAC " + cel.getLac();
		} catch (Exception e) {
			// Without permission, without a cell, or on a non-GSM cell.
			celda = "no disponible";
		}
	}

	public String toStr() {
		return "Operador: " + operador + "\nTipo de red: " + tipoDeRed + "\nCelda: " + celda;
	}
}
