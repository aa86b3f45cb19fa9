/*
 * Maps one document detail line onto Campo fields, linked to its header by id_cab and shown by
 * tipo, serie, rig and linea. crearCampos builds the Campo objects, and campos() returns them in
 * column order. reset clears them and seeds tipo from TipoDeDocumento.fromConfig(), the same
 * source RegDocCab uses, so header and detail start with the same type. tabla points at the detail
 * table in RefTbl.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.TipoDeDocumento;
import ar.com.velnobex.refs.RefTbl;

public class RegDocDet extends Registro {

	public final static String CAMPO_SERIE = "serie";
	public  final static String CAMPO_TIPO = "tipo";
	public final static String CAMPO_RIG = "rig";
	public final static String CAMPO_ARTICULO = "articulo";
	public final static String CAMPO_TITULO = "titulo";
	public final static String CAMPO_INDRUBRO = "indrubro";
	public final static String CAMPO_UNIDADES = "unidades";
	public final static String CAMPO_PRECIO = "precio";
	public final static String CAMPO_SUBTOTAL1 = "subtotal1";
	public final static String CAMPO_P_DESCUENTO = "p_descuento";
	public final static String CAMPO_SUBTOTAL = "subtotal";
	public final static String CAMPO_I_B_IMP = "i_b_imp";
	public final static String CAMPO_I_IVA = "i_iva";
	public final static String CAMPO_I_IVA_REC = "i_iva_rec";
	public final static String CAMPO_I_DESC = "i_desc";
	public final static String CAMPO_I_ING_BRUT = "i_ing_brut";
	public final static String CAMPO_LINEA = "linea";
	public final static String CAMPO_ID_CAB = "id_cab";

	public Campo id_cab;
	public Campo serie;
	public Campo tipo;
	public Campo rig;
	public Campo articulo;
	public Campo titulo;
	public Campo indrubro;
	public Campo unidades;
	public Campo precio;
	public Campo subtotal1;
	public Campo p_descuento;
	public Campo subtotal;
	public Campo i_b_imp;
	public Campo i_iva;
	public Campo i_iva_rec;
	public Campo i_desc;
	public Campo i_ing_brut;
	public Campo linea;


	@Override
	public void crearCampos() {
		_titulo = "documento det.";
		_id = new Campo(0, "_id", 2);
		// id_cab follows _id at position 1. The numbers 0 to 19 follow the same order as the array
		// in campos(), so a new column needs a matching slot in both.
		id_cab = new Campo(1, CAMPO_ID_CAB, 2);
		serie = new Campo(2, CAMPO_SERIE, 5);
		tipo = new Campo(3, CAMPO_TIPO, 5);
		rig = new Campo(4, CAMPO_RIG, 2);
		articulo = new Campo(5, CAMPO_ARTICULO, 5);
		titulo = new Campo(6, CAMPO_TITULO, 5);
		indrubro = new Campo(7, CAMPO_INDRUBRO, 2);
		unidades = new Campo(8, CAMPO_UNIDADES, 3);
		precio = new Campo(9, CAMPO_PRECIO, 3);
		subtotal1 = new Campo(10, CAMPO_SUBTOTAL1, 3);
		p_descuento = new Campo(11, CAMPO_P_DESCUENTO, 3);
		subtotal = new Campo(12, CAMPO_SUBTOTAL, 3);
		i_b_imp = new Campo(13, CAMPO_I_B_IMP, 3);
		i_iva = new Campo(14, CAMPO_I_IVA, 3);
		i_iva_rec = new Campo(15, CAMPO_I_IVA_REC, 3);
		i_desc = new Campo(16, CAMPO_I_DESC, 3);
		i_ing_brut = new Campo(17, CAMPO_I_ING_BRUT, 3);
		linea = new Campo(18, CAMPO_LINEA, 2);
		// sync is not declared in this class; it is created here at 19 and also closes the
		// campos() array.
		sync = new Campo(19, "sync", 2);
	}

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, id_cab, serie, tipo, rig, 
				articulo, titulo, indrubro, unidades, precio, subtotal1, p_descuento, subtotal, 
				i_b_imp, i_iva, i_iva_rec, i_desc, i_ing_brut, linea, sync
				};
		return camposTbl;
	}

	public void reset() {
		_reset();
		// _reset runs first so the configured tipo is not overwritten; no other field gets a
		// default here.
		tipo.set(TipoDeDocumento.fromConfig());
	}

	public String descripcion() {
		// With tipo FAC, serie C, rig 15 and linea 2 this reads "documento det.: FAC: C 15 2",
		// provided those values print as written.
		return _titulo + ": " + tipo.toStr() + ": "
				+ serie.toStr() + " " + rig.toStr() + " "
				+ linea.toStr();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.docPedDet();
	}

	@Override
	public String condicionClave() {
		return null;
	}
}
