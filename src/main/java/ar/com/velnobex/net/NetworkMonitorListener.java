package ar.com.velnobex.net;

/**
 * Interface para notificar el estado de la conexión
 *
 */
public interface NetworkMonitorListener {
	void connectionEstablished();
	void connectionLost();
	/**
	 * Called when no check has set the connection state yet.
	 */
	void connectionCheckInProgress();
	void connectionToInternetEstablished();
}
