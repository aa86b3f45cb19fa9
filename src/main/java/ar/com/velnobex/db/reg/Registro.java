/*
 * Base record that holds a fixed array of Campo fields and converts it to and from Bundle, Cursor,
 * ContentValues, JSON and SQL text. Subclasses create their fields in crearCampos and list them in
 * campos() with the id field first. The constructor calls crearCampos and then reset, so both run
 * before any subclass constructor body. Most conversions walk campos() by position, so the order
 * returned there is the contract every subclass must keep.
 */
package ar.com.velnobex.db.reg;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.Err;

import org.json.JSONObject;

public abstract class Registro {

	private static final String TITULO = "Registro";

	/**
	 * Values stored in the sync field, which the esSync methods compare against.
	 */
	public static final int SYNC_1 = 1, SYNC_14 = 14;
	public static final int SYNC_0 = 0, SYNC_REPARTO = 3,
			SYNC_REPARTO_PROCESADO = 4;

	public static final String CAMPO_ID = "_id";
	public static final String CAMPO_SYNC = "sync";
	public static final String CONDICION_SYNC_0 = " (" + CAMPO_SYNC + "=" + SYNC_0 + ") ";

	protected String _titulo = ""; //Descripción del registro.

	public Campo _id, sync;

	/**
	 * Order matters here: reset walks campos(), whose entries are only built by crearCampos.
	 */
	public Registro() {
		crearCampos();
		reset();
	}

	public long id() {
		return _id.toLong();
	}

	public String idStr() {
		return _id.toStr();
	}

	public int sync() {
		return sync.toInt();
	}

	public String syncStr() {
		return sync.toStr();
	}

	/**
	 * 14 is the value of SYNC_14.
	 */
	public boolean esSyncIncompleto() {
		return (sync() == 14);
	}

	public boolean esSyncEnviado() {
		return sync() == SYNC_1;
	}

	public boolean esSyncDeReparto() {
		return sync() == SYNC_REPARTO;
	}

	public boolean esSyncRepartoProcesado() {
		return sync() == SYNC_REPARTO_PROCESADO;
	}

	public static String condicion(long id) {
		return Registro.CAMPO_ID + "=" + id;
	}

	/**
	 * An id of 0 counts as present, and only negative ids give false.
	 */
	public boolean hayId() {
		return (_id.toLong() >= 0);
	}

	public String[] nomCampos() {
		String[] lst = new String[campos().length];
		for (int i = 0; i < campos().length; i++) lst[i] = campos()[i].nombre();
		return lst;
	}

	public abstract void crearCampos();

	public abstract Campo[] campos();

	public abstract String descripcion();

	public String toInfo() {
		String txt = "";
		for (Campo campo : campos()) {
			if (campo.esDoble()) txt += campo.toInfoDbl();
			else txt += campo.toInfo();
		}
		return txt;
	}

	public String toInfoHtml() {
		String txt = "";
		for (Campo campo : campos()) {
			if (campo.esDoble()) txt += campo.toInfoDblHtml();
			else txt += campo.toInfoHtml();
		}
		return txt;
	}

	public Bundle toBundle() {
		Bundle b = new Bundle();
		for (Campo campo : campos()) {
			campo.toBundle(b);
		}
		return b;
	}

	public abstract Tabla tabla();

	/**
	 * Also stamps each field with the record title, so any change to _titulo must happen before
	 * this runs.
	 */
	protected void _reset() {
		for (Campo campo : campos()) {
			campo.reset();
			campo.setNomTabla(_titulo);
		}
	}
	public abstract void reset();

	/**
	 * On any exception the error goes to Err and the method returns null instead of a container.
	 */
	public ContentValues toContenedor(boolean excluyeID) {
		ContentValues contenedor = new ContentValues();
		try {
			if (!excluyeID) _id.toContenedor(contenedor);
			//cargo el resto de los campos:
			for (int i = 1; i < campos().length; i++) {
				campos()[i].toContenedor(contenedor);
			}
			return contenedor;
		} catch (Exception e) {
			Err.error(TITULO, "Cargando registro en contenedor\n" + _titulo, e);
			return null;
		}
	}

	public abstract String condicionClave();

	public int cantCampos() {
		return campos().length;
	}

	/**
	 * With excluyeID the id column and its value are skipped by starting at 1. Alphanumeric values
	 * are quoted with inner quotes doubled, so it's becomes 'it''s', and other values go in as
	 * their toStr() text. On an exception the result of Err.errorStr is returned instead of SQL.
	 */
	public String toInsertSQL(String nomTabla, boolean excluyeID) {
		String sql = "INSERT INTO [" + nomTabla + "](";
		try {
			int inicio = ((excluyeID) ? 1 : 0);
			//calculo las longitudes:
			final int lenCampos = campos().length, lenCamposMenos1 = lenCampos - 1;
			//primero: los nombres de los campos:
			for (int i = inicio; i < lenCampos; i++) {
				sql += "[" + campos()[i].nombre() + "]";
				if (i < lenCamposMenos1) sql += ",";
			}
			sql += ") VALUES (";
			//luego: los datos (las comillas simples se duplican):
			for (int i = inicio; i < lenCampos; i++) {
				if (campos()[i].esAlfa()) sql += "'" + String.valueOf(campos()[i].toStr()).replace("'", "''") + "'";
				else sql += campos()[i].toStr();
				if (i < lenCamposMenos1) sql += ",";
			}
			sql += ");";
			return sql;
		} catch (Exception e) {
			return Err.errorStr(TITULO, "Generando sentencia insert\n" + nomTabla, e);
		}
	}

