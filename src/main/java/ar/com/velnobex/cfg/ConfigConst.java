/*
 * Holds the configuration option keys, a display title and a long description for each option, and
 * a few default values, all as static constants. The builder methods claves, titulos and
 * descripciones each return a new array in the same option order, so index i in all three refers
 * to the same option. getTitulo and getDescripcion look up a key by scanning the key array for an
 * exact match and returning the entry at that index from the title or description array. When no
 * key matches, they return an empty string. No state is kept between calls; every lookup rebuilds
 * the arrays it reads.
 */
package ar.com.velnobex.cfg;

/**
 * All members are static and are reached through the class name; nothing here reads or writes
 * instance state, so calls can be made in any order.
 */
public class ConfigConst {

	//		Claves
	public static final String CLAVE_NUM_PED_A = "NUM_PED_A";
	/**
	 * The A, B and C order keys, then the A, B and C invoice keys, open the list and fill
	 * positions 0 to 5 of claves(), in that same order.
	 */
	public static final String CLAVE_NUM_PED_B = "NUM_PED_B";
	public static final String CLAVE_NUM_PED_C = "NUM_PED_C";
	public static final String CLAVE_NUM_FAC_A = "NUM_FAC_A";
	public static final String CLAVE_NUM_FAC_B = "NUM_FAC_B";
	public static final String CLAVE_NUM_FAC_C = "NUM_FAC_C";
	public static final String CLAVE_CAMBIAR_IVA = "CAMBIAR_IVA";
	public static final String CLAVE_ID_RUBRO_TABACO = "ID_RUBRO_TABACO";
	public static final String CLAVE_RUBRO_TABACO = "RUBRO_TABACO";
	public static final String CLAVE_IVA_RI = "IVA_RI";
	public static final String CLAVE_IVA_CF = "IVA_CF";
	public static final String CLAVE_IVA_NC = "IVA_NC";
	public static final String CLAVE_P_RECARGO_ADIC = "P_RECARGO_ADIC";
	public static final String CLAVE_FP_DEFAULT = "FP_DEFAULT";
	public static final String CLAVE_IVA_DEFAULT = "IVA_DEFAULT";
	public static final String CLAVE_UDS_DECIMALES = "UDS_DECIMALES";
	public static final String CLAVE_URL_SERVER_API = "URL_SERVER_API";
	public static final String CLAVE_AUTO_ENV_PED = "AUTO_ENV_PED";
	public static final String CLAVE_SEL_TARIFA = "SEL_TARIFA";
	/**
	 * The stored text is "AUTO_SYNC_STK", shorter than the constant name; lookups compare this
	 * text, not the name. It still sits at index 19 of claves(), so getTitulo resolves it to the
	 * title at index 19 of titulos().
	 */
	public static final String CLAVE_AUTO_SYNC_STOCK = "AUTO_SYNC_STK"; // No se usa
	public static final String CLAVE_MUESTRA_BOTONES = "MUESTRA_BOTONES";
	public static final String CLAVE_USAR_PARSE = "USAR_PARSE";
	public static final String CLAVE_AGENTE = "AGENTE";
	public static final String CLAVE_SEL_EMPRESA = "SEL_EMPRESA";
	public static final String CLAVE_TIPO_DE_DOCUMENTO = "TIPO_DE_DOCUMENTO";
	public static final String CLAVE_LINEAS_EN_DETALLES = "LINEAS_EN_DETALLES";
	public static final String CLAVE_LINEAS_AL_FINAL = "LINEAS_AL_FINAL";
	/**
	 * The value "IMPRIME_DOCS" is shorter than the constant name, so a caller passing the literal
	 * text must use "IMPRIME_DOCS" for getTitulo or getDescripcion to find it.
	 */
	public static final String CLAVE_IMPRIME_DOCUMENTOS = "IMPRIME_DOCS";
	public static final String CLAVE_IMPRE_COPIAS = "IMPRE_COPIAS";
	public static final String CLAVE_UDS_SEL_ARTS = "UDS_SEL_ARTS";
	public static final String CLAVE_FAC_ARTS_SIN_STK = "FAC_ARTS_SIN_STK";
	public static final String CLAVE_USA_TOMAS_STK = "USA_TOMAS_STK";
	public static final String CLAVE_USA_VISITAS = "USA_VISITAS";
	public static final String CLAVE_IMP_REND_DETALLADA = "IMP_REND_DETALLADA";
	public static final String CLAVE_P_STK_RESERVA = "P_STK_RESERVA";
	/**
	 * Paired with TITULOE_IMPRE_UDS_DEC, not with a TITULO_ constant of matching name; the pairing
	 * comes only from both sitting at index 35 of their arrays.
	 */
	public static final String CLAVE_IMPRE_UDS_DEC = "IMPRE_UDS_DECIMALES";
	public static final String CLAVE_TIPO_COBRO_DEF = "TIPO_COBRO_DEF";
	public static final String CLAVE_ARTS_ORD_COD_NUM = "ARTS_ORD_COD_NUM";
	public static final String CLAVE_ARTS_ORD_ALFA = "ARTS_ORD_ALFA";
	public static final String CLAVE_CLIE_ORD_ALFA = "CLIE_ORD_ALFA";
	public static final String CLAVE_DOC_C_X_DEFECTO = "DOC_C_X_DEFECTO";
	/**
	 * The value contains a non-ASCII letter, and String.equals compares exact characters. A key
	 * written without it, such as "CONTRASENA", matches nothing and both lookups return "".
	 */
	public static final String CLAVE_PASSWORD = "CONTRASEÑA";
	public static final String CLAVE_TIME_OUT_HTTP = "TIME_OUT_HTTP";
	public static final String CLAVE_UDS_REDOND_MULT = "UDS_REDOND_MULT";
	public static final String CLAVE_TOMA_STK_AUTO_DETS = "TOMA_STK_AUTO_DETS";
	public static final String CLAVE_USA_ULT_COMPRA = "USA_ULT_COMPRA";
	public static final String CLAVE_USA_ENCUESTAS = "USA_ENCUESTAS";
	public static final String CLAVE_USA_DESCUENTOS = "USA_DESCUENTOS";
	public static final String CLAVE_PER_BORRA_DOCS = "PER_BORRA_DOCS";
	public static final String CLAVE_VER_ARTS_SIN_STK = "VER_ARTS_SIN_STK";
	public static final String CLAVE_ULT_SYNC_STK = "ULT_SYNC_STK";
	public static final String CLAVE_P_DGR_IB_CIGAR = "P_DGR_IB_CIGAR";
	public static final String CLAVE_V_DGR_MINIMO = "V_DGR_MINIMO";
	public static final String CLAVE_JOR_SYNC_STOCK = "JOR_SYNC_STOCK";
	public static final String CLAVE_JOR_SYNC_PRECIOS = "JOR_SYNC_PRECIOS";
	public static final String CLAVE_USA_OBJETIVOS = "USA_OBJETIVOS";
	public static final String CLAVE_VER_FILTRO_ALL = "VER_FILTRO_ALL";
	public static final String CLAVE_CTRL_DUPLICIDAD = "CTRL_DUPLICIDAD";
	public static final String CLAVE_USA_DESC_GRUPO = "USA_DESC_GRUPO";
	public static final String CLAVE_DEPURACION_REMOTA = "DEPURACION_REMOTA";
	public static final String CLAVE_DISP_DE_REPARTO = "DISP_DE_REPARTO";
	public static final String CLAVE_CLIE_ORD_PRIOR = "CLIE_ORD_PRIOR";
	public static final String CLAVE_IMPRE_TIPO = "IMPRE_TIPO";
	public static final String CLAVE_ART_SERV_USA = "ART_SERV_USA";
	public static final String CLAVE_ART_SERV_COD = "ART_SERV_COD";
	public static final String CLAVE_ART_SERV_POR = "ART_SERV_POR";
	public static final String CLAVE_DEPURANDO = "DEPURANDO";
	public static final String CLAVE_ART_SIN_TARIFA = "ART_SIN_TARIFA";
	public static final String CLAVE_LOC_USAR = "LOC_USAR";
	public static final String CLAVE_LOC_TIEMPO = "LOC_TIEMPO";
	public static final String CLAVE_LOC_DISTANCIA = "LOC_DISTANCIA";
	public static final String CLAVE_ADD_REFERENCIA = "ADD_REFERENCIA";
	public static final String CLAVE_IMP_MIN_VTA = "IMP_MIN_VTA";
	public static final String CLAVE_USA_UND_MIN_VTA = "USA_UND_MIN_VTA";
	public static final String CLAVE_USA_CAE = "USA_CAE";

