/*
 * Binds one client row to three text views and paints the number and name red when the client owes
 * money. setValores moves the shared cursor to the row and then fills the views in order. The debt
 * total is looked up once in setCliente and kept in the deuda field, which setDenominacion reads
 * next, so that order must hold. getValor maps small selector numbers to formatted cursor values,
 * and it logs any read failure and returns an empty string instead.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.refs.RefTbl;
import ar.com.velnobex.utiles.Num;

public class AdaClientesHolder extends Holder {

    private TextView tvCliente;
    private TextView tvDenominacion;
    private TextView tvDireccion;
    private ImageView ivLocalizacion;
    protected OnHolderEvento evento;
    /**
     * Resolved once from the constructor's cursor; getColumnIndex gives -1 for a missing column,
     * and reading that column then fails inside getValor's try and yields "".
     */
    private int colCliente, colDenominacion, colDireccion, colRiesgo;
    /**
     * Debt of the client at the current row, carried from setCliente to setDenominacion.
     */
    private double deuda;

    public AdaClientesHolder(Context context, Cursor c, boolean sel) {
	super(context, c, sel);
	colCliente = c.getColumnIndex("cliente");
	colDenominacion = c.getColumnIndex("denominacion");
	colDireccion = c.getColumnIndex("direccion");
	colRiesgo = c.getColumnIndex("riesgo");
	deuda = 0;
    }

    @Override
    protected String getValor(int col) {
	try {
	    // Selectors 1 to 4 stand for cliente, denominacion, direccion and riesgo; any other value
	    // gives "". Riesgo is formatted as money through Num.moneda.
	    switch (col) {
	    case 1:
		return String.valueOf(cursor.getInt(colCliente));
	    case 2:
		return cursor.getString(colDenominacion);
	    case 3:
		return cursor.getString(colDireccion);
	    case 4:
		return Num.moneda(cursor.getDouble(colRiesgo));
	    default:
		return "";
	    }
	} catch (Exception ex) {
	    Depurar.err("Holder clientes", "Obteniendo valor", ex);
	    return "";
	}
    }

    private double getDeuda() {
	// Reads the cliente number of the current cursor row, so the cursor must already be moved
	// there.
	int cliente = cursor.getInt(colCliente);
	deuda = RefTbl.deudas().getDeudasDeCliente(cliente);
	return deuda;
    }

    private void setCliente() {
	tvCliente.setText(getValor(colCliente));
	// A total of zero or less (e.g. 0 or -50) shows white; any positive total, even 0.01, shows
	// red.
	if (getDeuda() <= 0)
	    tvCliente.setTextColor(colorBlanco);
	else
	    tvCliente.setTextColor(colorRojo);
    }

    private void setDenominacion() {
	tvDenominacion.setText(getValor(colDenominacion));
	// Uses the deuda cached by the preceding setCliente call instead of querying again.
	if (deuda <= 0)
	    tvDenominacion.setTextColor(colorBlanco);
	else
	    tvDenominacion.setTextColor(colorRojo);
    }

    private void setDireccion() {
	tvDireccion.setText(getValor(colDireccion));
    }

    public void setValores(int position) {
	// Every getter reads the current row, so the move must come before the setters.
	cursor.moveToPosition(position);
	setCliente();
	setDenominacion();
	setDireccion();
    }

    public void setTvCliente(TextView tvCliente) {
	this.tvCliente = tvCliente;
    }

    public void setTvDenominacion(TextView tvDenominacion) {
	this.tvDenominacion = tvDenominacion;
    }

    public void setTvDireccion(TextView tvDireccion) {
	this.tvDireccion = tvDireccion;
    }

    public void setIvLocalizacion(ImageView ivLocalizacion) {
	this.ivLocalizacion = ivLocalizacion;
    }

    public void setEvento(OnHolderEvento evento) {
	this.evento = evento;
    }

    public boolean hayControlesDeEdicion() {
	return false;
    }

}
