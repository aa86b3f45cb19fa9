/*
 * Holds shared int and String codes for the g2k package. The KEY_ strings serve as Bundle keys
 * when data passes between screens, as Deuda does with KEY_CLIENTES, KEY_NOMBRE and KEY_REPARTO.
 * The int constants from 100 to 116 are request codes for activities started for a result, such as
 * DEUDAS. The COD_ ints without a public modifier are visible only inside this package.
 */
package ar.com.velnobex.g2k;

public class Codigos {
	public final static String KEY_ID 					= "id";
	public final static String KEY_NOMBRE				= "nom";
	public final static String KEY_TITULO 				= "tit";
	public final static String KEY_PORCENT			 	= "por";
	public final static String KEY_LISTA	 			= "list";
	public final static String KEY_QUE	 				= "que";
	public final static String KEY_CAE	 				= "cae";
	//
	public final static String KEY_KRA_DROP_SIZE 		= "kra_drop_size";
	public final static String KEY_KRA_FAMILIAS 		= "kra_familias";
	public final static String KEY_KRA_RESPUESTAS 		= "kra_respuestas";
	public final static String KEY_KRA_PREGUNTAS 		= "kra_preguntas";
	//
	public final static String KEY_ID_DEU 				= "id_deu";
	public final static String KEY_STOCKS 				= "stk";
	public final static String KEY_PRECIOS 				= "pre";
	public final static String KEY_OBJETIVOS 			= "obj";
	public final static String KEY_OBJ_MIX				= "obj_mix";
	public final static String KEY_VISITAS 				= "vis";
	public final static String KEY_VERIFICAR_DETS 		= "verificar_dets";
	public final static String KEY_DOC_CAB 				= "doc_cab";
	public final static String KEY_REP_CAB 				= "rep_cab";
	public final static String KEY_DOC_DET 				= "doc_det";
	public final static String KEY_REP_DET 				= "rep_det";
	public final static String KEY_REPARTO				= "rep";
	public final static String KEY_COBROS				= "cob";
	public final static String KEY_DEUDAS				= "deu";
	public final static String KEY_CLIENTES				= "cli";
	public final static String KEY_ARTICULOS			= "art";
	public final static String KEY_REGISTRO				= "reg";
	
	
	/**
	 * Auto-sync, connection and location status codes 1 to 15. Each is distinct, and none collides
	 * with COD_ESTADO, COD_ERROR or COD_SIN_CONEXION.
	 */
	static final int COD_AUTO_SYNC_INI = 1;
	static final int COD_AUTO_SYNC_FIN = 2;
	static final int COD_AUTO_SYNC_FIN_ALL = 3;
	static final int COD_AUTO_SYNC_DETENIDA = 4;
	static final int COD_AUTO_SYNC_INTERRUMPIDA = 5;
	static final int COD_AUTO_SYNC_IMEI = 6;
	static final int COD_AUTO_SYNC_NEW_VERSION = 7;
	static final int COD_AUTO_SYNC_FIN_VERSION = 8;
	static final int COD_AUTO_SYNC_ACTION_NEW = 9;
	static final int COD_AUTO_SYNC_ACTION_MSJ = 10;
	static final int COD_AUTO_SYNC_ACTION_STK_FIN = 11;		
	static final int COD_SALIR_POR_NEW_VERSION = 12;
	
	static final int COD_CONECTADOS_A_RED = 13;
	static final int COD_CONECTADOS_A_INTERNET = 14;
	
	static final int COD_INFO_LOCALIZACION = 15;
	//
	//resultados de frame/actividad F/A
	public final static int CAE	 						= 116;
	public final static int BIENVENIDA	 				= 100;
	public final static int DEUDAS		 				= 102;
	public final static int LOCALIZAR	 				= 101;
	public final static int SYNC_DEUDAS	 				= 103;
	public final static int SYNC_COBROS	 				= 104;
	public final static int SYNC_VERIFICAR_DETS			= 105;
	public final static int PRECIOS						= 106;
	public final static int ARTICULOS					= 107;
	public final static int MAPA						= 108;
	public final static int KRA_RESPUESTAS				= 109;
	public final static int REC_VOZ						= 110;
	public final static int EDIT_CFG					= 111;
	public final static int EDIT_DOC					= 112;
	public final static int IMP_DOC						= 113;
	public final static int CONS_DOC					= 114;
	public final static int NEW_DOC					    = 115;
	
	/**
	 * General outcome codes: zero for a state report, and negative values for an error and for no
	 * connection.
	 */
	static final int COD_ESTADO = 0;
	static final int COD_ERROR = -1;
	static final int COD_SIN_CONEXION = -2;
}
