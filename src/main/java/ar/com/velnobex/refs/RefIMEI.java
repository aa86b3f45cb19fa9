/*
 * Shared access to one lazily created Imei object and to the shared SyncImei held by RefSyncImei.
 * The verificando flag is reset to false only when the Imei is first created, and after that it
 * changes only through setVerificando. The flag carries no logic of its own and only stores what
 * callers set.
 */
package ar.com.velnobex.refs;

import ar.com.velnobex.g2k.Imei;
import ar.com.velnobex.www.SyncImei;

public class RefIMEI 
{
	private static Imei imei;
	private static boolean verificando;
	
	public static Imei get()
	{
		if (imei == null)
		{
			verificando = false;
			imei 		= new Imei();
		}
		return imei;
	}

	public static SyncImei sync()
	{
		return RefSyncImei.get();
	}

    public static String getMensajeDeError()
    {
        return sync().getMensajeError();
    }

    /**
     * get() is called first so that the instance is created and verificando reset before the
     * static Imei method is used.
     */
    public static String getImei()
    {
        RefIMEI.get();
        return Imei.getImei();
    }

    public static boolean isImeiHabilitado()
    {
        return RefIMEI.get().isImeiHabilitado();
    }

    public static String getImeiMotivo()
    {
        return RefIMEI.get().getImeiMotivo();
    }

    public static String getImeiMensaje()
    {
        return RefIMEI.get().getImeiMensaje();
    }

    public static String mensajeNoHabilitado()
    {
        return RefIMEI.get().mensajeNoHabilitado();
    }

    public static int getAccion()
    {
        return RefIMEI.get().getAccion();
    }
    
    /**
     * Like getImei, this ensures the instance exists before calling the static setter.
     */
    public static void setImei(String imeis)
    {
        RefIMEI.get();
        Imei.setImei(imeis);
    }
    
    public static void setImeiHabilitado(boolean hab)
    {
        RefIMEI.get().setImeiHabilitado(hab);
    }
    
    public static void setImeiMotivo(String motivo)
    {
        RefIMEI.get().setImeiMotivo(motivo);
    }
    
    public static void setImeiMensaje(String mensaje)
    {
        RefIMEI.get().setImeiMensaje(mensaje);
    }
    
    public static boolean isVerificando()
    {
        return verificando;
    }
    
    public static void setVerificando(boolean ver)
    {
        verificando = ver;
    }
}