	//	Títulos de las opciones (cuando se muestran)
	public static final String TITULO_NUM_PED_A = "último número de PEDIDO A";
	/**
	 * Titles are tied to keys only by position in titulos(), not by constant name. Renaming a
	 * constant is harmless, but reordering either array shifts every title after that point onto
	 * the wrong key.
	 */
	public static final String TITULO_NUM_PED_B = "último número de PEDIDO B";
	public static final String TITULO_NUM_PED_C = "último número de PEDIDO C";
	public static final String TITULO_NUM_FAC_A = "último número de FACTURA A";
	public static final String TITULO_NUM_FAC_B = "último número de FACTURA B";
	public static final String TITULO_NUM_FAC_C = "último número de FACTURA C";
	public static final String TITULO_CAMBIAR_IVA = "Permitir cambiar IVA";
	public static final String TITULO_ID_RUBRO_TABACO = "id del rubro Tabaco";
	public static final String TITULO_RUBRO_TABACO = "Nombre del rubro Tabaco";
	public static final String TITULO_IVA_RI = "IVA Responsable Inscripto";
	public static final String TITULO_IVA_CF = "IVA Consumidor Final";
	public static final String TITULO_IVA_NC = "IVA No Categorizado";
	public static final String TITULO_P_RECARGO_ADIC = "Porcentaje de recargo adicional";
	public static final String TITULO_FP_DEFAULT = "Forma de pago por defecto";
	public static final String TITULO_IVA_DEFAULT = "IVA por Defecto";
	public static final String TITULO_UDS_DECIMALES = "Unidades Decimales";
	public static final String TITULO_URL_SERVER_API = "Servidor de sincronización";
	public static final String TITULO_AUTO_ENV_PED = "Auto Enviar documentos";
	public static final String TITULO_SEL_TARIFA = "Seleccionar Tarifa";
	public static final String TITULO_AUTO_SYNC_STOCK = "Auto Sincronizar Stock"; // No se usa
	public static final String TITULO_MUESTRA_BOTONES = "Mostrar Botones";
	public static final String TITULO_USAR_PARSE = "Usar Parse";
	public static final String TITULO_AGENTE = "Agente";
	public static final String TITULO_SEL_EMPRESA = "Seleccionar Empresa";
	public static final String TITULO_TIPO_DE_DOCUMENTO = "Tipo de Documento";
	public static final String TITULO_LINEAS_EN_DETALLES = "Líneas en Detalles";
	public static final String TITULO_LINEAS_AL_FINAL = "Líneas al Final";
	public static final String TITULO_IMPRIME_DOCUMENTOS = "Imprimir Documentos";
	public static final String TITULO_IMPRE_COPIAS = "Copias de Impresión";
	public static final String TITULO_UDS_SEL_ARTS = "Uds. al seleccionar Atículos";
	public static final String TITULO_FAC_ARTS_SIN_STK = "Facturar artículos sin Stock";
	public static final String TITULO_USA_TOMAS_STK = "Usar Tomas de Stock";
	public static final String TITULO_USA_VISITAS = "Usar Visitas";
	public static final String TITULO_IMP_REND_DETALLADA = "Imprimir rendición detallada";
	public static final String TITULO_P_STK_RESERVA = "Porcentaje de stock de reserva";
	/**
	 * The extra E in this name does not matter to lookups; titulos() lists it at index 35, the
	 * same position as CLAVE_IMPRE_UDS_DEC in claves().
	 */
	public static final String TITULOE_IMPRE_UDS_DEC = "Uds. decimales en Impresión";
	public static final String TITULO_TIPO_COBRO_DEF = "Tipo de cobro por defecto";
	public static final String TITULO_ARTS_ORD_COD_NUM = "Ordenar artículos por código (se convierten a números)";
	public static final String TITULO_ARTS_ORD_ALFA = "Ordenar artículos alfabéticamente";
	public static final String TITULO_CLIE_ORD_ALFA = "Ordenar clientes alfabéticamanete";
	public static final String TITULO_DOC_C_X_DEFECTO = "Realizar documento C por defecto";
	public static final String TITULO_PASSWORD = "Contraseña del Sistema";
	public static final String TITULO_TIME_OUT_HTTP = "Tiempo de espera a HTTP";
	public static final String TITULO_UDS_REDOND_MULT = "UDS_REDOND_MULT";
	public static final String TITULO_TOMA_STK_AUTO_DETS = "Autocargar detalles en toma de stk.";
	public static final String TITULO_USA_ULT_COMPRA = "Usar última compra";
	public static final String TITULO_USA_ENCUESTAS = "Usar encuestas";
	public static final String TITULO_USA_DESCUENTOS = "Usar descuentos";
	public static final String TITULO_PER_BORRA_DOCS = "Período de auto borrado de documentos";
	public static final String TITULO_VER_ARTS_SIN_STK = "Mostrar artículos sin stock";
	/**
	 * The matching key's default is ULT_SYNC_STK_DEF, further down, which is a word rather than a
	 * date and time.
	 */
	public static final String TITULO_ULT_SYNC_STK = "Ultima sincronizacion de stock";
	public static final String TITULO_P_DGR_IB_CIGAR = "Porcentaje de ingresos brutos para cigarrillos";
	public static final String TITULO_V_DGR_MINIMO = "Valor mínimo para aplicar percepción en varios";
	public static final String TITULO_JOR_SYNC_STOCK = "Sincronizar stock en inicio de jornada";
	public static final String TITULO_JOR_SYNC_PRECIOS = "Sincronizar precios en inicio de jornada";
	public static final String TITULO_USA_OBJETIVOS = "Usar objetivos";
	public static final String TITULO_VER_FILTRO_ALL = "Ver todos los filtros";
	public static final String TITULO_CTRL_DUPLICIDAD = "No permitir duplicidad de artículos en detalles de documentos";
	public static final String TITULO_USA_DESC_GRUPO = "Usar descuento de grupos";
	public static final String TITULO_DEPURACION_REMOTA = "Depuración remota";
	public static final String TITULO_DISP_DE_REPARTO = "El dispositivo es de Repartos";
	public static final String TITULO_CLIE_ORD_PRIOR = "Ordenar clientes por prioridad";
	public static final String TITULO_IMPRE_TIPO = "Tipo de Impresión";
	public static final String TITULO_ART_SERV_USA = "Usar artículo de servicio";
	public static final String TITULO_ART_SERV_COD = "Código de artículo de servicio";
	public static final String TITULO_ART_SERV_POR = "Porcentaje de artículo de servicio";
	public static final String TITULO_DEPURANDO = "Aplicación en Depuración";
	public static final String TITULO_ART_SIN_TARIFA = "Permitir artículos sin precio en tarifa";
	public static final String TITULO_LOC_USAR = "Usar localización del dispositivo";
	public static final String TITULO_LOC_TIEMPO = "Tiempo de espera entre localizaciones";
	public static final String TITULO_LOC_DISTANCIA = "Distancia entre localizaciones";
	/**
	 * Named TITULO_ADD_REF, but paired by position with CLAVE_ADD_REFERENCIA, at index 71 of both
	 * arrays.
	 */
	public static final String TITULO_ADD_REF = "Agregar referencias a documentos";
	public static final String TITULO_IMP_MIN_VTA = "Importe mínimo de venta";
	public static final String TITULO_USA_UND_MIN_VTA = "Usar unidad mínima de venta";
	/**
	 * Last title; it sits at index 74 to match CLAVE_USA_CAE, the last entry of claves().
	 */
	public static final String TITULO_USA_CAE = "Usar factura electronica";

