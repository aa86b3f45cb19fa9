/*
 * Maps one row of the visits view to named Campo fields and adds helpers for showing it on a map.
 * crearCampos builds the thirteen fields in column order, and campos() returns them in that same
 * order so the position-based code in Registro lines up. reset clears them and then marks
 * rendicion as -1. getLatLong, tieneLatitudLongitud and getColorDeMotivo turn the stored
 * coordinates and motive id into a map point, a presence test and a marker hue.
 */
package ar.com.velnobex.db.reg;

import ar.com.velnobex.db.FiltroEnCombo;
import ar.com.velnobex.db.tbl.Tabla;
import ar.com.velnobex.g2k.E;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.refs.RefTbl;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;

public class RegVisitasVista extends Registro {

	public static final String CAMPO_MOTIVO = "motivo";
	public static final String MOTIVO_TODOS = "Todos";
	public static final String CAMPO_DENOMINACION = "denominacion";
	public Campo fecha_hora, id_motivo, motivo, id_cliente, denominacion, id_ped_cab, notas,
			latitud, longitud, precision, rendicion;

	/**
	 * The first argument of each Campo matches its index in campos(), so keep both in step when
	 * adding a column, because Registro copies fields and builds SQL by position.
	 */
	@Override
	public void crearCampos() {
		_titulo = "vista " + E.recStr(R.string.visitas);
		_id = new Campo(0, Registro.CAMPO_ID, 2);
		fecha_hora = new Campo(1, "fecha_hora", 5);
		id_motivo = new Campo(2, "id_motivo", 2);
		motivo = new Campo(3, "motivo", 5);
		id_cliente = new Campo(4, "id_cliente", 2);
		denominacion = new Campo(5, CAMPO_DENOMINACION, 5);
		id_ped_cab = new Campo(6, "id_ped_cab", 2);
		notas = new Campo(7, "notas", 5);
		latitud = new Campo(8, "latitud", 3);
		longitud = new Campo(9, "longitud", 3);
		precision = new Campo(10, "precision", 3);
		rendicion = new Campo(11, "rendicion", 2);
		sync = new Campo(12, "sync", 2);
	}

	@Override
	public Campo[] campos() {
		return new Campo[]{_id, fecha_hora, id_motivo, motivo, id_cliente, denominacion, id_ped_cab,
				notas, latitud, longitud, precision, rendicion, sync};
	}

	@Override
	public void reset() {
		// _reset clears every field first, so rendicion must be set afterwards or it would be
		// wiped back to its default.
		_reset();
		rendicion.set(-1);
	}

	public static LinkedList<FiltroEnCombo> camposFiltroEnCombo() {
		LinkedList<FiltroEnCombo> f = new LinkedList<FiltroEnCombo>();
		f.add(new FiltroEnCombo(1, CAMPO_DENOMINACION));
		return f;
	}

	/**
	 * Returns null, so this view supplies no key condition of its own.
	 */
	@Override
	public String condicionClave() {
		return null;
	}

	public LatLng getLatLong() {
		return new LatLng(latitud.toDbl(), longitud.toDbl());
	}

	/**
	 * A motive id of 0 gives a green marker hue, and any other id, including negative ones, gives
	 * red.
	 */
	public float getColorDeMotivo() {
		if (id_motivo.toLong() == 0) return BitmapDescriptorFactory.HUE_GREEN;
		else return BitmapDescriptorFactory.HUE_RED;
	}

	/**
	 * True only when both coordinates are nonzero, so a stored 0.0 in either one counts as having
	 * no location.
	 */
	public boolean tieneLatitudLongitud() {
		return (latitud.toDbl() != 0.0 && longitud.toDbl() != 0);
	}

	@Override
	public String descripcion() {
		return _titulo + ": " + fecha_hora.toStr() + " " + id_motivo.toStr();
	}

	@Override
	public Tabla tabla() {
		return RefTbl.visitasVista();
	}
}
