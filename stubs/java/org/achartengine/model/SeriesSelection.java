// Stand-in for the AChartEngine library, for this project's build: no registry serves it. The
// slice a touch fell on.
package org.achartengine.model;

public class SeriesSelection {
	private final int pointIndex;
	private final double value;

	public SeriesSelection(int pointIndex, double value) {
		this.pointIndex = pointIndex;
		this.value = value;
	}

	public int getPointIndex() {
		return pointIndex;
	}

	public double getValue() {
		return value;
	}
}
