/*
 * GPUImage's contrast filter for FilterChain, built with the library's default contrast or a given
 * one.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class Filter2 extends GPUImageContrastFilter implements GpuFilter2 {
    public Filter2() {
        super();
    }

    public Filter2(float contrast) {
        super(contrast);
    }
}
