/*
 * Builds one horizontal row from a document detail record and supports a checked state for list
 * selection. The constructor adds four white 14sp TextViews showing titulo, unidades, precio and
 * subtotal, with the last two formatted as money. The columns have fixed widths of 400, 40, 40 and
 * 50 pixels and 1-pixel margins. onCreateDrawableState turns mChecked into the state_checked
 * drawable state.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegDocDet;

/**
 * Tabla con los detalles de un Documento.
 * <p/>
 * Componente de interface usuario.
 *
 */
public class ViewDetalle extends LinearLayout implements Checkable {

	/**
	 * Constructor
	 * @param context contexto (actividad)
	 * @param reg detalle a mostrar
	 */
	public ViewDetalle(Context context, RegDocDet reg)
	{
		super(context);

		this.setOrientation(LinearLayout.HORIZONTAL);

		// Widths are in pixels, so the columns do not scale with screen density, and text longer
		// than a column wraps inside it.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(1, 1, 1, 1);
		String dato = reg.titulo.toStr();
		TextView tv = new TextView(context);
		tv.setText(dato);
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		this.addView(tv, p);

		p = new LinearLayout.LayoutParams(40, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(1, 1, 1, 1);
		dato = reg.unidades.toStr();
		tv = new TextView(context);
		tv.setText(dato);
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		this.addView(tv, p);

		p = new LinearLayout.LayoutParams(40, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(1, 1, 1, 1);
		dato = reg.precio.toMoneda();
		tv = new TextView(context);
		tv.setText(dato);
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		this.addView(tv, p);

		p = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(1, 1, 1, 1);
		dato = reg.subtotal.toMoneda();
		tv = new TextView(context);
		tv.setText(dato);
		tv.setTextSize(14);
		tv.setTextColor(Color.WHITE);
		this.addView(tv, p);
	}

	private boolean mChecked = false;
	private final int[] CHECKED_STATE_SET = {
		 android.R.attr.state_checked};

	public boolean isChecked()
	{
		return mChecked;
	}

	public void setChecked(boolean checked)
	{
		// Each change refreshes the drawable state so backgrounds showing state_checked update,
		// then redraws the row.
		mChecked = checked;
		refreshDrawableState();
		invalidate();
	}

	public void toggle()
	{
		setChecked(!mChecked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// The extra slot holds state_checked when it is merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked())
		{
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

}