	//	Valores por defecto
	public static final String CONF_PASS_DEFAULT = "1";
	/**
	 * Defaults are typed per option (String, double, int, boolean). They are not part of the
	 * parallel arrays, so getTitulo and getDescripcion never return them.
	 */
	public static final String ART_SERV_COD_DEF = "7777";
	/**
	 * Held as a double so a fractional percentage such as 1.5 fits. The title of
	 * CLAVE_ART_SERV_POR calls this option a percentage.
	 */
	public static final double ART_SERV_POR_DEF = 1.5;
	public static final int CONF_PER_BORRA_DOCS = 31; // Borra luego de N días, por defecto
	/**
	 * Default for CLAVE_ULT_SYNC_STK, whose description calls it the date and time of the last
	 * stock sync. Because this default is a word, code that reads that setting as a date must
	 * handle a value that does not parse as one.
	 */
	public static final String ULT_SYNC_STK_DEF = "Nunca";
	public static final double P_DGR_IB_CIGAR_DEF = 100;
	/**
	 * The description for CLAVE_TIME_OUT_HTTP says it is how long to wait for an HTTP reply. No
	 * unit is fixed here, so the code that applies it decides what 1 means.
	 */
	public static final int CONF_TIME_OUT_HTTP_DEF = 1;
	/**
	 * Matches the "red" option named in the description of CLAVE_IMPRE_TIPO (bluetooth/red). Any
	 * comparison against it is by exact, case-sensitive text.
	 */
	public static final String IMP_TIPO_RED = "red";
	/**
	 * Paired by name with CLAVE_DEPURANDO, whose description says it controls whether debug
	 * messages are shown. Its type is boolean, unlike most defaults here.
	 */
	public static final boolean CONF_DEPURANDO = false;

