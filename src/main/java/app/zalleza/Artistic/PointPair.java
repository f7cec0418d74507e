/*
 * Holds two Point endpoints; the int constructor builds new Points, while the other stores the
 * given references.
 */
package app.zalleza.Artistic;

import android.graphics.Point;

public class PointPair {
	public Point from, to;

	public PointPair(int xFrom, int yFrom, int xTo, int yTo) {
		from = new Point(xFrom, yFrom);
		to = new Point(xTo, yTo);
	}

	public PointPair(Point p, Point q) {
		super();
		from = p;
		to = q;
	}
}
