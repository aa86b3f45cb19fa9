/*
 * Binds one configuration row to three text views: a title and a description looked up from
 * ConfigConst by the row's key, and a "clave=valor" line. setValores moves the shared cursor to
 * the row and fills each view through getValor with fixed selectors 5, 6 and 7. Any read failure
 * is logged and shows as an empty string.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import ar.com.velnobex.cfg.ConfigConst;
import ar.com.velnobex.msj.Depurar;

public class AdaConfigHolder extends Holder {

    private TextView tvTitulo;
    private TextView tvDescripcion;
    private TextView tvClaveValor;
    private int colClave, colValor, colTipo;

    public AdaConfigHolder(Context context, Cursor c, boolean sel) {
	super(context, c, sel);
	colClave = c.getColumnIndex("clave");
	colValor = c.getColumnIndex("valor");
	colTipo = c.getColumnIndex("id_tipo");
    }

    @Override
    protected String getValor(int col) {
	String clave = "";
	try {
	    // The key is read first for every selector because 5 and 6 look up texts by it; if this
	    // read fails, any selector returns "".
	    clave = cursor.getString(colClave);
	    // Selector 1 gives clave, 2 valor, 3 id_tipo, 5 the title, 6 the description and 7 the
	    // pair; for key a and value 1, selector 7 gives "a=1". Other values give "".
	    switch (col) {
	    case 1:
		return cursor.getString(colClave);
	    case 2:
		return cursor.getString(colValor);
	    case 3:
		return cursor.getString(colTipo);
	    case 5:
		return ConfigConst.getTitulo(clave);
	    case 6:
		return ConfigConst.getDescripcion(clave);
	    case 7:
		return cursor.getString(colClave) + "="
			+ cursor.getString(colValor);
	    default:
		return "";
	    }
	} catch (Exception ex) {
	    Depurar.err("Holder configuracion", "Obteniendo valor", ex);
	    return "";
	}
    }

    private void setTitulo() {
	tvTitulo.setText(getValor(5));
    }

    private void setDescripcion() {
	tvDescripcion.setText(getValor(6));

    }

    private void setClaveValor() {
	tvClaveValor.setText(getValor(7));
    }

    public void setValores(int position) {
	// The cursor must be on the row before the three setters read it.
	cursor.moveToPosition(position);
	setTitulo();
	setDescripcion();
	setClaveValor();
    }

    public void setTvTitulo(TextView tvTitulo) {
	this.tvTitulo = tvTitulo;
    }

    public void setTvDescripcion(TextView tvDescripcion) {
	this.tvDescripcion = tvDescripcion;
    }

    public void setTvClaveValor(TextView tvClaveValor) {
	this.tvClaveValor = tvClaveValor;
    }

    @Override
    public boolean hayControlesDeEdicion() {
	return false;
    }

}
