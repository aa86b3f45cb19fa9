package ar.com.velnobex.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import ar.com.velnobex.refs.EntRef;

/**
 * USB printer check for the printing diagnostic (impreInfo). Nothing is sent over USB.
 */
public class Usb {

	/** USB vendor id of Hewlett-Packard. */
	private static final int VENDOR_HP = 0x03F0;

	private static UsbDevice getHp() {
		UsbManager usb = (UsbManager) EntRef.getContexto().getSystemService(Context.USB_SERVICE);
		for (UsbDevice dispositivo : usb.getDeviceList().values())
			if (dispositivo.getVendorId() == VENDOR_HP)
				return dispositivo;
		return null;
	}

	public static boolean hayHpConectada() {
		return getHp() != null;
	}

	/** Name, maker and vendor:product ids of the attached HP device, "" when there is none. */
	public static String getInfo() {
		UsbDevice hp = getHp();
		if (hp == null)
			return "";
		return hp.getProductName() + " (" + hp.getManufacturerName() + ") "
				+ String.format("%04X:%04X", hp.getVendorId(), hp.getProductId());
	}
}
