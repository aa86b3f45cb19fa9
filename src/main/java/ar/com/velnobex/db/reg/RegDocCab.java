/*
 * Maps one document header row onto Campo fields and adds helpers that build where fragments, list
 * projections and display text. crearCampos creates the Campo objects, campos() returns them in
 * column order, and reset clears them before seeding tipo from configuration and fecha from
 * EntRef. fromCursorDeLista refills a record from a cursor shaped by camposDeLista. The strings
 * denominacion, tit_forma_pago and tit_iva live beside the columns in memory only, and
 * getLiquidoStr asks RentasRaras for the total to show.
 */
package ar.com.velnobex.db.reg;

import android.database.Cursor;

import ar.com.velnobex.db.BDutil;
import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.RentasRaras;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.refs.EntRef;
import ar.com.velnobex.refs.RefTbl;

import java.util.LinkedList;

public class RegDocCab extends Registro {

	public final static String SERIE_C = "C";
	public final static String TODAS_LAS_SERIES = "Todas";
	public final static String TODOS_LOS_DOCUMENTOS = "Todos";
	/**
	 * Selects rows whose sync is 0 and that either carry a positive liquido or have anulada set to
	 * 1. For example, a row with sync 0, liquido 0 and anulada 1 is selected, but the same row
	 * with anulada 0 is not. The surrounding spaces let it be joined into a larger where clause.
	 */
	public final static String CONDICION_PARA_SYNC = " (sync=0) and ((liquido>0) or (anulada=1)) ";
	
	public final static String CAMPO_RIG = "rig";
	public final static String CAMPO_LIQUIDO = "liquido";
	public final static String CAMPO_TIPO = "tipo";
	public final static String CAMPO_SERIE = "serie";
	public final static String CAMPO_denominacion = "denominacion";
	public final static String CAMPO_tit_iva = "tit_iva";
	public final static String CAMPO_tit_forma_pago = "tit_forma_pago";
	public final static String CAMPO_BRUTO_TAB = "bruto_tab";
	public final static String CAMPO_BRUTO_VAR = "bruto_var";
	public final static String CAMPO_I_DESC_TAB = "i_desc_tab";
	public final static String CAMPO_I_DESC_VAR = "i_desc_var";
	public final static String CAMPO_I_IVA_TAB = "i_iva_tab";
	public final static String CAMPO_I_IVA_VAR = "i_iva_var";
	public final static String CAMPO_ANULADA = "anulada";
	public final static String CAMPO_I_ING_BRUT_TAB = "i_ing_brut_tab";
	public final static String CAMPO_I_ING_BRUT_VAR = "i_ing_brut_var";
	public final static String CAMPO_I_B_IMP_TAB = "i_b_imp_tab";
	public final static String CAMPO_I_B_IMP_VAR = "i_b_imp_var";
	public final static String CAMPO_I_REC_IVA_TAB = "i_rec_iva_tab";
	public final static String CAMPO_I_REC_IVA_VAR = "i_rec_iva_var";

	public Campo agente;
	public Campo serie;
	public Campo tipo;
	public Campo rig;
	public Campo anulada;
	public Campo fecha;
	public Campo referencia;
	public Campo cliente;
	public Campo bruto_tab;
	public Campo bruto_var;
	public Campo i_desc_tab;
	public Campo i_desc_var;
	public Campo i_iva_tab;
	public Campo i_iva_var;
	public Campo liquido;
	public Campo forma_pago;
	public Campo i_ing_brut_tab;
	public Campo i_ing_brut_var;
	public Campo i_b_imp_tab;
	public Campo i_b_imp_var;
	public Campo i_rec_iva_tab;
	public Campo i_rec_iva_var;
	public Campo tipo_iva;
	public Campo direccion;
	public Campo empresa;
	
	
	public final static String CAMPO_AGENTE = "agente";
	public final static String CAMPO_CLIENTE = "cliente";
	public  final static String CAMPO_EMPRESA = "empresa";
	public  final static String CAMPO_FECHA = "fecha";
	public  final static String CAMPO_FORMA_PAGO = "forma_pago";
	public final static String CAMPO_TIPO_IVA = "tipo_iva";
	public final static String CAMPO_REFERENCIA = "referencia";
	public final static String CAMPO_DIRECCION = "direccion";

