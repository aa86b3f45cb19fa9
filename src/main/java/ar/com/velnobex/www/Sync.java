/*
 * Central registry for the sync workers. It numbers 30 entities with SYNC_ID_* constants from 0 to
 * 29, and each number is the shared index into three parallel structures: the table names in
 * SYNC_TABLAS, the display titles in SYNC_TITULOS and the per-instance sincronizaciones array of
 * Syncronizacion workers. The constructor fills each slot of that array with the worker for that
 * ID. The shown subclasses pass the same number to their superclass, so SyncArticulos passes 9 and
 * sits in slot 9. The class also holds the row-state flag values and the settings key and value
 * for automatic order sync.
 */
package ar.com.velnobex.www;

import android.content.Context;

import ar.com.velnobex.g2k.E;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.sync.SyncAccion;

public class Sync {
	/**
	 * Must equal the number of SYNC_ID_* values and the lengths of SYNC_TABLAS and SYNC_TITULOS,
	 * which are all 30; the constructor writes slots 0 to 29, so an ID at or above this count
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int SYNC_CANTIDAD = 30;
	/**
	 * One worker per ID, indexed by SYNC_ID_*; slots are null until the constructor runs, after
	 * which each slot from 0 to 29 holds a worker; package-private, so other classes in this
	 * package can reach it directly.
	 */
	Syncronizacion[] sincronizaciones = new Syncronizacion[SYNC_CANTIDAD];
	private Context contexto;
	// ID
	public static final int SYNC_ID_IMEI = 0;
	public static final int SYNC_ID_CAB_PED = 1;
	public static final int SYNC_ID_DET_PED = 2;
	public static final int SYNC_ID_T_DAT_CONF = 3;
	public static final int SYNC_ID_CONFIG = 4;
	public static final int SYNC_ID_CLIENTES = 5;
	public static final int SYNC_ID_FORMAS_PAGO = 6;
	public static final int SYNC_ID_MODOS_IVA = 7;
	public static final int SYNC_ID_RUBROS = 8;
	public static final int SYNC_ID_ARTICULOS = 9;
	public static final int SYNC_ID_PRECIOS = 10;
	public static final int SYNC_ID_TARIFAS = 11;
	public static final int SYNC_ID_ART_STOCK = 12;
	public static final int SYNC_ID_VIS_MOTIVOS = 13;
	public static final int SYNC_ID_VISITAS = 14;
	public static final int SYNC_ID_VERSION = 15;
	public static final int SYNC_ID_ACCIONES = 16;
	public static final int SYNC_ID_DEUDAS = 17;
	public static final int SYNC_ID_COBROS = 18;
	public static final int SYNC_ID_SEGURIDAD = 19;
	public static final int SYNC_ID_OBJ_VOLUMEN = 20;
	public static final int SYNC_ID_OBJ_COBERTURA = 21;
	public static final int SYNC_ID_KRA_DROP_SIZE = 22;
	public static final int SYNC_ID_KRA_FAMILIAS = 23;
	public static final int SYNC_ID_KRA_PREGUNTAS = 24;
	public static final int SYNC_ID_KRA_RESPUESTAS = 25;
	public static final int SYNC_ID_REP_CAB = 26;
	public static final int SYNC_ID_REP_DET = 27;
	public static final int SYNC_ID_OBJ_MIX = 28;
	/**
	 * Last ID; the IDs are contiguous, so a new entity would take 30, and SYNC_CANTIDAD,
	 * SYNC_TABLAS, SYNC_TITULOS and the constructor would all have to grow with it.
	 */
	public static final int SYNC_ID_LOCALIZACION = 29;

