// Stand-in for achartengine's XYSeries: a list of (x, y) points (the title is not shown) kept in order of x.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
	}

	/** Points with equal x keep the order they were added in. */
	public synchronized void add(double x, double y) {
		int i = points.size();
		while (i > 0 && points.get(i - 1)[0] > x)
			i--;
		points.add(i, new double[] { x, y });
	}

	public synchronized void clear() {
		points.clear();
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	public synchronized double getX(int index) {
		return points.get(index)[0];
	}

	public synchronized double getY(int index) {
		return points.get(index)[1];
	}
}