	/**
	 * These three strings are not among the Campo objects in campos(), so they stay with the
	 * object only. reset sets all three to an empty string, and fromCursorDeLista fills
	 * denominacion from list column 4.
	 */
	private String denominacion = "";
	private String tit_forma_pago = "";
	private String tit_iva = "";

	@Override
	public void crearCampos() {
		_titulo = "documento cab.";
		// The first Campo argument runs from 0 to 26 in the same order as the array campos()
		// returns, so keep a new column in step in both places.
		_id = new Campo(0, "_id", 2);
		agente = new Campo(1, CAMPO_AGENTE, 2);
		serie = new Campo(2, CAMPO_SERIE, 5);
		tipo = new Campo(3, CAMPO_TIPO, 5);
		rig = new Campo(4, CAMPO_RIG, 2);
		anulada = new Campo(5, CAMPO_ANULADA, 2);
		fecha = new Campo(6, CAMPO_FECHA, 5);
		referencia = new Campo(7, CAMPO_REFERENCIA, 5);
		cliente = new Campo(8, CAMPO_CLIENTE, 2);
		bruto_tab = new Campo(9, CAMPO_BRUTO_TAB, 3);
		bruto_var = new Campo(10, CAMPO_BRUTO_VAR, 3);
		i_desc_tab = new Campo(11, CAMPO_I_DESC_TAB, 3);
		i_desc_var = new Campo(12, CAMPO_I_DESC_VAR, 3);
		i_iva_tab = new Campo(13, CAMPO_I_IVA_TAB, 3);
		i_iva_var = new Campo(14, CAMPO_I_IVA_VAR, 3);
		liquido = new Campo(15, CAMPO_LIQUIDO, 3);
		forma_pago = new Campo(16, CAMPO_FORMA_PAGO, 5);
		i_ing_brut_tab = new Campo(17, CAMPO_I_ING_BRUT_TAB, 3);
		i_ing_brut_var = new Campo(18, CAMPO_I_ING_BRUT_VAR, 3);
		i_b_imp_tab = new Campo(19, CAMPO_I_B_IMP_TAB, 3);
		i_b_imp_var = new Campo(20, CAMPO_I_B_IMP_VAR, 3);
		i_rec_iva_tab = new Campo(21, CAMPO_I_REC_IVA_TAB, 3);
		i_rec_iva_var = new Campo(22, CAMPO_I_REC_IVA_VAR, 3);
		tipo_iva = new Campo(23, CAMPO_TIPO_IVA, 5);
		direccion = new Campo(24, CAMPO_DIRECCION, 2);
		empresa = new Campo(25, CAMPO_EMPRESA, 2);
		sync = new Campo(26, "sync", 2);
	}

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, agente, serie, tipo, rig, anulada, fecha, referencia, cliente, 
				bruto_tab, bruto_var, i_desc_tab, i_desc_var, i_iva_tab, i_iva_var, liquido, forma_pago, 
				i_ing_brut_tab, i_ing_brut_var, i_b_imp_tab, i_b_imp_var, i_rec_iva_tab, i_rec_iva_var, 
				tipo_iva, direccion, empresa, sync
				};
		return camposTbl;
	}

	public void reset() {
		_reset();
		tipo.set(TipoDeDocumento.fromConfig());
		fecha.set(EntRef.getFechaHora());
		setDenominacion("");
		setTit_forma_pago("");
		setTit_iva("");
	}
	
	/**
	 * fromCursorDeLista relies on this column order: _id at 0, serie 1, tipo 2, rig 3,
	 * denominacion 4, liquido 5 and sync 6. anulada and referencia, at 7 and 8, are listed but not
	 * read back.
	 */
	public static String[] camposDeLista() {
		return new String[] { "_id", CAMPO_SERIE, CAMPO_TIPO, CAMPO_RIG, CAMPO_denominacion, CAMPO_LIQUIDO, "sync", CAMPO_ANULADA, CAMPO_REFERENCIA}; 
	}

	public String descripcion() {
		// With tipo FAC, serie C and rig 15 this reads "documento cab.: FAC: C 15", provided those
		// Campo values print as written.
		return _titulo + ": " + tipo.toStr() + ": "	+ serie.toStr() + " " + rig.toStr();
	}

	public LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
		LinkedList<FiltroEnCombo> filtro = new LinkedList<FiltroEnCombo>(); 
		filtro.add(new FiltroEnCombo(1, CAMPO_denominacion));
		filtro.add(new FiltroEnCombo(2, CAMPO_CLIENTE));
		return filtro;
	}

	/**
	 * The configured document type is quoted and padded with spaces so the fragment can be
	 * concatenated into a where clause.
	 */
	public static String condTipoDoc() {
		return " tipo='" + TipoDeDocumento.fromConfig() + "' ";
	}

	public void fromCursorDeLista(Cursor reg) {
		// reset runs before the cursor check, so a bad cursor still leaves the record cleared,
		// with its default tipo and fecha, instead of holding the previous row.
		reset();
		if (!BDutil.cursorOk(reg)) return;
		_id.fromCursor(reg);
		serie.set(reg.getString(1));
		tipo.set(reg.getString(2));
		rig.set(reg.getLong(3));
		setDenominacion(reg.getString(4));
		liquido.set(reg.getDouble(5));
		sync.set(reg.getInt(6));
	}
	
	/**
	 * Starts from liquido formatted as money. When RentasRaras reports a minimum amount, that is
	 * replaced by the total without rentas, or by the total with all rentas if the minimum is
	 * exceeded and this id is the last document. Either result is prefixed with "Total ".
	 */
	public String getLiquidoStr() {
		String res = liquido.toMoneda();
		if (RentasRaras.hayMontoMinimoDGR()) {
			RentasRaras rentasRaras = new RentasRaras(id());
			String conTodas = rentasRaras.totalSinRentasStr();
			if (rentasRaras.superaElMinimoDeDGR() && rentasRaras.esUltimoDoc(id())) {
				conTodas = rentasRaras.totalConTodasLasRentasStr();
			}
			res = conTodas;
		}
		return "Total " + res;
	}

	public boolean esIvaNoCategorizado() {
		// Compares against RegIVA's NC mode constant. This is unrelated to esNC below, which looks
		// for the marker <NC> inside referencia.
		return tipo_iva.igual(RegIVA.IVA_NO_CATEGORIZADO);
	}

	public String getDenominacion() {
		return denominacion;
	}

	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}

	public String getTit_forma_pago() {
		return tit_forma_pago;
	}

	public void setTit_forma_pago(String tit_forma_pago) {
		this.tit_forma_pago = tit_forma_pago;
	}

	public String getTit_iva() {
		return tit_iva;
	}

	public void setTit_iva(String tit_iva) {
		this.tit_iva = tit_iva;
	}

	public Tabla tabla() {
		return RefTbl.docPedCab();
	}

	@Override
	public String condicionClave() {
		return null;
	}

	public boolean esFactura() {
		return tipo.igual("FAC");
	}

	public boolean esNC() {
		return referencia.toStr().contains("<NC>");
	}

	public String titReparto() {
		// TipoDeDocumento.titulo turns the tipo code into its title, and the line break after
		// "Reparto doc:" puts type, serie and rig on a second line.
		return "Reparto doc:\n" + TipoDeDocumento.titulo(tipo.toStr()) + " " + serie.toStr() + " " + rig.toStr();
	}
	
	public RegCliente getRegCliente() {
		return RefTbl.clientes().getRegistroDeCliente(cliente.toInt());
	}
}