	/**
	 * Builds and returns a new array on each call, so a caller that changes the returned array
	 * cannot disturb later lookups. A new option must be added at the same index here, in
	 * titulos() and in descripciones(); the lookups pair entries by index alone.
	 */
	public static String[] claves() {
		// Entries are listed three per row, in 25 rows, matching the row layout of titulos() and
		// descripciones(). For example, "IVA_RI" sits at index 9: rows 0 to 2 give indexes 0 to 8,
		// and IVA_RI opens row 3.
		return new String[]{
				CLAVE_NUM_PED_A,CLAVE_NUM_PED_B,CLAVE_NUM_PED_C,
				CLAVE_NUM_FAC_A,CLAVE_NUM_FAC_B,CLAVE_NUM_FAC_C,
				CLAVE_CAMBIAR_IVA,CLAVE_ID_RUBRO_TABACO,CLAVE_RUBRO_TABACO,
				CLAVE_IVA_RI,CLAVE_IVA_CF,CLAVE_IVA_NC,
				CLAVE_P_RECARGO_ADIC,CLAVE_FP_DEFAULT,CLAVE_IVA_DEFAULT,
				CLAVE_UDS_DECIMALES,CLAVE_URL_SERVER_API,CLAVE_AUTO_ENV_PED,
				CLAVE_SEL_TARIFA,CLAVE_AUTO_SYNC_STOCK,CLAVE_MUESTRA_BOTONES,
				CLAVE_USAR_PARSE,CLAVE_AGENTE,CLAVE_SEL_EMPRESA,
				CLAVE_TIPO_DE_DOCUMENTO,CLAVE_LINEAS_EN_DETALLES,CLAVE_LINEAS_AL_FINAL,
				CLAVE_IMPRIME_DOCUMENTOS,CLAVE_IMPRE_COPIAS,CLAVE_UDS_SEL_ARTS,
				CLAVE_FAC_ARTS_SIN_STK,CLAVE_USA_TOMAS_STK,CLAVE_USA_VISITAS,
				CLAVE_IMP_REND_DETALLADA,CLAVE_P_STK_RESERVA,CLAVE_IMPRE_UDS_DEC,
				CLAVE_TIPO_COBRO_DEF,CLAVE_ARTS_ORD_COD_NUM,CLAVE_ARTS_ORD_ALFA,
				CLAVE_CLIE_ORD_ALFA,CLAVE_DOC_C_X_DEFECTO,CLAVE_PASSWORD,
				CLAVE_TIME_OUT_HTTP,CLAVE_UDS_REDOND_MULT, CLAVE_TOMA_STK_AUTO_DETS,
				CLAVE_USA_ULT_COMPRA,CLAVE_USA_ENCUESTAS,CLAVE_USA_DESCUENTOS,
				CLAVE_PER_BORRA_DOCS,CLAVE_VER_ARTS_SIN_STK,CLAVE_ULT_SYNC_STK,
				CLAVE_P_DGR_IB_CIGAR,CLAVE_V_DGR_MINIMO,CLAVE_JOR_SYNC_STOCK,
				CLAVE_JOR_SYNC_PRECIOS,CLAVE_USA_OBJETIVOS,CLAVE_VER_FILTRO_ALL,
				CLAVE_CTRL_DUPLICIDAD,CLAVE_USA_DESC_GRUPO, CLAVE_DEPURACION_REMOTA,
				CLAVE_DISP_DE_REPARTO,CLAVE_CLIE_ORD_PRIOR,CLAVE_IMPRE_TIPO,
				CLAVE_ART_SERV_USA,CLAVE_ART_SERV_COD,CLAVE_ART_SERV_POR,
				CLAVE_DEPURANDO,CLAVE_ART_SIN_TARIFA,CLAVE_LOC_USAR,
				CLAVE_LOC_TIEMPO,CLAVE_LOC_DISTANCIA, CLAVE_ADD_REFERENCIA,
				CLAVE_IMP_MIN_VTA, CLAVE_USA_UND_MIN_VTA, CLAVE_USA_CAE
		};
	}

