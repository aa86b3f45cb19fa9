/*
 * Central constants and message builders: fixed server settings, menu action codes, file names,
 * HTML font markers, and static methods that return user-facing prompts in Spanish. Every URL
 * helper derives from get_URL_SERVER, which reads the configured API URL and trims it at "/g2k",
 * so the alive check, the sync endpoint and the APK downloads follow whatever the configuration
 * holds. Most message methods only concatenate text, but getSelNoRegistraLoc also restarts the
 * location service when it is not running. The returned strings contain HTML tags, so they need a
 * view that renders HTML.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.srvs.job.JSSrvLocalizacion;
import ar.com.velnobex.srvs.lanza.EscuchaBroadcast;
import ar.com.velnobex.srvs.util.PreferenciasSrv;

public class Const {
	//
	public static final String DNS="server.example";
	public static final String PUERTO="14141";
	public static final String URL_BACKEND="https://backend.example:3002/";
	
	public static final String HTTP_DNS_PORT="http://" + DNS + ":" + PUERTO;
	//para las acciones del menu
		public static final int COD_AGREGAR_REFERENCIA=104;
		public static final int COD_ANULAR_FAC=2;
		public static final int COD_EDITAR_DOC=3;
		public static final int COD_EDITAR_NC=4;
		public static final int COD_CAE=1;
		public static final int COD_AJUSTAR_STOCK=5;
		public static final int COD_TOMA_STK=103;
		public static final int COD_MARCAR_NO_SYNC=6;
		public static final int COD_MARCAR_NO_SYNC_DESDE=7;
		public static final int COD_BORRAR_DOC=8;
		
		public static final int COD_CANCELAR_DOC_ACTUAL = 105;
		public static final int COD_CAMBIA_UDS_X_BLTS = 50;
		public static final int COD_BRABA_CON_CTRL_STK = 100;
		public static final int COD_BRABA_DEV_STK = 101;
		public static final int COD_BRABA_IMPRIME = 102;
	
	public static final int COD_TEST=150;
	public static final int COD_DETENER_AUTOSYNC=151;
	/**
	 * Get_URL_DESCARGA_APK and Get_URL_DESCARGA_APK_TEST repeat these file names as literals, so
	 * renaming them here alone does not change the download URLs.
	 */
	public static final String APK = "G2Kmovil.apk";
	public static final String APK_TEST = "G2Kmovil_Test.apk";
	public static final String APP = "G2K móvil";
	public static final String PREFIJO_ART_SERVICIO="AS- ";
	/**
	 * Opening tags wrapped around coloured text in the messages below; FONT_FIN closes either one.
	 */
	public static final String FONT_GREEN_INI="<font color=\"green\">";
	public static final String FONT_RED_INI="<font color=\"red\">";
	public static final String FONT_FIN="</font>";
	//apagadas por defecto
	public static boolean DEPURAR=false;
			
	public static boolean HACK=false;
	
	public static String ERR_ULTIMA_COMPRA = "No se ha podido actualizar correctamente la última compra en la toma de stock.";
	public static String ERR_ULTIMA_TOMA_STK = "No se ha podido actualizar correctamente la última toma de stock.";
	
	/**
	 * The alive-check URL is the trimmed server root plus "/vivo.html".
	 */
	public static String get_URL_SERVIDOR_VIVO(){
        return  get_URL_SERVER() + "/vivo.html";
	}
    
    
    public static String get_URL_SERVER(){
        String url_server_api;
        // The result of EntRef.get() is discarded; the call runs before the Entorno.primeraVez
        // flag is read.
        EntRef.get();

        // On first run the URL comes from the stored preferences, and afterwards from
        // Configuracion. Either source must give a non-null string, since lastIndexOf is called on
        // it.
        if(Entorno.primeraVez)
            url_server_api = PreferenciasSrv.getUrlServerAPI();
        else
            url_server_api = Configuracion.getUrl_server_api();

        //se quita lo que sigue a "/g2k"
        int lastSlash = url_server_api.lastIndexOf("/g2k");

        if(lastSlash > 0)
            url_server_api = url_server_api.substring(0,lastSlash);

        return url_server_api;
    }
    
     
     /**
      * The sync endpoint is the trimmed root plus "/sincronizar.php".
      */
     public static String get_URL_SERVER_API(){
        return  get_URL_SERVER()+ "/sincronizar.php";
     }

     
     /**
      * The download URLs sit under "/apk/" on the same trimmed root, so they change whenever the
      * configured URL does.
      */
     public static String Get_URL_DESCARGA_APK_TEST(){
		 return  get_URL_SERVER()+ "/apk/G2Kmovil_Test.apk";
     }
      
    
     public static String Get_URL_DESCARGA_APK(){
		 return  get_URL_SERVER()+ "/apk/G2Kmovil.apk";

	 }
     

     /**
      * Returns the trimmed root unchanged.
      */
     public static String Get_URL_DESCARGA(){
 		 return  get_URL_SERVER();
      }
     
     
	 public static String Get_SERVER(String url_server){
		//contemplando: http(s)://ip(dns):puerto/g2k/ 
		int ins;
		String parte_inicial="http://";
	 	int lon_parte_inicial=parte_inicial.length();
		 
	    String url=url_server;
	    
	    if(url.startsWith("http://"))
	    	url=url.substring(lon_parte_inicial, url.length());
	    else if(url.startsWith("https://"))
	    	url=url.substring(lon_parte_inicial+1, url.length());
	    
	    ins=url.contains("/g2k")?url.lastIndexOf("/g2k"):url.length();
	    
	    return url.substring(0, ins);
	     
	    
	}

	/**
	 * The server root is read again on each call, so the message shows the currently configured
	 * root.
	 */
	public static String getMsjSinConexionToServ(){
		return "sin conexión a servidor:\n" + get_URL_SERVER();
	}
	
	//mensajes de advertencia a confirmar
	public static String getConfirmaCAE(String def){		
		// An empty def gives only the warning; any other text is appended after two line breaks.
		return (!"".equals(def)? "Seguro desea pedir CAE para el documento seleccionado?" +
				"<br><br><font color=\"red\">(Una vez obtenido, solo puede 'deshacerse' mediante una <b>Nota de Crédito</b>)</font>"+
				"<br /><br />"+ def
				:"Seguro desea pedir CAE para el documento seleccionado?" +
				"<br><br><font color=\"red\">(Una vez obtenido, solo puede 'deshacerse' mediante una <b>Nota de Crédito</b>)</font>");
	}
	
	//mensaje de CAE no aceptado
	public static String getMensajeCaeNoAceptado(String err_msg, String obs){		
		// err_msg and obs are each appended, in that order, only when they are not empty. With
		// both empty, only the red heading remains.
		String msg = FONT_RED_INI + "<b>CAE no aceptado.</b>" + FONT_FIN;	
		if (!"".equals(err_msg))
			msg = msg + "<br /><br />" + err_msg;
		if (!"".equals(obs))
			msg = msg + "<br /><br />" + obs;
		return msg;
	}
	
	//new version
	public static String getInfoNewVersion(String url, Boolean urgente){
		// When urgente is true, one more urgency line is added. urgente is unboxed, so it must not
		// be null.
		String msg = "Hay una nueva versión de <b>" + APP + "</b> disponible."
				+ "<br>Puede descargarla en <a href=\"" + url + "\">Sistemas Ejemplo</a>";
		if (urgente)
			msg = msg + "<br>Debería hacerlo ahora mismo, de manera urgente !!!.";
		return msg;
	}
	
	public static String getDescargarNewVersion(){
		return 	"Hay una nueva versión de <b>" + APP +"</b>" 
				+"<br><br>¿Desea descargarla?";	
	}
	
	public static String getDescargarVersionTest(){
		return 	"¿Seguro desea descargar la versión <b>Test</b> de <b>" + APP +"</b>?";	
	}
	
		public static String getEjectuarTest(){
		// Shares its red caution text with getAutosincronizacion; the two differ only in the
		// question asked.
		return  "Ejecutar test?." +
				"<br><b>Cuidado !!!</b>" +
				"<br>"+ FONT_RED_INI + "(No debe continuar con esto, a menos que se lo hayan indicado)." + FONT_FIN ;	
	}
	
		public static String getAutosincronizacion(){
		return  "Detener el hilo de autosincronización?." +
				"<br><b>Cuidado !!!</b>" +
				"<br>"+ FONT_RED_INI + "(No debe continuar con esto, a menos que se lo hayan indicado)." + FONT_FIN ;	
	}
	
	
	
		public static String getCambiarDeEmpresa(){
		return 	"¿Seguro desea cambiar la  <b>Empresa Actual</b>?"
				 +"<br><br>1- " + FONT_RED_INI + "Se borrarán los datos de inicialización de la <b>Empresa Actual</b>." +FONT_FIN
				 +"<br>2- Se cerrará la aplicación."
				 +"<br>3- Al volver a iniciarla, puede elijir los datos correspondientes para trabajar con la <b>Nueva Empresa</b>.";	
	}
	
		public static String getResetALL(){
		return 	 "¿Está realmente seguro, de que desea:<br>"
				+FONT_RED_INI+"Eliminar todos los datos del sistema?."
				+FONT_FIN+"<br><br>Cuidado, si lo hace: "
				+"<br>"
				+FONT_RED_INI +"no podrá volver atrás !!!"
				+FONT_FIN+"<br><.";
	}
		
		public static String getPsssIncorrecto(){
			return 	 "La <b>contraseña</b> ingresada es incorrecta.";
		}
	
	public static String getSelTipoDoc(){
		return "Por favor:<br>Seleccione el <b>Tipo de Documento</b>, que va a realizar...<br>";		
	}
	
	public static String getSelProyecto(){
		return "Por favor:<br>Seleccione el <b>Proyecto</b>, con el que va a trabajar...<br>";		
	}
	
		
	public static String getSelEmpresaParaTrabajar(){
		return "Por favor:<br>Seleccione la <b>Empresa</b>, con la que va a trabajar...<br>";		
	}
	
	public static String getSelNuevaJornadaSinDeudas(){
		return "No hay <b>Deudas</b> en el servidor.<br>Debería pedir que envíen deudas desde la gestión, antes de iniciar una <b>Nueva Jornada<b>."
				 +"<br><br>¿Desea continuar igual (luego podrá sincronizar las <b>Deudas</b>, manualmente)?.";	
	}
	
	public static String getSelNuevaJornadaSinConexion(){
		// Ends with the text of getSelNuevaJornada, so changes to that question also appear here.
		return FONT_RED_INI +"No tiene conexión a Internet."+FONT_FIN
				 +"<br>No se enviarán ni recibirán datos."
				 +"<br><br>"+getSelNuevaJornada();	
	}
	
		public static String getVisitaSinLoc(){
		return "No se pudo obtener <b>localización</b> para la visita."
				 +"<br>Por favor:<br>-Verifique que esté activo su GPS, conexión a internet, etc."
				 +"<br>-Reinicie su dispositivo.";	
	}
		
			
	public static String getSelNuevaJornada(){
		return 	"¿Seguro desea iniciar una <b>Nueva Jornada</b> de trabajo?.";
				 		 
	}
	
	public static String getSelMultiEmpresas(){
		return "Por favor:<br>Presione <b>SI</b>, si va a trabajar con más de una <b>Empresa</b>, en el mismo dispositivo (cada vez que ingrese al sistema, se le preguntará con cuál <b>Empresa</b> va a trabajar), o <b>NO</b>, si trabajará con una sola <b>Empresa</b>.<br>";		
	}
	
		
	public static String getSelAgente(){
		return "Por favor:<br>Ingrese el número de <b>Agente</b>, con el que va a trabajar...<br>";		
	}
	
	public static String getSelReinicioPorLoc(){
		return "El servicio de localización de <b>" +APP+"</b>,<br>no se encuentra activo..."
				+"<br><br>Por favor:<br> "
				+FONT_RED_INI + "Verifique que la configuración de <b>Ubicación</b> del dispositivo sea la correcta, luego reinícielo.</font>"
				+"<br>";
	}
	
	public static String getSelNoRegistraLoc(String donde){
		String msg = "No se ha podido registrar la <b>localización</b> de " +donde+" actual.<br>";
		
		// Building this message has a side effect. When JSSrvLocalizacion is not running, it asks
		// EscuchaBroadcast to restart location and appends the instructions from
		// getSelReinicioPorLoc. When the service is running, only the first sentence is returned.
		// Each call repeats the check.
		if(!EscuchaBroadcast.isMyServiceRunning(JSSrvLocalizacion.class)){
			EscuchaBroadcast.reIniciarLocalizacion();
		
			msg += "<br><br>" + getSelReinicioPorLoc();
		}
				
		return msg;
	}
	
	public static String getSelPermisosRequeridos(){
		return "<b>" +APP+"</b>, requiere que usted, le conceda los permisos necesarios para trabajar."+

		"<br><br>"+FONT_RED_INI+ "La aplicación se cerrará ahora,<br>para que pueda otorgarlos manualmente." +FONT_FIN;
	}
	
	public static String getNotasDeVisita(String cliente){  
    	// The client text is inserted as given, with no formatting added.
    	return "Ingrese (si es necesario),<br>alguna <b>nota o aclaración</b> en la visita al cliente:<br>" + cliente; 
    }

		public static String getMotivoCancelDoc(String cliente){  
    	return "Por favor, seleccione el motivo de la <b>" + FONT_RED_INI + "Cancelación del Documento" +FONT_FIN + "</b> al cliente:<br>" + cliente; 
    }
	public static String getMotivoVisita(String cliente){  
    	return "Por favor, seleccione el motivo de la <b>Visita</b> al cliente:<br>" + cliente; 
    }

	public static String getVisitaNoRegistrada(String cliente){
		return "La <b>Nueva Visita al cliente:<br>"+cliente+",<br></b>" + FONT_RED_INI+"no ha podido ser correctamente registrada !!!" + FONT_FIN + ".";
	}

		public static String getVisitaSiRegistrada(String cliente){
		return "La <b>Nueva Visita al cliente:<br>"+cliente+",<br>ha sido: </b>"+ FONT_GREEN_INI+"correctamente registrada !!!" + FONT_FIN +".";
	}
		
		public static String getVersionDeBD_correcta(int verBD){
		// verBD is shown in green; getVersionDeBD_incorrecta shows the current version in red and
		// the target version in green.
		return "La <b>Base de Datos<b>, está correctamente actuaizada." +
					"<br>" +
					"Versión: <b>" + FONT_GREEN_INI + String.valueOf(verBD) + FONT_FIN +"</b>.";
	}
		
		public static String getVersionDeBD_incorrecta(int verAct, int verFin){
		return "La <b>Base de Datos<b>, no está correctamente actuaizada." +
					"<br>" +
					"Versión actual: <b>" + FONT_RED_INI + String.valueOf(verAct) + FONT_FIN +"</b>."+
					"<br>" +
					"Versión nueva: <b>" + FONT_GREEN_INI + String.valueOf(verFin) + FONT_FIN +"</b>."+
					"<br><br>" +
					"Debería actualizarla !!!";
	}
		
		public static String getNoAccedeSD(){
		return "No se puede acceder correctamente al medio de almacenamiento externo.";
	}
		
	public static String getNoHaySD(){
		// The folder name comes from Notificar.CARPETA, so this message follows that constant.
		return "No se pudo crear la carpeta: <b>"+Notificar.CARPETA+"<b>, en el medio de almacenamiento externo." +
				"<br>" +
				"Por favor, verifique que el dispositivo tenga una memoria SD disponible, para poder realizar copias de seguridad de la base de datos...";
	}
	public static String getDocNoFinalizado(){
		return "El documento no ha sido correctamente finalizado.<br>Debe editarlo, para finalizarlo o cancelarlo.";
	}
	
}
