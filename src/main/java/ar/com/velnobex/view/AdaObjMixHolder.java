/*
 * Fills one mix-objective row from a cursor. The constructor resolves column indexes by name once.
 * setValores moves the cursor to a row, writes the title, desired and current texts through
 * getValor, and picks a check or delete icon from the avance column. The views come in through the
 * setters and must be set before setValores runs.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.g2k.R;
import ar.com.velnobex.msj.Depurar;
import ar.com.velnobex.utiles.Num;

/**
 * <p>Holder para objetivos mix.</p>
 */
public class AdaObjMixHolder extends Holder {
    private TextView tvArtTitulo;
    private TextView tvValDeseado;
    private TextView tvValActual;
    private ImageView imgAvance;

    /**
     * Column indexes from getColumnIndex; a column name missing from the cursor gives -1.
     */
    private int colArtTitulo;
    private int colValActual;
    private int colValDeseado;
    private int colValAvance;

    public AdaObjMixHolder(final Context context, final Cursor c, final boolean paraSeleccionar) {
        super(context, c, paraSeleccionar);

		colArtTitulo = c.getColumnIndex("titulo");
		colValActual = c.getColumnIndex("mix_actual");
		colValDeseado = c.getColumnIndex("mix_deseado");
		colValAvance = c.getColumnIndex("avance");
	}

    @Override
    public boolean hayControlesDeEdicion() {
        return false;
    }
    
	@Override
	protected String getValor(final int columna) {

		String valor = "";

		try {
			// The switch works on the number it receives, not on a column name: only 2 to 5
			// produce text. Any other number, or a cursor read that throws, is logged if it throws
			// and leaves the empty string.
			switch (columna) {
				case 2: valor = cursor.getString(colArtTitulo);
				    break;
				case 3: valor = Num.decimales(cursor.getDouble(colValActual),2);
				    break;
				case 4: valor = Num.decimales(cursor.getDouble(colValDeseado),2) + " %" ;
				    break;
				case 5: valor = String.valueOf(cursor.getInt(colValAvance));
				    break;
			}
		} catch (final Exception ex) {
			Depurar.err("Holder objetivos mix", "Obteniendo valor", ex);
		}

		return valor;
	}

    @Override
	public void setValores(final int posicion) {
		cursor.moveToPosition(posicion);

		tvArtTitulo.setText(getValor(colArtTitulo));
		tvValDeseado.setText(getValor(colValDeseado));
		tvValActual.setText(getValor(colValActual));

        // Only an avance value of exactly 1 shows the check icon; 0 or any other value shows the
        // delete icon.
        if (cursor.getInt(colValAvance) == 1) {
            imgAvance.setImageResource(R.drawable.tilde64x64);
        } else {
            imgAvance.setImageResource(R.drawable.borrar64x64);
        }
	}

    public void setTvArtTitulo(final TextView tvArtTitulo) {
        this.tvArtTitulo = tvArtTitulo;
    }

    public void setTvValActual(final TextView tvValActual) {
        this.tvValActual = tvValActual;
    }

    public void setTvValDeseado(final TextView tvValDeseado) {
        this.tvValDeseado = tvValDeseado;
    }

    public void setImgAvance(final ImageView imgAvance) {
        this.imgAvance = imgAvance;
    }
}
