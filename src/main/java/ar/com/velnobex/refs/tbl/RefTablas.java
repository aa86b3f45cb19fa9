package ar.com.velnobex.refs.tbl;

/**
 * Every field builds its table while this object is constructed, in declaration order, so EntRef's
 * context must be ready before new RefTablas() runs.
 */
public class RefTablas
{
	//acceso a la tabla de Articulos
	public RefArticulos articulos = new RefArticulos();

	//acceso a la tabla de Clientes
	public RefClientes clientes = new RefClientes();

	//acceso a la tabla de Configuracion
	public RefConfig config = new RefConfig();

	//acceso a la tabla de Configuracion Tipo Datos
	public RefConfTipoDatos confTipoDatos = new RefConfTipoDatos();

	//acceso a la tabla de Estadisticas
	public RefEstadisitcas estadisticas = new RefEstadisitcas();

	//acceso a la tabla de Documentos Pedidos Cabecera
	public RefDocPedCab docPedCab = new RefDocPedCab();

	//acceso a la tabla de Documentos Pedidos Detalle
	public RefDocPedDet docPedDet = new RefDocPedDet();

	//acceso a la tabla de Formas de Pago
	public RefFPag fPag = new RefFPag();

	//acceso a la tabla de IVAs
	public RefIVAs ivas = new RefIVAs();

	//acceso a la tabla de Precios Articulos
	public RefPrecios precios = new RefPrecios();

	//acceso a la tabla de Rubros Articulos
	public RefRubros rubros = new RefRubros();

	//acceso a la tabla de Visitas a Clientes
	public RefVisitas visitas = new RefVisitas();
	
	//acceso a la vista de Visitas a Clientes
	public RefVisitasVista visitasVista = new RefVisitasVista();
	
	//acceso a la tabla de Tarifas
	public RefTarifas tarifas = new RefTarifas();
	
	//acceso a la tabla de Versiones
	public RefVersiones versiones = new RefVersiones();

	//acceso a la tabla de Motivos de Visitas
	public RefVisitasMotivos visitasMotivos = new RefVisitasMotivos();

	//acceso a la tabla de Deudas
	public RefDeudas deudas = new RefDeudas();

	//acceso a la tabla de Cobros
	public RefCobros cobros = new RefCobros();

	//acceso a la tabla de Jornadas
	public RefJornadas jornadas = new RefJornadas();

	//acceso a la tabla de Ultima Toma de Stock
	public RefUltTomaStk ultTomaStk = new RefUltTomaStk();

	//acceso a la tabla de Objetivos de Volumen
	public RefObjVolumen objVolumen = new RefObjVolumen(); 

	//acceso a la tabla de Objetivos de Cobertura
	public RefObjCobertura objCobertura = new RefObjCobertura();

	//acceso a la tabla RenDocumentos
	public RefRenDocumentos renDocumentos = new RefRenDocumentos();

	//acceso a la tabla RenRendiciones
	public RefRenRendiciones renRendiciones = new RefRenRendiciones();

	//acceso a la tabla RenDesempenios
	public RefRenDesempenios renDesempenios = new RefRenDesempenios();

	//acceso a la tabla de Drop Size
	public RefKraDropSize kraDropSize = new RefKraDropSize();

	//acceso a la tabla de Familias
	public RefKraFamilias kraFamilias = new RefKraFamilias();

	//acceso a la tabla de preguntas
	public RefKraPreguntas kraPreguntas = new RefKraPreguntas();

	//acceso a la tabla de respuestas
	public RefKraRespuestas kraRespuestas = new RefKraRespuestas();

	//acceso a la vista de cobros
	public RefCobrosVista cobrosVista = new RefCobrosVista();

	//acceso a la tabla MIX
	public RefObjMix objMix = new RefObjMix();

	//acceso a la tabla de Localizacion
	public RefLocalizacion localizacion = new RefLocalizacion();

	/**
	 * Drops every table reference at once. Afterwards each get() returns null and
	 * config.leerTodas() throws NullPointerException; nothing here builds the tables again, so
	 * callers need setTabla() or a new RefTablas. A field added above must also be released here,
	 * or its table stays referenced.
	 */
	public void liberarTablas()
	{
		// The order only mirrors the field declarations; each call just nulls one reference, so
		// reordering changes nothing.
		articulos.liberar();
		clientes.liberar();
		config.liberar();
		confTipoDatos.liberar();
		estadisticas.liberar();
		docPedCab.liberar();
		docPedDet.liberar();
		fPag.liberar();
		ivas.liberar();
		precios.liberar();
		rubros.liberar();
		visitas.liberar();
		visitasVista.liberar();
		tarifas.liberar();
		versiones.liberar();
		visitasMotivos.liberar();
		deudas.liberar();
		cobros.liberar();
		jornadas.liberar();
		ultTomaStk.liberar();
		objVolumen.liberar();
		objCobertura.liberar();
		renDocumentos.liberar();
		renRendiciones.liberar();
		renDesempenios.liberar();
		kraDropSize.liberar();
		kraFamilias.liberar();
		kraPreguntas.liberar();
		kraRespuestas.liberar();
		cobrosVista.liberar();
		objMix.liberar();
		localizacion.liberar();
	}
}
