package ar.com.velnobex.www;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ar.com.velnobex.g2k.Const;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefVer;

public class SyncVersion extends Syncronizacion{

	private boolean hayNuevaVersionParaDescargar = false;

	public SyncVersion(Context contexto) {
		super(contexto, "sincronizar.php", 15);
	}

	/**
	 * Nothing is copied for versions, so this always reports success.
	 */
	@Override
	public boolean sincronizar() {
		return true;
	}

	@Override
	public void cargarRegistros() {	}

	public boolean descargarNueva(){
		// hayAPKnuevo() only records whether a newer version exists; the prompt is shown here.
		if ( hayAPKnuevo() ){
			boolean int_pd = Msj.preguntar("Control de Versiones", 
					"Hay una nueva versión de G2K móvil disponible en internet.\nDesea descargarla e instalarla ahora ?.");
			if ( int_pd ){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Const.Get_URL_DESCARGA_APK() ));
				// Requires a current activity to launch the download view.
				Activity act = EntRef.getActividadActual();
				act.startActivity(intent);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Sends the local APK and database versions. The server's APK version is stored before the
	 * comparison, and whether a newer one exists is recorded for download.
	 */
	public boolean hayAPKnuevo(){
		if ( enviar( RefVer.getApk(), RefVer.getBd(), TAG_VERSION, true ) ){
			String valorClave = this.getValorDeKeyToString( KEY_APK );
			log( "datos de version recibidos: " +  valorClave);
			RefVer.setApk_en_internet( valorClave );
			boolean hay = RefVer.hayVersionNueva(  );
			setHayNuevaVersionParaDescargar( hay );
			return hay;
		}else{
			log( "datos de version NO recibidos !!!." );
			return false;
		}	
	}
	
	public void setHayNuevaVersionParaDescargar( boolean hayNueva ){
		this.hayNuevaVersionParaDescargar = hayNueva;
	}
	
	@Override
	public int getCantRegsEnServ(  ) {
		if( ! cantidadDeRegistrosEnServidor( true ) ) {
			return -1;
		}
		return this.cantRegsEnServidor;
	}

}
