/*
 * Main menu activity: a grid of options opens the document, stock and lookup screens, and two
 * status lines show what background work reports. Sync, IMEI, version and action tasks report
 * through the OnAutoSync listener built by onAutoSync. Each callback posts a numeric code and a
 * text via mostrar to the puente handler, which runs setInfo on the UI thread to choose text and
 * colour. Auto-sync starts when the window gains focus and is stopped on stop, destroy, a failed
 * reachability probe, a company change or menu answer 151. Server reachability is probed with one
 * asynchronous OkHttp request at a time. Static fields expose the context, the instance and server
 * state to other classes.
 */
package ar.com.velnobex.g2k;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.http.HttpOkClientFactory;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.net.NetworkConnectivity;
import ar.com.velnobex.net.Red;
import ar.com.velnobex.net.WiFiDirectBroadcastReceiver;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.print.Impresion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefAccion;
import ar.com.velnobex.refs.RefBD;
import ar.com.velnobex.refs.RefIMEI;
import ar.com.velnobex.refs.RefLastVer;
import ar.com.velnobex.refs.RefPrefs;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.srvs.lanza.EscuchaBroadcast;
import ar.com.velnobex.srvs.util.LocUtil;
import ar.com.velnobex.sync.AutoSync;
import ar.com.velnobex.sync.AutoSyncVersion;
import ar.com.velnobex.sync.OnAutoSync;
import ar.com.velnobex.sys.Kill;
import ar.com.velnobex.utiles.Colores;
import ar.com.velnobex.view.AdaMainItem;
import ar.com.velnobex.view.act.ActBienvenida;
import ar.com.velnobex.view.act.ActConsDocCab;
import ar.com.velnobex.view.act.ActInterSoft;
import ar.com.velnobex.view.act.ActSeleccionar;
import ar.com.velnobex.view.act.ActividadNav0;
import ar.com.velnobex.view.act.IMensajeEnActividad;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import okhttp3.Request;

public class FmMain extends ActividadNav0 implements IMensajeEnActividad
{
	/**
	 * Application context stored in onCreate and returned by getContexto; AutoSync is built with
	 * it.
	 */
	private static Context mContext;
	/**
	 * Set to the activity on every onCreate, so getInstance returns the most recently created
	 * instance.
	 */
	private static FmMain  myself;
	/**
	 * True after any HTTP response from the probe URL, false after a failed probe or when there is
	 * no network connection.
	 */
	public 	static boolean servidorVivo;
	
	private GridView 			gridView;
	private AdaMainItem			adaptadorDeItems;
	private AutoSync            autoSync;
	private FusedLocationProviderClient mFusedLocationClient;

	/**
	 * Created before super.onCreate; onStart, the new-document click and
	 * onRequestPermissionsResult rely on it.
	 */
	private Permisoss 			permisos;
	/**
	 * Stays null until a last-location request completes with a non-null result, and keeps its old
	 * value when a later request finds none.
	 */
	private Location 			mLastLocation;
	/**
	 * verificando blocks overlapping probes; hayDatos is recomputed on every focus gain and gates
	 * the connectivity status messages; tratarVersion becomes true on the first onResume.
	 */
	private boolean 			tratarVersion,verificando,hayDatos;
	/**
	 * Document id waiting for a CAE request; -1 means none, and values up to 0 are ignored by
	 * pedirCAE.
	 */
	private long 				id_para_cae;

	/**
	 * Static, yet reassigned from the current layout in onMiCreate and onConfigurationChanged.
	 */
	private static TextView tvInfo, tvInfoLoc;

	public static Context getContexto()
	{
	    return mContext;
	}
	
	public static FmMain getInstance()
	{
		return myself;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before anything else so the log calls below are tagged.
		TAG="FmMain";
		// One expression stores the application context both here and in EscuchaBroadcast.
		EscuchaBroadcast.setContexto(mContext = getApplicationContext());

		myself = this;

		servidorVivo = false;

		verificando  = false;

		id_para_cae = -1;
		
		if (EntRef.get()==null) new Entorno(this,true);

		permisos = Permisoss.newInstance(this);

		super.onCreate(savedInstanceState);

		EntRef.get().iniciar();
		
		tratarVersion=false;
		hayDatos=false;
		// Builds the layout, grid and info lines, and starts the first reachability probe.
		onMiCreate();
		usarIconoVolver(R.drawable.ic_launcher);


		// The filter is built once here; onResume registers a receiver with it every time the
		// activity resumes.
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);

