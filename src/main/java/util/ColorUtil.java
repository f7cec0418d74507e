package util;

import android.graphics.PointF;

import androidx.core.math.MathUtils;

import java.util.Random;

// Small numeric helpers for colour channels and points.
public class ColorUtil {

    /**
     * value rounded to a colour channel, 0..255.
     */
    public static int clamp(float value) {
        return MathUtils.clamp(Math.round(value), 0, 255);
    }

    /**
     * Shuffles values in place (Fisher-Yates) with random.
     */
    public static void shuffle(int[] values, Random random) {
        for (int i = values.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = values[i];
            values[i] = values[j];
            values[j] = t;
        }
    }

    /**
     * Moves point, a point of segment a-b, towards the point of the segment nearest to (x, y) by
     * halving the segment: at most maxSteps times, and only while the part left is longer than
     * tolerance. Returns point.
     */
    public static PointF refinePoint(float x, float y, PointF a, PointF b, PointF point, int maxSteps, float tolerance) {
        PointF from = new PointF(a.x, a.y);
        PointF to = new PointF(b.x, b.y);
        for (int i = 0; i < maxSteps && PointF.length(to.x - from.x, to.y - from.y) > tolerance; i++) {
            point.set((from.x + to.x) / 2, (from.y + to.y) / 2);
            // Past the nearest point the segment runs away from (x, y): keep the half before it.
            if ((point.x - x) * (to.x - from.x) + (point.y - y) * (to.y - from.y) > 0) {
                to.set(point);
            } else {
                from.set(point);
            }
        }
        return point;
    }
}
