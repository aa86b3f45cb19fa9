// Stand-in for the AChartEngine library, for this project's build: no registry serves it. Named
// values, one pie slice each.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategorySeries implements Serializable {
	private final List<String> categorias = new ArrayList<String>();
	private final List<Double> valores = new ArrayList<Double>();

	/** The title is not drawn by this stand-in. */
	public CategorySeries(String title) {
	}

	public void add(String category, double value) {
		categorias.add(category);
		valores.add(value);
	}

	public int getItemCount() {
		return valores.size();
	}

	public String getCategory(int index) {
		return categorias.get(index);
	}

	public double getValue(int index) {
		return valores.get(index);
	}
}
