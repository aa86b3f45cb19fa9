package ar.com.velnobex.www;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.reg.RegDocCab;
import ar.com.velnobex.db.reg.RegDocDet;
import ar.com.velnobex.db.reg.Registro;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Err;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.net.Http;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefIMEI;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.refs.RefVer;
import ar.com.velnobex.sync.OnSyncEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Syncronizacion {

	private final String TITULO = "Sincronización";
	
	public static String TAG_DISP_IG_SERV="sync";
	public static String TAG_SERV_IG_DISP="sync2";
	public static String TAG_CONFIG="sync3";
	public static String TAG_ALTAS="syncAltas";
	public static String TAG_VERIFICA="verifica";
	public static String TAG_UN_ALTA="unAlta";
	public static String TAG_CANT_REGS="cant_regs";	
	public static String TAG_SEGURIDAD="seguridad";	
	public static String TAG_BORRAR="borrar";
	public static String TAG_LOCALIZACION="localizar";
	public static String TAG_RESET="reset";
	public static String TAG_STOCK="stock";
	public static String TAG_VERSION="version";
	public static String TAG_ACCION="accion";
	public static String TAG_TABLA="tabla";
	public static String TAG_IMEI="imei";
	public static String TAG_CANT_ALTAS="cantAltas";

	protected static String TAG="Syncronizacion";

	static String KEY_ACCION="accion";	
	static String KEY_APK="apk";
	static String KEY_BD="bd";
	static String KEY_REGISTROS="registros";
	static String KEY_REGISTRO="registro";
	static String KEY_TAG="tag";
	static String KEY_CLAVES="claves";	
	static String KEY_ID="_id";
	static String KEY_AGENTE="agente";
	static String KEY_ERROR="error";
	static String KEY_ERROR_MSJ="error_msj";
	static String KEY_SEGURIDAD="seguridad";
	static String KEY_IMEI="imei";
	static String KEY_VERSION="version";
	static String KEY_CANT_ALTAS="cantAltas";
	static String KEY_ESTADO="estado";
	public static final String KEY_MENSAJE="mensaje";
	
	/**
	 * Passed as conImei to the parameter builders; CON_IMEI adds the device imei as the first
	 * parameter.
	 */
	static boolean CON_IMEI=true;
	static boolean SIN_IMEI=!CON_IMEI;
	
	public static final String NUEVA_ACCION="hay una nueva accion";
	public static final String NUEVA_VERSION="hay una nueva version";	
	
	/**
	 * Values of the "accion" key in a server reply. 0 means the row already matches, 4 asks for a
	 * resend and leaves the row unmarked, and -1 reports an API error.
	 */
	static int ACCION_NADA=0;
	static int ACCION_ALTA=1;
	static int ACCION_BAJA=2;
	static int ACCION_MODIFICACION=3;
	static int ACCION_REENVIAR=4;
	static int ACCION_ERROR=-1;	
	
	public static final String API="sincronizar.php";
	/**
	 * DEPURAR is static, so setting it turns logging on for every instance.
	 */
	protected static boolean DEPURAR;
	
	private final String PROCESAR_ACCION ="Procesar acción";
	private final String PROCESAR_ALTA="Procesar alta";
	private final String PROCESAR_BAJA="Procesar baja";
	private final String PROCESAR_MODIFICACION="Procesar modificacion";
	private final String PROCESAR_JSON="Procesar json";	
	private final String PROCESAR_ALTA_O_MODIF="Procesar alta o modificacion";	
	
	Registro registro;
	Tabla tabla;

	public String estado;
	Cursor registros;
	
	Context contexto;
	JsonParser jsonParser;
	JSONObject respuesta;
	JSONArray rtaArray;
	protected int cantRegsEnServidor;
	
	boolean detenida;
	boolean error;
	int accion;
	int cantRegs;
	int regActual;
	String mensajeError;
	String api;
	int idx;
	boolean preparado;
	boolean esReparto;
	boolean esDocDeRep;

	protected OnSyncEvent evento;
	
	
	public Syncronizacion(Context contexto, String api, int idx) { 
		
		this.contexto=contexto;
		this.respuesta=null;
		this.rtaArray=null;
		this.evento=null;
		this.jsonParser=new JsonParser();
		this.error=false;
		this.accion=ACCION_NADA;
		this.mensajeError="";
		this.api=api;
		this.cantRegs=0;
		this.regActual=0;
		this.idx=idx;
		this.estado="";
		this.preparado=false;
		this.esReparto=Configuracion.isDisp_de_preparto();
		this.esDocDeRep=false;
		this.tabla=null;
		this.registro=null;
		// TAG is static, so each new instance sets it for all the others as well.
		TAG="SYNC";
		
	} // Syncronizacion()
	
	
	public void setOnEvento(OnSyncEvent ev) {
		this.evento=ev;
	}
	
	
	protected static void log(String msj) {
		if (DEPURAR)
			Depurar.log(TAG, Thread.currentThread().getStackTrace(), msj);
	} // log()


	/**
	 * The previous cursor is closed first, so repeated calls do not leave cursors open.
	 */
	public void preparar() {
		finalizar();
		cargarRegistros();
		this.preparado=true;
	} // preparar()
	
	
	public void finalizar() {
		this.preparado=false;
		BDutil.cerrarCursor(registros);
	} // finalizar()
	
	
	public void contarRegistros() {
		// para que cuente tambien los registros del servidor llamar 
		// con true contarRegistros(true) 
		contarRegistros(false); 
	}  // contarRegistros()
	//
	public void contarRegistros(boolean contarEseervidor) {
		regActual=0;
		cantRegs=0;
		cantRegsEnServidor=0;
		if (contarEseervidor)
			cantidadDeRegistrosEnServidor(true);
		if (registros!=null)
			cantRegs=registros.getCount();
	} // contarRegistros()


	/**
	 * Builds "actual/total". When there are no local rows and idx is 9, 10, 5 or 17, the server
	 * count is appended; for example, regActual 0, cantRegs 0 and a server count of 42 give "0/0
	 * (42)".
	 */
	public String getProgresoDeRegistros() {
		// agrega la cantidad de regs del servidor
		//
		// entradas 9,10,5,17
		int idx=this.idx;
		if (cantRegs==0 && 
				(idx==9 || idx==10 || idx==5 || idx==17))
			return String.valueOf(regActual)+"/"+
					String.valueOf(cantRegs)+"  ("+
					cantRegsEnServidor+")";
		else
			return String.valueOf(regActual)+"/"+String.valueOf(cantRegs);
	} // getProgresoDeRegistros()
	
	public void doOnProgreso() {
		if (evento!=null)
			evento.onProgreso(this.idx);
	} // doOnProgreso()


	/**
	 * Always returns true so a success path can end with return doOnEstado(...).
	 */
	public boolean doOnEstado(String estado) {
		this.estado=estado;
		log(estado);
		if (evento!=null)
			evento.onEstado(this.estado);
		return true;
	} // doOnEstado()
	

	public void doOnProgresoConAltas() {
		if (evento!=null)
			evento.onIncrementarProgreso(this.cantRegs);
	} // doOnProgresoConAltas()
	

	public void doOnIni() {
		if (evento!=null)
			evento.onSincIni();
	} // doOnIni()
	

	public void doOnFin() {
		if(evento!=null)
			evento.onSincFin(this.idx);
	} // doOnFin()
	
	
	/**
	 * Sets the error flag and appends the message, separated by a newline after the first one; "a"
	 * then "b" gives "a\nb". Always returns false so failure paths can return it directly.
	 */
	protected boolean doOnError(String error) {
		this.error=true;
		if (this.mensajeError.equals(""))
			this.mensajeError+=error;
		else
			this.mensajeError+="\n"+error;
		doOnEstado("ERROR: "+error);
		Depurar.err(TITULO, estado);
		return false;
	} // doOnError(String error)

	
	/**
	 * Records the title and the detail as two separate entries.
	 */
	protected boolean doOnError(String msjTitulo, String error) {
		doOnError(msjTitulo);
		return doOnError(error);
	} // doOnError(String msjTitulo, String error)


	protected boolean doOnError(String msjTitulo, Exception error) {
		doOnError(msjTitulo);
		return doOnError(error.getMessage());
	} // doOnError(String msjTitulo, Exception error)
	
	
	protected boolean doOnError(String msjTitulo, JSONException error) {
		doOnError(msjTitulo);
		return doOnError(error.getMessage());
	} // doOnError(String msjTitulo, JSONException error)

	
	public String getUrlServerApi() {
		return Configuracion.getUrl_server_api()+api;
	} // getUrlServerApi()


	public String getImei() {
		return RefIMEI.getImei();
	} // getImei()


	/**
	 * Only the string "1" reads as true; a missing key, "0", "true" or a null reply all give
	 * false.
	 */
	public boolean getValorDeKeyToBool(String key) {
		// convierte a boolean el valor de una key, buscada en this.respuesta
		//
		if (this.respuesta==null) {
			Depurar.err(TITULO, "getValorDeKeyToBool: "+key+
				", respuesta nula.");
			return false;
		}
				
		if (!this.respuesta.isNull(key))
			try {
				return this.respuesta.getString(key).equals("1");
			} catch (Exception e) {
				doOnError("getValorDeKeyToBool: "+key);
				return false;
			}
		return false;
	} // getValorDeKeyToBool()


	public int getValorDeKeyToInt(String key) {
		// convierte a entero el valor de una key, buscada en this.respuesta
		if (this.respuesta==null) {
			Depurar.err(TITULO, "getValorDeKeyToInt: "+key+
					", respuesta nula.");
			return 0;
		}
		
		if (!this.respuesta.isNull(key)) {
			try {
				// posible error: un int sin comillas, si lo manda sin ellas, 
				// produce excepcion
				return Integer.valueOf(this.respuesta.getString(key));
			} catch (Exception e) {
				// The first failure is already recorded through doOnError, so the error flag is
				// set even when the getInt fallback then succeeds. A missing key, a null reply or
				// two failures give 0.
				doOnError("getValorDeKeyToInt(str): "+key, e);
				try {
					// si el valor vino un int sin comillas
					return this.respuesta.getInt(key);
				} catch (Exception ex) {
					doOnError("getValorDeKeyToInt(int): "+key, ex);
					// si sigue la excepcion
					return 0;
				}
			}
		}
		return 0;
	} // getValorDeKeyToInt()
	
	
	public String getValorDeKeyToString(String key) {
		// devuelve un string el valor de una key, buscada en this.respuesta
		if (this.respuesta==null) {
			Depurar.err(TITULO, "getValorDeKeyToString: "+key+
					", respuesta nula.");
			return "";
		}
				
		if (!this.respuesta.isNull(key))
			try {
				return this.respuesta.getString(key);
			} catch (Exception e) {
				doOnError("getValorDeKeyToString: "+key, e);
				return "";
			}
		return "";
	} // getValorDeKeyToString()


	public JSONObject getValorDeKeyToJSONObject(String key) {
		// devuelve un json object el valor de una key, buscada en this.respuesta
		if (this.respuesta==null) {
			Depurar.err(TITULO, "getValorDeKeyToJSONObject: "+key+
				", respuesta nula.");
			return null;
		}
				
		if (!this.respuesta.isNull(key))
			try {
				return this.respuesta.getJSONObject(key);
			} catch (Exception e) {
				doOnError("getValorDeKeyToJSONObject: "+key, e);
				return null;
			}
		return null;
	} // getValorDeKeyToJSONObject()
	
	
	/**
	 * Records everything known about a failed step, one entry per item, and always returns false.
	 * Each doOnError replaces estado, so the first entry uses the status from before the failure.
	 */
	private boolean errorEnProceso(String msjTitulo, JSONObject json,
			Tabla tabla, Registro reg, Exception e) {
		doOnError(estado+" NO !!!");
		doOnError(msjTitulo+" en tabla: "+(tabla==null ? "" : tabla.getTabla()));
		if (!(json==null))
			doOnError(msjTitulo+" json:", json.toString());
		if (!(reg==null))
			doOnError(msjTitulo+" registro:", reg.toInfo());
		if (!(e==null))
			doOnError(msjTitulo+" excepción:", e);
		return false;
	} // errorEnProceso()
	

	/**
	 * Inserts the registro carried under "registro". The fallbacks record errors even when they
	 * then succeed, so the error flag can be set on a successful insert.
	 */
	private boolean procesarAlta(JSONObject json, Tabla tabla, Registro reg) {
		doOnEstado(PROCESAR_ALTA);
		try {
			if (!json.isNull(KEY_REGISTRO)) {
				// recupera el registro del json al registro
				reg.fromJSON(json.getJSONObject(KEY_REGISTRO)); 
				doOnEstado("Dando de alta: "+reg.descripcion());
				// doc en reparto funciona a través de aquí
				if (esReparto && esDocDeRep) {
					reg.sync.set(3);
					// inserta con _id autogenerado
					long id=tabla.altaConID(reg);
					// On failure the direct SQL insert is tried. If that succeeds, id stays -1, so
					// the serie/rig check below is skipped and the success line is reached.
					if (id==-1) { // error
						// intento de alta directa en BD
						errorEnProceso(PROCESAR_ALTA+" (01)", json, tabla, reg, null);
						if (!tabla.altaDesdeSQLcon_id(reg))
							return errorEnProceso(PROCESAR_ALTA+" (02)", json, tabla, reg, null);
					}
					// si pudo insertar: verificar doc de reparto
					// si es cab
					if (id>-1)
						if (tabla.nomTabla().equals("doc_pedidos_cab"))
							return verificarRepCab((RegDocCab)reg, id);
						else
							// si es det
							if (tabla.nomTabla().equals("doc_pedidos_det"))
								return verificarRepDet((RegDocDet)reg, id);
				} else { // el caso "normal"
					if (!tabla.alta(reg)) {
						errorEnProceso(PROCESAR_ALTA+" (1)", json, tabla, reg, null);
						// intento de alta directa en BD
						if (!tabla.altaDesdeSQL(reg)) {
							// con esta tabla se intenta insertar o modificar
							if (tabla.nomTabla().equals("art_articulos")) {
								if (!tabla.insertOrUpdate(reg)) 
									return errorEnProceso(PROCESAR_ALTA_O_MODIF, json, tabla, reg, null);
							// si no es esta tabla, tratar como error	
							} else 
								return errorEnProceso(PROCESAR_ALTA+" (2)", json, tabla, reg, null);		
						} 
					}
				}
				return doOnEstado(reg.descripcion()+" insertado OK.");
			} else {
				doOnEstado("No hay registro para alta en la respuesta.");
				Depurar.err(TITULO, estado);
			}
		} catch (Exception e) {
			errorEnProceso(PROCESAR_ALTA, json, tabla, reg, e);
		} 
		doOnEstado(PROCESAR_ALTA+": ERROR !!!");
		return false;
	} // procesarAlta()
	
	
	/**
	 * After the insert, the stored row takes its serie and rig from the server's copy; serie "C"
	 * also sets tipo_iva to "CE". The error branch reports this.tabla and this.registro, not the
	 * arguments.
	 */
	private boolean verificarRepCab(final RegDocCab reg_original, long id) {
		// carga a reg el registro del id
		RegDocCab reg=(RegDocCab) RefTbl.docPedCab().getRegistroId(id);
		String sr=reg_original.serie.toStr();
		// toma serie y rig del registro original
		reg.serie.set(sr);		
		reg.rig.set(reg_original.rig.toInt());
		if (sr.equals("C"))
			reg.tipo_iva.set("CE");
		if (!RefTbl.docPedCab().modificacion(reg))
			return errorEnProceso("verificarRepartoCab", null, tabla, registro, null);
		return true;
	} // verificarRepCab()
	
	
	private boolean verificarRepDet(final RegDocDet reg_original, long id) {
		// carga en reg el registro del id
		RegDocDet reg=(RegDocDet) RefTbl.docPedDet().getRegistroId(id);
		reg.serie.set(reg_original.serie.toStr());		
		reg.rig.set(reg_original.rig.toInt());		
		reg.linea.set(reg_original.linea.toInt());
		if (!RefTbl.docPedDet().modificacion(reg))
			return errorEnProceso("verificarRepDet", null, tabla, registro, null);
		return true;
	} // verificarRepDet()
	

	/**
	 * The row is written only when the stored rig differs from the original.
	 */
	private boolean verificarRepartoCab(final RegDocCab reg_original, long id) {
		// carga en reg el registro del id
		RegDocCab reg=(RegDocCab) RefTbl.docPedCab().getRegistroId(id);
		int rig_original=reg_original.rig.toInt();
		boolean grabar=false;
		if (reg.rig.toInt()!=rig_original) {
			reg.rig.set(rig_original);
			grabar=true;
		} 
		if (grabar)
		if (!RefTbl.docPedCab().modificacion(reg))
			return errorEnProceso("verificarRepartoCab SERIE/RIG/TIPO_IVA", null, tabla, registro, null);
		return true;
	} // verificarRepartoCab()
	
	
	/**
	 * The row is written only when the stored linea differs from the original.
	 */
	private boolean verificarRepartoDet(final RegDocDet reg_original, long id) {
			// carga en reg el registro del id
			RegDocDet reg=(RegDocDet) RefTbl.docPedDet().getRegistroId(id);
			int linea_original=reg_original.linea.toInt();
			boolean grabar=false;
			if (reg.linea.toInt()!=linea_original) {
				reg.linea.set(linea_original);
				grabar=true;
			}
			if (grabar)
			if (!RefTbl.docPedDet().modificacion(reg))
				return errorEnProceso("verificarRepartoDet linea", null, tabla, registro, null);
			return true;
	} // verificarRepartoDet()
	
	
	private boolean procesarBaja(JSONObject json, Tabla tabla) {
		// elimina por _id, habria que eliminar por claves, en casos especiales
		// para tablas sin _id
		doOnEstado(PROCESAR_BAJA);
		try {
			// The id is read through getValorDeKeyToInt, which looks in this.respuesta, not in
			// json. Both callers pass this.respuesta as json, so the two agree.
			if (!json.isNull(KEY_ID)) {
				long id=getValorDeKeyToInt(KEY_ID);
				if (tabla.baja(id))
					return doOnEstado(estado+" OK");
				else {
					// intento de baja directa en BD
					errorEnProceso(PROCESAR_BAJA+" (1)", json, tabla, null, null);
					if (!tabla.bajaDesdeSQL(id))
						errorEnProceso(PROCESAR_BAJA+" (2)", json, tabla, null, null);
				}
			} else {
				doOnEstado("No hay id para baja en la respuesta.");
				Depurar.err(TITULO, estado);
			}
		} catch (Exception e) {
			errorEnProceso(PROCESAR_BAJA, json, tabla, null, e);
		}
		doOnEstado(PROCESAR_BAJA+": ERROR !!!");
		return false;
	} // procesarBaja()
	
	
	private boolean procesarModificacion(JSONObject json, Tabla tabla, Registro reg) {
		doOnEstado(PROCESAR_MODIFICACION);
		try {
			if (!json.isNull(KEY_REGISTRO)) {
				reg.fromJSON(json.getJSONObject(KEY_REGISTRO));
				if (tabla.modificacion(reg))
					return doOnEstado(estado+" OK");
				else {
					// intento de modificacion directa en la BD
					errorEnProceso("Procesar modificacion", json, tabla, reg, null);
					if (!tabla.modificacionDesdeSQL(reg))
						errorEnProceso(PROCESAR_MODIFICACION+" (2)", json, tabla, null, null);
				}
			} else {
				doOnEstado("No hay registro para modificacion en la respuesta.");
				Depurar.err(TITULO, estado);
			}
		} catch (Exception e) {
			errorEnProceso(PROCESAR_MODIFICACION, json, tabla, reg, e);
		} 
		doOnEstado(PROCESAR_MODIFICACION+": ERROR !!!");
		return false;
	} // procesarModificacion()
	
	
	/**
	 * Applies one server reply. accion must be a numeric string; anything else throws, is logged
	 * and gives false. Values 0 and 4 return true without touching the table.
	 */
	public boolean procesarAccion(JSONObject json, Tabla tabla, Registro reg) {
		// procesa la respuesta 
		accion=ACCION_NADA;
		try {
			if (!json.isNull(KEY_ACCION)) {
				accion=Integer.valueOf(json.getString(KEY_ACCION));
				doOnEstado("Acción: "+accion);
			} else
				log("no hay accion...");
			// si es igual dio ok, no hay más datos para enviar
			if (accion==ACCION_NADA) {
				log("son iguales");
				return true;
			} else if (accion==ACCION_REENVIAR) {
				// el servidor solicita reenvío
				doOnEstado(estado+" reenviar a servidor");
				return true;
			} else if (accion==ACCION_ERROR) {
				// informa error en API
				doOnEstado(estado+" hubo error en la API");
				return Depurar.err(TITULO, estado);
			} else if (accion>=ACCION_ALTA && accion<=ACCION_MODIFICACION) { 
				switch (accion) {
				case 1:
					return procesarAlta(json, tabla, reg);
				case 2:
					return procesarBaja(json, tabla);
				case 3:
					return procesarModificacion(json, tabla, reg);
				default:
					return false;
				} // switch
			} else {
				doOnEstado(estado+" ACCION DESCONOCIDA");
				return Depurar.err(TITULO, estado);
			}
		} catch (Exception e) {
			errorEnProceso(PROCESAR_ACCION, json, tabla, reg, e);
		}
		return false;
	} // procesarAccion()
	

	/**
	 * A null reply or an unreadable error key counts as an error. For example, {"error":"0"} or a
	 * missing key gives false, while {"error":"1"} gives true and records error_msj, or a generic
	 * message if there is none.
	 */
	public boolean hayErrorEnJson(JSONObject json) {
		// devuelve true si hay en el json, clave error=1
		//
		try {
			if (json==null) {
				log("respuesta nula");
				return true;
			}
			if (!json.isNull(KEY_ERROR)) {
				log("hay valor en clave de error, lo leemos");
				int err=Integer.parseInt(json.getString(KEY_ERROR));
				if (err==1) { // hay True en error
					if (!json.isNull(KEY_ERROR_MSJ))
						// mostrar mensaje de error
						this.doOnError(json.getString(KEY_ERROR_MSJ));
					else
						this.doOnError("el servidor devolvio error sin descripcion");
					return true;
				} // si no, todo ok
			} else {
				log("no hay clave de error");
			}
			return false;
		} catch (Exception e) {
			// si hubo error quedo como True, porque no se sabe si habia error o no
			doOnError("hayErrorEnJson", e);
			return true;
		}
	}  // hayErrorEnJson()
	
		
	/**
	 * Base parameters, in order: imei (optional), tabla, apk, bd. idx must be a valid index into
	 * Sync.SYNC_TABLAS.
	 */
	public List<NameValuePair> 
	getListaDeParametros(boolean conImei) {
		// devuelve una lista de parametros de dupla: clave - valor
		// con: imei, tabla(idx), apk, bd
		//
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (conImei) // parametro: imei
			params.add(new BasicNameValuePair(KEY_IMEI, getImei()));
		params.add(new BasicNameValuePair(TAG_TABLA, Sync.SYNC_TABLAS[idx]));
		params.add(new BasicNameValuePair(KEY_APK, RefVer.getApk()));
		params.add(new BasicNameValuePair(KEY_BD, RefVer.getBdEnBD()));
		return params;
	} // getListaDeParametros()


	public List<NameValuePair> 
	getListaDeParametros(String tag, boolean conImei) {
		// con un parametro más: tag
		//
		List<NameValuePair> params = getListaDeParametros(conImei);
		params.add(new BasicNameValuePair(KEY_TAG, tag)); // parametro: tag
		return params;
	} // getListaDeParametros(String tag, boolean conImei)


	public List<NameValuePair> 
	getListaDeParametros(Registro registro, String tag, boolean conImei) {
		// con un parametro más: tag y un JSONObject con el registro
		String regStr=registro.toJSON().toString();
		log("registro a enviar: "+regStr);
		List<NameValuePair> params = getListaDeParametros(tag, conImei);
		params.add(new BasicNameValuePair(KEY_REGISTRO, regStr));
		return params;
	} // getListaDeParametros(Registro registro, String tag)


	public List<NameValuePair> 
	getListaDeParametros(long idAgente, String tag, boolean conImei) {
		// con un parametro más: tag y id agente
		//
		List<NameValuePair> params = getListaDeParametros(tag, conImei);
		params.add(new BasicNameValuePair(KEY_AGENTE, 
				String.valueOf(idAgente)));
		return params;
	} // getListaDeParametros(long idAgente, String tag)


	public List<NameValuePair> 
	getListaDeParametros(String apk, String bd, String tag, boolean conImei) {
		// con un parametro más: tag y apk/bd
		//
		List<NameValuePair> params = getListaDeParametros(tag, conImei);
		// The base list already carries apk and bd from RefVer, so these values are sent as a
		// second pair of entries.
		params.add(new BasicNameValuePair(KEY_APK, apk));
		params.add(new BasicNameValuePair(KEY_BD, bd));
		return params;
	} // getListaDeParametros(String apk, String bd, String tag)

	
	public List<NameValuePair> 
	getListaDeParametros(JSONArray jsArray, String key, String tag, boolean conImei) {
		// con un parametro más: tag y el array bajo la clave key
		//
		String jsArrayStr=jsArray.toString();
		log("registros a enviar: "+jsArrayStr);
		List<NameValuePair> params = getListaDeParametros(tag, conImei);
		params.add(new BasicNameValuePair(key, jsArrayStr));
		return params;
	} // getListaDeParametros(JSONArray jsArray, String key, String tag, boolean conImei)

	
	/**
	 * This matches on the text of the parameter list. BasicNameValuePair prints as name=value, so
	 * it relies on the table being sent under the "tabla" key.
	 */
	private boolean debemosVerificar(String t) {
		return t.toString().contains("tabla=doc_pedidos_cab") ||
				t.toString().contains("tabla=doc_pedidos_det") ||
				t.toString().contains("tabla=cli_visitas") ||
				t.toString().contains("tabla=cli_cobros");
	}
	
	
	public boolean enviar(List<NameValuePair> params) {
		// envía los parametros, recibe la respuesta, 
		// informa la resp. a eventos, si hubo error: false, 
		// sino true
		//
		log("enviando a:\n"+getUrlServerApi()+"\n"+
			"parametros:\n"+params.toString());
		// The reply is stored in this.respuesta, which getValorDeKeyTo*, procesarAccion and
		// tratarRespuesta read afterwards.
		this.respuesta=Http.getJSON(this.contexto, getUrlServerApi(), params);
		log("volvimos, analizamos respuesta");
		if (hayErrorEnJson(this.respuesta)) {
			// No reply at all. For the version and imeis tables this counts as success. For the
			// document tables, the row held in this.tabla and this.registro is resent with the
			// verifica tag, and that reply decides the result; those fields are only set by
			// servidorIgualQueDispositivo.
			if (this.respuesta==null) {
				if (!params.toString().contains("tabla=version") &&
						!params.toString().contains("tabla=imeis")) {
					// sin respuesta: en las tablas de documentos verifica el registro
					if (debemosVerificar(params.toString()) &&
							!params.toString().contains(KEY_TAG+"="+TAG_VERIFICA))
						if (verificarRegistro(this.tabla, this.registro, true))
							return true;
					return false;
				}
				return true;
			} else 
				// hay respuesta en json => error del servidor
				return Depurar.err(TITULO, "Error en respuesta: \n"+
					"URL: "+getUrlServerApi()+"\n"+
					"Params: "+params.toString()+"\n"+
					"Rta: "+this.respuesta.toString());
		}
		log(this.respuesta.toString());
		return true;
	} // enviar()

	
	public boolean enviar(boolean conImei) {
		return enviar(getListaDeParametros(conImei));
	} // enviar(boolean conImei)	
	

	public boolean enviar(String tag, boolean conImei) {
		return enviar(getListaDeParametros(tag, conImei));
	} // enviar(String tag)	


	public boolean enviar(long idAgente, String tag, boolean conImei) {
		return enviar(getListaDeParametros(idAgente, tag, conImei));
	} // enviar(long idAgente, String tag)	
	

	public boolean enviar(String apk, String bd, String tag, boolean conImei) {
		return enviar(getListaDeParametros(apk, bd, tag, conImei));
	} // enviar(String apk, String bd, String tag)	

	
	/**
	 * The record id is sent under the accion key, paired with its estado.
	 */
	public boolean enviarEstadoDeAccion(String idReg, String estado, String tag, boolean conImei) {
		List<NameValuePair> params = getListaDeParametros(tag, conImei);
		params.add(new BasicNameValuePair(KEY_ACCION, idReg));
		params.add(new BasicNameValuePair(KEY_ESTADO, estado));
		return enviar(params);
	} // enviarEstadoDeAccion()	
	

	public boolean enviar(Registro reg, String tag, boolean conImei) {
		return enviar(getListaDeParametros(reg, tag, conImei));
	} // enviar()	


	/**
	 * Uses jsonParser rather than Http. The reply array is kept in rtaArray for procesarArray, and
	 * only a null array counts as failure.
	 */
	public boolean enviarArray(String key, String tag, JSONArray jsArray, boolean conImei) {
		this.rtaArray=jsonParser.getJsonArrayFromUrl(getUrlServerApi(), 
				getListaDeParametros(jsArray, key, tag, conImei));
		return this.rtaArray!=null;
	} // enviarArray()	


	/**
	 * Asks the server twice before giving up. It returns 0 on failure or when the key is absent.
	 * enSilencio only suppresses the error dialog shown to the user.
	 */
	public int cantidadDeAltasEnServidor(boolean enSilencio) {
		int cantidad=0;
		String smsj="cantidad de altas "+Sync.SYNC_TITULOS[idx]+" en servidor";
		if (enviar(TAG_CANT_ALTAS, CON_IMEI)) 
			// contar altas
			if (!this.respuesta.isNull(KEY_CANT_ALTAS)) {
				cantidad=getValorDeKeyToInt(KEY_CANT_ALTAS);
				doOnEstado(smsj+": "+cantidad);
			} else
				doOnEstado("no hay "+smsj);
		else {
			doOnEstado("2 intento "+smsj);
			if (enviar(TAG_CANT_ALTAS, CON_IMEI)) 
				// contar altas
				if (!this.respuesta.isNull(KEY_CANT_ALTAS)) {
					cantidad=getValorDeKeyToInt(KEY_CANT_ALTAS);
					doOnEstado(smsj+": "+cantidad);
				} else
					doOnEstado("no hay "+smsj);
			else {
				doOnError("Error obteniendo "+smsj);
				if (!enSilencio)
					Err.error(TITULO, "Error "+smsj+"\n"+this.mensajeError);
			}
		}
		return cantidad;
	} // cantidadDeAltasEnServidor()
	
	
	public boolean resetearServidor(boolean enSilencio) {
		// resetea sync en servidor
		//
		doOnEstado("Reseteando "+Sync.SYNC_TITULOS[idx]+" en servidor.");
		if (!enviar(TAG_RESET, CON_IMEI)) {
			doOnError(estado+" NO.");
			return false;
		}
		else
			return doOnEstado(estado+" OK.");
	} // resetearServidor()
	
	
	private String CantRegsEnServ() {
		return "Cant. Regs. "+Sync.SYNC_TITULOS[idx]+" en servidor.";
	}
	
	/**
	 * The count is reset to 0 first, so a failed request leaves 0. Returns false only when the
	 * request fails.
	 */
	protected boolean cantidadDeRegistrosEnServidor(boolean enSilencio) {
		// cuenta los reg. en el servidor 
		//
		doOnEstado(CantRegsEnServ());
		cantRegsEnServidor=0;
		if (!enviar(TAG_CANT_REGS, CON_IMEI)) 
			return doOnError(estado+" NO.");
		else {
			doOnEstado(estado+" OK.");
			if (!this.respuesta.isNull(KEY_REGISTROS)) {
				cantRegsEnServidor=getValorDeKeyToInt(KEY_REGISTROS);
				doOnEstado("Cant. Regs. "+Sync.SYNC_TITULOS[idx]+
					" en servidor: "+cantRegsEnServidor);
			} else
				doOnEstado("no hay cant. regs. ...");
		}
		return true;
	} // cantidadDeRegistrosEnServidor()
	

	protected boolean borrarRegistrosDelImeiEnServidor(boolean enSilencio) {
		// borra los regs. del imei en servidor
		//
		doOnEstado("Borrar Regs. de imei en "+Sync.SYNC_TITULOS[idx]+" en servidor.");
		if (!enviar(TAG_BORRAR, CON_IMEI)) 
			return false;
		else
			return doOnEstado(estado+" OK.");
	} // borrarRegistrosDelImeiEnServidor()

	
	/**
	 * Applies each entry of rtaArray in order. This succeeds only if every entry does, and an
	 * empty array gives true. With no array, the parser's error text replaces mensajeError rather
	 * than adding to it.
	 */
	public boolean procesarArray(Tabla tabla, Registro reg) {
		// procesa los datos devueltos en array
		// recibidos en json, que cada uno corresponde a
		// una acción a realizar
		if (this.rtaArray==null) {
			this.mensajeError=jsonParser.getErrorStr();
			return false; // no hay array a procesar
		}
		log(this.rtaArray.toString());
		int cantidad=0;
		try {
			cantidad=this.rtaArray.length();
			log("Cantidad de entradas: "+cantidad);
			// para cada entrada, recuperar la acción y realizarla
			for (int i=0;i<this.rtaArray.length();i++) {
				// Each entry is stored in this.respuesta because procesarBaja and the
				// getValorDeKeyTo* helpers read from there.
				this.respuesta=this.rtaArray.getJSONObject(i);
				log(this.respuesta.toString());
				// cantidad counts down once per successful entry. For example, 3 entries with one
				// failure leave 1, and the result is false.
				if (procesarAccion(this.respuesta, tabla, reg))
					cantidad--;
			} // for
		} catch (Exception e) {
			Depurar.err(TITULO, this.mensajeError+=e.getMessage());
			return false;
		}
		if (cantidad==0)
			return true;
		return cantidad==0?true:false;
	} // procesarArray()
	

	public String getMensajeError() {
		return this.mensajeError;
	} // getMensajeError()
	
	
	public int getCantRegs() {
		return this.cantRegs;
	} // getCantRegs()
	

	public void setCantRegs(int cantRegs) {
		this.cantRegs=cantRegs;
	} // setCantRegs()


	public int getRegActual() {
		return this.regActual;
	} // getRegActual()
	
	
	public void setRegActual(int regActual) {
		this.regActual=regActual;
	} // setRegActual()

	
	public boolean tratarRespuesta(Tabla tabla, Registro reg) {
		// procesa la accion contenida en la respuesta que tiene el objeto
		// json operación a realizar
		//
		doOnEstado("Tratando respuesta ");
		if (procesarAccion(this.respuesta, tabla, reg)) {
			doOnEstado(estado+" OK.");
			// si se pidió reenviar, no se marca
			if (!(this.accion==ACCION_REENVIAR)) {
				int idx=this.idx;
				if (idx==1||idx==2||idx==25||idx==14) {
					doOnEstado("Marcando: "+reg.descripcion());
					if (tabla.marcarSync(reg.id(), Sync.SYNC_SINCRONIZADO))
						doOnEstado(estado+" OK.");
					else
						doOnEstado(estado+" NO !!!.");
				}
			} 
		} else {
			errorEnProceso("tratarRespuesta", null, tabla, reg, null);
			doOnError("tratarRespuesta", this.respuesta.toString());
			return false;
		}
		return true;
	} // tratarRespuesta()
	
	
	public boolean enviarRegistro(Registro reg, String tag, boolean enSilencio) {
		// envía el registro, 
		// si hay error devuelve false
		//
		doOnEstado("Enviando "+reg.descripcion());
		if (enviar(reg, tag, CON_IMEI)) 
			return doOnEstado(estado+" OK.");
		else {
			// si el estado es el de cantidad de regs. en servidor no se trata como error
			if (estado.contains(CantRegsEnServ()))
				return true;
			else
				return errorEnProceso("enviarRegistro()", null, null, reg, null);
		}
	} // enviarRegistro()
	
	
	/**
	 * Walks the registros cursor from its current row, reusing reg for each row, and stops early
	 * when detenida is set. regActual only advances for rows that were sent, and a failure on one
	 * row does not stop the others.
	 */
	private boolean enviarRegistros(Tabla tabla, Registro reg, 
			String tag, final boolean enSilencio) {
		// envía los registros 
		//
		Boolean todoOk=true;
		try {
			if (BDutil.cursorOk(registros)) {
				while (!registros.isAfterLast() && !this.detenida) {
					reg.fromCursor(registros);
					if (!enviarRegistro(reg, tag, enSilencio))
						todoOk=false;
					else { // si no hay error en el envío, procesar accion
						if (!tratarRespuesta(tabla, reg))
							todoOk=false;
						regActual++;
						doOnProgreso();
					}
					registros.moveToNext();
				}
				registros.close();
			}
		} catch (Exception e) {
			return errorEnProceso("enviarRegistros()", null, tabla, reg, e);
		}
		return todoOk;
	} // enviarRegistros()
	
	
	private boolean verificarRegistro(Tabla tabla, Registro reg, 
			final boolean enSilencio) {
		// envía el registro para verificar y trata la respuesta
		//
		return enviarRegistro(reg, TAG_VERIFICA, enSilencio) &&
				tratarRespuesta(tabla, reg);
	} // verificarRegistro()

	
	/**
	 * tabla and reg are kept so that enviar can verify the row when a send gets no reply.
	 */
	public boolean servidorIgualQueDispositivo(Tabla tabla, Registro reg, 
			final boolean enSilencio) {
		// todos los regs. que hay aca, hay que enviar a servidor, para 
		// que el se iguale
		//
		doOnIni();
		this.tabla=tabla;
		this.registro=reg;
		boolean todoOk=enviarRegistros(tabla, reg, TAG_SERV_IG_DISP, enSilencio);
		doOnFin();
		return todoOk;
	} // servidorIgualQueDispositivo()
	

	public boolean verificarServidorIgualQueDispositivo(Tabla tabla, Registro reg, 
			final boolean enSilencio) {
		// acá lo manejo con el verificarRegistro
		// 
		doOnIni();
		boolean todoOk=verificarRegistro(tabla, reg, enSilencio);
		doOnFin();
		return todoOk;
	} // verificarServidorIgualQueDispositivo()
	
	
	/**
	 * The order is: reset the server's sync state, send local changes, then pull the server's
	 * altas. Each step runs even if the one before failed; the results are only combined at the
	 * end.
	 */
	public boolean dispositivoIgualQueServidor(Tabla tabla, Registro reg, 
			String tag, final boolean enSilencio) {
		// todos los regs. que hay en servidor, hay que bajar al disp. para 
		// que se duplique aca
		//
		esReparto=Configuracion.isDisp_de_preparto();
		//  primero chequear que sea cab. o det. de doc. reparto
		if (tabla.nomTabla().equals("doc_pedidos_cab") ||
				tabla.nomTabla().equals("doc_pedidos_det"))
			esDocDeRep	= true;
		else
			esDocDeRep	= false;
		doOnIni();
		// primero resetea sync en el servidor
		doOnEstado(tabla.getTabla()+" reset sync en servidor");
		Boolean todoOk=resetearServidor(enSilencio);
		if (!todoOk)
			errorEnProceso(estado, null, tabla, reg, null);
		// luego envía las bajas y modificaciones al servidor
		doOnEstado(tabla.getTabla()+" modificaciones y bajas");
		Boolean modificacionesYBajasOk=enviarRegistros(tabla, reg, tag, enSilencio);
		if (!modificacionesYBajasOk)
			errorEnProceso(estado, null, tabla, reg, null);
		// finalmente procesa las altas del servidor
		doOnEstado(tabla.getTabla()+" altas");
		Boolean altasOk=sincronizarAltas(tabla, reg, enSilencio);
		if (!altasOk)
			errorEnProceso(estado, null, tabla, reg, null);
		todoOk=todoOk&&modificacionesYBajasOk&&altasOk;
		doOnFin();
		return todoOk;
	} // dispositivoIgualQueServidor()
		
	
	public boolean dispositivoIgualQueServidor(Tabla tabla, Registro reg, 
			final boolean enSilencio) {
		return dispositivoIgualQueServidor(tabla, reg, TAG_DISP_IG_SERV, enSilencio);
	} // dispositivoIgualQueServidor()

	
	public boolean dispositivoIgualQueServidorSoloModificaciones(Tabla tabla, Registro reg, 
			String tag, final boolean enSilencio) {
		// todos los regs. que hay en servidor, hay que bajar al disp. para 
		// que se duplique aca
		// no importa si el disp. estaba sincronizado
		//
		doOnIni();
		// sólo envía modificaciones y bajas al servidor
		boolean todoOk=enviarRegistros(tabla, reg, tag, enSilencio);
		doOnFin();
		return todoOk;
	} // dispositivoIgualQueServidorSoloModificaciones()
	

	private boolean insertar(Tabla tabla, Registro reg, boolean enSilencio) {
		if (!tabla.alta(reg)) {
			errorEnProceso("1er. insertar", null, tabla, reg, null);
			// intento de alta directa en BD
			if (!tabla.altaDesdeSQL(reg)) {
				errorEnProceso("2do. insertar", null, tabla, reg, null);
				if (!tabla.altaDesdeSQL(reg)) { 
					errorEnProceso("3er. insertar", null, tabla, reg, null);
					if (!enSilencio)
						Err.error(TITULO, estado);
				}
			}
			return false;
		}
		return doOnEstado(reg.descripcion()+" insertado OK");
	} // insertar()
	
	
	private class Altas {
		
		private Tabla tabla;
		private Registro reg;
		private int cantidadTotalDeAltas;
		private int cantidadActualDeAltas;
		private int cantidadProcesada;
		private String titulo;
		
		
		/**
		 * The constructor already queries the server for the count of altas.
		 */
		public Altas(Tabla tabla, Registro reg) {
			
			this.tabla=tabla;
			this.reg=reg;
			this.titulo=Sync.SYNC_TITULOS[idx];
			cargarCantidades();
			
		} // Altas()
		
		
		private boolean cargarCantidades() {
			try {
				doOnEstado("Cargando cantidad de altas en: "+this.titulo);
				cantidadTotalDeAltas=cantidadDeAltasEnServidor(true);
				cantidadActualDeAltas=cantidadTotalDeAltas;
				cantidadProcesada=cantidadTotalDeAltas;
				// A count of -1 from the server is the error case; 0 leaves nothing to do.
				if (cantidadTotalDeAltas==-1) {
					return errorEnProceso("Altas.cargarCantidades()", respuesta, tabla, reg, null);
				} else if (cantidadTotalDeAltas==0)	{
						return doOnEstado("No hay altas en: "+this.titulo);
				} else
					return doOnEstado("Hay "+cantidadTotalDeAltas+" altas en "+this.titulo);
			} catch (Exception e) {
				return errorEnProceso("Altas.cargarCantidades()", respuesta, tabla, reg, e);
			}
		} // cargarCantidades()
		
		
		/**
		 * Both counters drop once per attempt, whether it succeeds or not, so the loop runs at
		 * most the initial count. For example, 5 altas give 5 requests even if some inserts fail.
		 */
		private boolean quedanAltas() {
			return cantidadActualDeAltas>0 && cantidadProcesada>0 && !detenida;
		} // quedanAltas()
		
		
		private boolean pedirUnRegistroParaAlta() {
			doOnEstado("Solicitando registro al servidor");
			if (enviar(TAG_UN_ALTA, CON_IMEI))
				return true;
			else
				return doOnError("Altas.pedirUnRegistroParaAlta()", 
						"enviando pedido de registro para alta al servidor");
		} // pedirUnRegistroParaAlta()
		
		
		public boolean procesar() {
			boolean todoOk=true;
			try {
				// The altas are added to the total so progress reads against local rows plus
				// altas.
				cantRegs+=cantidadTotalDeAltas;
				doOnProgresoConAltas();
				while (quedanAltas()) {
					// pide un registro y lo da de alta
					if (!pedirUnRegistroParaAlta() || !procesarAlta(respuesta, tabla, reg))
						todoOk=false;
					cantidadProcesada--; // ya intento, insertar o no...
					cantidadActualDeAltas--;
					regActual++;
					doOnProgresoConAltas();
					doOnProgreso();
				} // while
			} catch (Exception e) {
				return errorEnProceso("Altas.procesar()", respuesta, tabla, reg, e);
			}
			if (!todoOk) {
				doOnError("Altas con errores !!!.");
				// This is nonzero only when the loop was left because detenida was set.
				if (cantidadProcesada!=0)
					doOnError(estado+" No procesadas: "+cantidadProcesada);
			}
			return todoOk;
		} // procesar()
		
	} // class Altas
	
	
	protected boolean sincronizarAltas(Tabla tabla, Registro reg, boolean enSilencio) {
		// hay que pedir un registro y darlo de alta 
		// hasta que no haya más
		//
		return new Altas(tabla, reg).procesar();
	} // sincronizarAltas()
	
	
	protected void enviarDocCabEnSegundoPlano(Tabla tabla, Registro reg, String tag) {
		enviarDocEnSegundoPlano(tabla, reg, tag);
	} // enviarDocCabEnSegundoPlano()
	
	
	/**
	 * Each row gets its own RegDocDet because its thread keeps the object while the cursor moves
	 * on; a shared one would be overwritten by the next fromCursor. This starts one thread per
	 * row, then closes the registros cursor.
	 */
	protected void enviarDocDetsEnSegundoPlano(Tabla tabla, String tag) {
		// se crea un registro por línea, cada uno se envía en su propio thread
		RegDocDet reg=null;
		if (BDutil.cursorOk(registros)) {
			while (!registros.isAfterLast()) {
				reg=(RegDocDet) new RegDocDet();
				reg.fromCursor(registros);
				enviarDocEnSegundoPlano(tabla, reg, Syncronizacion.TAG_SERV_IG_DISP);
				registros.moveToNext();
			}
			registros.close();
		}
	} // enviarDocDetsEnSegundoPlano()

	
	/**
	 * Sends one registro from its own thread and marks it synchronised on success; failures are
	 * only logged.
	 */
	private class SegundoPlano implements Runnable { 
		// nombres con SP al ppio, para que se vea claramente que no pertenecen a la tabla actual
		private Tabla spTabla;
		private Registro spRegistro; 
		private String spTag;
		
		SegundoPlano(Tabla tabla, Registro reg, String tag) { 
			this.spTabla = tabla; 
			this.spRegistro=reg;
			this.spTag=tag;
		} // SegundoPlano()
		
		public void run() { 
			try {
				estado="Enviando "+this.spRegistro.descripcion();
				log(estado);
				if (enviar(this.spRegistro, this.spTag, Syncronizacion.CON_IMEI)) {
					log(estado+"->OK->Marcando");
					this.spTabla.marcarSync(this.spRegistro.id(), Sync.SYNC_SINCRONIZADO);
				} else // error
					Depurar.err(TITULO, estado+"->No pudo ser correctamente sincronizado.");
			} catch (Exception e) {
				Depurar.err(TITULO, "run", e);
			}
		} // run()
		
	} // SegundoPlano: sincroniza el reg

	
	protected void enviarDocEnSegundoPlano (Tabla tabla, Registro reg, String tag) {
		// lanza el thread que envía por API el reg
		SegundoPlano sp=new SegundoPlano(tabla, reg, tag);
		new Thread(sp).start();
	} // enviarDocEnSegundoPlano()
	
	/**
	 * Sends every pending row in a single background thread. enCandado selects the doc_pedidos_cab
	 * sync cursor instead of the table's own one.
	 */
	protected void enviarEnSegundoPlanoTodos (Tabla tabla, Registro reg, 
			String tag, boolean enCandado) {
		// Enviar todos los registros en segundo plano
		// con enCandado usa el cursor de sync de doc. pedidos cab.
		SegundoPlanoTodos sp=new SegundoPlanoTodos(tabla, reg, tag, enCandado);
		new Thread(sp).start();
	} // enviarEnSegundoPlanoTodos()

	
	private class SegundoPlanoTodos implements Runnable { 
		// nombres con SP al ppio, para que se vea claramente que no pertenecen a la tabla actual
		private Tabla spTabla;
		private Registro spRegistro; 
		private String spTag;
		private boolean spConLiquido;
		
		SegundoPlanoTodos(Tabla tabla, Registro reg, 
				String tag, boolean conLiquido) { 
			this.spTabla = tabla; 
			this.spRegistro=reg;
			this.spTag=tag;
			this.spConLiquido=conLiquido;
		} // SegundoPlanoTodos()
		
		public void run() { 
			Boolean todoOk=true;
			Cursor spRegistros = this.spConLiquido? 
					RefTbl.docPedCab().getCursorForSync():
					spTabla.getCursorSync(0);
			if (BDutil.cursorOk(spRegistros)) {
				while (!spRegistros.isAfterLast()) {
					// Reusing spRegistro works here because rows are sent one after another within
					// this one thread.
					this.spRegistro.fromCursor(spRegistros);
					try {
						estado="Enviando "+this.spRegistro.descripcion();
						log(estado);
						if (enviar(this.spRegistro, this.spTag, Syncronizacion.CON_IMEI)) {
							log(estado+"->OK->Marcando");
							this.spTabla.marcarSync(this.spRegistro.id(), Sync.SYNC_SINCRONIZADO);
							regActual++;
						} else // error
							todoOk=Depurar.err(TITULO, estado+"->No pudo ser correctamente sincronizado.");
					} catch (Exception e) {
						todoOk=Depurar.err(TITULO, "run", e);
					}
					spRegistros.moveToNext();
				}
				BDutil.cerrarCursor(spRegistros);
			}
		} // run()
		
	} // SegundoPlanoTodos: sincroniza todos los regs
	

	//
	// parte relacionada a syncronizacion en segundo plano
	public class SyncEnSegundoPlano {
		
		/**
		 * This inner class only applies modificaciones. It raises no progress events and does not
		 * check detenida.
		 */
		public boolean upd_ActualizarEnDispositivo(Tabla tabla, 
				Registro reg, String tag, final boolean enSilencio) {
			// envía los registros 
			//
			return upd_EnviarRegistros(tabla, reg, tag, enSilencio);
		} // upd_ActualizarEnDispositivo()
		
		
		private boolean upd_EnviarRegistros(Tabla tabla, Registro reg, 
				String tag, final boolean enSilencio) {
			// envía los registros 
			//
			Boolean todoOk=true;
			if (BDutil.cursorOk(registros)) {
				while (!registros.isAfterLast()) {
					reg.fromCursor(registros);
					if (!upd_EnviarRegistro(reg, tag, enSilencio))
						todoOk=false;
					else { // si no hay error en el envío, procesar la acción
						if (!upd_TratarRespuesta(tabla, reg))
							todoOk=false;
						regActual++;
					}
					registros.moveToNext();
				}
				registros.close();
			}
			return todoOk;
		} // upd_EnviarRegistros()
		
		
		/**
		 * Only accion 3 changes the table here. Unlike procesarAccion, an API error (-1) counts as
		 * success, and alta, baja and resend fall into the unknown branch. Only JSONException is
		 * caught, so a non-numeric accion lets the NumberFormatException from Integer.valueOf
		 * propagate.
		 */
		private boolean upd_ProcesarAccion(JSONObject json, Tabla tabla, Registro reg) {
			// procesa la respuesta 
			//
			accion=ACCION_NADA;
			try {
				if (!json.isNull(KEY_ACCION)) {
					accion=Integer.valueOf(json.getString(KEY_ACCION));
					log(estado);
				} else
					log("no hay accion...");
				// si es igual dio ok, no hay más datos para enviar
				if (accion==ACCION_NADA) {
					log("son iguales");
					return true;
				} else if (accion==ACCION_ERROR) {
					// informa error en API
					doOnEstado(estado+" hubo error en la API");
					log(estado);
					return true;
				} else if (accion==ACCION_MODIFICACION) { 
					if (accion==3)
						return procesarModificacion(json, tabla, reg);
					else
						return false;
				} else {
					doOnEstado(estado+" ACCION DESCONOCIDA");
					log(estado);
					return false;
				}
			} catch (JSONException e) {
				error=true;
				mensajeError+=e.getMessage();
				Depurar.err(TITULO, mensajeError, e);
				return false;
			}
		} // upd_ProcesarAccion()
		
		
		private boolean upd_EnviarRegistro(Registro reg, String tag, boolean enSilencio) {
			// envía el registro, 
			// si hay error devuelve false
			//
			if (enviar(reg, tag, CON_IMEI)) 
				return true; 
			else { // error
				Depurar.err(TITULO, estado);
				if (!enSilencio)
					Err.error(TITULO, reg.descripcion()+"\nNo pudo ser correctamente sincronizado.");
				return false;
			}
		} // upd_EnviarRegistro()


		private boolean upd_TratarRespuesta(Tabla tabla, Registro reg) {
			if (upd_ProcesarAccion(respuesta, tabla, reg)) 
				return true;
			else {
				Depurar.err(TITULO, estado+"\n"+respuesta.toString());
				return false;
			}
		} // upd_TratarRespuesta()
		
	} // SyncEnSegundoPlano
	

	public void esperar(int segundos) {
		EntRef.esperar(segundos);
	} // esperar()


	public boolean isDetenida() {
		return detenida;
	}


	public void setDetenida(boolean detenida) {
		this.detenida = detenida;
	}


	public JSONObject getRespuesta() {
		return this.respuesta;
	}
	
	
	public abstract boolean sincronizar();
	public abstract void cargarRegistros();
	public abstract int getCantRegsEnServ();
	
} // Syncronizacion
