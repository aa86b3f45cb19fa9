/*
 * Fills one visit row from the cursor it shares with the adapter. The constructor resolves the
 * column indexes by name once. setValores moves the cursor to the row and writes motive, name and
 * date-time, and the sync column decides the date color.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import ar.com.velnobex.msj.Depurar;

public class AdaVisitasHolder extends Holder {
	private int colSync;
	private int colMotivo;
	private int colDenominacion;
	private TextView tvMotivo;
	private int colIdMotivo;
	private int colFechaHora;
	private TextView tvFechaHora;
	private TextView tvDenominacion;

	public AdaVisitasHolder(Context context, Cursor c, boolean seleccionando) {
		super(context, c, seleccionando);
		// getColumnIndex returns -1 when the cursor has no such column, so a query without these
		// columns leaves -1 here.
		colMotivo = c.getColumnIndex("motivo");
		colDenominacion = c.getColumnIndex("denominacion");
		colFechaHora = c.getColumnIndex("fecha_hora");
		colSync = c.getColumnIndex("sync");
		colIdMotivo = c.getColumnIndex("id_motivo");
	}

	@Override
	protected String getValor(int col) {
		try {
			// Only the fixed values 1, 3 and 5 map to a column. Any other value returns an empty
			// string, and so does a read failure, which is also logged.
			switch (col) {
			case 1:
				return cursor.getString(colFechaHora);
			case 3:
				return cursor.getString(colMotivo);
			case 5:
				return cursor.getString(colDenominacion);
			}
		} catch (Exception e) {
			Depurar.err("Holder visitas", "Obteniendo valor", e);
		}
		return "";
	}
	
	private void setMotivo(){
		tvMotivo.setText(getValor(colMotivo));
	}
	
	private void setDenominacion(){
		tvDenominacion.setText(getValor(colDenominacion));
		tvDenominacion.setTextColor(colorBlanco);
	}
	
	// Visitas ya sincronizadas se muestran en verde
	private void setFechaHora(){
		tvFechaHora.setText(getValor(colFechaHora));
		if (cursor.getInt(colSync) > 0){
			tvFechaHora.setTextColor(colorVerde);
		} else{
			tvFechaHora.setTextColor(colorBlanco);
		}
	}
	
	@Override
	public boolean hayControlesDeEdicion(){
		return false;
	}

	/**
	 * The cursor must be positioned before the setters run, because each one reads the current
	 * row.
	 */
	@Override
	public void setValores(int pos) {
		cursor.moveToPosition(pos);
		setMotivo();
		setDenominacion();
		setFechaHora();
		
	}

	public void setTvMotivo(final TextView tvMotivo) {
		this.tvMotivo = tvMotivo;
	}

	public void setTvDenominacion(final TextView tvDenominacion) {
		this.tvDenominacion = tvDenominacion;
	}

	public void setTvFechaHora(final TextView tvFechaHora) {
		this.tvFechaHora = tvFechaHora;
	}

}