	//	Descripciones para mostrar en el listado
	public static String[] descripciones() {
		// Descriptions are inline literals rather than named constants, so position is the only
		// link to their keys. For example, index 9 holds the description for IVA_RI, the code of
		// the Responsable Inscripto tax condition.
		return new String[]{
				"El último número de Pedido A","El último número de Pedido B","El último número de Pedido C",
				"El último número de Factura A","El último número de Factura B","El último número de Factura C",
				"Permitir cambiar el IVA del cliente en documentos","El id del rubro tabaco","El título del rubro tabaco",
				"El código del IVA Responsable Inscripto","El código del IVA Consumidor Final","El código del IVA Sujeto No Categorizado",
				"El porcentaje de recargo adicional","El código de la forma de pago por defecto","El código del IVA por defecto",
				"Las unidades decimales a mostrar","La URL de la API para sincronización en internet","Si se auto-envían los documentos realizados",
				"Si se selecciona la tarifa a aplicar en documentos (solo si hay más de una)","Si se auto-sincroniza el stock de artículos (no se usa)","Si se muestran botones en las pantallas (para cuando la pantalla es grande)",
				"Usar Parse","Número del agente que usa dispositivo !!! (requiere sincronizar datos correspondientes)","Si debe seleccionr al inicio, la empresa en la que va trabajar (solo si hay más de una)",
				"El tipo de documento que va a realizar (Factura/Pedido)","La cantidad de Líneas de detalles permitidas en un documento","La cantidad de Líneas a avanzar al final de la Impresión de un documento",
				"Si imprime documentos lueg de grabarlos","La cantidad de copias a imprimir del documento","Las unidades por defecto al seleccionar artículos (0 = nada)",
				"Permitir facturar artículos sin stock","Usar tomas de stock","Usar visitas",
				"Imprimir rendición detallada","Porcentaje de stock de reserva","Las unidades decimales en la Impresión de documentos",
				"El tipo de cobro por defecto (Varios/Cigarrillos), usado para discriminar en la rendición","Ordenar artículos por código, se convierten a números","Ordenar artículos alfabéticamente por título",
				"Ordenar clientes alfabéticamente por denominación","Si realiza documentos C por defecto","La Contraseña del sistema",
				"El tiempo que el sistema queda esperando una respuesta HTTP (por si el servidor no responde)","Si se redondean las unidades a un múltiplo de (5/10/...)","Autoagregar artículos a tomas de stock",
				"Si usa la última compra del cliente/día para realizar el documento","Si usa encuestas de objetivos diarios","Si usa descuentos en Líneas de detalles",
				"Cantidad de días de borrado, para borrar automáticamente los documentos posteriores a la cantidad de días indicados","Para mostrar o no, los artículos que no tienen stock","Fecha y hora de la última sincronización de stock",
				"Porcentaje de ingresos brutos para cigarrillos (calculo sobre el total de la línea con IVA e impuestos internos)","Valor mínimo para aplicar percepción en vts. de varios a cliente, por día, sobre neto (RI,MT,NI) superior al mismo","Si al iniciar una nueva jornada, se sincroniza el stock",
				"Si al iniciar una nueva jornada, se sincronizan los precios","Si usa objetivos","Si se ven todas las opciones de filtro, o se las llama desde el botón del embudo",
				"Si se permite cargar un artículo, una sola vez en el detalle de un documento","Si se deben aplicar descuentos a todo el grupo de artículos de detalles...","Para subir los logs de Depuración y errores a internet...",
				"Si el dispositivo es de repartos (solo puede realizar Notas de Crédito)","Si se ordenan los clientes por la prioridad predefinida en la gestión","El tipo de Impresión a utilizar (bluetooth/red)",
				"Si usa artículo de servicio","El código del artículo de servicio","El porcentaje del artículo de servicio",
				"Si la aplicación muestra mensajes de Depuración","Permitir seleccionar artículos que no tengan precio en las tarifas, o no","Si se va a usar localización en el dispositivo",
				"El tiempo mínimo de espera entre localizaciones, en segundos","La distancia mínima entre localizaciones, en metros","Se pregunta si desea agregar alguna referencia, al finalizar documentos",
				"Solo se permiten ventas mayores o iguales al mínimo especificado","Si usa unidad mínima de venta permitida para el artículo","Si va a solicitar CAE (a la AFIP), para las facturas"
		};
	}