	// SYNC
	public static String[] SYNC_TABLAS = { "imeis", "doc_pedidos_cab", "doc_pedidos_det", "sys_conf_tipo_datos",
			"sys_configuracion", "cli_clientes", "sys_formas_pago", "sys_ivas", "art_rubros", "art_articulos",
			"art_precios", "art_tarifas", "art_articulos", "sys_visitas_motivos", "cli_visitas", "version",
			"sys_acciones", "cli_deudas", "cli_cobros", "seguridad", "obj_volumen", "obj_cobertura",
			"kra_drop_size", "kra_familias", "kra_preguntas", "kra_respuestas", "doc_pedidos_cab",
			"doc_pedidos_det", "obj_mix", "age_localizacion" };
	/**
	 * Resolved once when the class loads, which works because SYNC_TABLAS is declared above; these
	 * fields keep the string they read even if an element of the public array is reassigned later.
	 */
	public static String SYNC_TBL_IMEI = SYNC_TABLAS[SYNC_ID_IMEI];
	public static String SYNC_TBL_CAB_PED = SYNC_TABLAS[SYNC_ID_CAB_PED];
	public static String SYNC_TBL_DET_PED = SYNC_TABLAS[SYNC_ID_DET_PED];
	public static String SYNC_TBL_T_DAT_CONF = SYNC_TABLAS[SYNC_ID_T_DAT_CONF];
	public static String SYNC_TBL_CONFIG = SYNC_TABLAS[SYNC_ID_CONFIG];
	public static String SYNC_TBL_CLIENTES = SYNC_TABLAS[SYNC_ID_CLIENTES];
	public static String SYNC_TBL_FORMAS_PAGO = SYNC_TABLAS[SYNC_ID_FORMAS_PAGO];
	public static String SYNC_TBL_MODOS_IVA = SYNC_TABLAS[SYNC_ID_MODOS_IVA];
	public static String SYNC_TBL_RUBROS = SYNC_TABLAS[SYNC_ID_RUBROS];
	public static String SYNC_TBL_ARTICULOS = SYNC_TABLAS[SYNC_ID_ARTICULOS];
	public static String SYNC_TBL_PRECIOS = SYNC_TABLAS[SYNC_ID_PRECIOS];
	public static String SYNC_TBL_TARIFAS = SYNC_TABLAS[SYNC_ID_TARIFAS];
	/**
	 * Index 12 holds "art_articulos", the same name as index 9, so stock and articles share one
	 * table name; SyncArticulos reads stock through RefTbl.articulos() with RegStock. A table name
	 * therefore does not map back to a single ID.
	 */
	public static String SYNC_TBL_ART_STOCK = SYNC_TABLAS[SYNC_ID_ART_STOCK];
	public static String SYNC_TBL_VIS_MOTIVOS = SYNC_TABLAS[SYNC_ID_VIS_MOTIVOS];
	public static String SYNC_TBL_VISITAS = SYNC_TABLAS[SYNC_ID_VISITAS];
	public static String SYNC_TBL_VERSION = SYNC_TABLAS[SYNC_ID_VERSION];
	public static String SYNC_TBL_ACCIONES = SYNC_TABLAS[SYNC_ID_ACCIONES];
	public static String SYNC_TBL_DEUDAS = SYNC_TABLAS[SYNC_ID_DEUDAS];
	public static String SYNC_TBL_COBROS = SYNC_TABLAS[SYNC_ID_COBROS];
	public static String SYNC_TBL_SEGURIDAD = SYNC_TABLAS[SYNC_ID_SEGURIDAD];
	public static String SYNC_TBL_OBJ_VOLUMEN = SYNC_TABLAS[SYNC_ID_OBJ_VOLUMEN];
	public static String SYNC_TBL_OBJ_COBERTURA = SYNC_TABLAS[SYNC_ID_OBJ_COBERTURA];
	public static String SYNC_TBL_KRA_DROP_SIZE = SYNC_TABLAS[SYNC_ID_KRA_DROP_SIZE];
	public static String SYNC_TBL_KRA_FAMILIAS = SYNC_TABLAS[SYNC_ID_KRA_FAMILIAS];
	public static String SYNC_TBL_KRA_PREGUNTAS = SYNC_TABLAS[SYNC_ID_KRA_PREGUNTAS];
	public static String SYNC_TBL_KRA_RESPUESTAS = SYNC_TABLAS[SYNC_ID_KRA_RESPUESTAS];
	/**
	 * Slots 26 and 27 reuse "doc_pedidos_cab" and "doc_pedidos_det", the names of slots 1 and 2,
	 * so REP_CAB and REP_DET point at the same tables as CAB_PED and DET_PED.
	 */
	public static String SYNC_TBL_REP_CAB = SYNC_TABLAS[SYNC_ID_REP_CAB];
	public static String SYNC_TBL_REP_DET = SYNC_TABLAS[SYNC_ID_REP_DET];
	public static String SYNC_TBL_OBJ_MIX = SYNC_TABLAS[SYNC_ID_OBJ_MIX];
	public static String SYNC_TBL_LOCALIZACION = SYNC_TABLAS[SYNC_ID_LOCALIZACION];

