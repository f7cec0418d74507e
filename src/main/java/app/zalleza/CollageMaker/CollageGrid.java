/*
 * Maps a collage layout, given in abstract grid units, onto a target size in pixels. cellRect
 * scales one cell's origin and extent into a pixel rectangle, and hitTest uses it to find which
 * cell holds a point.
 */
package app.zalleza.CollageMaker;

import android.graphics.Point;
import android.graphics.RectF;

public class CollageGrid {
    Point[] m_targetPoints;
    Point[] m_sourcePoints;
    public int m_cellCount;
    public int m_pageWidth;
    public int m_pageHeight;

    public CollageGrid(int cellCount, int gridWidth, int gridHeight, Point[] targetPoints, Point[] sourcePoints) {
        m_cellCount = cellCount;
        m_pageWidth = gridWidth;
        m_pageHeight = gridHeight;
        m_targetPoints = targetPoints;
        m_sourcePoints = sourcePoints;
    }

    // Target points give a cell's origin and source points its extent, both in grid units
    public RectF cellRect(int which, float targetWidth, float targetHeight, int cellMargin) {
        float innerWidth = targetWidth;
        float innerHeight = targetHeight;
        // The margin scales with the average target side: a 1000 x 1000 target with cellMargin 4
        // gives (2000 * 4) / 400 = 20 px, so the usable area shrinks to 980 and each scale factor
        // is 980 divided by the grid size.
        float scaledMargin = (targetWidth + targetHeight) * cellMargin / 400.0f;
        if (scaledMargin > 0) {
            innerWidth -= scaledMargin;
            innerHeight -= scaledMargin;
        }
        float cellScaleX = innerWidth / m_pageWidth;
        float cellScaleY = innerHeight / m_pageHeight;
        Point m_targetPoint = m_targetPoints[which];
        Point m_sourcePoint = m_sourcePoints[which];
        float targetX = m_targetPoint.x;
        float targetY = m_targetPoint.y;
        float sourceX = m_sourcePoint.x;
        float sourceY = m_sourcePoint.y;
        // Only the left and top edges get the margin, which leaves gaps between neighbouring
        // cells; on a 100-unit grid, a cell at x 0 with extent 50 spans 20 to 490 px.
        float left = scaledMargin + (targetX * cellScaleX);
        float top = scaledMargin + (targetY * cellScaleY);
        float right = (sourceX * cellScaleX) + (targetX * cellScaleX);
        float bottom = (sourceY * cellScaleY) + (targetY * cellScaleY);
        return new RectF(left, top, right, bottom);
    }

    /**
     * Returns the lowest-numbered cell that contains the point, or -1 when the point falls in a
     * margin gap or outside every cell.
     */
    public int hitTest(float x, float y, float targetWidth, float targetHeight, int cellMargin) {
        for (int cell = 0; cell < m_cellCount; ++cell) {
            if (cellRect(cell, targetWidth, targetHeight, cellMargin).contains(x, y))
                return cell;
        }
        return -1;
    }
}