	/**
	 * Returns a new array whose order mirrors claves() entry for entry. getTitulo depends on this:
	 * the title for claves()[i] must be at titulos()[i].
	 */
	public static String[] titulos() {
		return	new String[]{
				TITULO_NUM_PED_A,TITULO_NUM_PED_B,TITULO_NUM_PED_C,
				TITULO_NUM_FAC_A,TITULO_NUM_FAC_B,TITULO_NUM_FAC_C,
				TITULO_CAMBIAR_IVA,TITULO_ID_RUBRO_TABACO,TITULO_RUBRO_TABACO,
				TITULO_IVA_RI,TITULO_IVA_CF,TITULO_IVA_NC,
				TITULO_P_RECARGO_ADIC,TITULO_FP_DEFAULT,TITULO_IVA_DEFAULT,
				TITULO_UDS_DECIMALES,TITULO_URL_SERVER_API,TITULO_AUTO_ENV_PED,
				TITULO_SEL_TARIFA,TITULO_AUTO_SYNC_STOCK,TITULO_MUESTRA_BOTONES,
				TITULO_USAR_PARSE,TITULO_AGENTE,TITULO_SEL_EMPRESA,
				TITULO_TIPO_DE_DOCUMENTO,TITULO_LINEAS_EN_DETALLES,TITULO_LINEAS_AL_FINAL,
				TITULO_IMPRIME_DOCUMENTOS,TITULO_IMPRE_COPIAS,TITULO_UDS_SEL_ARTS,
				TITULO_FAC_ARTS_SIN_STK,TITULO_USA_TOMAS_STK,TITULO_USA_VISITAS,
				TITULO_IMP_REND_DETALLADA,TITULO_P_STK_RESERVA,TITULOE_IMPRE_UDS_DEC,
				TITULO_TIPO_COBRO_DEF,TITULO_ARTS_ORD_COD_NUM,TITULO_ARTS_ORD_ALFA,
				TITULO_CLIE_ORD_ALFA,TITULO_DOC_C_X_DEFECTO,TITULO_PASSWORD,
				TITULO_TIME_OUT_HTTP,TITULO_UDS_REDOND_MULT,TITULO_TOMA_STK_AUTO_DETS,
				TITULO_USA_ULT_COMPRA,TITULO_USA_ENCUESTAS,TITULO_USA_DESCUENTOS,
				TITULO_PER_BORRA_DOCS,TITULO_VER_ARTS_SIN_STK,TITULO_ULT_SYNC_STK,
				TITULO_P_DGR_IB_CIGAR,TITULO_V_DGR_MINIMO,TITULO_JOR_SYNC_STOCK,
				TITULO_JOR_SYNC_PRECIOS,TITULO_USA_OBJETIVOS,TITULO_VER_FILTRO_ALL,
				TITULO_CTRL_DUPLICIDAD,TITULO_USA_DESC_GRUPO,TITULO_DEPURACION_REMOTA,
				TITULO_DISP_DE_REPARTO,TITULO_CLIE_ORD_PRIOR,TITULO_IMPRE_TIPO,
				TITULO_ART_SERV_USA,TITULO_ART_SERV_COD,TITULO_ART_SERV_POR,
				TITULO_DEPURANDO, TITULO_ART_SIN_TARIFA, TITULO_LOC_USAR,
				TITULO_LOC_TIEMPO,TITULO_LOC_DISTANCIA,TITULO_ADD_REF,
				TITULO_IMP_MIN_VTA,TITULO_USA_UND_MIN_VTA,TITULO_USA_CAE
		};
	}

