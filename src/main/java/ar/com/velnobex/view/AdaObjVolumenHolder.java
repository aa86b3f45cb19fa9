/*
 * Fills one volume-objective row from a cursor: column indexes for calculation date, title and
 * percent fulfilled are resolved once by name, and setValores moves to the requested position
 * before writing the three texts. The percent text is colored with the inherited green or red
 * color depending on whether the value reached 100.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.utiles.Num;

/**
 * <p>Holder para objetivos de volumen.</p>
 */
public class AdaObjVolumenHolder extends Holder {

    private TextView tvFechaCalculo;
    private TextView tvTitulo;
    private TextView tvPorCumplido;

    private int colFechaCalculo;
    private int colTitulo;
    private int colPorCumplido;

    public AdaObjVolumenHolder(final Context context, final Cursor c, final boolean paraSeleccionar) {
        super(context, c, paraSeleccionar);

		colFechaCalculo = c.getColumnIndex("fecha_calculo");
		colTitulo = c.getColumnIndex("titulo");
		colPorCumplido = c.getColumnIndex("p_cumplido");
	}

    @Override
    public boolean hayControlesDeEdicion() {
        return false;
    }
    
	@Override
	protected String getValor(final int columna) {

		String valor = "";

		// Only the numbers 1, 5 and 6 map to text; the argument is the number passed in, so other
		// values return the empty string, as does a read that throws after it is logged.
		try {
			/**
			 * Tabla de equivalencia entre campo de tabla y visual
			 */
			switch (columna) {
				case 1: valor = cursor.getString(colTitulo);
				    break;
				case 5: valor = cursor.getString(colFechaCalculo);
				    break;
				case 6: valor = Num.decimales(porCumplido(),2) + " %";
				    break;
			}
		} catch (final Exception ex) {
			Depurar.err("Holder obj. de volumen", "Obteniendo valor", ex);
		}

		return valor;
	}

    private double porCumplido() {
        return cursor.getDouble(colPorCumplido);
    }

    private void setTitulo() {
        tvTitulo.setText(getValor(colTitulo));
    }

    private void setFechaCalculo() {
        tvFechaCalculo.setText(getValor(colFechaCalculo));
    }

    private void setPorCumplido() {
        tvPorCumplido.setText(getValor(colPorCumplido));
        tvPorCumplido.setTextColor(colorVerde);
        // Green is set first and replaced only below 100, so 100 and above stay green while, for
        // example, 99.5 turns red.
        if (porCumplido() < 100) {
            tvPorCumplido.setTextColor(colorRojo);
        }
    }

	@Override
	public void setValores(final int posicion) {
		cursor.moveToPosition(posicion);

        setFechaCalculo();
        setTitulo();
        setPorCumplido();
	}

    public void setTvFechaCalculo(final TextView tvFechaCalculo) {
        this.tvFechaCalculo = tvFechaCalculo;
    }

    public void setTvTitulo(final TextView tvTitulo) {
        this.tvTitulo = tvTitulo;
    }

    public void setTvPorCumplido(final TextView tvPorCumplido) {
        this.tvPorCumplido = tvPorCumplido;
    }
}
