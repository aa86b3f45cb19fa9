/*
 * Keeps a process-wide "server alive" flag in a static field; creating an instance resets it to
 * false.
 */
package ar.com.velnobex.net;

public class WiFiInternet 
{
    @SuppressWarnings( "unused" )
	private static final String TAG = "WiFiInternet";

    private static boolean servidorVivo;

    public WiFiInternet() 
    {
    	servidorVivo = false;
    }
    
	public static boolean isServidorVivo() 
	{
		return servidorVivo;
	}

	public static void setServidorVivo( boolean servidorVivo ) 
	{
		WiFiInternet.servidorVivo = servidorVivo;
	}	
}
