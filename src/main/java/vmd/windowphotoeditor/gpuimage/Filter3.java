/*
 * GPUImage's gamma filter for FilterChain, starting at the gamma passed to the constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;

public class Filter3 extends GPUImageGammaFilter implements GpuFilter2 {
    public Filter3(float gamma) {
        super(gamma);
    }
}
