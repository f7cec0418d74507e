/*
 * GPUImage's saturation filter for FilterChain, starting at the saturation passed to the
 * constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

public class Filter14 extends GPUImageSaturationFilter implements GpuFilter2 {
    public Filter14(float saturation) {
        super(saturation);
    }
}
