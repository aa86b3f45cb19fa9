/*
 * Fetches security data from the server and stores the value under KEY_SEGURIDAD as the configured
 * password. This happens either synchronously through verificar or on a new thread. Unlike the
 * other syncs, the constructor loads no records, never calls finalizar, and sets TAG to SEG.
 * Building the background runnable resets finalizado and ok, so callers poll isFinalizado and then
 * read isOk.
 */
package ar.com.velnobex.www;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.refs.EntRef;

public class SyncSeguridad extends Syncronizacion{

	private final String TITULO = "Sincronización de Seguridad";
	/**
	 * Read ok only after isFinalizado returns true: the worker writes ok before this volatile
	 * flag, so a reader that sees true also sees that ok.
	 */
	private volatile boolean finalizado;
	private boolean ok;
	
	public SyncSeguridad( ){
		super( EntRef.getContexto(), "sincronizar.php", 19 );
		TAG = "SEG";
		
	}

	@Override
	public boolean sincronizar() {
		return verificar( );
	}	
	
	public boolean verificar(  ){
		
		if ( enviar( TAG_SEGURIDAD, false ) ){
			String valorClave = this.getValorDeKeyToString( KEY_SEGURIDAD );
			Configuracion.setContrasenia( valorClave );
			log( "datos de seguridad recibidos OK." );
			return true;
		}else{
			log( "datos de seguridad NO recibidos !!!." );
			return false;
		}	
		
	}
	
	public void verificarSeguridadEnSegundoPlano( ){
		Runnable hiloBackground = new SegundoPlano( );
		new Thread(hiloBackground).start();
	}
	
	private class SegundoPlano implements Runnable{
		
		SegundoPlano( ){
			setFinalizado( false );
			setOk( false );
		}
		
		@Override
		public void run() {
			try{
				log( "Verificando Seguridad" );
				if ( Red.hayInternet( ) ){
					log( "Verificando Seguridad" );
					if ( enviar( TAG_SEGURIDAD, false ) ){
						String valorClave = getValorDeKeyToString( KEY_SEGURIDAD );
						Configuracion.setContrasenia( valorClave );
						log( "datos de seguridad recibidos OK." );
						setOk( true );
					}
				}else{
					// With no internet the thread ends with ok still false; finally still marks it
					// finished.
					return;
				}	
			}catch( Exception e ){
				// On an exception, ok takes whatever Depurar.err returns.
				setOk( Depurar.err(TITULO, "run", e) );
			}finally{
				setFinalizado( true );
			}	
		}
		
	}
	

	@Override
	public void cargarRegistros() {
	}	
	
	@Override
	public int getCantRegsEnServ(  ) {
		if( ! cantidadDeRegistrosEnServidor( true ) ) {
			return -1;
		}
		return this.cantRegsEnServidor;
	}

	public boolean isFinalizado() {
		return finalizado;
	}

	public void setFinalizado(boolean finalizado) {
		this.finalizado = finalizado;
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}
	
}