	// constantes settings
	public static String SYNC_AUTO_PEDIDOS_KEY = "AUTO_PEDIDOS";
	public static String SYNC_AUTO_PEDIDOS_SI = "si";
	public static int SYNC_SINCRONIZADO = 1;
	public static int SYNC_NO_SINCRONIZADO = 0;
	/**
	 * Derived by adding 5 to the plain flags, giving 6 for SYNC_SINCRONIZADO_BACK and 5 for
	 * SYNC_NO_SINCRONIZADO_BACK, so these two values never collide with 0 and 1.
	 */
	public static int SYNC_SINCRONIZADO_BACK = SYNC_SINCRONIZADO + 5;
	public static int SYNC_NO_SINCRONIZADO_BACK = SYNC_NO_SINCRONIZADO + 5;
	public static String SYNC_IMEI = "IMEI";
	public static String SYNC_CAB_PED = "Cabeceras de Documentos";
	public static String SYNC_DET_PED = "Detalles de Documentos";
	public static String SYNC_T_DAT_CONF = "Tipos de Datos de Config";
	public static String SYNC_CONFIG = "Configuración";
	/**
	 * Unlike the literal titles, this one comes from a string resource through E.recStr, evaluated
	 * once during class initialization, so it keeps the text returned at that moment; the visitas,
	 * preguntas and respuestas titles work the same way.
	 */
	public static String SYNC_CLIENTES = E.recStr(R.string.clientes);
	public static String SYNC_FORMAS_PAGO = "Formas de Pago";
	public static String SYNC_MODOS_IVA = "Modos de IVA";
	public static String SYNC_RUBROS = "Rubros";
	public static String SYNC_ARTICULOS = "Articulos";
	public static String SYNC_PRECIOS = "Precios";
	public static String SYNC_TARIFAS = "Tarifas";
	public static String SYNC_ART_STOCKS = "Stock";
	public static String SYNC_VIS_MOTIVOS = "Motivos de Visitas";
	public static String SYNC_VISITAS = E.recStr(R.string.visitas);
	public static String SYNC_VERSION = "Versión";
	public static String SYNC_ACCIONES = "Acciones";
	public static String SYNC_DEUDAS = "Deudas";
	public static String SYNC_COBROS = "Cobros";
	public static String SYNC_SEGURIDAD = "Seguridad";
	public static String SYNC_OBJ_VOLUMEN = "Objetivos de Volúmen";
	public static String SYNC_OBJ_COBERTURA = "Objetivos de Cobertura";
	public static String SYNC_KRA_DROP_SIZE = "Objetivos Drop Size";
	public static String SYNC_KRA_FAMILIAS = "Objetivos Familias";
	public static String SYNC_KRA_PREGUNTAS = E.recStr(R.string.preguntas);
	public static String SYNC_KRA_RESPUESTAS = E.recStr(R.string.respuestas);
	public static String SYNC_REP_CAB = "Cabeceras de Reparto";
	public static String SYNC_REP_DET = "Detalles de Reparto";
	public static String SYNC_OBJ_MIX = "Objetivos Mix";
	public static String SYNC_LOCALIZACION = "Localización";

