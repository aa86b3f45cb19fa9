/*
 * Collects the print-related capabilities of the device into a multi-line text report. get()
 * refreshes all five static fields through the setters before composing the report, so every
 * report shows the current state rather than values cached from an earlier call.
 */
package ar.com.velnobex.print;

import ar.com.velnobex.net.WiFiDirect;
import ar.com.velnobex.usb.Usb;

public class impreInfo
{
    /**
     * Each field holds "SI" or a "NO !!!" marker, except usbPrint, which holds the USB info text
     * when a printer is found.
     */
    private static	String		gcpInstalado, nativaSoportada, wifiDirectHabilitado, wifiDirectConectado, usbPrint;

    public static String get()
    {
        String s;

        setGcpInstalado();
        setGcpSoportado();
        setWifiDirectHabilitado();
        setWifiDirectConectado();
        getUsbPrint();

        s = "Imp. nativa soportada: " + nativaSoportada +
            "\nGoogle Cloud Print instalado: " + gcpInstalado +
            "\nWiFi Direct habilitado: " + wifiDirectHabilitado +
            "\nWiFi Direct conectado: " + wifiDirectConectado +
            "\nUSB: " + usbPrint;

        return s;
    }

    /**
     * Also returns the value it stores, although get() only uses the field.
     */
    public static String getUsbPrint()
    {
        if (Usb.hayHpConectada())
            usbPrint = Usb.getInfo();
        else
            usbPrint = "NO !!!";
        return usbPrint;
    }

    public static void setGcpInstalado()
    {
        if (ImpreGCP.hayGoogleCloudPrintInstalado(false))
            gcpInstalado = "SI";
        else
            gcpInstalado = "NO !!!.";
    }

    /**
     * Despite its name, this sets nativaSoportada from the native-print check.
     */
    public static void setGcpSoportado()
    {
        if (ImpreGCP.impreNativaSoportada())
            nativaSoportada = "SI";
        else
            nativaSoportada = "NO !!!";
    }

    public static void setWifiDirectHabilitado()
    {
        if (WiFiDirect.isHabilitado())
            wifiDirectHabilitado = "SI";
        else
            wifiDirectHabilitado = "NO !!!";
    }

    public static void setWifiDirectConectado()
    {
        if (WiFiDirect.isConectado())
            wifiDirectConectado = "SI";
        else
            wifiDirectConectado = "NO !!!";
    }
}
