/*
 * GPUImage's vignette filter for FilterChain; centre, colour, start and end go unchanged to the
 * library constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class Filter18 extends GPUImageVignetteFilter implements GpuFilter2 {
    public Filter18(PointF center, float[] color, float start, float end) {
        super(center, color, start, end);
    }
}
