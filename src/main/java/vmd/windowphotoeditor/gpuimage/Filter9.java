/*
 * GPUImage's sharpen filter for FilterChain; setSaturation hands its argument to setSharpness as
 * the sharpness.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class Filter9 extends GPUImageSharpenFilter implements GpuFilter2 {
    public void setSaturation(float sharpness) {
        setSharpness(sharpness);
    }
}
