/*
 * Maps a jornada row onto Campo fields: start and end dates, an id_rendicion, a tag and a sync
 * column. campos() returns them in the order 0 to 5 given in crearCampos, and descripcion joins
 * the title with both dates.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegJornada extends Registro {

	public final static String CAMPO_FECHA_INI = "fecha_ini";
	public final static String CAMPO_FECHA_FIN = "fecha_fin";
	public final static String CAMPO_ID_RENDICION = "id_rendicion";
	public final static String CAMPO_TAG = "tag";

	public Campo fecha_ini;
	public Campo fecha_fin;
	public Campo id_rendicion;
	public Campo tag;

	@Override
	public void crearCampos() {
		_titulo = "jornada";
		_id = new Campo(0, "_id", 2);
		fecha_ini = new Campo(1, CAMPO_FECHA_INI, 5);
		fecha_fin = new Campo(2, CAMPO_FECHA_FIN, 5);
		id_rendicion = new Campo(3, CAMPO_ID_RENDICION, 2);
		tag = new Campo(4, CAMPO_TAG, 2);
		sync = new Campo(5, "sync", 2);
	}

	

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { 
				_id, 
				fecha_ini,
				fecha_fin,
				id_rendicion,
				tag,
				sync
		};
		return camposTbl;
	}

	public String descripcion() {
		return _titulo + ": "
				+ fecha_ini.toStr() + " " + fecha_fin.toStr() 
				;
	}

	public void reset() {
		// _reset runs first so the -1 stored in id_rendicion afterwards is not overwritten. Every
		// reset jornada therefore starts with id_rendicion at -1.
		_reset();
		id_rendicion.set(-1);
	}

	@Override
	public Tabla tabla() {
		return RefTbl.jornadas();
	}

	@Override
	public String condicionClave() {
		return null;
	}
}
