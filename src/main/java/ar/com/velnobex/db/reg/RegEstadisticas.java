/*
 * Maps a statistics row of ped_ counters onto Campo fields: ped_cantidad, ped_monto,
 * ped_sincronizados and the last sync, client and article. crearCampos must run before campos() or
 * reset, since the fields are null until then. Unlike the document records, it sets no _titulo,
 * has no sync column, and descripcion returns null.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegEstadisticas extends Registro {

	public final static String CAMPO_PED_CANTIDAD = "ped_cantidad";
	public final static String CAMPO_PED_MONTO = "ped_monto";
	public final static String CAMPO_PED_SINCRONIZADOS = "ped_sincronizados";
	public final static String CAMPO_PED_LAST_SYNC = "ped_last_sync";
	public final static String CAMPO_PED_LAST_CLI = "ped_last_cli";
	public final static String CAMPO_PED_LAST_ART = "ped_last_art";

	public Campo ped_cantidad;
	public Campo ped_monto;
	public Campo ped_sincronizados;
	public Campo ped_last_sync;
	public Campo ped_last_cli;
	public Campo ped_last_art;

	@Override
	public void crearCampos() {
		// The numbers 0 to 6 follow the order of the campos() array.
		_id = new Campo(0, "_id", 2);
		ped_cantidad = new Campo(1, CAMPO_PED_CANTIDAD, 2);
		ped_monto = new Campo(2, CAMPO_PED_MONTO, 3);
		ped_sincronizados = new Campo(3, CAMPO_PED_SINCRONIZADOS, 2);
		ped_last_sync = new Campo(4, CAMPO_PED_LAST_SYNC, 5);
		ped_last_cli = new Campo(5, CAMPO_PED_LAST_CLI, 2);
		ped_last_art = new Campo(6, CAMPO_PED_LAST_ART, 5);
	}

	

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, ped_cantidad, ped_monto,
				ped_sincronizados, ped_last_sync, ped_last_cli,
				ped_last_art
		};
		return camposTbl;
	}

	public void reset() {
		_reset();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.estadisticas();
	}

	@Override
	public String condicionClave() {
		return null;
	}

	@Override
	public String descripcion() {
		return null;
	}
}
