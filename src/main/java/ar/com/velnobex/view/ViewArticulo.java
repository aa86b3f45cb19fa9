/*
 * Builds one horizontal row from an article record and lets a list mark it as checked. The
 * RegArticulo constructor adds three white 14sp TextViews showing articulo, titulo and precio,
 * with precio formatted as money. The columns have fixed widths of 40, 400 and 440 pixels and
 * 1-pixel margins. The checked state is kept in mChecked and reaches drawables through
 * onCreateDrawableState. The constructor that takes only a Context leaves the row empty.
 */
package ar.com.velnobex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.velnobex.db.reg.RegArticulo;

/**
 * Extensión del componente LinearLayout
 */
public class ViewArticulo extends LinearLayout implements Checkable {

    public ViewArticulo(Context context) {
        super(context);
    }

    public ViewArticulo(Context context, RegArticulo reg) {
        super(context);

        this.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(1, 1, 1, 1);

        String dato = reg.articulo.toStr();
        TextView tv = new TextView(context);
        tv.setText(dato);
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        this.addView(tv, p);

        p = new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(1, 1, 1, 1);
        dato = reg.titulo.toStr();
        tv = new TextView(context);
        tv.setText(dato);
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        this.addView(tv, p);

        p = new LinearLayout.LayoutParams(440, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(1, 1, 1, 1);
        dato = reg.precio.toMoneda();
        tv = new TextView(context);
        tv.setText(dato);
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        this.addView(tv, p);

    }

    private boolean mChecked = false;
    private final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Refreshing the drawable state lets backgrounds and selectors pick up state_checked, and
     * invalidate redraws the row.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        refreshDrawableState();
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged in without overflowing the array
        // returned by the parent.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
