/*
 * Keys, request codes and fixed values for document screens, plus the rule that maps a VAT
 * condition to an invoice series.
 */
package ar.com.velnobex.g2k;

public class Doc {
	
	public final static String QUE = "que";
	public final static String EDITAR_DOC = "editar doc";
	public final static String CARGAR_STOCK = "cargar stock";
	public final static String ID_DOC_CAB = "id_doc_cab";
	public final static String ID_NEW_DOC = "id_new_doc";
	public final static String ID_CLIENTE = "id_cliente";
	public final static String DOC_REF_NC = "NC";
	public final static String REG_CLIENTE = "RegClienteEnBundle";
	
	
	
    public static final int BUSCAR_CLIENTE=11;
    public static final int BUSCAR_ARTICULOS=12;
	public static final int CONSULTAR_DETALLE=12;
	public static final String TIPO="TIPO";
	public static final String PEDIDO="PEDIDO";
	public static final String CLIENTE="cliente";
	public static final String ARTICULO="articulos";

	public static final String SERIE_A="A";
	public static final String SERIE_B="B";
	public static final String IVA_RI="RI";
	public static final String IVA_CF="CF";
	public static final Integer NO_SYNC=0;
	
	
	public static String getSerieFromIVA(String iva){
		// Only "RI" yields series "A"; "CF" and any other value yield "B". iva must not be null,
		// because equals is called on it.
		if(iva.equals(IVA_RI))
			return SERIE_A;
		else
			return SERIE_B;
	}

}
