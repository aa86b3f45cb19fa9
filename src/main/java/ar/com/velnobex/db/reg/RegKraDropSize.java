/*
 * Maps a daily row onto Campo fields: id_g2k, dia, dia_semana and fecha, then the pairs ds_deseado
 * and ds_cumplido and vol_deseado and vol_cumplido, the counts cli_visitar, cli_visitados and
 * cli_compraron, and finally sync. crearCampos numbers them 0 to 12 in the same order campos()
 * returns. reset only calls _reset, so no field gets a default of its own.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.refs.RefTbl;

public class RegKraDropSize extends Registro {

	public final static String CAMPO_ID_G2K = "id_g2k";
	public final static String CAMPO_DIA = "dia";
	public final static String CAMPO_DIA_SEMANA = "dia_semana";
	public final static String CAMPO_FECHA = "fecha";
	public final static String CAMPO_DS_DESEADO = "ds_deseado";
	public final static String CAMPO_DS_CUMPLIDO = "ds_cumplido";
	public final static String CAMPO_CLI_VISITAR = "cli_visitar";
	public final static String CAMPO_CLI_VISITADOS = "cli_visitados";
	public final static String CAMPO_CLI_COMPRARON = "cli_compraron";
	public final static String CAMPO_VOL_DESEADO = "vol_deseado";
	public final static String CAMPO_VOL_CUMPLIDO = "vol_cumplido";

	public Campo id_g2k;
	public Campo dia;
	public Campo dia_semana;
	public Campo fecha;
	public Campo ds_deseado;
	public Campo ds_cumplido;
	public Campo cli_visitar;
	public Campo cli_visitados;
	public Campo cli_compraron;
	public Campo vol_deseado;
	public Campo vol_cumplido;


	/**
	 * The Campo fields are null until crearCampos runs, so calling this earlier fails with a
	 * NullPointerException. Afterwards it joins the title with dia, dia_semana and fecha,
	 * separated by single spaces.
	 */
	public String descripcion() {
		return _titulo + ": " + dia.toStr() + " " + dia_semana.toStr() + " " + fecha.toStr();
	}
	
	@Override
	public void crearCampos() {
		_titulo = "Kra drop size";
		_id = new Campo(0, "_id", 2);
		id_g2k = new Campo(1, CAMPO_ID_G2K, 2);
		dia = new Campo(2, CAMPO_DIA, 2);
		dia_semana = new Campo(3, CAMPO_DIA_SEMANA, 2);
		fecha = new Campo(4, CAMPO_FECHA, 5);
		ds_deseado = new Campo(5, CAMPO_DS_DESEADO, 3);
		ds_cumplido = new Campo(6, CAMPO_DS_CUMPLIDO, 3);
		cli_visitar = new Campo(7, CAMPO_CLI_VISITAR, 2);
		cli_visitados = new Campo(8, CAMPO_CLI_VISITADOS, 2);
		cli_compraron = new Campo(9, CAMPO_CLI_COMPRARON, 2);
		vol_deseado = new Campo(10, CAMPO_VOL_DESEADO, 3);
		vol_cumplido = new Campo(11, CAMPO_VOL_CUMPLIDO, 3);
		// sync takes position 12 and closes the campos() array as the last column.
		sync = new Campo(12, "sync", 2);
	}

	@Override
	public Campo[] campos() {
		final Campo[] camposTbl = new Campo[] { _id, id_g2k, dia,
				dia_semana, fecha, ds_deseado, ds_cumplido, cli_visitar,
				cli_visitados, cli_compraron, vol_deseado, vol_cumplido, sync
		};
		return camposTbl;
	}

	public void reset() {
		_reset();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.kraDropSize();
	}

	@Override
	public String condicionClave() {
		return null;
	}
}
