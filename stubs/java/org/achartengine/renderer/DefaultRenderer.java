// Stand-in for the AChartEngine library, for this project's build: no registry serves it. How
// the pie is drawn: one SimpleSeriesRenderer per slice, the start angle, value labels, clicks.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private float startAngle;
	private boolean displayValues;
	private boolean clickEnabled;

	/** This stand-in draws no zoom buttons; a pie has nothing to zoom. */
	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setDisplayValues(boolean display) {
		this.displayValues = display;
	}

	public boolean isDisplayValues() {
		return displayValues;
	}

	public void setClickEnabled(boolean enabled) {
		this.clickEnabled = enabled;
	}

	public boolean isClickEnabled() {
		return clickEnabled;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}
}
