/*
 * Holds a straight segment in source coordinates together with its display copy in the dst fields,
 * and snaps nearly vertical or horizontal segments onto an axis when they are set.
 */
package app.zalleza.Tools;

import android.graphics.PointF;

public class LineSegment {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * Written only by transform; translate and setLine leave them unchanged.
     */
    public float dstStartX;
    public float dstStartY;
    public float dstEndX;
    public float dstEndY;

    public PointF getCenter(){
        return new PointF((dstStartX + dstEndX)/2.0f , (dstStartY + dstEndY)/2.0f);
    }
    public void translate(float dx, float dy) {
        this.startX += dx;
        this.startY += dy;
        this.endX += dx;
        this.endY += dy;
    }
    public void setLine(float x1, float y1, float x2, float y2, int nDirection){
        // nearly vertical or horizontal lines are snapped onto one axis
        if(Math.abs(x1 -x2) < 10f) {
            // With direction 1, (100,0) to (105,200) becomes (100,0) to (100,200); any other
            // direction uses x2 instead.
            this.startX = nDirection == 1 ? x1 : x2;
            this.startY = y1;
            this.endX = nDirection == 1 ? x1 : x2;
            this.endY = y2;
        } else if(Math.abs(y1 -y2) < 10f) {
            this.startX = x1;
            this.startY = nDirection == 1 ? y1 : y2;
            this.endX = x2;
            this.endY = nDirection == 1 ? y1 : y2;
        } else {
            this.startX = x1;
            this.startY = y1;
            this.endX = x2;
            this.endY = y2;
        }
    }

    public void setPoint(final PointF point, int position) {
        if(position == 0){
            // Moving the start passes direction 0 and moving the end passes 1, so snapping keeps
            // the fixed endpoint's coordinate.
            this.setLine(point.x, point.y, this.endX, this.endY, position);
        } else if(position == 1){
            this.setLine(this.startX, this.startY, point.x, point.y, position);
        }
    }

    public void transform(float centerX, float centerY, float scale) {
        // The same mapping as PointPath.transform: scale first, then offset by the center.
        dstStartX = scale*startX + centerX;
        dstStartY = scale*startY + centerY;
        dstEndX = scale*endX + centerX;
        dstEndY = scale*endY + centerY;
    }
}
