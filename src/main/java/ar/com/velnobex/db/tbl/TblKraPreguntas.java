/*
 * Wraps the kra_preguntas table, whose rows are keyed by a header code (id_cab) and a detail code
 * (id_det), with three cursor queries built on Tabla's getCursor helpers.
 */
package ar.com.velnobex.db.tbl;

import android.content.Context;
import android.database.Cursor;

import ar.com.velnobex.db.reg.RegKraPreguntas;

public class TblKraPreguntas extends Tabla {
	public static final String TITULO = "Objetivos preguntas";
	private static final String TABLA = "kra_preguntas";

	public TblKraPreguntas(Context oContext) {
		super(oContext, TABLA, TITULO, new RegKraPreguntas());
	}

	public Cursor getCursorDePreguntas() {
		return getCursorAgrupado(new RegKraPreguntas().nomCampos(), "id_cab");
	}
	
	public Cursor getCursorDeOpciones(int cod_pregunta) {
		return getCursor(new RegKraPreguntas().nomCampos(), "id_cab=" +cod_pregunta, "id_det");
	}	
	
	/**
	 * Gives the single option row of one question; TblKraRespuestas uses it to fill in question
	 * and option text for each answer.
	 */
	public Cursor getCursor(int cod_cab,int cod_det) {
		return getCursor(new RegKraPreguntas().nomCampos(), "id_cab=" + cod_cab +" and id_det=" + cod_det, "id_det");
	}	
}
