/*
 * Stores an ordered list of up to 1000 points with parallel transformed copies and integer ids,
 * and supports append, insert, remove, replace and hit testing. transform fills transformedPoints
 * from points, and getCenter reads those, so transform must run first for the center to be
 * current.
 */
package app.zalleza.Tools;

import android.graphics.PointF;
import android.graphics.RectF;

public class PointPath {
    public int count = 0;
    /**
     * Entries at index count and above are stale or null, and appends stop silently at 1000.
     */
    public PointF[] points = new PointF[1000];
    public PointF[] transformedPoints = new PointF[1000];
    public int [] ids = new int[1000];

    public void removePoint(int nPos) {
        // Out-of-range positions are ignored; later entries shift down one place in all three
        // arrays.
        if((nPos < 0) || (nPos >= this.count)) return;
        for(int n = nPos; n < count-1; n++){
            this.points[n] = this.points[n+1];
            this.transformedPoints[n] = this.transformedPoints[n+1];
            this.ids[n] = this.ids[n+1];
        }
        this.count -= 1;
    }

    public int findNearestPoint(float x, float y) {
        if(this.count < 2) return -1;
        int nSelection = -1;
        // Points at squared distance 1000000 or more, that is 1000 or more units away, are never
        // selected.
        float minDistance = 1000000;
        for(int n = 0; n < this.count; n++){
            PointF pt1 = points[n];
            float dx = pt1.x - x;
            float dy = pt1.y - y;
            float distance = dx*dx + dy*dy;
            if(distance < minDistance){
                if((n > 0) && (n < count -1)){
                    PointF candidatePoint = new PointF((points[n+1].x + points[n].x)/2.0f, (points[n+1].y + points[n].y)/2.0f);
                    util.ColorUtil.refinePoint(x, y, points[n], points[n+1], candidatePoint, 8, 1);
                    candidatePoint = new PointF((points[n-1].x + points[n].x)/2.0f, (points[n-1].y + points[n].y)/2.0f);
                    util.ColorUtil.refinePoint(x, y, points[n], points[n-1], candidatePoint, 8, 1);
                }
                minDistance = distance;
                nSelection = n;
            }
        }
        // the last point is never reported as the nearest one
        if(nSelection == this.count -1) return -1;
        return nSelection;
    }

    public void insertPoint(PointF pt, int nPos) {
        if(this.count < this.points.length) {
            // nPos must lie between 0 and count.
            for (int n = this.count; n > nPos; n--) {
                this.points[n] = this.points[n - 1];
            }
            this.points[nPos] = pt;
            this.count += 1;
        }
    }
    public PointF getCenter(){
        // Bounds of the transformed points, so the center is in display coordinates.
        RectF bounds2 = util.PathUtils.computeBounds(this.transformedPoints, this.count);
            return new PointF(bounds2.centerX(), bounds2.centerY());
    }

    public void translate(float dx, float dy) {
        for(int n = 0; n < count; n++){
            PointF pt = this.points[n];
            pt.x += dx;
            pt.y += dy;
        }
    }

    public void addPoint(float x, float y){
        if(this.count < points.length) {
            this.points[this.count] = new PointF(x, y);
            this.count += 1;
        }
    }
    /**
     * Distances are compared squared: with nDistance 5 after (0,0), the point (3,3) gives 18 < 25
     * and is dropped, while (4,4) gives 32 and is kept.
     */
    public void addPointIfFar(float x, float y, int id, float nDistance){
        if(this.count < this.points.length) {
            boolean doAdd = true;
            if (this.count > 0) {
                float dx = x - points[this.count - 1].x;
                float dy = y - points[this.count - 1].y;
                float distance = dx * dx + dy * dy;
                if (distance < nDistance * nDistance) doAdd = false;
            }
            if (doAdd) {
                this.points[this.count] = new PointF(x, y);
                this.ids[this.count] = id;
                this.count += 1;
            }
        }
    }

    public void replaceLastPoint(float x, float y){
        // On an empty path this appends the first point instead of replacing one.
        if(count > 0) count -= 1;
        points[count] = new PointF(x, y);
        count += 1;
    }

    public void setPoint(final PointF newPoint, int position) {
            // There is no check against count; position must be below 1000.
            points[position] = new PointF(newPoint.x, newPoint.y);
    }

    public void transform(float centerX, float centerY, float scale) {
        for(int n = 0; n < this.count; n++){
            PointF pt = this.points[n];
            // New PointF objects mean that later edits to points leave the transformed copies
            // untouched.
            this.transformedPoints[n] = new PointF(pt.x*scale + centerX, pt.y*scale + centerY);
        }
    }
}
