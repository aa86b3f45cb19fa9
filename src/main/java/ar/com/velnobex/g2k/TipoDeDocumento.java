/*
 * Maps document type codes (order, invoice, credit note, stock count) to Spanish titles, plurals
 * and articles, and keeps the current type in two stores, configuration and preferences.
 * fromConfig() reads the configured type, pedir() lets the user choose between order and invoice,
 * and cambiar() writes a new code into both stores. Every method that compares tipo calls equals
 * on it, so tipo must not be null.
 */
package ar.com.velnobex.g2k;

import ar.com.velnobex.cfg.Configuracion;
import ar.com.velnobex.msj.Msj;
import ar.com.velnobex.prefs.Preferencias;
import ar.com.velnobex.refs.RefTbl;

public class TipoDeDocumento {

	// =======VARIABLES===================
	// Pedido
	public static final String TIPO_PED = "PED";
	public static final String TIPO_PED_TITULO = "Pedido";

	// Factura
	public static final String TIPO_FAC = "FAC";
	public static final String TIPO_FAC_TITULO = "Factura";

	// NC
	public static final String TIPO_REF_NC = "<NC>";
	/**
	 * TIPO_REF_NC is a separate marker that none of the methods here compare against.
	 */
	public static final String TIPO_NC = "NC";
	public static final String TIPO_NC_TITULO = "Nota de Crédito";

	// Toma de Stock
	public static final String TIPO_STK = "STK";
	public static final String TIPO_STK_TITULO = "Toma de Stock";
	public static final String TIPO_STK_TIT_PL = "Tomas de Stocks";

	// Tipo no definido
	public static final String TIPO_ND_TITULO = "No definido";
	/**
	 * The empty code, returned by fromConfig() when no type can be read.
	 */
	public static final String TIPO_NDF = "";

	// ==============METODOS==========================

	public static String titulo(String tipo) {
		if (tipo.equals(TIPO_PED)) {
			return TIPO_PED_TITULO;
		}
		if (tipo.equals(TIPO_FAC)) {
			return TIPO_FAC_TITULO;
		}
		if (tipo.equals(TIPO_NC)) {
			return TIPO_NC_TITULO;
		}
		if (tipo.equals(TIPO_STK)) {
			return TIPO_STK_TITULO;
		} else {
			return TIPO_ND_TITULO;
		}
	}

	/**
	 * Only orders and invoices are told apart; every other code, including credit notes and the
	 * empty code, gets the stock count plural.
	 */
	public static String tituloPlural(String tipo) {
		if (tipo.equals(TIPO_PED)) {
			return "Pedidos";
		}
		if (tipo.equals(TIPO_FAC)) {
			return "Facturas";
		} else {
			return TIPO_STK_TIT_PL;
		}
	}

	/**
	 * As in tituloPlural, any code other than order or invoice falls into the stock count wording.
	 */
	public static String ElLaTitulo(final String tipo) {
		if (tipo.equals(TIPO_PED)) {
			return "el Pedido";
		}
		if (tipo.equals(TIPO_FAC)) {
			return "la Factura";
		}
		// Toma de Stock
		else {
			return "la Toma de Stock";
		}
	}

	/**
	 * Only orders take the masculine article; every other code gets "la".
	 */
	public static String ElLa(final String tipo) {
		if (tipo.equals(TIPO_PED)) {
			return "el";
		} else {
			return "la";
		}
	}

	public static String unUnaTitulo(final String tipo) {
		if (tipo.equals(TIPO_PED)) {
			return "un Pedido";
		}
		if (tipo.equals(TIPO_FAC)) {
			return "una Factura";
		}
		// Toma de Stock
		else {
			return "una Toma de Stock";
		}
	}

	// esFactura
	public static boolean esFactura() {
		return fromConfig().equals(TIPO_FAC);
	}

	public static boolean esFactura(final String tipo) {
		return tipo.equals(TIPO_FAC);
	}

	public static boolean esTomaDeStock(final String tipo) {
		return tipo.equals(TIPO_STK);
	}

	/**
	 * When RefTbl.isNull() reports true the configuration is not read at all and the empty code is
	 * returned.
	 */
	public static String fromConfig() {
		if (RefTbl.isNull()) {
			return TIPO_NDF;
		}
		return Configuracion.getTipo_de_documento();
	}

	public static boolean toConfig(final String tipo) {
		Configuracion.setTipo_de_documento(tipo);
		return true;
	}

	public static String fromPreferencias() {
		return Preferencias.getTipoDeDocumento();
	}

	public static boolean toPreferencias(final String tipo) {
		return Preferencias.setTipoDeDocumento(tipo);
	}

	/**
	 * Offers only the order and invoice titles, with order preselected and Const.getSelTipoDoc()
	 * as the dialog title; any answer other than the order title maps to the invoice code.
	 */
	public static String pedir() {
		String valorPorDefecto = TipoDeDocumento.TIPO_PED_TITULO;
		String selTipo = (Const.getSelTipoDoc());
		String[] tiposDeDocumento = { TipoDeDocumento.TIPO_PED_TITULO, TipoDeDocumento.TIPO_FAC_TITULO };
		String valor = Msj.seleccionarString("TIPO DE DOCUMENTO", selTipo, tiposDeDocumento, valorPorDefecto);
		if (valor.equals(TipoDeDocumento.TIPO_PED_TITULO)) {
			return TipoDeDocumento.TIPO_PED;// pedido
		}
		return TipoDeDocumento.TIPO_FAC; // factura
	}

	/**
	 * Each store is written only when its current value differs, configuration first and then
	 * preferences; a failed write stops the change and returns the result of Err.error.
	 */
	public static boolean cambiar(final String tipo) {
		if (!fromConfig().equals(tipo)) {
			if (!toConfig(tipo)) {
				return Err.error("Cambiar Tipo de Documento", "Error cambiando el tipo de documento en configuración.");
			}
		}
		if (!fromPreferencias().equals(tipo)) {
			if (!toPreferencias(tipo)) {
				return Err.error("Cambiar Tipo de Documento", "Error cambiando el tipo de documento en preferencias.");
			}

		}
		return true;
	}
}