	/**
	 * Lists the title fields in ID order, so SYNC_TITULOS[SYNC_ID_COBROS] is "Cobros"; it captures
	 * their values at class load, so reassigning one of those fields later does not change this
	 * array.
	 */
	public static String[] SYNC_TITULOS = { SYNC_IMEI, SYNC_CAB_PED, SYNC_DET_PED, SYNC_T_DAT_CONF, SYNC_CONFIG,
			SYNC_CLIENTES, SYNC_FORMAS_PAGO, SYNC_MODOS_IVA, SYNC_RUBROS, SYNC_ARTICULOS, SYNC_PRECIOS, SYNC_TARIFAS,
			SYNC_ART_STOCKS, SYNC_VIS_MOTIVOS, SYNC_VISITAS, SYNC_VERSION, SYNC_ACCIONES, SYNC_DEUDAS, SYNC_COBROS,
			SYNC_SEGURIDAD, SYNC_OBJ_VOLUMEN, SYNC_OBJ_COBERTURA, SYNC_KRA_DROP_SIZE, SYNC_KRA_FAMILIAS,
			SYNC_KRA_PREGUNTAS, SYNC_KRA_RESPUESTAS, SYNC_REP_CAB, SYNC_REP_DET, SYNC_OBJ_MIX, SYNC_LOCALIZACION };

	/**
	 * Creates all 30 workers in ID order. The shown subclasses load their local cursor and count
	 * their rows in their own constructors, so building a Sync runs those queries right away.
	 */
	public Sync(Context contexto) {
		this.contexto = contexto;
		// @formatter:off
		sincronizaciones[SYNC_ID_IMEI] = new SyncImei();
		// Some workers get the Context passed to this constructor and others take no argument; the
		// shown no-argument ones, such as SyncClientes and SyncArticulos, get the context from
		// EntRef.getContexto() instead.
		sincronizaciones[SYNC_ID_CAB_PED] = new SyncDocPedCab(contexto);
		sincronizaciones[SYNC_ID_DET_PED] = new SyncDocPedDet(contexto);
		sincronizaciones[SYNC_ID_T_DAT_CONF] = new SyncConfTipoDatos(contexto);
		sincronizaciones[SYNC_ID_CONFIG] = new SyncConfig(contexto);
		sincronizaciones[SYNC_ID_CLIENTES] = new SyncClientes();
		sincronizaciones[SYNC_ID_FORMAS_PAGO] = new SyncFormasDePago(contexto);
		sincronizaciones[SYNC_ID_MODOS_IVA] = new SyncIVAs(contexto);
		sincronizaciones[SYNC_ID_RUBROS] = new SyncRubros(contexto);
		sincronizaciones[SYNC_ID_ARTICULOS] = new SyncArticulos();
		sincronizaciones[SYNC_ID_PRECIOS] = new SyncPrecios();
		sincronizaciones[SYNC_ID_TARIFAS] = new SyncTarifas(contexto);
		sincronizaciones[SYNC_ID_ART_STOCK] = new SyncStock();
		sincronizaciones[SYNC_ID_VIS_MOTIVOS] = new SyncVisitasMotivos(contexto);
		sincronizaciones[SYNC_ID_VISITAS] = new SyncVisitas(contexto);
		sincronizaciones[SYNC_ID_VERSION] = new SyncVersion(contexto);
		sincronizaciones[SYNC_ID_ACCIONES] = new SyncAccion(contexto);
		sincronizaciones[SYNC_ID_DEUDAS] = new SyncDeudas();
		sincronizaciones[SYNC_ID_COBROS] = new SyncCobros();
		sincronizaciones[SYNC_ID_SEGURIDAD] = new SyncSeguridad();
		sincronizaciones[SYNC_ID_OBJ_VOLUMEN] = new SyncObjVolumen();
		sincronizaciones[SYNC_ID_OBJ_COBERTURA] = new SyncObjCobertura();
		sincronizaciones[SYNC_ID_KRA_DROP_SIZE] = new SyncKraDropSize();
		sincronizaciones[SYNC_ID_KRA_FAMILIAS] = new SyncKraFamilias();
		sincronizaciones[SYNC_ID_KRA_PREGUNTAS] = new SyncKraPreguntas();
		sincronizaciones[SYNC_ID_KRA_RESPUESTAS] = new SyncKraRespuestas();
		sincronizaciones[SYNC_ID_REP_CAB] = new SyncRepCabs();
		sincronizaciones[SYNC_ID_REP_DET] = new SyncRepDets();
		sincronizaciones[SYNC_ID_OBJ_MIX] = new SyncObjMix();
		sincronizaciones[SYNC_ID_LOCALIZACION] = new SyncLocalizacion();
		// @formatter:on
	}

}
