/*
 * GPUImage's hue filter for FilterChain, starting at the hue passed to the constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

public class Filter6 extends GPUImageHueFilter implements GpuFilter2 {
    public Filter6(float hue) {
        super(hue);
    }
}