		manager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
		// The manager and channel created here are handed to each WiFiDirectBroadcastReceiver made
		// in onResume.
		channel = manager.initialize(this, getMainLooper(), null);

        // Registers this activity with actMensaje; the msjPreguntar questions with codes 150 and
        // 151 are answered in msjRespuestaBool.
        actMensaje.addListener(this);
	}

	/**
	 * Stays null until the first onResume and is replaced on each resume.
	 */
	private BroadcastReceiver receiver = null;

	private void onMiCreate()
	{
		
		try
		{
			// hayDatos is still false here, so the probe only updates servidorVivo and may stop
			// sync; no status text is written before the views exist.
			verificarInternet(Const.get_URL_SERVIDOR_VIVO());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		setContentView(R.layout.main);
		
		// On first run the welcome screen opens with request code 100, which onActivityResult
		// ignores.
		if (EntRef.get().primeraVez)	EntRef.mostrarActividadFR(this, ActBienvenida.class, new Bundle(), 100);

		((ImageView) findViewById(R.id.imgInterSoft)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EntRef.mostrarActividad(FmMain.this, ActInterSoft.class);
			}
		});
		
		// Both info lines start empty and hidden; only setTextInfo and setTextInfoLoc make them
		// visible.
		tvInfo = (TextView) findViewById(R.id.tvMainInfo);
		tvInfo.setText("");
		tvInfo.setVisibility(View.INVISIBLE);

		tvInfoLoc = (TextView) findViewById(R.id.tvMainInfoLoc);
		tvInfoLoc.setText("");
		tvInfoLoc.setVisibility(View.INVISIBLE);
		
		setTituloMain();
		iniciarEntorno();
		tratarMenu();
		testeos();

		// Created last, and still before onStart calls getLastLocation, which needs it.
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

	}

	/**
	 * Stops any running sync and builds the environment if none exists; the result is always true.
	 */
	private boolean iniciarEntorno()
	{
		finalizarAutosincronizar();
		if (EntRef.get()==null)
		{
			new Entorno(this,false);
			// Stops again after the new environment exists, so IMEI sync is halted on it too.
			finalizarAutosincronizar();
		}
		return true;
	}

	/**
	 * Starts one sync pass only when auto-send is on, internet is up, this is not the first run,
	 * no pass is running and data is still pending; each refusal shows its reason in the status
	 * line.
	 */
	private void autosincronizar()
	{
		try
		{
			if (!Configuracion.isAuto_env_ped())
			{
				mostrar(0,"No Auto-Sincronizar...");
				return;
			}
	        if (!Red.hayInternet())
	        {
	        	mostrar(-2, Const.getMsjSinConexionToServ());
	        	return;
	        }

        	// Created lazily, so a sync object dropped by finalizarAutosincronizar is rebuilt with
        	// a fresh listener on the next focus gain.
        	if (autoSync==null) autoSync = new AutoSync(FmMain.getContexto(),onAutoSync());
        	// On first run the object exists but no sync starts.
        	if (EntRef.get().primeraVez) return;
        	if ((autoSync!=null) && (!autoSync.sincronizando()) && (autoSync.quedanDatosParaSincronizar()) ) autoSync.sincronizar();

		} catch (Exception e)
		{
			// Any failure while starting is logged and does not reach the caller.
			Err.error("Autosincronizar", "Iniciando autosincronizacion", e);
		}
	}

	/**
	 * Skipped when auto-send is off; IMEI and action results come back through a new listener as
	 * codes 6, 9 and 10.
	 */
	public void verificarAccionEnSegundoPlano()
	{
		if (!Configuracion.isAuto_env_ped()) return;

		RefIMEI.sync().verificarImeiEnSegundoPlano(onAutoSync());
	}


	/**
	 * Drops the AutoSync reference so autosincronizar builds a new one, and halts IMEI sync even
	 * when no AutoSync exists; onResume resumes it with continuar.
	 */
	private void finalizarAutosincronizar()
	{
		if(autoSync!=null)
		{
			mostrar(0,"Deteniendo auto-sincronización...");

			autoSync.detener();
			autoSync = null;

		}

		RefIMEI.sync().detener();
	}

	private void testeos()
	{
	}

	/**
	 * Called when a full sync finishes (code 3). It opens the document query in CAE mode for the
	 * saved id with request 114, whose OK result returns to verificarImpresion.
	 */
	private void pedirCAE()
	{
		if (id_para_cae<=0) return;

		Bundle b=new Bundle();
		b.putBoolean("cae", true);
		b.putLong("id", id_para_cae);
		EntRef.mostrarActividadFR(this, ActConsDocCab.class, b, 114);

		// Cleared so the CAE screen opens only once for each saved id.
		id_para_cae=-1;
	}

	private void tratarPrimeraVez()
	{
	}

	/**
	 * Reads a returned document id. Extras id=42 and id_deu=7 print imprimirDoc(42, 7); id=42
	 * alone prints imprimirDoc(42); id=42 with cae=true only saves 42 for pedirCAE.
	 */
	private void verificarImpresion(Intent data)
	{
		Long 	id,id_deu;
		boolean cae;

		log("verificamos si mandamos a imprimir....");

		if (data==null)	return;
		
		id = data.getLongExtra("id", -1);
		// A missing id falls back to -1 and ends here.
		if (!(id>-1)) return;

		cae = data.getBooleanExtra("cae",false);

		if (cae)
		{
			id_para_cae=id;
			return;
		}

		id_para_cae=-1;
		id_deu = data.getLongExtra("id_deu", -1);
		
		if (id_deu>-1) new Impresion().imprimirDoc(id, id_deu);
		else 		   new Impresion().imprimirDoc(id);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only accepted results are examined, and only those from request 11 (new document) and
		// 114 (document query); request 100 falls through.
		if (resultCode != RESULT_OK) return;
		switch (requestCode)
		{
        case 114:
        case 11: verificarImpresion(data);
                 break;
		}
	}

	private boolean noHayDatosParaTrabajar()
	{
		// True when articles or clients have no data or no valid working day exists; these checks
		// pass false, while nuevoDocumento passes true.
		return (!RefTbl.articulos().tieneDatos(false)) || (!RefTbl.clientes().tieneDatos(false)) || (!RefTbl.jornadas().verificarJornada(false));
	}
	
	/**
	 * Article and client data are checked before the working day, and a failed check returns
	 * early. On success the client selector opens with request 11, so its result can start
	 * printing.
	 */
	private void nuevoDocumento()
	{
		if ((!RefTbl.articulos().tieneDatos(true)) || (!RefTbl.clientes().tieneDatos(true)) )	return;
		
		if (!RefTbl.jornadas().verificarJornada(true))	return;
		
		Bundle b=new Bundle();
		b.putString("que", "cliente");
		EntRef.mostrarActividadFR(this, ActSeleccionar.class, b, 11);
	}
	
	/**
	 * Needs article and client data. A yes opens the stock-loading selector without waiting for a
	 * result; a no starts a normal new document instead.
	 */
	private void nuevaTomaDeStock()
	{
		if ((!RefTbl.articulos().tieneDatos(true)) || (!RefTbl.clientes().tieneDatos(true))) return;
		
		if (Msj.preguntar("TOMA DE STOCK", "Desea realizar una toma de stock ?.\n\n(si no, realizará "+TipoDeDocumento.unUnaTitulo(Configuracion.getTipo_de_documento())+")"))
		{
			Bundle b=new Bundle();
			b.putString("que", "cargar stock");
			EntRef.mostrarActividad(this, ActSeleccionar.class, b);
		} else
			nuevoDocumento();
	}

	private void consultarDocs()
	{
		EntRef.mostrarActividadFR(FmMain.this, ActConsDocCab.class, new Bundle(), 114);
	}
	
	/**
	 * Rebuilds the adapter on each call from onMiCreate, onResume and onConfigurationChanged.
	 * Clicks index getClases() by grid position, so that array must follow the grid order.
	 */
	private void tratarMenu()
	{
		adaptadorDeItems = new AdaMainItem(this);
		
		gridView = (GridView) findViewById(R.id.gvFmMain);
		gridView.setAdapter(adaptadorDeItems);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				if         (adaptadorDeItems.esPosicionDeNuevoDocumento(position))
				{
					// With locations enabled, the permission is requested or a last location
					// fetched, yet the document starts either way without waiting.
					if (Configuracion.isLocUsar())
					{
						if (!permisos.tenemosPermisos())	permisos.solicitar(); else getLastLocation();
					}
					nuevoDocumento();
				}
	        	else if (adaptadorDeItems.esPosicionDeTomaDeStock(position))
	        	{
	        		nuevaTomaDeStock();
		        }      
	        	else if (adaptadorDeItems.esPosicionDeConsultarDocs(position))
	        	{
	        		consultarDocs();
		        } else
	        	if (adaptadorDeItems.esPosicionDeConsArticulos(position))
		        {
		        	if (RefTbl.articulos().tieneDatos(true))
		        		EntRef.mostrarActividad(FmMain.this, adaptadorDeItems.getClases()[position]);
		        } else
		        if (adaptadorDeItems.esPosicionDeConsClientes(position))
		        {
		        	if (RefTbl.clientes().tieneDatos(true))
		        		EntRef.mostrarActividad(FmMain.this, adaptadorDeItems.getClases()[position]);
		        } else
        		EntRef.mostrarActividad(FmMain.this, adaptadorDeItems.getClases()[position]);
			}
		});
	}
	
	private void tratarNuevaAccion()
	{
		RefAccion.ejecutar(onAutoSync());
	}

	/**
	 * Exports the database before the process is killed; the true result lets menu handlers return
	 * it.
	 */
	private boolean suicidarnos()
	{
		RefBD.exportar();
    	Kill.suicidarnos();
    	
    	return true;
	}

	/**
	 * cual is 0, 1 or 2, picked by the three API menu options as an index into the configured
	 * servers. Every occurrence of the current server in the URL is replaced by the target. If the
	 * current server is A and the target B, a URL with A becomes the same URL with B, and after
	 * confirmation the process ends.
	 */
	private boolean cambiarServidorAPI(int cual)
	{
		String 	url="";
		String	server="";

		String[] servidores = Preferencias.servidores();

		url 	   = Configuracion.getUrl_server_api();
		String server_actual = Const.Get_SERVER(url);
		// If the target is already the current server, only an info box is shown.
		if (server_actual.equals(servidores[cual]))
		{

			Msj.info("Cambiar de Servidor", "Ya está en el servidor:\n" + server_actual);
			return true;
		}
		
		server = url.replace(server_actual, servidores[cual]);

		log(url);
		log(server);

		if (url==server)
		{
			Msj.info("Cambiar de Servidor", "Ya está en el servidor "+cual+":\n\n"+url);
			return true;
		}

		if (!Msj.preguntar("Cambiar de Servidor","Está por cambiar del servidor:\n\n"+server_actual+"\nal\n"+servidores[cual]+"\n\n¿Seguro desea hacerlo?.")) return true;

		// A successful change exports the database and kills the process; a failure shows an error
		// and the app keeps running.
		if (UrlServerApi.cambiar(server)) return suicidarnos();
		
		Msj.error("Cambiar de Servidor", "No se pudo cambiar al servidor:\n\n"+server);
		
		return true;
	}
	
	/**
	 * After confirmation, sync stops before all preferences are cleared, and the process then ends
	 * through suicidarnos.
	 */
	private boolean cambiarDeEmpresa()
	{
		if (!Msj.preguntar("Cambiar de Empresa", Const.getCambiarDeEmpresa())) return true;
		
		finalizarAutosincronizar();
		RefPrefs.get();
		Preferencias.LimpiarTodo();
		
		return suicidarnos();
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
		// The left navigation button ends the activity through finalizar.
		if (presionoBotonIzquierdo(item)) return finalizar();

	    switch (item.getItemId())
	    {
    	   case R.id.mnuMainKILL 		  : return suicidarnos();

	       case R.id.mnuMainSync_Test 		  : 
	    	   // Unlike 151, this case breaks and also reaches super.onOptionsItemSelected; the
	    	   // user's answer arrives in msjRespuestaBool.
	    	   msjPreguntar(150, "DEPURAR", Const.getEjectuarTest());
	   		break;

	       case R.id.mnuMain_DetenerAutoSync  : 
	    	   msjPreguntar(151, "DEPURAR", Const.getAutosincronizacion());
	   		return true;

	       case R.id.mnuMain_Empresa 		  : return cambiarDeEmpresa();

	       case R.id.mnuMain_Salir 			  : finish(); return true;

	       case R.id.mnuMain_CambiaAPI_1   : return cambiarServidorAPI(0);
	       case R.id.mnuMain_CambiaAPI_2   : return cambiarServidorAPI(1);
	       case R.id.mnuMain_CambiaAPI_3   : return cambiarServidorAPI(2);
	       
	       case R.id.mnuMain_VerificarVersion: RefLastVer.get().isDescargando();
	    	   // Runs a version check whose outcome arrives as code 7, 8 or 12 through the
	    	   // listener.
	    	   new AutoSyncVersion(onAutoSync()).sincronizar();
	    	   return true;
	       case R.id.mnuMain_VerificarAccion: verificarAccionEnSegundoPlano();
	    	   return true;
	    	   
	       case android.R.id.home:
	    	   Msj.mostrarDep("click en icono");
	    	   return true;

	       default : break;
	    }

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed()
	{
		// Back closes this activity directly instead of using the inherited handling.
		finish();
	}
	
	/**
	 * Matches the three texts posted with code 6 by the IMEI callbacks; any other text shows
	 * nothing.
	 */
	private void informarIMEI(String msj)
	{
		if (msj.equals("IMEI INI"))
			Msj.mostrarDepura("verificando imei/acción de gestión...");
		else
			if (msj.equals("IMEI SI"))
				Msj.mostrarDepura("IMEI verificado");
			else 
				if (msj.equals("IMEI NO"))
					Msj.mostrarDepura("IMEI NO VERIFICADO !!!");
	}
	
	/**
	 * Only "si" counts as success; any other text, including "no", shows the red message.
	 */
	private void informarFinStock(String msj)
	{
		if (msj.equals("si"))
			setTextInfo("stock actualizado correctamente", Color.GREEN);
		else
			setTextInfo("stock no actualizado !!!", Color.RED);
			
	}
	
	/**
	 * On acceptance, the download URL opens from the current activity, the database is exported
	 * and this activity finishes; declining leaves only the status text.
	 */
	private void tratarNuevaVersion()
	{
		setTextInfo("NUEVA VERSION DISPONIBLE !!!", Colores.AliceBlue());
		if (Msj.preguntar("Control de Versiones","Hay una nueva versión de G2K móvil disponible en internet.\nDesea descargarla e instalarla ahora ?."))
		{
	    	Intent i = new Intent(Intent.ACTION_VIEW);
	    	i.setData(Uri.parse(Const.Get_URL_DESCARGA_APK()));
	    	EntRef.getActividadActual().startActivity(i);

			RefBD.exportar();
	        finish();
		}	
	}

	private void setTextInfo(String c,int color)
	{
		tvInfo.setVisibility(View.VISIBLE);
		tvInfo.setText(c);
		tvInfo.setTextColor(color);
		tvInfo.invalidate();
	}
	
	/**
	 * The location line is shown only while debugging is enabled.
	 */
	private void setTextInfoLoc(String c,int color)
	{
		if (!Configuracion.isDepurando()) return;

		tvInfoLoc.setVisibility(View.VISIBLE);
		tvInfoLoc.setText(c);
		tvInfoLoc.setTextColor(color);
		tvInfoLoc.invalidate();
	}

	/**
	 * Maps a status code to text and colour. 1 and 2 report a table starting and ending, 3 reports
	 * all done and opens a pending CAE, 4 and 5 report a halt, 6 the IMEI state and 7 a new
	 * version. 8 opens an info box, 9 runs a new action, 10 shows a message from the management
	 * side, 11 the stock result. 13 and 14 report connectivity, 15 location, -1 and -2 errors and
	 * 0 debug text; code 12 is handled in puente.
	 */
	private void setInfo(final int codigo, final String info)
    {
        if (!isVisibleConFoco()) return;

        try
        {
            switch (codigo)
            {
                case  1:
                    setTextInfo("sincronizando: " + info, Color.YELLOW);
                    break;
                case  2:
                    setTextInfo("fin: " + info, Color.GREEN);
                    break;
                case  3:
                    setTextInfo("Todo sincronizando", Colores.forestGreen());
                    pedirCAE();
                    break;
                case  4:
                    setTextInfo("sincronización detenida !!!", Color.RED);
                    break;
                case  5:
                    setTextInfo("sincronización interrumpida !!!", Color.RED);
                    break;
                case  6:
                    informarIMEI(info);
                    break;
                case  7:
                    tratarNuevaVersion();
                    break;
                case  9:
                    tratarNuevaAccion();
                    break;
                case  10:
                    RefAccion.informarMensajeDesdeGestion();
                    break;
                case  11:
                    informarFinStock(info);
                    break;
                case -1:    //error
                    // Errors from sending or from the document sync thread also start a shared
                    // connectivity re-check.
                    if ((info.contains("Enviando")) || (info.contains("HiloSyncDocs"))) NetworkConnectivity.sharedNetworkConnectivity().verificarInternet();
                    setTextInfo(info, Color.RED);
                    break;
                case  0:    //depuración
                    if (RefLastVer.get().isDescargando()) setTextInfo(info, Color.YELLOW);
                    else setTextInfo(info, Color.DKGRAY);
                    break;
                case  8:
                    Msj.mostrarInfo(info);
                    break;
	            case 13:
		            setTextInfo(info, Colores.forestGreen());
		            break;
	            case 15:
		            setTextInfoLoc(info, Color.YELLOW);
		            break;
	            case -2:
                	setTextInfo(info, Colores.Red());
		            break;
	            case 14:
		            // The colour follows the current internet state, not which method posted the
		            // message.
		            if (Red.hayInternet()) setTextInfo(info, Colores.forestGreen()); else setTextInfo(info, Colores.Red());
		            break;


                default:    //sin info
                    // Empty text with an unknown code shows the no-connection message only when
                    // offline; otherwise nothing changes.
                    if (info.equals("")) {
                        if (!Red.hayInternet())
                            setTextInfo(Const.getMsjSinConexionToServ(), Colores.Red());
                    } else {

                        setTextInfo(info, Color.DKGRAY);
                    }
                    break;
            }
        } catch (Exception e)
        {
            // Exceptions are logged, and the finally block still hides empty lines and redraws
            // both views.
            Depurar.err("Main","Escribiendo info en main", e);
        } finally
        {
            if (tvInfo.getText() == "") tvInfo.setVisibility(View.INVISIBLE);
            if (tvInfoLoc.getText() == "") tvInfoLoc.setVisibility(View.INVISIBLE);
            tvInfo.invalidate();
            tvInfoLoc.invalidate();
        }
    }
	
	/**
	 * Always logs, but drops the message when the activity is not visible with focus. It can be
	 * called from any thread because the handler does the UI work.
	 */
	private void mostrar(int codigo, String texto)
	{
		log(texto);
        if (!isVisibleConFoco()) return;

		Message msg = new Message();
		msg.arg1=codigo;
		msg.obj =texto;

		// Posted to the handler so UI work never runs on the caller's thread.
		puente.sendMessage(msg);
	}
	
    // Lleva los avisos de los hilos en segundo plano al hilo de la interfaz
    private Handler puente = new Handler()
    {
        public void handleMessage(final Message msg)
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Visibility is checked again because focus can change between posting and
                    // running.
                    if (!isVisibleConFoco()) return;
                    try
                    {
                        // Code 12 ends the process before any text is shown;
                        // onSalirPorNuevaVersion posts it.
                        if (msg.arg1 == 12) Kill.suicidarnos();
                        // Relies on obj being non-null, which mostrar's callers provide as String
                        // texts.
                        setInfo(msg.arg1, msg.obj.toString());
                    } catch (Exception e)
                    {
                        Depurar.err("Main","Puente en main", e);
                    }
                }
            });
        }
    };

	/**
	 * Skipped while the working data is missing, so the red no-data warning is not replaced.
	 */
	private void infoSinConexion()
	{
        if (!hayDatos) return;
		mostrar(-2,"sin conexión a red");
	}

	private void infoConConexion()
	{
        if (!hayDatos) return;
		mostrar(13,"conectados a red");
	}

	/**
	 * servidorVivo is updated before the hayDatos gate, so it stays current even when no message
	 * is shown.
	 */
	private void infoConConexionInternet()
	{
		servidorVivo=true;
        if (!hayDatos) return;
		mostrar(14,"conectados a servidor");
	}

	/**
	 * Sets servidorVivo false before the hayDatos gate, then posts code 14, which turns red when
	 * Red.hayInternet reports no internet.
	 */
	private void infoSinConexionInternet()
	{
		servidorVivo=false;
		if (!hayDatos) return;
		mostrar(14, Const.getMsjSinConexionToServ());
	}
	
	/**
	 * Code 15 reaches only the debug location line.
	 */
	private void infoLocalizacion(String info)
	{
		mostrar(15,info);
	}
	
	/**
	 * Each call returns a new listener, and every callback only posts a code through mostrar.
	 * Interrupted sync posts nothing; the other callbacks map to codes 0 to 12 and -1.
	 */
	public OnAutoSync onAutoSync()
	{
		return new OnAutoSync()
		{
			@Override
			public void onSyncIni(String tabla)
			{
				mostrar(1,tabla);
			}
	
			@Override
			public void onSyncFin(String tabla)
			{
				mostrar(2,tabla);
			}
	
			@Override
			public void onSyncFinAll()
			{
				mostrar(3,"");
			}
	
			@Override
			public void onSyncDetenida()
			{
				mostrar(4,"");
			}
	
			@Override
			public void onSyncInterrumpida()
			{
			}
	
	
			@Override
			public void onERROR(String error)
			{
				mostrar(-1,error);
	
			}
	
			@Override
			public void onEstado(String estado)
			{
				mostrar(0,estado);
			}
	
			@Override
			public void onImeiVerificando()
			{
				mostrar(6,"IMEI INI");
			}
	
			@Override
			public void onImeiVerificado(boolean verificado)
			{
				if (verificado)
					mostrar(6,"IMEI SI");
				else
					mostrar(6,"IMEI NO");
			}
	
			@Override
			public void onNuevaVersion()
			{
				mostrar(7,"");
			}
	
			@Override
			public void onFinVersion()
			{
				mostrar(8,"versión verificada");
			}

			@Override
			public void onSalirPorNuevaVersion()
			{
				// Code 12 makes puente kill the process.
				mostrar(12,"");
			}
			
			@Override
			public void onAccionNueva()
			{
				mostrar(9,"");
			}
	
			@Override
			public void onAccionMensaje(String mensaje)
			{
				mostrar(10, mensaje);
			}
	
			@Override
			public void onAccionFinStock(boolean correcto)
			{
				if (correcto)
					mostrar(11,"si");
				else
					mostrar(11,"no");
			}

		};
	}

	


	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);


		// Any denied permission shows an alert, opens settings and closes the app; an all-granted
		// or empty result does nothing.
		for (int i : grantResults)
		{
			if (i!=PackageManager.PERMISSION_GRANTED)
			{
				Msj.alerta("Permisos Requeridos", Const.getSelPermisosRequeridos());
				Permisoss.mostrarConfig(this);
				// finishAndRemoveTask exists only from Lollipop on; older versions fall back to
				// finishAffinity.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) finishAndRemoveTask(); else finishAffinity();
				return;
			}
		}

	}


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent); // reemplaza el Intent original por el recién recibido
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
        // The method also runs on focus loss, but work continues only while visible with focus, so
        // every return to this screen starts the sync and IMEI checks again.
        if (!isVisibleConFoco()) return;

	    // A placeholder that the sync, data and connectivity messages below overwrite.
	    setTextInfo("...",Color.BLACK);
	    if (!EntRef.get().primeraVez)
	    {
	    	verificarAccionEnSegundoPlano();
	    	autosincronizar();
	    } else
	    	tratarPrimeraVez();
	    
	    if (tratarVersion) RefLastVer.get().isDescargando();
    
	    // May replace the status with the red no-data warning and sets hayDatos for the
	    // connectivity messages.
	    verificarDatosParaTrabajar();

	    if (!Red.hayInternet()) infoSinConexionInternet();

	}

	/**
	 * hayDatos starts true and turns false only when data or the working day is missing. Offline
	 * with no working day, the message gains both extra lines.
	 */
	private void verificarDatosParaTrabajar()
	{
		hayDatos=true;
		if (noHayDatosParaTrabajar())
		{
			hayDatos=false;
			String msj = "G2K móvil sin datos !!!.";
		    try
			{
		    	// Also starts a probe, whose answer is not shown because hayDatos is now false.
		    	verificarInternet(Const.get_URL_SERVIDOR_VIVO());
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		    if (!Red.hayInternet()) msj+="\nConecte el dispositivo a Internet...";
		    if (!RefTbl.jornadas().verificarJornada(false)) msj+="\nInicie una Nueva Jornada...";
		    setTextInfo(msj, Color.RED);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Sync stops whenever the activity is no longer visible; the next focus gain restarts it.
		finalizarAutosincronizar();
	}

    @Override
	protected void onDestroy()
    {
    	// Sync stops and the database is exported before the base class tears the activity down.
    	finalizarAutosincronizar();
		RefBD.exportar();
    	
    	super.onDestroy();
    }

	@Override
	protected void onStart()
	{
		super.onStart();
		// Each start either requests missing permissions or refreshes the last location.
		if (!permisos.tenemosPermisos())	permisos.solicitar(); else getLastLocation();
	}

	private void tratarServicios()
	{
		EscuchaBroadcast.setContexto(getApplicationContext());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setTituloMain();
		tratarMenu();
		EntRef.setActividadActual(this);
		EntRef.animaImg(3, R.id.imgInterSoft);
		// Read only in onWindowFocusChanged.
		tratarVersion=true;
		// Resumes the IMEI sync that finalizarAutosincronizar halted.
		RefIMEI.sync().continuar();
	    tratarServicios();

		try
		{
			verificarInternet(Const.get_URL_SERVIDOR_VIVO());
		} catch (IOException e)
		{
			e.printStackTrace();
		}


		// A new Wi-Fi Direct receiver is registered on every resume and unregistered in onPause.
		receiver = new WiFiDirectBroadcastReceiver(manager, channel, this);
		// Pairs with unregisterReceiver in onPause.
		registerReceiver(receiver, intentFilter);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Unregisters the receiver registered in the matching onResume.
		unregisterReceiver(receiver);
	}

	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
		setContentView(R.layout.main);
		((ImageView) findViewById(R.id.imgInterSoft)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EntRef.mostrarActividad(FmMain.this, ActInterSoft.class);
			}
		});
		tvInfo = (TextView) findViewById(R.id.tvMainInfo);
		tvInfo.setText("");
		tvInfo.setVisibility(View.INVISIBLE);
		tvInfoLoc = (TextView) findViewById(R.id.tvMainInfoLoc);
		tvInfoLoc.setText("");
		tvInfoLoc.setVisibility(View.INVISIBLE);
		setTituloMain();
		tratarMenu();
	}

	/**
	 * With no network connection, the no-server state is posted and sync stopped without a
	 * request. Otherwise one GET is queued at a time, and verificando is reset in both callbacks.
	 */
	public void verificarInternet(String url_verificar) throws IOException
	{
		if (!Red.hayConexion())
		{
			infoSinConexionInternet();
			finalizarAutosincronizar();
			return;
		}
		if (verificando) return;
		verificando = true;
		Request request = new Request.Builder().url(url_verificar).build();
		okhttp3.Call call = new HttpOkClientFactory().getThreadSafeClient().newCall(request);
		call.enqueue(new okhttp3.Callback()
		{

			@Override
			public void onFailure(final okhttp3.Call call, IOException e)
			{
				// OkHttp calls back on a worker thread, so the UI-side steps are posted with
				// runOnUiThread.
				verificando = false;
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						infoSinConexionInternet();
						finalizarAutosincronizar();
					}
				});
			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
			{
				// Any HTTP response, even an error status, marks the server as reachable; the
				// response is closed to release its connection.
				verificando = false;
				response.close();
				infoConConexionInternet();
			}
		});
	}


	/**
	 * Does nothing when location use is off. The listener is bound to this activity, so the Tasks
	 * API drops it when the activity stops.
	 */
	public void getLastLocation() {
		if (!Configuracion.isLocUsar()) return;
		mFusedLocationClient.getLastLocation().addOnCompleteListener(
				this,
				new OnCompleteListener<Location>() {
					@Override
					public void onComplete(Task<Location> task) {
						if (task.isSuccessful() && task.getResult() != null) {
							mLastLocation = task.getResult();
							log("\nLOC FECHA: " + LocUtil.getLocDesc(mLastLocation));
						} else {
							log("getLastLocation:exception+\n" + task.getException());
						}
					}
				});
	}

	/**
	 * May return null before any successful location request.
	 */
	public Location dameUltimaLocalizacion()
	{
		return mLastLocation;
	}

	public Permisoss getPermisos()
	{
		return permisos;
	}

	@Override
	public void msjRespuestaBool(int codigo, boolean respuesta)
	{
		// Only positive answers act: 150 shows a test error and 151 stops auto-sync.
		if (!respuesta) return;

		switch (codigo)
		{
			case 150: msjError("TEST", "Probando mensaje de error");
				break;
			case 151: finalizarAutosincronizar();
				break;
		}
	}

    ///////////WIFI DIRECT

    private final IntentFilter intentFilter   = new IntentFilter(); //Acciones de Wi-Fi Direct que queremos atrapar
    /**
     * Both are set in onCreate and passed to each Wi-Fi Direct receiver in onResume.
     */
    private WifiP2pManager.Channel channel;
    private WifiP2pManager manager;
}
