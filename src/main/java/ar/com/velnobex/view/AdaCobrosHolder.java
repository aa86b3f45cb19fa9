/*
 * Binds one payment row to four text views: name, date, origin and amount. setValores moves the
 * shared cursor to the requested position and then fills each view from it. getValor maps selector
 * numbers to cursor values, formats the amount as money, and logs any read error and returns an
 * empty string.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.utiles.Num;

public class AdaCobrosHolder extends Holder {

    private TextView tvDenominacion;
    private TextView tvFechaHora;
    private TextView tvOrigen;
    private TextView tvPago;
    /**
     * Indexes resolved once from the constructor's cursor; a missing column gives -1, and reading
     * it later fails into getValor's catch.
     */
    private int colDenominacion, colFechaHora, colOrigen, colPago, colSync;
    
    public AdaCobrosHolder(Context context, Cursor c, boolean sel) {
	super(context, c, sel);
	colDenominacion = c.getColumnIndex("denominacion");
	colFechaHora = c.getColumnIndex("fecha");
	colOrigen = c.getColumnIndex("origen");
	colPago = c.getColumnIndex("pago");
	colSync = c.getColumnIndex("sync");
    }

    @Override
    protected String getValor(int col) {
	try {
	    // Selectors 3, 7, 8 and 9 stand for denominacion, fecha, origen and pago; every other
	    // value, including 1, gives "".
	    switch (col) {
	    case 3:
		return cursor.getString(colDenominacion);
	    case 7:
		return cursor.getString(colFechaHora);
	    case 8:
		return cursor.getString(colOrigen);
	    case 9:
		// The amount goes through Num.moneda, so it is shown as formatted money text.
		return Num.moneda(cursor.getDouble(colPago));
	    default:
		return "";
	    }
	} catch (Exception ex) {
	    Depurar.err("Holder cobros", "Obteniendo valor", ex);
	    return "";
	}
    }

    private void setOrigen() {
	tvOrigen.setText(getValor(colOrigen));
    }

    private void setPago() {
	tvPago.setText(getValor(colPago));
    }

    private void setFechaHora() {
	tvFechaHora.setText(getValor(colFechaHora));
    }

    private void setDenominacion() {
	tvDenominacion.setText(getValor(colDenominacion));
	// The name is always white here, unlike the client list, where the colour depends on debt.
	tvDenominacion.setTextColor(colorBlanco);
    }

    public void setValores(int position) {
	// The setters read the current row, so the cursor must be moved first.
	cursor.moveToPosition(position);
	setDenominacion();
	setFechaHora();
	setOrigen();
	setPago();
    }

    public void setTvDenominacion(TextView tvDenominacion) {
	this.tvDenominacion = tvDenominacion;
    }

    public void setTvFechaHora(TextView tvFechaHora) {
        this.tvFechaHora = tvFechaHora;
    }

    public void setTvOrigen(TextView tvOrigen) {
        this.tvOrigen = tvOrigen;
    }

    public void setTvPago(TextView tvPago) {
	this.tvPago = tvPago;
    }

    @Override
    public boolean hayControlesDeEdicion() {
	return false;
    }

}
