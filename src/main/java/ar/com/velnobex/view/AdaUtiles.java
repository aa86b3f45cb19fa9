/*
 * Static helpers emphasize or restore one TextView in a list row. resaltarTextView makes it bold,
 * sets it to FONT_SIZE_SEL and adds a shadow chosen by its current color. resetTextView removes
 * the bold, shadow and larger size, and turns light green text back to forest green.
 */
package ar.com.velnobex.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import ar.com.velnobex.utiles.Colores;

public class AdaUtiles {
	public static final int FONT_SIZE_SEL = 16;
	public static final int FONT_SIZE_NO_SEL = 14;
	
	public static void resaltarTextView(final TextView tv){
		if (tv != null){
			tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			if (tv.getCurrentTextColor() == Color.RED){
				tv.setShadowLayer(1.5f, -1, 1, Color.WHITE);
			} else{
				// Forest green becomes light green, and resetTextView looks for that exact color
				// to restore the original green.
				if (tv.getCurrentTextColor() == Colores.forestGreen()){
					tv.setTextColor(Colores.lightGreen());
					tv.setShadowLayer(1.5f, -1, 1, Color.BLACK);
				} else {
					tv.setShadowLayer(1.5f, -1, 1, Colores.getComplimentColor(tv.getCurrentTextColor()));
				}
			}
			tv.setTextSize(FONT_SIZE_SEL);
			tv.setPadding(3, 0, 0, 0);
			tv.invalidate();
		}
	}
	
	public static void resetTextView(final TextView tv){
		if (tv != null){
			tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			tv.setShadowLayer(0,0,0,0);
			tv.setTextSize(FONT_SIZE_NO_SEL);
			if (tv.getCurrentTextColor() == Colores.lightGreen()){
				tv.setTextColor(Colores.forestGreen());
			}
			tv.invalidate();
		}
	}
}