	/**
	 * Scans claves() from index 0 and returns the description at the first index whose key equals
	 * the argument. For "IVA_RI", the match is at index 9, so it returns the text at
	 * descripciones()[9]. A lowercase "iva_ri", an unknown key or null matches nothing and returns
	 * "". Each call builds both arrays again, so the cost is a full array build plus a linear
	 * scan.
	 */
	public static String getDescripcion(String clave) {
		String[] descripciones = descripciones();
		String[] claves = claves();

		// The bound comes from the description array while the loop also indexes the key array, so
		// both must be the same length. If descriptions were longer, claves[i] would throw
		// ArrayIndexOutOfBoundsException; if shorter, the trailing keys could never be found.
		for (int i = 0; i < descripciones.length; i++) {
			// Calling equals on the array element, not on the argument, means a null clave just
			// compares false on every step instead of throwing NullPointerException.
			if (claves[i].equals(clave)) {
				return descripciones[i];
			}
		}
		// Every description in the array is non-empty, so "" here can only mean the key was not
		// found.
		return "";
	}
	/**
	 * Works the same way as getDescripcion but reads titulos(). For "IVA_RI", the match at index 9
	 * returns TITULO_IVA_RI, "IVA Responsable Inscripto". For "CONTRASENA" without the accented
	 * letter, nothing matches and the result is "".
	 */
	public static String getTitulo(String clave) {
		String[] titulos = titulos();
		String[] claves = claves();

		// The loop bound is the length of the title array, while claves[i] is read on every step.
		// A title array longer than the key array would throw, and a shorter one would hide the
		// trailing keys.
		for (int i = 0; i < titulos.length; i++) {
			// The first match wins, so if a key value were listed twice, only the title at the
			// earlier index could ever be returned.
			if (claves[i].equals(clave)) {
				return titulos[i];
			}
		}
		// Every title is a non-empty string, so callers can treat "" as meaning no option has this
		// key.
		return "";
	}
}
