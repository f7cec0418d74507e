/*
 * GPUImage's exposure filter for FilterChain, starting at the exposure passed to the constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

public class Filter15 extends GPUImageExposureFilter implements GpuFilter2 {
    public Filter15(float exposure) {
        super(exposure);
    }
}
