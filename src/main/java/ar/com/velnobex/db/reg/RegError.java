/*
 * Holds only the column names of an error record, among them linea, agente, mensaje, metodo,
 * clase, archivo, titulo and imei. Its Registro overrides build no Campo objects and return null
 * or do nothing.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;

public class RegError extends Registro {

	public static final String CAMPO_LINEA = "linea";
	public static final String CAMPO_AGENTE = "agente";
	public static final String CAMPO_MENSAJE = "mensaje";
	public static final String CAMPO_METODO = "metodo";
	public static final String CAMPO_CLASE = "clase";
	public static final String CAMPO_ARCHIVO = "archivo";
	public static final String CAMPO_TITULO = "titulo";
	public static final String CAMPO_IMEI = "imei";

	public String descripcion() {
		return null;
	}

	@Override
	public void crearCampos() {
	}

	@Override
	public Campo[] campos() {
		return null;
	}

	public void reset() {
	}

	@Override
	public Tabla tabla() {
		return null;
	}

	@Override
	public String condicionClave() {
		return null;
	}
}
