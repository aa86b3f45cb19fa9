package ar.com.velnobex.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton que monitorea si hay conexión a la red y notifica a las "Activities" de cualquier cambio
 *
 */
public class NetworkConnectivity {
	
	private Activity activity=null;
	
	private final Handler handler = new Handler();
	private Runnable runnable=null;
	private boolean stopRequested=false;
	private boolean monitorStarted=false;
	
	public static final int MONITOR_RATE_WHEN_CONNECTED_MS = 5000; // Monitor network connection Rate ms (5 segundos)
	public static final int MONITOR_RATE_WHEN_DISCONNECTED_MS = 1000; // Monitor network connection when not connected (1 segundo)
	
	private static final int NETWORK_CONNECTION_NO = -1;
	private static final int NETWORK_CONNECTION_UKNOWN = 0;
	private static final int NETWORK_CONNECTION_YES = 1;
	/**
	 * Starts as UNKNOWN, so the first check always differs and notifies listeners.
	 */
	private int connected = NETWORK_CONNECTION_UKNOWN;
	private String nombreConexion="";
	private boolean hayInternet=false;
	
	// Singleton
	private static NetworkConnectivity sharedNetworkConnectivity = null;
	
	private final List<NetworkMonitorListener> networkMonitorListeners = new ArrayList<NetworkMonitorListener>();
	
	private NetworkConnectivity() {
	}
	
	/**
	 * Singleton
     * @return Instance NetworkConnectivity
     */
	public static synchronized NetworkConnectivity sharedNetworkConnectivity() {
		if (sharedNetworkConnectivity == null) {
			sharedNetworkConnectivity = new NetworkConnectivity();
		}
		return sharedNetworkConnectivity;
	}
	
	public void configure(Activity a){
		this.activity = a;
	}
	
	/**
	 * Needs configure() first and returns false without an Activity. A second call while the
	 * monitor is running returns true without starting another loop.
	 */
	public synchronized boolean startNetworkMonitor() {
		
		if (activity == null) {
			return false;
		}
		
		if (monitorStarted) {
			return true;
		}
		stopRequested=false;
		
		monitorStarted=true;
		// The first check runs on a new thread, so a Http.vive() call does not block the caller.
		// Later checks are posted to handler, which is bound to the Looper of the thread that
		// created the singleton.
		new Thread(new Runnable() {
			@Override
			public void run() {
				doCheckConnection();
			}
        }).start(); 
		return true;
	}
	
	/**
	 * Sets the flags and removes the pending check. A check already running sees
	 * stopRequested and stops rescheduling.
	 */
	public synchronized void stopNetworkMonitor() {
		this.stopRequested=true;
		monitorStarted=false;
		if (runnable!=null) {
			handler.removeCallbacks(runnable);
		}
	}
	
	/**
	 * The new listener is told the current state at once, on the calling thread.
	 */
	public void addNetworkMonitorListener(NetworkMonitorListener networkMonitorListener) {
		networkMonitorListeners.add(networkMonitorListener);
		notifyNetworkMonitorListener(networkMonitorListener);
	}
	
	public boolean removeNetworkMonitorListener(NetworkMonitorListener networkMonitorListener) {
		return networkMonitorListeners.remove(networkMonitorListener);
	}
	
	/**
	 * Notifies listeners only when the connected state or the network name changed. It then
	 * schedules itself again: after 5 s when connected, after 1 s when not.
	 */
	private void doCheckConnection() {
		//Comprobamos si el monitor ha sido parado y en tal caso nos salimos
		if (stopRequested) {
			runnable=null;
			return;
			}
		// isConnected() overwrites nombreConexion, so the previous name is saved first.
		String nombreAnt=this.nombreConexion;
		boolean estadoConectado = isConnected();
		int nuevoEstado = NETWORK_CONNECTION_NO;
		if (estadoConectado) {
		    nuevoEstado = NETWORK_CONNECTION_YES;
		}
		// Cleared when disconnected and probed again only on a change while connected. Between
		// changes, estamosConetados_a_Internet() keeps the last probe result.
		if (!estadoConectado) {
			this.hayInternet=false;
		}
		// Si el estado de la red cambio notificamos a los listener
		if (this.connected!=nuevoEstado || !nombreAnt.equals(this.nombreConexion)) {
			this.connected = nuevoEstado;
			if (nuevoEstado==NETWORK_CONNECTION_YES) {
				// Blocks this thread until Http.vive() returns or its timeout passes.
				this.hayInternet=Http.vive("http://www.servidor-vivo.example/vivo.html");
			}
			// Listeners are always called on the UI thread.
			activity.runOnUiThread(new Runnable() {
				  @Override
				  public void run() {
					notifyNetworkMonitorListeners();
				  }
			});
		}
		//Publicamos el siguiente monitoreo dentro de un tiempo prudencial evitando superposición de procesos
		runnable = new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						doCheckConnection();	// Se produce una recursión; la manera mas sencilla es a último momento
					}
				}).start();
			}
		};
		// Calculamos el tiempo que vamos a esperar hasta la próxima vuelta
		int duration;
		if (estadoConectado) { duration = MONITOR_RATE_WHEN_CONNECTED_MS;		}
		else { duration = MONITOR_RATE_WHEN_DISCONNECTED_MS;		}
		handler.postDelayed(runnable, duration);
	}
	
	/**
	 * Also records the network name: the extra info, or the subtype name when that is null. The
	 * name is cleared when disconnected, and any exception counts as not connected.
	 */
	public boolean isConnected() {
		boolean connected = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			connected = (activeNetwork != null &&
					activeNetwork.isConnected() && 
					activeNetwork.isAvailable());
			if (connected) {
				String nc = activeNetwork.getExtraInfo();
				if (nc==null) {
					nc=activeNetwork.getSubtypeName();
				}
				if (!nc.equals(this.nombreConexion)) {
					this.nombreConexion=nc;
				}
			} else {
				this.nombreConexion="";
			}

		} catch (Exception e) {
			connected=false;
		}

		return connected;
	}
	
	public void verificarInternet() {
		this.hayInternet=Http.vive("http://www.servidor-vivo.example/vivo.html");
	}
	
	public boolean estamosConetados_a_Internet() {
		return hayInternet;
	}

    /**
     * A listener's exception is swallowed, so it cannot stop the remaining listeners.
     * connectionToInternetEstablished() is called in addition to the state callback when
     * hayInternet is set.
     */
    private void notifyNetworkMonitorListener(NetworkMonitorListener networkMonitorListener) {
		try {
			if (this.connected==NETWORK_CONNECTION_YES) {
				networkMonitorListener.connectionEstablished();
			} else if (this.connected==NETWORK_CONNECTION_NO) {
				networkMonitorListener.connectionLost();
			} else {	/* CONNECTION_CHECK_IN_PROGRESS */
				networkMonitorListener.connectionCheckInProgress();
			}
			if (this.hayInternet) {networkMonitorListener.connectionToInternetEstablished();}
		} catch (Exception e) {
		}
	}
    
    private void notifyNetworkMonitorListeners() {
		for (NetworkMonitorListener currentListener : new ArrayList<NetworkMonitorListener>(networkMonitorListeners)) {
			notifyNetworkMonitorListener(currentListener);
		}		
	}	
}
