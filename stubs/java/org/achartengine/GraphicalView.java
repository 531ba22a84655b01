// Stand-in for achartengine's GraphicalView: draws the dataset's XY series (series i with renderer i) as lines with points, grid, axes and labels, within the renderer's axis bounds.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Redraws with the current data; may be called from any thread. */
	public void repaint() {
		postInvalidate();
	}

	/**
	 * Draws no legend, unlike achartengine, whose default renderer shows one.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		int[] m = r.getMargins();
		float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
		if (right <= left || bottom <= top)
			return;
		if (r.isApplyBackgroundColor()) {
			canvas.drawColor(r.getMarginsColor());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		// Bounds are used exactly as the renderer holds them, with no autoscaling. achartengine
		// fills any unset bound from the series data, but here all four must be set, and sx or sy
		// is finite only when max and min differ.
		double xMin = r.getXAxisMin(), xMax = r.getXAxisMax(), yMin = r.getYAxisMin(), yMax = r.getYAxisMax();
		float sx = (float) ((right - left) / (xMax - xMin)), sy = (float) ((bottom - top) / (yMax - yMin));
		paint.setTextSize(r.getLabelsTextSize());
		paint.setStrokeWidth(1);

		// X labels: the text labels the app added.
		paint.setTextAlign(r.getXLabelsAlign());
		for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
			double x = label.getKey();
			if (x < xMin || x > xMax)
				continue;
			float px = left + (float) (x - xMin) * sx;
			if (r.isShowGrid()) {
				paint.setColor(r.getGridColor());
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(r.getXLabelsColor());
			canvas.drawText(label.getValue(), px, bottom + r.getLabelsTextSize() + 4, paint);
		}

		// Y labels and horizontal grid lines, evenly spaced.
		paint.setTextAlign(r.getYLabelsAlign());
		int ny = Math.max(r.getYLabels(), 1);
		float lx = r.getYLabelsAlign() == Paint.Align.LEFT ? left + 4
				: r.getYLabelsAlign() == Paint.Align.RIGHT ? left - 4 : left;
		for (int i = 0; i <= ny; i++) {
			double y = yMin + (yMax - yMin) * i / ny;
			float py = bottom - (float) (y - yMin) * sy;
			if (r.isShowGrid() || r.isShowGridY()) {
				paint.setColor(r.getGridColor());
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(r.getYLabelsColor());
			canvas.drawText(format(y), lx, py - 2, paint);
		}

		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		// Series, paired by index with their renderers, clipped to the plot area.
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		paint.setStrokeWidth(3);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer sr = r.getSeriesRendererAt(s);
			paint.setColor(sr.getColor());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = left + (float) (series.getX(i) - xMin) * sx;
				float py = bottom - (float) (series.getY(i) - yMin) * sy;
				if (i > 0) {
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawLine(lastX, lastY, px, py, paint);
				}
				paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(px, py, r.getPointSize(), paint);
				lastX = px;
				lastY = py;
			}
		}
		canvas.restore();
		paint.setStyle(Paint.Style.FILL);
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
	}
}
