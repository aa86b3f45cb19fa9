/*
 * Mirrors Wi-Fi Direct system broadcasts into static flags on WiFiDirect, logging each event when
 * debugging is on. A P2P state change sets the enabled flag, and a connection change sets the
 * connected flag from the intent's NetworkInfo. A peers change is only logged. checkState is a
 * separate helper that turns a plain Wi-Fi (WifiManager) state code into a log line, and onReceive
 * does not call it.
 */
package ar.com.velnobex.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.g2k.FmMain;
import ar.com.velnobex.msj.Depurar;

public class WiFiDirectBroadcastReceiver extends BroadcastReceiver 
{
	private static final String TAG = "G2K BR P2P";

	private static final boolean DEPURAR = Const.DEPURAR;

	/**
	 * The stack trace is captured only inside the DEPURAR check, and DEPURAR is a compile-time
	 * constant copied from Const, so release builds skip this work entirely.
	 */
	private static void log( String texto )
	{
		if ( DEPURAR )
		{
			Depurar.log( TAG, Thread.currentThread().getStackTrace(), texto );
		}
	}

	private FmMain activity;

	private WifiP2pManager.Channel channel;
    private WifiP2pManager manager;

	/**
	 * The three references are only stored here; onReceive checks manager for null before it
	 * handles connection changes.
	 */
	public WiFiDirectBroadcastReceiver( WifiP2pManager manager, WifiP2pManager.Channel channel, FmMain activity ) 
	{
		super();
		this.manager = manager;
		this.channel = channel;
		this.activity = activity;

	}

	@Override
    public void onReceive( Context context, Intent intent ) 
	{
        String action = intent.getAction();

        if ( WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals( action ) ) 
        {
        	// A missing extra yields -1, which is not WIFI_P2P_STATE_ENABLED, so the else branch
        	// marks P2P as disabled.
        	int state = intent.getIntExtra( WifiP2pManager.EXTRA_WIFI_STATE, -1 );
            
            if ( state == WifiP2pManager.WIFI_P2P_STATE_ENABLED ) 
            {
            	log( "P2P habilitado" );
                // Wifi P2P is enabled
            	WiFiDirect.setHabilitado( true );
            }
            else
            {
            	log( "P2P NO habilitado" );
            	WiFiDirect.setHabilitado( false );
            }
            
            // This line is for logging only; any code other than ENABLED or DISABLED is printed as
            // its raw number.
            log( state == WifiP2pManager.WIFI_P2P_STATE_ENABLED ? "WIFI_P2P_STATE_ENABLED"
                    : state == WifiP2pManager.WIFI_P2P_STATE_DISABLED ? "WIFI_P2P_STATE_DISABLED"
                    : "P2P state changed: " + state );
        } 
        else if ( WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals( action ) )
        {
        	log( "P2P peers changed" );
        } 
        else if ( WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals( action ) )
        {
            // Without a manager, connection events are ignored and the connected flag keeps its
            // previous value.
            if ( manager == null )
            {
                return;
            }

            NetworkInfo networkInfo = intent.getParcelableExtra( WifiP2pManager.EXTRA_NETWORK_INFO );

            if ( networkInfo.isConnected() )
            {
            	log( "P2P networkInfo.isConnected, podemos pedir lista" );
            	WiFiDirect.setConectado( true );
            }
            else
            {
            	log( "P2P networkInfo.isConnected NO CONECTADOS" );
            	WiFiDirect.setConectado( false );
            }
        }
    }
    
    /**
     * Uses WifiManager codes, not P2P codes, and covers the four enabling and disabling states;
     * any other value is logged with its raw number.
     */
    public void checkState( int state )
    {
        if ( state == WifiManager.WIFI_STATE_ENABLING )
        {
           log( "WIFI_STATE_ENABLING" );
        }
        else if ( state == WifiManager.WIFI_STATE_ENABLED )
        {
            log( "WIFI_STATE_ENABLED" );
        }
        else if ( state == WifiManager.WIFI_STATE_DISABLING )
        {
           log( "WIFI_STATE_DISABLING" );
        }
        else if ( state == WifiManager.WIFI_STATE_DISABLED )
        {
           log( "WIFI_STATE_DISABLED" );
        }
        else
        {
           log( "P2P state changed: " + state );
        }
    }    
}
