/*
 * Draws a pie chart of one volume objective, showing the part met against the part missing, from a
 * record passed in the launching Intent's extras. The series and renderer are fields shared with
 * the chart view and are kept across state saves as serializables. onResume creates the chart view
 * once, then tratarExtras fills the date labels and adds slices only while the series is empty.
 * The view must exist before that, because agregar repaints it.
 */
package ar.com.velnobex.view.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ar.com.velnobex.db.reg.RegObjVolumen;
import ar.com.velnobex.g2k.R;
import ar.com.velnobex.utiles.Colores;
import ar.com.velnobex.utiles.Num;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class ActGrafTorta2 extends Activity {

	private static int[] COLORS = new int[] { Color.GREEN, Color.BLUE,
			Color.MAGENTA, Color.CYAN };

	private CategorySeries mSeries = new CategorySeries("");

	private DefaultRenderer mRenderer = new DefaultRenderer();

	private GraphicalView mChartView;

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Restoring replaces the fresh series and renderer before onResume builds the chart, so
		// the view uses the saved ones and tratarExtras finds the series already filled.
		mSeries = (CategorySeries) savedState.getSerializable("current_series");
		mRenderer = (DefaultRenderer) savedState
				.getSerializable("current_renderer");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("current_series", mSeries);
		outState.putSerializable("current_renderer", mRenderer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_graf_torta_2);
		mRenderer.setZoomButtonsVisible(true);
		mRenderer.setStartAngle(180);
		mRenderer.setDisplayValues(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view is created once per instance; later resumes only repaint it.
		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.grafTorta2chart);
			mChartView = ChartFactory
					.getPieChartView(this, mSeries, mRenderer);
			mRenderer.setClickEnabled(true);
			mChartView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									SeriesSelection seriesSelection = mChartView
											.getCurrentSeriesAndPoint();
									// Only the tapped slice stays highlighted; this relies on
									// renderer i matching series item i, which agregar keeps.
									if (seriesSelection != null) {
										for (int i = 0; i < mSeries
												.getItemCount(); i++) {
											mRenderer
													.getSeriesRendererAt(i)
													.setHighlighted(
															i == seriesSelection
																	.getPointIndex());
										}
										mChartView.repaint();

										Toast.makeText(
												ActGrafTorta2.this,
												"Indice del punto en el gráfico: "
														+ seriesSelection
																.getPointIndex()
														+ " valor del punto seleccionado = "
														+ seriesSelection
																.getValue(),
												Toast.LENGTH_SHORT).show();
									}
								}
							});
			layout.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		} else {
			mChartView.repaint();
		}

		tratarExtras();

		// Highlights the first slice, the "cumplido" one, whenever at least one slice exists.
		if (mRenderer.getSeriesRendererCount() > 0)
			mRenderer.getSeriesRendererAt(0).setHighlighted(true);
	}

	private void tratarExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bnd = new Bundle();
			bnd = intent.getExtras();
			if (bnd == null)
				return;

			RegObjVolumen reg = new RegObjVolumen();
			reg.fromBundle(bnd);
			setTitle(reg.titulo.toStr());

			String fecha = "Fecha de inicio: "
					+ getFecha(reg.fecha_ini.toStr(), false);
			((TextView) findViewById(R.id.tvGrafTorta2FechaIni)).setText(fecha);

			fecha = "Fecha de fin: " + getFecha(reg.fecha_fin.toStr(), false);
			((TextView) findViewById(R.id.tvGrafTorta2FechaFin)).setText(fecha);

			fecha = "Fecha de cálculo: "
					+ getFecha(reg.fecha_calculo.toStr(), true);
			((TextView) findViewById(R.id.tvGrafTorta2FechaCalc))
					.setText(fecha);

			// Without this check, each resume would append the two slices again.
			if (mSeries.getItemCount() > 0) return; // ya cargadas (onResume corre en cada regreso)
			double porcentaje = reg.p_cumplido.toDbl();
			String label = Num.porcent(porcentaje) + " cumplido";
			agregar(label, porcentaje, Colores.forestGreen());

			// E.g. p_cumplido 72.5 gives a green "cumplido" slice of 72.5 and a red "falta" slice
			// of 27.5; at 100 or more only the green slice is drawn.
			if (porcentaje < 100) {
				porcentaje = 100 - porcentaje;
				label = Num.porcent(porcentaje) + " falta";
				agregar(label, porcentaje, Color.RED);
			}
		}
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" input; kk prints hours 1 to 24, so midnight shows as 24, and
	 * any parse failure returns an empty string.
	 */
	private String getFecha(String s, boolean verHora) {
		String str = "";
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
			if (verHora)
				str = new SimpleDateFormat("dd/MM/yyyy kk:mm").format(date).toString();
			else
				str = new SimpleDateFormat("dd/MM/yyyy").format(date).toString();
		} catch (Exception e) {
			str = "";
		}
		return str;
	}

	private void agregar(String label, double porcentaje, int color) {
		// Values are rounded to two decimals, and each slice gets its own renderer, so slice and
		// renderer indexes stay aligned.
		mSeries.add(label, Num.redondear(porcentaje, 2));
		SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
		renderer.setColor(color);
		mRenderer.addSeriesRenderer(renderer);
		mChartView.repaint();
	}

} // fin activity