	public String toDeletSQL(String nomTabla, long id) {
		String sql = "DELETE FROM [" + nomTabla + "] WHERE " + CAMPO_ID + "=" + id;
		return sql;
	}

	/**
	 * Writes every field except index 0 as a "[name] = value" line, quoting text as toInsertSQL
	 * does, and targets the row whose _id equals the value at index 0.
	 */
	public String toUpdateSQL(String nomTabla) {
		String sql = "UPDATE [" + nomTabla + "] SET ";
		try {
			//calculo las longitudes:
			final int lenCampos = campos().length, lenCamposMenos1 = lenCampos - 1;
			final long id = campos()[0].toLong();
			//luego: los datos (las comillas simples se duplican):
			for (int i = 1; i < lenCampos; i++) {
				sql += "\n[" + campos()[i].nombre() + "] = ";
				if (campos()[i].esAlfa()) sql += "'" + String.valueOf(campos()[i].toStr()).replace("'", "''") + "'";
				else sql += campos()[i].toStr();
				if (i < lenCamposMenos1) sql += ",";
			}
			sql += " WHERE " + CAMPO_ID + "=" + id;
			return sql;
		} catch (Exception e) {
			return Err.errorStr(TITULO, "Generando sentencia update\n" + nomTabla, e);
		}
	}

	public void fromBundle(Bundle bundle) {
		// reset runs before the null check, so a null bundle leaves the record cleared rather than
		// unchanged.
		reset();
		if (bundle == null) return;
		for (Campo campo : campos()) {
			campo.fromBundle(bundle);
		}
	}

	public void fromCursor(Cursor cursor) {
		// As with bundles, a null cursor leaves the record cleared.
		reset();
		if (cursor == null) return;
		for (Campo campo : campos()) {
			campo.fromCursor(cursor);
		}
	}

	/**
	 * If the table lookup gives null, fromRegistro leaves this record reset, and this instance is
	 * returned either way.
	 */
	public Registro fromId(long id) {
		Registro registro = tabla().getRegistroId(id);
		fromRegistro(registro);
		return this;
	}

	public void fromRegistro(Registro registro) {
		reset();
		if (registro == null) return;
		// Copies by position, so the source needs the same field layout, and a source with fewer
		// fields would throw.
		for (int i = 0; i < campos().length; i++) campos()[i].set(registro.campos()[i].get());
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			for (Campo campo : campos()) {
				// RegLocalizaAge records use a separate per-field JSON format.
				if (this instanceof RegLocalizaAge) campo.toJSONparaLocalizacion(json);
				else campo.toJSON(json);
			}
			return json;
		} catch (Exception e) {
			return (JSONObject) Err.errorNull(TITULO, "Pasando registro a JSON\n" + _titulo, e);
		}
	}

	/**
	 * Returns false for null input after clearing the record, and parse failures return whatever
	 * Err.error gives.
	 */
	public boolean fromJSON(JSONObject json) {
		try {
			reset();
			if (json == null) return false;
			for (Campo campo : campos()) campo.fromJSON(json);
			return true;
		} catch (Exception e) {
			return Err.error(TITULO, "Cargando registro desde JSON\n" + json.toString(), e);
		}
	}

	/**
	 * idCampo is an index into nomCampos(), a null json gives 0, and a read failure gives the
	 * result of Err.error0.
	 */
	protected double dblFromJSON(JSONObject json, int idCampo) {
		if (json == null) return 0;
		try {
			double d = json.getDouble(nomCampos()[idCampo]);
			return d;
		} catch (Exception e) {
			return Err.error0(TITULO, "Obteniendo doble desde JSON\n" + json.toString(), e);
		}
	}

	protected int intFromJSON(JSONObject json, int idCampo) {
		if (json == null) return 0;
		try {
			int n = json.getInt(nomCampos()[idCampo]);
			return n;
		} catch (Exception e) {
			return Err.error0(TITULO, "Obteniendo entero desde JSON\n" + json.toString(), e);
		}
	}

	/**
	 * For example, reemplazarSiEsNulo(null, "x") gives "x" and reemplazarSiEsNulo("a", "x") gives
	 * "a".
	 */
	public static <T> T reemplazarSiEsNulo(T objectToCheck, T defaultValue) {
		return objectToCheck == null ? defaultValue : objectToCheck;
	}

}
