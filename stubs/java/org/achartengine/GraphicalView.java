// Stand-in for the AChartEngine library, for this project's build: no registry serves it. A pie
// chart view: one slice per series value in its renderer's colour, the highlighted one pulled
// out, and the slice under the last touch reported by getCurrentSeriesAndPoint().
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws only a pie from the given series and renderer, with no zoom or pan. AChartEngine's
 * GraphicalView instead takes a chart object, renders whichever chart type it is given, and
 * supports zooming and panning.
 */
public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint pintura = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float toqueX = -1, toqueY = -1;

	GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	private float radio() {
		return Math.min(getWidth(), getHeight()) * 0.4f;
	}

	private double total() {
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++)
			total += series.getValue(i);
		return total;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double total = total();
		if (total <= 0)
			return;
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radio();
		float angulo = renderer.getStartAngle();
		pintura.setTextSize(r / 8);
		pintura.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < series.getItemCount(); i++) {
			float barrido = (float) (series.getValue(i) * 360 / total);
			double medio = Math.toRadians(angulo + barrido / 2);
			float dx = 0, dy = 0;
			boolean resaltado = i < renderer.getSeriesRendererCount() && renderer.getSeriesRendererAt(i).isHighlighted();
			if (resaltado) {
				dx = (float) Math.cos(medio) * r / 10;
				dy = (float) Math.sin(medio) * r / 10;
			}
			pintura.setColor(i < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(i).getColor() : Color.GRAY);
			canvas.drawArc(new RectF(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy), angulo, barrido, true, pintura);
			String texto = series.getCategory(i);
			if (renderer.isDisplayValues())
				texto += " (" + series.getValue(i) + ")";
			pintura.setColor(Color.BLACK);
			canvas.drawText(texto, cx + dx + (float) Math.cos(medio) * r * 0.6f, cy + dy + (float) Math.sin(medio) * r * 0.6f, pintura);
			angulo += barrido;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		toqueX = event.getX();
		toqueY = event.getY();
		return super.onTouchEvent(event);
	}

	/** The slice under the last touch, or null if clicks are off or the touch fell outside the pie. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		double total = total();
		float dx = toqueX - getWidth() / 2f, dy = toqueY - getHeight() / 2f;
		if (!renderer.isClickEnabled() || total <= 0 || toqueX < 0 || Math.hypot(dx, dy) > radio() * 1.1f)
			return null;
		double angulo = Math.toDegrees(Math.atan2(dy, dx)) - renderer.getStartAngle();
		angulo = ((angulo % 360) + 360) % 360;
		for (int i = 0; i < series.getItemCount(); i++) {
			angulo -= series.getValue(i) * 360 / total;
			if (angulo < 0)
				return new SeriesSelection(i, series.getValue(i));
		}
		return null;
	}

	public void repaint() {
		postInvalidate();
	}
}
