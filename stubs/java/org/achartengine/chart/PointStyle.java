// Stand-in for achartengine's PointStyle: the point shapes GraphicalView draws.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
