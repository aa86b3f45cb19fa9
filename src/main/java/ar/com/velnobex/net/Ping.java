package ar.com.velnobex.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Depurar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Mide el tiempo de resolución DNS y de conexión a un host.
 */
public class Ping {
	
	/**
	 * Ip o nombre registrado del host.
	 */
	public String host;
	
	/**
	 * Ip del host.
	 */
	public String ip;
	
	/**
	 * La conexion
	 */
	public String net = "NO_CONNECTION";
	/**
	 * Integer.MAX_VALUE means the measurement was not taken, because no network was active or the
	 * lookup or connection failed.
	 */
	public int dns = Integer.MAX_VALUE;
	public int cnt = Integer.MAX_VALUE;
	
	@SuppressWarnings("unused")
	private static final String TAG="G2K PING";
	private static final boolean DEPURAR=Const.DEPURAR;
    private static void log(String texto) {
        if (DEPURAR) {
            Depurar.log("G2K PING", Thread.currentThread().getStackTrace(),
                    texto);
        }
    }
	
    /**
     * Mide el tiempo de resolución DNS y de conexión al host de la URL.
     * @param url Dirección a la que se desea enviar el ping.
     * @param ctx El contexto de la clase.
     * @return Resultado del ping; dns y cnt quedan en Integer.MAX_VALUE si no se pudo conectar.
     */
    public static Ping ping(URL url, Context ctx) {
    	Ping p = new Ping();
        // Without an active network, net stays NO_CONNECTION and the host is not contacted.
        if (isNetworkConnected(ctx)) {
        	p.net = getNetworkType(ctx);
            try {
            	// dns is the name lookup time and cnt the time to open and close a TCP socket,
            	// both in milliseconds. For example, a 40 ms lookup and a 120 ms connect give dns
            	// 40 and cnt 120.
            	long time1 = System.currentTimeMillis();
                InetAddress ipAddr = InetAddress.getByName(url.getHost());
                String addr = ipAddr.getHostAddress();
                long time2 = System.currentTimeMillis();
                // Sin puerto explícito en la URL se usa el del protocolo
                int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                Socket socket = new Socket(addr, port);
                socket.close();
                long time3 = System.currentTimeMillis();
                p.dns = (int)(time2-time1); p.cnt = (int)(time3-time2);
                p.host = url.getHost(); p.ip = addr;
            } catch (Exception e) { 
            	log("Unable to ping");
            }
        }
        return p;
    }
 
    /**
	 * Verifica si hay una red activa conectada o conectándose.
	 **/
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo(); 
		// A network that is still connecting also counts as connected, unlike in
		// Red.hayConexion().
		if (ni != null && ni.isConnectedOrConnecting()) { return true; } //Si el dispositivo esta conectado devolver verdadero
		return false;
	}
	
	/**
	 * Retorna el tipo de la red activa, o null si no hay ninguna.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.getTypeName();
		}
		return null;
	}

	/* Devuelve true si el comando ping termina con código 0 */
    public static boolean pingToGoogle() throws InterruptedException, IOException {
        String command = "ping -c 1 google.com";
        // Blocks until the external ping process exits. exec throws IOException if the command
        // cannot be started.
        Process proceso = Runtime.getRuntime().exec (command);
        try {
            return (proceso.waitFor() == 0);
        } finally {
            proceso.getInputStream().close();
            proceso.getErrorStream().close();
            proceso.getOutputStream().close();
            proceso.destroy();
        }
    }	
    
    public static boolean pingToXXX() throws InterruptedException, IOException {
        String command = "ping -c 1 xxx.com";
        return (Runtime.getRuntime().exec (command).waitFor() == 0);
    }
}
